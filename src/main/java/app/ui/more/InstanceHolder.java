/*
 * Declares one static field of its own type, unassigned in this class.
 */
package app.ui.more;

public class InstanceHolder {
    public static InstanceHolder instance;
}
