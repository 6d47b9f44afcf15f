package com.lanvovex.marketresource.tv.parent.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.AppTestCase;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class Activity_BidingDetailTest extends AppTestCase {

    /** Opens the platform notice (row `row` of the system account's chat) and waits for the bounty. */
    static Activity_BidingDetail openNotice(ChatActivity chat, int row) throws Exception {
        ListView messages = (ListView) chat.findViewById(R.id.chat_list);
        messages.getChildAt(row).findViewById(R.id.row).performClick();
        final Activity_BidingDetail detail = next(chat, Activity_BidingDetail.class);
        waitFor(() -> detail.bountyDetail != null);
        return detail;
    }

    /** The status button of bid row i, as the list binds it. */
    static TextView bidStatus(Activity_BidingDetail detail, int i) {
        return (TextView) detail.adapter.getView(i, null, detail.listView.getRefreshableView()).findViewById(R.id.status_text);
    }

    /** Drags the list by dy pixels (positive: down) and lets go. */
    static void pull(PullToRefreshListView view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = 50, y = 300;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The pulled header and footer are gone once the answer is in. */
    static boolean refreshed(Activity_BidingDetail detail) {
        return detail.listView.getChildAt(0).getLayoutParams().height == 0
                && detail.listView.getChildAt(2).getLayoutParams().height == 0;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void myBountyPagesAndAwardsABidAfterItsConfirm() throws Exception {
        ChatActivity chat = openConversation(loginToChat("zhangsan", "123456"), "123456789");
        final Activity_BidingDetail detail = openNotice(chat, 0);
        assertEquals("求三年级分数练习资料", detail.titleText.getText().toString());
        assertEquals("取消悬赏", detail.statusText.getText().toString());
        assertEquals(2, detail.adapter.getCount());

        ListView list = detail.listView.getRefreshableView();
        list.setSelection(list.getCount() - 1);
        idle();
        pull(detail.listView, -600);
        waitFor(() -> detail.page == 2 && refreshed(detail));
        assertEquals(2, detail.adapter.getCount());
        list.setSelection(0);
        idle();
        pull(detail.listView, 600);
        waitFor(() -> detail.page == 1 && refreshed(detail));
        assertEquals(2, detail.adapter.getCount());

        TextView award = bidStatus(detail, 0);
        assertEquals("竞标", award.getText().toString());
        award.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick();
        waitFor(() -> detail.statusText.getText().toString().equals("正常中标"));
        assertEquals("已竞标", bidStatus(detail, 0).getText().toString());
        TextView another = bidStatus(detail, 1);
        assertEquals("竞标", another.getText().toString());
        another.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick();
        waitFor(() -> "竞标失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("竞标", bidStatus(detail, 1).getText().toString());
    }

    @Test
    public void myBountyCancels() throws Exception {
        ChatActivity chat = openConversation(loginToChat("zhangsan", "123456"), "123456789");
        final Activity_BidingDetail detail = openNotice(chat, 0);
        click(detail, R.id.operate_layout);
        waitFor(() -> detail.statusText.getText().toString().equals("已取消"));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(detail.isFinishing());
        Activity_BidingDetail again = openNotice(chat, 0);
        assertEquals("已取消", again.statusText.getText().toString());
    }

    @Test
    public void bountyIBidOnWithdrawsMyBid() throws Exception {
        ChatActivity chat = openConversation(loginToChat("zhangsan", "123456"), "123456789");
        final Activity_BidingDetail detail = openNotice(chat, 1);
        assertEquals("征集古诗朗读视频", detail.titleText.getText().toString());
        assertEquals("取消竞标", detail.statusText.getText().toString());
        assertEquals(View.INVISIBLE, bidStatus(detail, 0).getVisibility());

        click(detail, R.id.operate_layout);
        waitFor(() -> detail.statusText.getText().toString().equals("已取消"));
        final Activity_BidingDetail again = openNotice(chat, 1);
        assertEquals("竞标", again.statusText.getText().toString());
        assertEquals(0, again.adapter.getCount());
    }
}
