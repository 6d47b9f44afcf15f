/*
 * Checks downloads from the detail drawer. Tapping a document attachment must save it under
 * Constants.markerDir, named after the attachment title with its extension, and start a view
 * intent with the file's URI and MIME type. An image attachment opens the in-app image viewer with
 * its URL instead. A bad link shows a toast and leaves no file and no started activity. The base
 * class empties the download folder before each test, so file sizes and existence reflect this
 * test alone.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.avtivity.Activity_ImageReview;
import com.lanvovex.marketresource.tv.parent.base.Constants;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ResourceDownloadTest extends ResourceDetailTestCase {

    @Test
    public void lessonPlanDocumentDownloadsAndOpens() throws Exception {
        login();
        open("分数的初步认识 教案").findViewById(R.id.iv_jiaoan).performClick();
        Intent opened = started();
        File file = new File(Constants.markerDir, "分数的初步认识 教案.pdf");
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.fromFile(file), opened.getData());
        assertEquals("application/pdf", opened.getType());
        // The length is checked right after the intent, so the file is complete by the time it is
        // opened.
        assertEquals(819, file.length());
    }

    @Test
    public void studySheetDocumentDownloadsAndItsImageOpensInTheViewer() throws Exception {
        login();
        ListView tree = (ListView) open("分数学习单").findViewById(R.id.listView);
        // Selecting position 2 and drawing frames lays out the attachment row so that view can
        // find it among the attached children.
        tree.setSelection(2);
        frames();
        view(tree, "课堂练习").performClick();
        Intent opened = started();
        File file = new File(Constants.markerDir, "课堂练习.txt");
        assertEquals(Uri.fromFile(file), opened.getData());
        assertEquals("text/plain", opened.getType());
        assertEquals(145, file.length());

        tree.setSelection(4);
        frames();
        // The child index is the adapter position minus the first visible position.
        View row = tree.getChildAt(4 - tree.getFirstVisiblePosition());
        // Takes the second attachment of that node and its image view, the image shown as a
        // preview.
        View picture = ((ViewGroup) row.findViewById(R.id.tree_node_attachments)).getChildAt(1).findViewById(R.id.image);
        picture.performClick();
        Intent viewer = started();
        assertEquals(Activity_ImageReview.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList("http://203.0.113.10:8080/files/photo.png"), viewer.getStringArrayListExtra("ImageUrl"));
    }

    @Test
    public void aBadLinkIsReportedAndNothingOpens() throws Exception {
        login();
        ListView tree = (ListView) open("古诗学习单").findViewById(R.id.listView);
        tree.setSelection(2);
        frames();
        view(tree, "朗读录音").performClick();
        waitFor(() -> "下载链接错误".equals(ShadowToast.getTextOfLatestToast()));
        // No started activity means nothing tried to open the file.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(new File(Constants.markerDir, "朗读录音.wav").exists());
    }
}
