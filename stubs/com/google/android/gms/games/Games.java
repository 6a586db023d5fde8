package com.google.android.gms.games;

import android.app.Activity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/** Stand-in for the games service's entry point: clients for the signed-in account's player. */
public final class Games {
    private Games() {
    }

    public static RealTimeMultiplayerClient getRealTimeMultiplayerClient(Activity activity, GoogleSignInAccount account) {
        return new RealTimeMultiplayerClient(activity, playerOf(account));
    }

    public static PlayersClient getPlayersClient(Activity activity, GoogleSignInAccount account) {
        return new PlayersClient(playerOf(account));
    }

    /**
     * The player is built locally from the account's id and name; the real service fetches it.
     */
    private static Player playerOf(GoogleSignInAccount account) {
        return new Player(account.getId(), account.getDisplayName());
    }
}
