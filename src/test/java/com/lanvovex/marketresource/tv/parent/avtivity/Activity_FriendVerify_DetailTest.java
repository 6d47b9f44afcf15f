/*
 * Tests accepting a friend request from the inbox. verify() taps the agree button on the inbox's
 * first row, which the Activity_NewFriendTest helpers build, then builds the detail screen from
 * the intent that tap started. phoneBook() gives the content resolver a one-row contacts cursor,
 * so the screen can add a contact name to the requester's nickname. The tests check what accepting
 * changes on the server, in the chat conversation and in the local InviteMessgeDao store. They
 * also cover a contact row with no number, and a request that was already accepted on another
 * device.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import static com.lanvovex.marketresource.tv.parent.avtivity.Activity_NewFriendTest.openInbox;
import static com.lanvovex.marketresource.tv.parent.avtivity.Activity_NewFriendTest.row;
import static com.lanvovex.marketresource.tv.parent.avtivity.Activity_NewFriendTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.TextMessageBody;
import com.lanvovex.marketresource.tv.parent.AppTestCase;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.db.InviteMessgeDao;
import com.lanvovex.marketresource.tv.parent.easemobutil.domain.InviteMessage;
import com.lanvovex.marketresource.tv.parent.easemobutil.domain.InviteMessage.InviteMesageStatus;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;
import java.util.List;

public class Activity_FriendVerify_DetailTest extends AppTestCase {

    /** Taps the request's agree button in the inbox and opens the screen it starts. */
    static Activity_FriendVerify_Detail verify(Activity_NewFriend inbox) throws Exception {
        row(inbox).findViewById(R.id.agree_button_request).performClick();
        // getNextStartedActivity removes the intent the agree tap queued, so each verify call
        // takes the screen its own tap started.
        Intent intent = shadowOf(inbox).getNextStartedActivity();
        final Activity_FriendVerify_Detail verify = Robolectric.buildActivity(Activity_FriendVerify_Detail.class, intent).setup().get();
        // nickName is filled after setup returns, so the name and reason fields would still be
        // blank if callers read them straight away.
        waitFor(() -> verify.nickName != null);
        return verify;
    }

    /** A phone book of one row. */
    static void phoneBook(final String name, final String number) {
        // Every query on Phone.CONTENT_URI gets this same cursor object, so its state carries over
        // from one query to the next.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Phone.CONTENT_URI, new BaseCursor() {
            boolean read;
            // The flag flips on each call, so the first moveToNext returns true and the second
            // returns false, giving exactly one row; a third call would return true again.
            @Override public boolean moveToNext() { read = !read; return read; }
            // Column 0 answers with the name and every other column with the number, so the name
            // has to be read from column 0.
            @Override public String getString(int column) { return column == 0 ? name : number; }
            @Override public long getLong(int column) { return 0; }
            // close does nothing, so the read flag is not reset when the screen closes the cursor.
            @Override public void close() { }
        });
    }

    @Test
    public void acceptingMakesBothFriendsClosesTheInboxAndOpensTheChat() throws Exception {
        phoneBook("王芳", "138 0000 0003"); // wangwu is in the phone book
        Activity_NewFriend inbox = openInbox().get();
        Activity_FriendVerify_Detail verify = verify(inbox);
        // The contact name goes in parentheses after the nickname, which shows that the
        // requester's number matched this phone book row.
        assertEquals("小刚妈妈(王芳)", verify.nameText.getText().toString());
        // The reason is shown as the nickname, a colon, then the request message.
        assertEquals("小刚妈妈:我是小刚妈妈，想加您为好友", verify.reasonText.getText().toString());
        assertEquals(R.drawable.ico_female, shadowOf(verify.genderIcon.getDrawable()).getCreatedFromResId());

        click(verify, R.id.btn_up_add);
        // Accepting finishes the detail screen. The next line shows that it also finishes the
        // inbox that started it.
        waitFor(() -> verify.isFinishing());
        assertTrue(inbox.isFinishing());
        Intent chat = shadowOf(verify).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat opens with the requester's id, 1003, as its userId extra. The same id is used
        // to find the conversation below.
        assertEquals("1003", chat.getStringExtra("userId"));
        assertEquals("小刚妈妈你好，我已同意你的好友申请，现在可以聊天了", ((TextMessageBody)
                EMChatManager.getInstance().getConversation("1003").getLastMessage().getBody()).getMessage());
        // The local invite entry is now AGREED, so the inbox row would show the request as
        // answered.
        assertEquals(InviteMesageStatus.AGREED,
                new InviteMessgeDao(MyApplication.getInstance()).getMessagesList().get(0).getStatus());
        // The friendship is checked from both users' friend lists on the server, so a one-sided
        // write would fail here.
        assertTrue(serverGet("/marketGateway/huoQuHaoYouLieBiao?yongHuId=1001").contains("\"1003\""));
        assertTrue(serverGet("/marketGateway/huoQuHaoYouLieBiao?yongHuId=1003").contains("\"1001\""));

        // wangwu ends the friendship and asks again: the answered request gives way to the new one
        serverGet("/marketGateway/shanChuHaoYou?yongHuId=1003&beiYongHuId=1001");
        serverGet("/chat/invite?from=1003&to=1001&reason=again");
        // The loop polls until the first stored entry is BEINVITEED again, meaning the new request
        // replaced the answered one. The isEmpty check keeps get(0) from throwing while the store
        // is briefly empty.
        waitFor(() -> {
            List<InviteMessage> requests = new InviteMessgeDao(MyApplication.getInstance()).getMessagesList();
            return !requests.isEmpty() && requests.get(0).getStatus() == InviteMesageStatus.BEINVITEED;
        });
    }

    @Test
    public void aPhoneBookRowWithoutANumberIsPassedOver() throws Exception {
        phoneBook("王芳", null);
        // With a null number, the contact row matches nobody, so only the nickname is shown and no
        // parentheses are added.
        assertEquals("小刚妈妈", verify(openInbox().get()).nameText.getText().toString());
    }

    @Test
    public void aRequestAcceptedElsewhereSaysAlreadyFriendsAndStaysAgreed() throws Exception {
        // The controller is kept rather than just the activity, so the inbox can be paused and
        // resumed around the detail screen.
        ActivityController<Activity_NewFriend> inboxController = openInbox();
        Activity_NewFriend inbox = inboxController.get();
        assertEquals("同意", text(row(inbox), R.id.agree_button_request));
        assertTrue(row(inbox).findViewById(R.id.agree_button_request).isEnabled());
        // zhangsan accepts on another phone
        serverGet("/marketGateway/jieShouWeiHaoYou?yongHuId=1001&beiYongHuId=1003");

        // Pausing the inbox before the detail screen opens means the resume at the end must reload
        // the request status.
        inboxController.pause();
        final Activity_FriendVerify_Detail verify = verify(inbox);
        click(verify, R.id.btn_up_add);
        // The server already holds the friendship, so accepting ends in this toast.
        waitFor(() -> "已经是好友啦".equals(ShadowToast.getTextOfLatestToast()));
        // In this case the detail screen stays open instead of moving on to the chat.
        assertFalse(verify.isFinishing());
        verify.finish();
        inboxController.resume();
        // row() builds a fresh view from the adapter. After the resume it shows the answered
        // label, and the button below is disabled.
        assertEquals("已同意", text(row(inbox), R.id.agree_button_request));
        assertFalse(row(inbox).findViewById(R.id.agree_button_request).isEnabled());

        // an answered request deleted from the inbox does not come back at the next login
        row(inbox).findViewById(R.id.delete).performClick();
        // Logging in again and rerunning the chat login re-syncs requests. The store stays empty,
        // so the deleted answered request is not restored.
        loginToHome("zhangsan", "123456");
        runChatLogin();
        assertTrue(new InviteMessgeDao(MyApplication.getInstance()).getMessagesList().isEmpty());
    }
}
