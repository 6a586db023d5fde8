package com.google.android.gms.games.multiplayer.realtime;

/** Stand-in for the games service's room message: the bytes one participant sent to another. */
public class RealTimeMessage {
    /**
     * No sender id is kept, unlike the library's getSenderParticipantId.
     */
    private final byte[] messageData;

    RealTimeMessage(byte[] messageData) {
        this.messageData = messageData;
    }

    public byte[] getMessageData() {
        return messageData;
    }
}
