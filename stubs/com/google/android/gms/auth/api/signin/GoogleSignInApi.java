package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the sign-in service's API: it reads the account that a sign-in intent carries back
 * (see GoogleSignInClient.getSignInIntent); an intent without one is a cancelled sign-in.
 */
public class GoogleSignInApi {
    public GoogleSignInApi() {
    }

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null || !data.hasExtra(GoogleSignInClient.EXTRA_ACCOUNT_ID)) {
            // CommonStatusCodes.CANCELED here; the library reports a cancelled sign-in as
            // GoogleSignInStatusCodes.SIGN_IN_CANCELLED.
            return new GoogleSignInResult(null, new Status(CommonStatusCodes.CANCELED));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(
                data.getStringExtra(GoogleSignInClient.EXTRA_ACCOUNT_ID),
                data.getStringExtra(GoogleSignInClient.EXTRA_DISPLAY_NAME));
        return new GoogleSignInResult(account, Status.RESULT_SUCCESS);
    }
}
