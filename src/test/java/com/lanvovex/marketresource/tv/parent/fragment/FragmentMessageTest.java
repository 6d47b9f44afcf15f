/*
 * Drives the messages tab of the main window under Robolectric. openMessages logs in, switches
 * tabs and waits until the chat login and three follow-up requests have filled the conversation
 * list, and text then reads rows back through the adapter. The tests check row order, unread
 * counts and the intents a tap starts. They also check that a deleted conversation stays gone
 * across a login until a new message and a pull-down bring it back, and that recreating the main
 * window leaves exactly one messages fragment. The fields are set by openMessages and read by
 * text, so it must run before text is called.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.lanvovex.marketresource.tv.parent.AppTestCase;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.avtivity.ChatActivity;
import com.lanvovex.marketresource.tv.parent.avtivity.MainActivity;

import java.net.URLEncoder;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FragmentMessageTest extends AppTestCase {

    MainActivity main;
    FragmentMessage messages;
    /**
     * Set by openMessages from the pull-to-refresh wrapper; pullDown is sent to the wrapper and
     * not to this inner list, so that the refresh gesture is seen.
     */
    ListView list;

    /** Logs in as zhangsan, opens the messages tab and lets the chat login run. */
    private void openMessages() throws Exception {
        main = loginToMain("zhangsan", "123456");
        click(main, R.id.tab_message);
        messages = fragment(main.getSupportFragmentManager(), FragmentMessage.class);
        list = messages.refreshListView.getRefreshableView();
        // Before the chat login only one row exists, which text treats as row 0, the new-friend
        // header.
        assertEquals(1, list.getCount());
        // the list fills once the chat login is done
        runChatLogin();
        // the user and the group names and the friend request's sender come by three requests
        waitFor(() -> list.getCount() == 6 && text(1, R.id.chat_history_name).equals("平台通知")
                && text(2, R.id.chat_history_name).equals("数学兴趣小组")
                && text(0, R.id.header_message).equals("小刚妈妈请求加为好友"));
    }

    /** A text of the list's row (row 0 is the new-friend header). */
    private String text(int position, int id) {
        // Asks the adapter for a fresh view with no convertView instead of reading attached
        // children, so rows that are off screen or not yet laid out can still be read.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheConversationsSystemAccountFirstAndOpensTheirChats() throws Exception {
        openMessages();

        assertEquals("2", text(1, R.id.chat_history_unread));
        assertEquals("数学兴趣小组", text(2, R.id.chat_history_name));
        assertEquals("三年级一班家长群", text(3, R.id.chat_history_name));
        assertEquals("李强", text(4, R.id.chat_history_name));
        assertEquals("[资源]认识时间 教案", text(4, R.id.chat_history_message));
        assertEquals("3", text(4, R.id.chat_history_unread));
        assertEquals("资源推送", text(5, R.id.chat_history_name));
        assertEquals("小刚妈妈请求加为好友", text(0, R.id.header_message));

        // Position 4 counts the header at 0, so this taps a single-user conversation, and its
        // intent carries a userId.
        list.performItemClick(null, 4, 0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1002", chat.getStringExtra("userId"));
        // Position 2 is a group conversation, so its intent carries a groupId and a chatType of 2
        // instead.
        list.performItemClick(null, 2, 0);
        chat = shadowOf(main).getNextStartedActivity();
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("80002", chat.getStringExtra("groupId"));
    }

    @Test
    public void aDeletedConversationStaysGoneAtTheNextLoginAndComesBackWithANewMessageOnPullDown() throws Exception {
        openMessages();
        // The row is built by the adapter and never attached, yet its delete listener still acts
        // on the list, which drops to five rows with the next conversation moving up.
        list.getAdapter().getView(4, null, list).findViewById(R.id.chat_history_delete).performClick();
        assertEquals(5, list.getCount());
        assertEquals("资源推送", text(4, R.id.chat_history_name));
        // A fresh login reruns the chat login, which must not restore the deleted conversation
        // from the chat store.
        loginToHome("zhangsan", "123456");
        runChatLogin();
        assertFalse(EMChatManager.getInstance().getAllConversations().containsKey("1002"));

        // lisi writes from his phone
        serverGet("/chat/send?from=1002&to=1001&msgId=m1&type=TXT&body="
                + URLEncoder.encode("{\"message\":\"周六见\"}", "UTF-8"));
        // Waits until the chat SDK holds the new conversation before pulling down, so the refresh
        // has something to show.
        waitFor(() -> EMChatManager.getInstance().getAllConversations().containsKey("1002"));
        pullDown(messages.refreshListView);

        // After the refresh only the new message comes back: one unread and a message count of 1,
        // so the deleted history stays gone.
        waitFor(() -> list.getCount() == 6 && text(2, R.id.chat_history_name).equals("李强"));
        assertEquals("周六见", text(2, R.id.chat_history_message));
        assertEquals("1", text(2, R.id.chat_history_unread));
        assertEquals(1, EMChatManager.getInstance().getConversation("1002").getMsgCount());
    }

    @Test
    public void aRecreatedMainWindowHasOneMessagesList() throws Exception {
        loginToHome("zhangsan", "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Recreation rebuilds the activity while its managers restore their saved fragments, so a
        // second instance added on top of a restored one would make a count of 2.
        controller.recreate();
        assertEquals(1, count(controller.get().getSupportFragmentManager(), FragmentMessage.class));
        assertEquals(1, count(controller.get().getSupportFragmentManager(), MainPageEmptyFragment.class));
    }

    /** How many fragments of this class the manager and its fragments' child managers hold. */
    static int count(FragmentManager manager, Class<?> type) {
        int n = 0;
        // getFragments can be null on a manager that never held a fragment, so it is read as an
        // empty list.
        for (Fragment f : manager.getFragments() == null ? Collections.<Fragment>emptyList() : manager.getFragments()) {
            // A null slot adds nothing; any other fragment adds one if it matches, plus every
            // match in its child manager, so the whole nested tree is counted.
            n += f == null ? 0 : (type.isInstance(f) ? 1 : 0) + count(f.getChildFragmentManager(), type);
        }
        return n;
    }

    static void pullDown(View view) {
        // Builds one synthetic gesture at the current uptime: down at y 10, a move to 60, a long
        // move to 900, then up there, 10 ms apart, so the view sees a long downward drag from near
        // its top.
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 60, 900};
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, ys[0], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, ys[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, ys[2], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, ys[2], 0));
    }
}
