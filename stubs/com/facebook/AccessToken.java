// Stand-in for the Facebook SDK's AccessToken: the token a Facebook login returned, together with
// the user's name from the same sign-in (the "me" Graph request answers with it).
package com.facebook;

public final class AccessToken {

    private final String token;
    private final String userName;

    public AccessToken(String token, String userName) {
        this.token = token;
        this.userName = userName;
    }

    public String getToken() {
        return token;
    }

    String userName() {
        return userName;
    }
}
