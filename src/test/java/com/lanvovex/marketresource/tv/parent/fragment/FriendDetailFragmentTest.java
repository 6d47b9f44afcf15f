/*
 * Tests the friend profile screen. A test opens it either by tapping a contacts row or by posting
 * the same CommonEvent that a contacts row posts. It then waits until the fragment has loaded its
 * user info and reads its views directly. Deleting a friend must close the profile, shorten the
 * contacts and remove the friendship on the server and the chat conversation. A friend request
 * must reach the other account's invite store after that account logs in, and it must still be
 * sent when the user leaves the profile before the server replies.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.lanvovex.marketresource.tv.parent.AppTestCase;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.avtivity.MainActivity;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.db.InviteMessgeDao;
import com.lanvovex.marketresource.tv.parent.easemobutil.domain.InviteMessage;
import com.lanvovex.marketresource.tv.parent.event.CommonEvent;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

public class FriendDetailFragmentTest extends AppTestCase {

    MainActivity main;

    /**
     * Looks the fragment up on every call because the profile is added and removed during a test;
     * it returns null while none is shown, which the waits rely on.
     */
    private FriendDetailFragment detail() {
        return fragment(main.getSupportFragmentManager(), FriendDetailFragment.class);
    }

    @Test
    public void showsAFriendFromTheContactsAndDeletesHim() throws Exception {
        main = loginToMain("zhangsan", "123456");
        runChatLogin();
        click(main, R.id.tab_message);
        click(main, R.id.radioBtn_friendList);
        final ListView contacts = fragment(main.getSupportFragmentManager(), ContactsFragment.class).listView;
        // Contacts load asynchronously, and position 2 only names the right person once all four
        // rows are present.
        waitFor(() -> contacts.getCount() == 4);
        contacts.performItemClick(null, 2, 0);
        // The fragment appears before its data, so the wait also needs userInfo, which is set once
        // the profile request returns.
        waitFor(() -> detail() != null && detail().userInfo != null);

        FriendDetailFragment friend = detail();
        assertEquals("李强", friend.displayNameText.getText().toString());
        assertEquals("lisi", friend.userNameText.getText().toString());
        assertEquals("文三路小学", friend.schoolText.getText().toString());
        assertEquals("三年级", friend.gradeText.getText().toString());
        assertEquals("语文", friend.subjectText.getText().toString());
        assertEquals("杭州市拱墅区湖墅南路 12 号", friend.addressText.getText().toString());
        assertEquals("男", friend.genderText.getText().toString());
        assertEquals(View.VISIBLE, friend.deleteLayout.getVisibility());

        friend.deleteLayout.performClick();
        // Closing the profile and reloading the contacts happen separately, so one wait covers
        // both.
        waitFor(() -> detail() == null && contacts.getCount() == 3);
        assertEquals("王老师", ContactsFragmentTest.name(contacts, 2));
        // Reads the other account's friend list straight from the server, showing that the removal
        // holds on that side too.
        assertFalse(serverGet("/marketGateway/huoQuHaoYouLieBiao?yongHuId=1002").contains("1001"));
        assertFalse(EMChatManager.getInstance().getAllConversations().containsKey("1002"));

        // and may be asked again at once
        showProfile("1002");
        // For someone who is not a friend the chat control acts as add-friend, so this sends a new
        // request right after the deletion.
        detail().chatLayout.performClick();
        waitFor(() -> "请求已发送".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Posts the event a contacts row posts, and waits for the profile it opens. */
    private void showProfile(String id) throws Exception {
        CommonEvent event = new CommonEvent();
        // The subscriber opens the profile of the user id carried in message.
        event.refreshNeeded = true;
        event.message = id;
        EventBus.getDefault().post(event);
        waitFor(() -> detail() != null && detail().userInfo != null);
    }

    @Test
    public void sendsAFriendRequestThatReachesTheOtherParentsApp() throws Exception {
        main = loginToMain("zhangsan", "123456");
        runChatLogin();
        showProfile("1003"); // a parent who is no friend
        FriendDetailFragment stranger = detail();
        assertEquals("添加好友", stranger.addFriendText.getText().toString());
        assertEquals(View.GONE, stranger.deleteLayout.getVisibility());

        stranger.chatLayout.performClick();
        waitFor(() -> "请求已发送".equals(ShadowToast.getTextOfLatestToast()));

        // Logging in as the other account and running its chat login delivers the pending
        // invitation into that account's local invite table.
        loginToHome("wangwu", "123456");
        runChatLogin();
        List<InviteMessage> requests = new InviteMessgeDao(MyApplication.getInstance()).getMessagesList();
        assertEquals(1, requests.size());
        assertEquals("1001", requests.get(0).getFrom());
        assertEquals("请求加你为好友", requests.get(0).getReason());
        assertEquals(InviteMessage.InviteMesageStatus.BEINVITEED, requests.get(0).getStatus());
    }

    @Test
    public void aFriendRequestIsSentWhenTheUserGoesBackBeforeTheReply() throws Exception {
        main = loginToMain("zhangsan", "123456");
        runChatLogin();
        showProfile("1003");
        FriendDetailFragment stranger = detail();
        // Reflection reaches the server's private data object so the test can hold its lock; while
        // it is held, the request started below gets no answer.
        Field data = StandInServer.class.getDeclaredField("data");
        data.setAccessible(true);
        synchronized (data.get(server)) { // the server answers once the profile is closed
            stranger.chatLayout.performClick();
            stranger.getView().findViewById(R.id.back).performClick();
            // Idles the main looper so that the back navigation finishes and the fragment is gone
            // while the request is still pending.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(detail());
        }
        // The toast appears only after the lock is released, so the request's reply is still
        // handled after its profile closed.
        waitFor(() -> "请求已发送".equals(ShadowToast.getTextOfLatestToast()));
    }
}
