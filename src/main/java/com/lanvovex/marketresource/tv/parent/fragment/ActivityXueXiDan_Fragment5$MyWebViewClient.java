/*
 * Shows the fragment's progress bar while a page loads and, once it finishes, injects the image
 * tap script and turns image clicks on.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import in.srain.cube.util.CLog;

class ActivityXueXiDan_Fragment5$MyWebViewClient
    extends WebViewClient {

    final ActivityXueXiDan_Fragment5 fragment;

    ActivityXueXiDan_Fragment5$MyWebViewClient(ActivityXueXiDan_Fragment5 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        CLog.d(fragment.fragmentName, (new StringBuilder("url=")).append(url).toString());
        // Returning false lets the WebView load every link itself; the URL is only logged.
        return false;
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        // Form data is resent without asking the user.
        resend.sendToTarget();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The script is injected before the flag is set, so openImage has handlers on the page by
        // the time it starts acting on taps.
        fragment.injectImageClickHandler();
        fragment.progressBar.setVisibility(View.GONE);
        fragment.imageClickEnabled = true;
    }
}
