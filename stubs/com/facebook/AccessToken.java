// Stand-in for the Facebook SDK's AccessToken: the token a Facebook login returned, together with
// the user's name from the same sign-in (the "me" Graph request answers with it) and a user id
// derived from the token.
package com.facebook;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class AccessToken {

    private final String token;
    private final String userName;
    private final String userId;

    public AccessToken(String token, String userName) {
        this.token = token;
        this.userName = userName;
        this.userId = idFor(token);
    }

    public String getToken() {
        return token;
    }

    String userName() {
        return userName;
    }

    String userId() {
        return userId;
    }

    /** A stable numeric id (15 digits) for the token, like Facebook's app-scoped user ids. */
    private static String idFor(String token) {
        if (token == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(token.getBytes(StandardCharsets.UTF_8));
            long value = 0;
            for (int i = 0; i < 8; i++) {
                value = (value << 8) | (digest[i] & 0xff);
            }
            long id = 100000000000000L + Math.floorMod(value, 900000000000000L);
            return Long.toString(id);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
