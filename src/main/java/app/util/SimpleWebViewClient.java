/*
 * Reloads each followed link in the same WebView.
 */
package app.util;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient that keeps links inside the same WebView.
 */
public final class SimpleWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // True means the load is handled here, so no other app is offered the link.
        return true;
    }
}
