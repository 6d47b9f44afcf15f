/*
 * Tests the friend request inbox and provides the helpers that Activity_FriendVerify_DetailTest
 * reuses. openInbox logs in, runs the chat login, opens the messages tab and taps its new-friend
 * header, then builds the inbox from the intent that started. row() and text() read the first list
 * row from the adapter each time, so they always show current data. The tests cover listing a
 * request, opening the sender's profile, deleting the request, and picking up a request that
 * arrives while the inbox is paused.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.AppTestCase;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.db.InviteMessgeDao;
import com.lanvovex.marketresource.tv.parent.fragment.FragmentMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class Activity_NewFriendTest extends AppTestCase {

    /** Logs in as zhangsan, opens the messages tab and then the friend requests from its header. */
    static ActivityController<Activity_NewFriend> openInbox() throws Exception {
        MainActivity main = loginToMain("zhangsan", "123456");
        // The chat login is run before the messages tab is opened.
        runChatLogin();
        click(main, R.id.tab_message);
        final FragmentMessage messages = fragment(main.getSupportFragmentManager(), FragmentMessage.class);
        // The header only becomes visible after the fragment has loaded, so the test waits before
        // clicking it.
        waitFor(() -> messages.newFriendLayout.isShown());
        messages.newFriendLayout.performClick();
        Intent inbox = shadowOf(main).getNextStartedActivity();
        // The controller is returned instead of the activity, so callers can pause and resume the
        // inbox.
        return Robolectric.buildActivity(Activity_NewFriend.class, inbox).setup();
    }

    /** Row 0 of the inbox. */
    static View row(Activity_NewFriend inbox) {
        ListView list = (ListView) inbox.findViewById(R.id.list);
        // Passing a null convertView makes the adapter build a new row on every call, so a changed
        // status or deletion shows up without re-laying out the list.
        return list.getAdapter().getView(0, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheRequestOpensTheSendersProfileAndDeletesTheRequest() throws Exception {
        final Activity_NewFriend inbox = openInbox().get();
        // The request is listed after the inbox opens, so the test waits for the sender's name.
        waitFor(() -> text(row(inbox), R.id.name_request).equals("小刚妈妈"));
        assertEquals("我是小刚妈妈，想加您为好友", text(row(inbox), R.id.message_request));

        row(inbox).findViewById(R.id.avatar_request).performClick();
        Activity_AddFriendDetail profile = next(inbox, Activity_AddFriendDetail.class);
        // userInfo arrives after the profile opens, and the nickname and action text are read only
        // after it is set.
        waitFor(() -> profile.userInfo != null);
        assertEquals("小刚妈妈", profile.nickname.getText().toString());
        assertEquals("添加好友", profile.actionText.getText().toString());
        click(profile, R.id.rl_chat);
        waitFor(() -> "请求已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Polling the server for user 1003 shows that the request from 1001 reached the chat
        // service.
        assertTrue(serverGet("/chat/poll?user=1003&since=0").contains("\"from\":\"1001\""));

        row(inbox).findViewById(R.id.delete).performClick();
        // Deleting the only request leaves the list empty, shows the empty text, and removes the
        // entry from the DAO as well.
        assertEquals(0, ((ListView) inbox.findViewById(R.id.list)).getCount());
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.empty_text).getVisibility());
        assertTrue(new InviteMessgeDao(MyApplication.getInstance()).getMessagesList().isEmpty());
    }

    @Test
    public void aRequestThatArrivesWhileAwayIsListedOnReturn() throws Exception {
        ActivityController<Activity_NewFriend> inbox = openInbox();
        ListView list = (ListView) inbox.get().findViewById(R.id.list);
        // The inbox is paused before the new request arrives. The test then checks that resuming,
        // not a live update, brings it into the list.
        inbox.pause();
        // lisi ends the friendship and asks again
        serverGet("/marketGateway/shanChuHaoYou?yongHuId=1002&beiYongHuId=1001");
        serverGet("/chat/invite?from=1002&to=1001&reason=again");
        // The test waits for the local store to hold both requests before resuming, so the resume
        // has two entries to load.
        waitFor(() -> new InviteMessgeDao(MyApplication.getInstance()).getMessagesList().size() == 2);
        inbox.resume();
        assertEquals(2, list.getCount());
    }
}
