// Stand-in for Google Sign-In's GoogleSignIn: makes the sign-in client and reads the account the
// player picked out of the sign-in screen's result Intent (extras "email" and "idToken"). A missing
// Intent or one without an ID token is a cancelled sign-in (ApiException, status 12501).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {

    /** Status code of a sign-in the player cancelled. */
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    /**
     * The context and options are ignored here, whereas Google Sign-In builds the client from the
     * options.
     */
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra("idToken");
        if (TextUtils.isEmpty(idToken)) {
            return new SignInTask(null, new ApiException(SIGN_IN_CANCELLED, "Sign in cancelled"));
        }
        return new SignInTask(new GoogleSignInAccount(data.getStringExtra("email"), idToken), null);
    }

    private static final class SignInTask extends Task<GoogleSignInAccount> {
        private final GoogleSignInAccount account;
        private final Exception failure;

        SignInTask(GoogleSignInAccount account, Exception failure) {
            this.account = account;
            this.failure = failure;
        }

        @Override
        public <X extends Throwable> GoogleSignInAccount getResult(Class<X> exceptionType) throws X {
            if (failure == null) {
                return account;
            }
            if (exceptionType.isInstance(failure)) {
                throw exceptionType.cast(failure);
            }
            // A failure of another type is wrapped in an IllegalStateException in this stub,
            // unlike Play services, which throws a RuntimeExecutionException.
            throw new IllegalStateException(failure);
        }
    }
}
