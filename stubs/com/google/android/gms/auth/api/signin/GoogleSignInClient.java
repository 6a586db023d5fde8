package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for the sign-in service's client: it holds its local account. Silent sign-in gives that
 * account; the sign-in intent carries it, for Auth.GoogleSignInApi to read from the result.
 */
public class GoogleSignInClient {
    static final String EXTRA_ACCOUNT_ID = "signInAccountId";
    static final String EXTRA_DISPLAY_NAME = "signInDisplayName";

    private final GoogleSignInAccount account;

    GoogleSignInClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public Task<GoogleSignInAccount> silentSignIn() {
        // Always succeeds here; the library's task can fail when no user has signed in.
        return Tasks.forResult(account);
    }

    public Intent getSignInIntent() {
        return new Intent().putExtra(EXTRA_ACCOUNT_ID, account.getId())
                .putExtra(EXTRA_DISPLAY_NAME, account.getDisplayName());
    }
}
