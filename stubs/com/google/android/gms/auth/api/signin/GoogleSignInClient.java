// Stand-in for Google Sign-In's GoogleSignInClient: makes the Intent that opens the sign-in screen.
// The screen is the host's: it answers the action "com.google.android.gms.auth.SIGN_IN" and returns
// the picked account in its result Intent (extras "email" and "idToken").
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public final class GoogleSignInClient {

    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
