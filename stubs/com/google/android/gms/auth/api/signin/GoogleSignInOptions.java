package com.google.android.gms.auth.api.signin;

/** Stand-in for the sign-in service's options: only the games sign-in that the app asks for. */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }
}
