/*
 * Marker type for the login screen; its callbacks cast it back to LoginFragment.
 */
package app.login.view;

public interface LoginView {
}
