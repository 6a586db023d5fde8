package com.google.android.gms.games.multiplayer;

import android.net.Uri;

/**
 * Stand-in for the games service's room participant: a player as one room sees it, under an id
 * that holds in that room only. A participant who has left stays in the room's list, no longer
 * connected.
 */
public class Participant {
    private final String participantId;
    private final String displayName;
    private final Uri iconImageUri;
    private final boolean connectedToRoom;

    /**
     * Public constructor here; the library's Participant is an interface.
     */
    public Participant(String participantId, String displayName, Uri iconImageUri, boolean connectedToRoom) {
        this.participantId = participantId;
        this.displayName = displayName;
        this.iconImageUri = iconImageUri;
        this.connectedToRoom = connectedToRoom;
    }

    public String getParticipantId() {
        return participantId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getIconImageUri() {
        return iconImageUri;
    }

    public boolean isConnectedToRoom() {
        return connectedToRoom;
    }
}
