// Stand-in for Google Sign-In's GoogleSignInClient: makes the Intent that opens the sign-in screen.
// The screen is the host's: it answers the action "com.google.android.gms.auth.SIGN_IN" and returns
// the picked account in its result Intent (extras "email" and "idToken").
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public final class GoogleSignInClient {

    private static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) {
        this.context = context;
        this.options = options;
    }

    public Intent getSignInIntent() {
        Intent intent = new Intent(ACTION_SIGN_IN);
        // What the app asked for, so the host's screen can answer it.
        intent.putExtra("callingPackage", context.getPackageName());
        intent.putExtra("serverClientId", options.serverClientId());
        intent.putExtra("requestEmail", options.emailRequested());
        return intent;
    }
}
