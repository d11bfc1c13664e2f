package com.hl.ui_customize.view;

import androidx.lifecycle.LifecycleObserver;

/**
 * Empty lifecycle observer. The constructor ignores its Banner argument.
 */
public class Banner$3 implements LifecycleObserver {
public Banner$3(Banner banner) {
}
}
