/*
 * Two constructors; the no-argument one delegates with 0.0f.
 */
package app.ui.widget;

public class FloatHolder {

    /**
     * Constructor using the default value (0.0f).
     */
    public FloatHolder() {
        this(0.0f);
    }

    public FloatHolder(float value) {
        
    }
}
