/*
 * Marker type the register fragment passes to its request callback.
 */
package user.register.contract;

public interface RegisterView {
}
