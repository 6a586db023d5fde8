/*
 * A class here; the library's Room is an interface that also reports status, creator and variant.
 */
package com.google.android.gms.games.multiplayer.realtime;

import com.google.android.gms.games.multiplayer.Participant;
import java.util.ArrayList;

/**
 * Stand-in for the games service's room: its id and its participants, in the order in which they
 * joined, the same on every client. RoomService keeps beside each participant the player it is
 * and the configuration that player created the room with (null once the player has left).
 */
public class Room {
    final String roomId;
    final String matchKey;
    final ArrayList<Participant> participants = new ArrayList<>();
    final ArrayList<String> playerIds = new ArrayList<>();
    final ArrayList<RoomConfig> configs = new ArrayList<>();
    int joins;
    boolean connected;
    boolean closed;

    Room(String roomId, String matchKey) {
        this.roomId = roomId;
        this.matchKey = matchKey;
    }

    public String getRoomId() {
        return roomId;
    }

    public ArrayList<Participant> getParticipants() {
        return new ArrayList<>(participants);
    }

    public ArrayList<String> getParticipantIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (Participant participant : participants) {
            ids.add(participant.getParticipantId());
        }
        return ids;
    }

    public String getParticipantId(String playerId) {
        int index = playerIds.indexOf(playerId);
        return index < 0 ? null : participants.get(index).getParticipantId();
    }
}
