/*
 * Tests the preview of a resource received in chat, and the review() helper that the tests use to
 * open it. Getting the resource adds it to the user's own resources on the server, and opening it
 * shows the matching details screen. A resource row sent by this user skips the preview and opens
 * the details directly. When the preview finds the token expired, both buttons only show a toast.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import static com.lanvovex.marketresource.tv.parent.avtivity.ChatActivityTest.row;
import static com.lanvovex.marketresource.tv.parent.avtivity.ChatActivityTest.tap;
import static com.lanvovex.marketresource.tv.parent.fragment.ResourceDetailTestCase.assertShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanvovex.marketresource.tv.parent.AppTestCase;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.fragment.ActivityJiaoAn_Fragment1_New;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class Chat_ResourceFileReviewTest extends AppTestCase {

    /** Taps the resource row of the chat (again, until the chat knows the sender's name) and opens the preview. */
    public static Chat_ResourceFileReview review(final ChatActivity chat, final int position) throws Exception {
        // A one-element array lets the lambda keep the last intent it started.
        final Intent[] intent = new Intent[1];
        // Every poll taps the row again and keeps the new intent. Polling stops once the sender
        // extra is no longer empty, that is, once the chat knows the sender's name.
        waitFor(() -> !(intent[0] = tap(chat, row(chat, position).findViewById(R.id.row))).getStringExtra("sender").isEmpty());
        return Robolectric.buildActivity(Chat_ResourceFileReview.class, intent[0]).setup().get();
    }

    @Test
    public void aReceivedResourceShowsItsFieldsGoesIntoMyResourcesAndOpens() throws Exception {
        ChatActivity chat = openConversation(loginToChat("zhangsan", "123456"), "1002");
        Chat_ResourceFileReview review = review(chat, 8);
        // assertShows checks that the preview shows the title, time, subject, grade, type and
        // sender.
        assertShows(review.getWindow().getDecorView(), "认识时间 教案", "2015-10-13 09:01:00", "数学", "二年级", "教案", "小红爸爸");

        click(review, R.id.btn_get);
        waitFor(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast()));
        // After getting the resource, the user's own resources on the server include it when
        // searched by a keyword from its title.
        assertTrue(serverGet("/marketGateway/huoQuWoDeZiYuan?yongHuId=1001&guanJianZi=%E8%AE%A4%E8%AF%86%E6%97%B6%E9%97%B4")
                .contains("\"ziYuanBiaoTi\":\"认识时间 教案\""));

        click(review, R.id.btn_open);
        Intent open = shadowOf(review).getNextStartedActivity();
        MyResourceDetails_New details = Robolectric.buildActivity(MyResourceDetails_New.class, open).setup().get();
        // Opening a resource of this type shows the details screen with the
        // ActivityJiaoAn_Fragment1_New fragment.
        assertTrue(fragment(details.getSupportFragmentManager(), ActivityJiaoAn_Fragment1_New.class) != null);
        assertShows(details.getWindow().getDecorView(), "认识时间 教案");

        chat.finish();
        ChatActivity group = openConversation(loginToChat("zhangsan", "123456"), "80001");
        // Row 0 of the group is this user's own resource. Tapping it opens MyResourceDetails_New
        // directly with the resourceId extra, without going through the preview.
        Intent mine = tap(group, row(group, 0).findViewById(R.id.row));
        assertEquals(MyResourceDetails_New.class.getName(), mine.getComponent().getClassName());
        assertEquals("100101", mine.getStringExtra("resourceId"));
    }

    @Test
    public void aResourceWhoseTokenExpiredNeitherOpensNorComes() throws Exception {
        ChatActivity chat = openConversation(loginToChat("zhangsan", "123456"), "1002");
        final Chat_ResourceFileReview review = review(chat, 0);
        // The expired flag is set once the token check returns, so the test waits before tapping.
        waitFor(() -> review.expired);
        click(review, R.id.btn_get);
        assertEquals("资源已过期", ShadowToast.getTextOfLatestToast());
        click(review, R.id.btn_open);
        assertEquals("资源已过期", ShadowToast.getTextOfLatestToast());
        // Neither button started an activity, so an expired resource can't be opened.
        assertNull(shadowOf(review).getNextStartedActivity());
    }
}
