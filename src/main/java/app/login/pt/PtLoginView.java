/*
 * Marker type for the platform login page; PtLoginCallback casts it to PtLoginFragment.
 */
package app.login.pt;

public interface PtLoginView {
}
