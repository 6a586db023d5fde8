package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the sign-in service's entry point. No sign-in server is reached: each client gets
 * its own local account ("Player1", "Player2", ... counted per process, that is per application),
 * so two activities of one process sign in as two different players.
 */
public final class GoogleSignIn {
    private static Context application;
    private static int accounts;

    private GoogleSignIn() {
    }

    /**
     * The options are ignored here; the library's client signs in with them.
     */
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        if (activity.getApplicationContext() != application) {
            application = activity.getApplicationContext();
            accounts = 0;
        }
        accounts++;
        return new GoogleSignInClient(new GoogleSignInAccount("local" + accounts, "Player" + accounts));
    }
}
