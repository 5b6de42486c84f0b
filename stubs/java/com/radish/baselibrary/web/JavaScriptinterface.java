// Stand-in for the radish base library's class JavaScriptinterface, written from the app's calls.
package com.radish.baselibrary.web;

import android.app.Activity;
import android.webkit.WebView;

public class JavaScriptinterface {
    protected final Activity activity;
    protected final WebView webView;

    public JavaScriptinterface(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }
}
