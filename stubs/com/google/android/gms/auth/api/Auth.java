package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;

/** Stand-in for the sign-in service's entry point: the sign-in API that reads a sign-in result. */
public final class Auth {
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    private Auth() {
    }
}
