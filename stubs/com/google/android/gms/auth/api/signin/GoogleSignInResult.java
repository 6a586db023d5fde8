package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

/** Stand-in for the sign-in service's result: the account, or none, and the status. */
public class GoogleSignInResult {
    private final GoogleSignInAccount account;
    private final Status status;

    GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public boolean isSuccess() {
        return status.isSuccess();
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    public Status getStatus() {
        return status;
    }
}
