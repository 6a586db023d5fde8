/*
 * Copies its seven fields into a fresh Deck and serialises that, so the bytes match Deck's layout
 * field for field.
 */
package com.aldeto.callbridge;

/**
 * The message a player sends for a played card (type 10) or a bid (type 11): updatedPlayerIndex is
 * the seat that moved and extra the card or bid. It goes out in Deck's byte format, in the same
 * fields, so the receiver reads it with Deck.fromBytes.
 */
public class ScoreTracker {
    int messageType;
    int senderIndex;
    int receiverIndex;
    int updatedPlayerIndex;
    int extra;
    int amount;
    /**
     * Sent as Deck.leftGame.
     */
    boolean leaving;

    byte[] toBytes() {
        // Fields left unset keep Deck's defaults: empty names, playerCount 0 and 52 zero cards.
        Deck message = new Deck();
        message.type = messageType;
        message.senderIndex = senderIndex;
        message.receiverIndex = receiverIndex;
        message.updatedPlayerIndex = updatedPlayerIndex;
        message.extra = extra;
        message.amount = amount;
        message.leftGame = leaving;
        return message.toBytes();
    }
}
