/*
 * A single no-argument click callback for a dialog button.
 */
package com.almeza.android;

/**
 * A DialogManager button.
 */
public interface DialogListener {
    void onClick();
}
