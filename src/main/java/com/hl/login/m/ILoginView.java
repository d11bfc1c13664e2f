/*
 * Lets login logic tell its screen that login is done; BusinessLoginActivity closes itself when
 * this is called.
 */
package com.hl.login.m;

public interface ILoginView {
    public void loginFinish();
}
