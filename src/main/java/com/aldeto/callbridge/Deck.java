/*
 * Packs a table message into bytes with DataOutputStream and unpacks them with DataInputStream,
 * both sides using the same field order. Every message carries every field, so a message of one
 * type still holds the names and the 52 card slots. With all five strings empty a message is 247
 * bytes: six ints (24), one boolean (1), five two-byte string lengths (10), playerCount (4) and 52
 * ints (208).
 */
package com.aldeto.callbridge;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A table message as it travels between devices: the room state (type 0), a deal (type 2), a
 * played card (type 10), a bid (type 11) or a player's name (type 12). toBytes writes every field
 * in one fixed order, and fromBytes reads them back, whether a Deck or a ScoreTracker wrote them.
 */
public class Deck {
    int type;
    int senderIndex;
    int receiverIndex;
    int updatedPlayerIndex;
    int extra;
    int amount;
    boolean leftGame;
    String message = "";
    String player0 = "";
    String player1 = "";
    String player2 = "";
    String player3 = "";
    int playerCount;
    /**
     * Always 52 entries; toBytes writes and fromBytes reads exactly that many.
     */
    int[] cards = new int[52];

    byte[] toBytes() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            out.writeInt(type);
            out.writeInt(senderIndex);
            out.writeInt(receiverIndex);
            out.writeInt(updatedPlayerIndex);
            out.writeInt(extra);
            out.writeInt(amount);
            out.writeBoolean(leftGame);
            // writeUTF throws on null, hence text(); a string whose encoding passes 65535 bytes
            // raises an IOException, which is rethrown unchecked.
            out.writeUTF(text(message));
            out.writeUTF(text(player0));
            out.writeUTF(text(player1));
            out.writeUTF(text(player2));
            out.writeUTF(text(player3));
            out.writeInt(playerCount);
            for (int card : cards) {
                out.writeInt(card);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /**
     * Data that ends early fails with EOFException, which becomes IllegalArgumentException; bytes
     * after the last card are ignored.
     */
    static Deck fromBytes(byte[] data) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
        Deck deck = new Deck();
        try {
            deck.type = in.readInt();
            deck.senderIndex = in.readInt();
            deck.receiverIndex = in.readInt();
            deck.updatedPlayerIndex = in.readInt();
            deck.extra = in.readInt();
            deck.amount = in.readInt();
            deck.leftGame = in.readBoolean();
            deck.message = in.readUTF();
            deck.player0 = in.readUTF();
            deck.player1 = in.readUTF();
            deck.player2 = in.readUTF();
            deck.player3 = in.readUTF();
            deck.playerCount = in.readInt();
            for (int i = 0; i < deck.cards.length; i++) {
                deck.cards[i] = in.readInt();
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("not a table message", e);
        }
        return deck;
    }

    /**
     * Maps null to an empty string so writeUTF always gets a value.
     */
    private static String text(String s) {
        return s == null ? "" : s;
    }
}
