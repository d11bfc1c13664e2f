package com.hl.login;

/**
 * A sign-in result: the account's name and its token.
 */
public class GoogleLoginBean {
    public String name;
    public String token;

    public void setName(String name) {
        this.name = name;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
