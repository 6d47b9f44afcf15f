/*
 * Listener for the download started by downloadDocument, where the file name comes from the URL;
 * otherwise it behaves like the listener for openD downloads. Progress goes to the fragment's
 * handler as what=1, and completion sends what=2 before anything else, so the dialog is dismissed
 * and reset even on failure.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import com.lanvovex.marketresource.tv.parent.util.SuperToastManager;
import com.lanvovex.marketresource.tv.parent.util.download.DownLoadListener;

import in.srain.cube.util.CLog;

class ActivityXueXiDan_Fragment5$3 implements DownLoadListener {

    final ActivityXueXiDan_Fragment5 fragment;

    ActivityXueXiDan_Fragment5$3(ActivityXueXiDan_Fragment5 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart() {
    }

    @Override
    public void onDownloadProgress(int progress) {
        CLog.d(fragment.fragmentName, (new StringBuilder("下载进度")).append(progress).toString());
        // The progress value travels in arg1; for example 75 becomes setProgress(75) on the
        // dialog.
        fragment.handler.sendMessage(fragment.handler.obtainMessage(1, progress, 0));
    }

    @Override
    public void onDownloadFinished(boolean result, int error) {
        fragment.handler.sendEmptyMessage(2);
        // Codes 3, 2 and 4 stop with a toast; every other code is taken as success and opens
        // filePath, set by openOrDownloadDocument before the download.
        if (error == 3) {
            // If reaching the parent fragment's activity throws, the fragment's own activity is
            // used instead.
            try {
                SuperToastManager.makeText(fragment.getParentFragment().getActivity(), "\u4E0B\u8F7D\u5931\u8D25", 1).show();
            } catch (Exception e) {
                SuperToastManager.makeText(fragment.getActivity(), "\u4E0B\u8F7D\u5931\u8D25", 1).show();
            }
        } else if (error == 2) {
            try {
                SuperToastManager.makeText(fragment.getParentFragment().getActivity(), "\u4E0B\u8F7D\u94FE\u63A5\u9519\u8BEF", 1).show();
            } catch (Exception e) {
                SuperToastManager.makeText(fragment.getActivity(), "\u4E0B\u8F7D\u94FE\u63A5\u9519\u8BEF", 1).show();
            }
        } else if (error == 4) {
            try {
                SuperToastManager.makeText(fragment.getParentFragment().getActivity(), "\u5B58\u50A8\u7A7A\u95F4\u4E0D\u8DB3", 1).show();
            } catch (Exception e) {
                SuperToastManager.makeText(fragment.getActivity(), "\u5B58\u50A8\u7A7A\u95F4\u4E0D\u8DB3", 1).show();
            }
        } else {
            fragment.openFile(fragment.filePath);
        }
    }
}
