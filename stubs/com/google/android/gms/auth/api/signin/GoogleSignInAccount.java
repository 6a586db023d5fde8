package com.google.android.gms.auth.api.signin;

/** Stand-in for the sign-in service's account: a local account with an id and a display name. */
public class GoogleSignInAccount {
    private final String id;
    private final String displayName;

    GoogleSignInAccount(String id, String displayName) {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }
}
