/*
 * A single instance, created on first use, keeps the Context given to init. openUserAgreement and
 * openDialogWebView build a new Dialog on that Context, make a WebView its whole content, load the
 * URL into it and show it. init must therefore run before any page is opened.
 */
package com.google.extra;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

/**
 * Opens the agreement pages in a dialog on the context given to init.
 */
public class GameHelper {

    private static GameHelper instance;
    public Context mContext;

    public static GameHelper getInstance() {
        if (instance == null) {
            instance = new GameHelper();
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context;
    }

    public void openUserAgreement(String url) {
        openDialogWebView(url, "《用户协议》", "");
    }

    public void openDialogWebView(String url, String title, String extra) {
        Dialog dialog = new Dialog(mContext);
        dialog.setTitle(title);
        WebView webView = new WebView(mContext);
        dialog.setContentView(webView);
        webView.loadUrl(url);
        dialog.show();
    }
}
