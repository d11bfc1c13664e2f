/*
 * Wraps the login screen so that the guest page can report back to it.
 */
package app.login;

import app.guest.login.LoginHolder;

/**
 * The login screen as the guest page's result target.
 */
public class LoginPage {

    /**
     * Handed to the guest page's result listener, which carries the guest login on through
     * loginPage like the other login buttons.
     */
    public static class ResultCallback implements LoginHolder.GuestLoginCallback {
        /**
         * The login fragment the guest result goes back to. It is fixed at construction.
         */
        public final LoginFragment loginPage;

        public ResultCallback(LoginFragment loginPage) {
            this.loginPage = loginPage;
        }
    }
}
