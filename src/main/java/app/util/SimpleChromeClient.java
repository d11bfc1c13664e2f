/*
 * A WebChromeClient whose window-close and progress callbacks only call the base behaviour and add
 * nothing.
 */
package app.util;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * WebViewChromeClient
 */
public final class SimpleChromeClient extends WebChromeClient {
    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
