/*
 * Methods the page's JavaScript calls through the bridge the fragment registers as androidlistner:
 * opening the browse record for the current resource, opening a tapped image in a gallery, and
 * opening or downloading a linked file. The two document calls store the URL on the fragment and
 * pass it to its open-or-download logic, which sets filePath and drives the loading dialog.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.lanvovex.marketresource.tv.parent.avtivity.ActivityBrowseRecord;
import com.lanvovex.marketresource.tv.parent.avtivity.Activity_ImageReview;

import java.util.ArrayList;
import java.util.List;

class ActivityXueXiDan_Fragment5$JavaScriptInterface {
    final ActivityXueXiDan_Fragment5 fragment;

    ActivityXueXiDan_Fragment5$JavaScriptInterface(ActivityXueXiDan_Fragment5 fragment){
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void openBrowseRecord() {
        try {
            fragment.startActivity(new Intent(fragment.getParentFragment().getActivity(), ActivityBrowseRecord.class).putExtra("ResId", fragment.resId));
        } catch (Exception e) {
            e.printStackTrace();
            fragment.startActivity(new Intent(fragment.getActivity(), ActivityBrowseRecord.class).putExtra("ResId", fragment.resId));
        }
    }

    @JavascriptInterface
    public void openImage(String img, int position, String imgUrls) {
        // Taps are ignored until the first page has finished and the click handlers have been
        // injected.
        if (fragment.imageClickEnabled) {
            List<String> imgUrlsList = new ArrayList<String>();
            // The injected script sends the srcs with a trailing comma; split drops the trailing
            // empty entry, so "a,b," gives [a, b], and position indexes that list.
            String[] imgss = imgUrls.split(",");
            for (String imgurl : imgss) {
                imgUrlsList.add(imgurl);
            }
            Intent intent = new Intent();
            intent.putStringArrayListExtra("ImageUrl", (ArrayList<String>) imgUrlsList);
            intent.putExtra("CurrentPosition", position);
            try {
                intent.setClass(fragment.getParentFragment().getActivity(), Activity_ImageReview.class);
            } catch (Exception e) {
                e.printStackTrace();
                intent.setClass(fragment.getActivity(), Activity_ImageReview.class);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                fragment.getParentFragment().getActivity().startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                fragment.getActivity().startActivity(intent);
            }
        }
    }

    @JavascriptInterface
    public void openDocument(String url) {
        fragment.documentUrl = url;
        fragment.openOrDownloadDocument(fragment.documentUrl);
    }

    /**
     * Unlike openDocument, the saved file name comes from the page rather than from the URL.
     */
    @JavascriptInterface
    public void openD(String url, String name) {
        fragment.documentUrl = url;
        fragment.openOrDownloadFile(fragment.documentUrl, name);
    }
}
