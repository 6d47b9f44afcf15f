/*
 * Tests the image viewer. It is given a list of image URLs and a starting page. The pager and the
 * page indicator are checked to stay in step as the page changes. The save button downloads the
 * page on screen into Constants.markerDir and shows a toast with the saved path. With the server
 * stopped, the save instead shows a failure toast.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.Constants;
import com.lanvovex.marketresource.tv.parent.fragment.ResourceDetailTestCase;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class Activity_ImageReviewTest extends ResourceDetailTestCase {

    @Test
    public void pagesThroughItsImagesAndSavesTheShownOne() throws Exception {
        ArrayList<String> images = new ArrayList<>(Arrays.asList("http://203.0.113.10:8080/files/photo.png",
                "http://203.0.113.10:8080/files/cover-shiti.png"));
        // CurrentPosition is zero-based, and the indicator shows position plus one over the count,
        // so page 1 of 2 images reads "2/2".
        Intent intent = new Intent().putStringArrayListExtra("ImageUrl", images).putExtra("CurrentPosition", 1);
        Activity_ImageReview review = Robolectric.buildActivity(Activity_ImageReview.class, intent).setup().get();
        ViewPager pager = (ViewPager) review.findViewById(R.id.m_image_review_view_pager);
        TextView indicator = (TextView) review.findViewById(R.id.m_image_review_page_indicator);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", indicator.getText().toString());
        pager.setCurrentItem(0);
        // Moving the pager to page 0 updates the indicator at once, to "1/2".
        assertEquals("1/2", indicator.getText().toString());

        click(review, R.id.m_image_review_download_ImageView);
        // The file is named after the last path segment of the URL on screen, so saving page 0
        // writes photo.png.
        final File saved = new File(Constants.markerDir, "photo.png");
        // The save finishes in the background, so the test waits for the toast that names the
        // saved path.
        waitFor(() -> ("图片已存储在" + saved.getPath()).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(310, saved.length());
    }

    @Test
    public void aSaveThatFailsIsReportedAsFailed() throws Exception {
        // No CurrentPosition extra is passed here, so the viewer opens on its default page.
        Intent intent = new Intent().putStringArrayListExtra("ImageUrl", new ArrayList<>(Arrays.asList("http://203.0.113.10:8080/files/photo.png")));
        Activity_ImageReview review = Robolectric.buildActivity(Activity_ImageReview.class, intent).setup().get();
        // Stopping the server before the tap makes the download fail, and the failure toast is
        // what the test waits for.
        server.stop();
        click(review, R.id.m_image_review_download_ImageView);
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
