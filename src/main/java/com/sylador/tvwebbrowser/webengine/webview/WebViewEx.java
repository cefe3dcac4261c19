package com.sylador.tvwebbrowser.webengine.webview;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

/**
 * A WebView that knows the address it loads; overrideUri, when set, is the address the app shows
 * instead (a page of its own that stands for another).
 */
public final class WebViewEx extends WebView {
    public Uri currentUri;
    public Uri overrideUri;

    public WebViewEx(Context context) {
        super(context);
    }

    @Override
    public void loadUrl(String url) {
        this.currentUri = Uri.parse(url);
        this.overrideUri = null;
        super.loadUrl(url);
    }
}
