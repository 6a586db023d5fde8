/*
 * A class here; the library's Player is an interface.
 */
package com.google.android.gms.games;

import android.net.Uri;

/**
 * Stand-in for the games service's player: the signed-in local account's id and name. Its icon
 * address names the player but points at no server, so no picture loads from it.
 */
public class Player {
    private final String playerId;
    private final String displayName;

    Player(String playerId, String displayName) {
        this.playerId = playerId;
        this.displayName = displayName;
    }

    public String getPlayerId() {
        return playerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getIconImageUri() {
        return Uri.fromParts("player", playerId, null);
    }
}
