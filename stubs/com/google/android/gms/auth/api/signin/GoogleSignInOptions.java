// Stand-in for Google Sign-In's GoogleSignInOptions: what the sign-in asks for (an ID token for a
// server client id, the email). The host's sign-in screen answers both, so nothing is kept.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {

        public Builder(GoogleSignInOptions base) {
        }

        /**
         * The server client id is dropped in this stub, whereas Google Sign-In keeps it to request
         * the ID token.
         */
        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
