package com.aldeto.callbridge;

/**
 * The message a player sends for a played card (type 10) or a bid (type 11): value is the seat
 * that moved and extra the card or bid. It goes out in Deck's byte format, value in the seat
 * field, so the receiver reads it with Deck.fromBytes.
 */
public class ScoreTracker {
    int messageType;
    int senderIndex;
    int receiverIndex;
    int value;
    int extra;
    int amount;
    boolean leaving;

    byte[] toBytes() {
        Deck message = new Deck();
        message.type = messageType;
        message.senderIndex = senderIndex;
        message.receiverIndex = receiverIndex;
        message.updatedPlayerIndex = value;
        message.extra = extra;
        message.amount = amount;
        message.leftGame = leaving;
        return message.toBytes();
    }
}
