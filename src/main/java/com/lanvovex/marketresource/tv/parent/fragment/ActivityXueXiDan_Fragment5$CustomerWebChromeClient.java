/*
 * Shows the WebView's fullscreen video inside the fragment's custom-view container and tears it
 * down again, keeping the fragment's customView, customViewCallback and fullscreen fields in step.
 * onShowCustomView stores the view and callback that onHideCustomView later removes and notifies,
 * and both animate the title bar through the host activity. The fragment also calls
 * onHideCustomView itself from hideCustomView when it stops.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.avtivity.MainActivity;
import com.lanvovex.marketresource.tv.parent.avtivity.MyResourceDetails_New;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;

class ActivityXueXiDan_Fragment5$CustomerWebChromeClient
    extends WebChromeClient {

    final ActivityXueXiDan_Fragment5 fragment;
    /**
     * Inflated on the first request and reused for every later video.
     */
    private View loadingView;

    ActivityXueXiDan_Fragment5$CustomerWebChromeClient(ActivityXueXiDan_Fragment5 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Only one custom view at a time: a second request is refused by reporting it hidden at
        // once.
        if (fragment.customView != null) {
            callback.onCustomViewHidden();
        } else {
            fragment.customView = view;
            fragment.customView.setOnClickListener(fragment.fullscreenClickListener);
            fragment.customView.setBackgroundColor(MyApplication.getInstance().getResources().getColor(R.color.black));
            fragment.webView.setVisibility(View.GONE);
            fragment.customViewContainer.setVisibility(View.VISIBLE);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the video spans the container's
            // width at its own height.
            FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(-1, -2);
            fragment.customViewContainer.addView(view, parms);
            fragment.customViewCallback = callback;
            fragment.fullscreen = true;
            // The host is first taken as the parent fragment's MainActivity; if there is no parent
            // or the cast fails, this fragment's activity is cast to MyResourceDetails_New
            // instead.
            try {
                ((MainActivity) fragment.getParentFragment().getActivity()).animateTitleBar(fragment.fullscreen);
            } catch (Exception e) {
                e.printStackTrace();
                ((MyResourceDetails_New) fragment.getActivity()).animateTitleBar(fragment.fullscreen);
            }
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        if (loadingView == null) {
            LayoutInflater inflater = null;
            try {
                inflater = LayoutInflater.from(fragment.getParentFragment().getActivity());
            } catch (Exception e) {
                e.printStackTrace();
                inflater = LayoutInflater.from(fragment.getActivity());
            }
            loadingView = inflater.inflate(R.layout.video_loadingprogress, null);
        }
        return loadingView;
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        // Does nothing unless a view is showing, so a second call finds customView null and
        // returns.
        if (fragment.customView != null) {
            fragment.webView.setVisibility(View.VISIBLE);
            fragment.customViewContainer.setVisibility(View.GONE);
            fragment.customView.setVisibility(View.GONE);
            fragment.fullscreen = false;
            try {
                ((MainActivity) fragment.getParentFragment().getActivity()).animateTitleBar(fragment.fullscreen);
            } catch (Exception e) {
                e.printStackTrace();
                ((MyResourceDetails_New) fragment.getActivity()).animateTitleBar(fragment.fullscreen);
            }
            // customView is cleared last because removeView still needs it; clearing it makes
            // isCustomViewShowing false and lets the next video show.
            fragment.customViewContainer.removeView(fragment.customView);
            fragment.customViewCallback.onCustomViewHidden();
            fragment.customView = null;
        }
    }
}
