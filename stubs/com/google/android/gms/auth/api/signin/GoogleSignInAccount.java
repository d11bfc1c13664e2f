// Stand-in for Google Sign-In's GoogleSignInAccount: the account the player picked, with its email
// and ID token.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {

    private final String email;
    private final String idToken;

    /**
     * Only the email and ID token are kept, unlike the library's account, which also has an id and
     * a display name.
     */
    GoogleSignInAccount(String email, String idToken) {
        this.email = email;
        this.idToken = idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getIdToken() {
        return idToken;
    }
}
