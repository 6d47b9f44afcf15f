/*
 * Drives the group details screen end to end under Robolectric, starting from a logged-in chat
 * screen on groups 80001 and 80002. Each test opens the screen through openDetails, which waits
 * until the members are loaded before any count or title is read. Results of child screens,
 * EditActivity and GroupPickContactsActivity, are passed back by hand with handBack, because
 * Robolectric does not deliver activity results by itself. Server state is checked afterwards with
 * serverGet. Failure paths are forced by stopping the server before the request that should fail.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import static com.lanvovex.marketresource.tv.parent.fragment.ResourceDetailTestCase.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.lanvovex.marketresource.tv.parent.AppTestCase;
import com.lanvovex.marketresource.tv.parent.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class GroupDetailsActivityTest extends AppTestCase {

    /** The group chat's details button, and the screen it opens once the members are shown. */
    static GroupDetailsActivity openDetails(ChatActivity chat) throws Exception {
        click(chat, R.id.chat_group_detail);
        final GroupDetailsActivity group = next(chat, GroupDetailsActivity.class);
        // Both conditions must hold, an adapter set and the progress bar INVISIBLE, so the grid
        // count and the title are read only after the load has ended.
        waitFor(() -> group.memberAdapter != null && group.progressBar.getVisibility() == View.INVISIBLE);
        return group;
    }

    static String title(GroupDetailsActivity group) {
        return ((TextView) group.findViewById(R.id.group_name)).getText().toString();
    }

    static View tile(GroupDetailsActivity group, int i) {
        // The tile is the rl_container inside the grid child at position i. In an owner's grid of
        // 4 members there are 5 cells, so position 3 is a member and the last cell is the add
        // tile.
        return group.memberGrid.getChildAt(i).findViewById(R.id.rl_container);
    }

    static void confirm() {
        // btnNegative is the button that accepts the action in these dialogs, as the logout test's
        // 确定 comment also marks it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick();
    }

    /** Hands the finished screen's result back to the one that started it. */
    static void handBack(Activity from, Activity started) {
        // Call this only after the child has set its result, as the save clicks do. receiveResult
        // needs the Intent that started the child to match the original request.
        shadowOf(from).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    @Test
    public void ownerRenamesRemovesAndAddsMembers() throws Exception {
        ChatActivity chat = openConversation(loginToChat("zhangsan", "123456"), "80001");
        final GroupDetailsActivity group = openDetails(chat);
        // The title shows the member count, 4, while the grid holds one more cell, 5, which is the
        // add tile used later in this test.
        assertEquals("三年级一班家长群(4人)", title(group));
        assertEquals("100801", group.groupNumberText.getText().toString());
        assertEquals(5, group.memberGrid.getCount());
        assertEquals(View.VISIBLE, group.disbandButton.getVisibility());
        assertEquals(View.GONE, group.quitButton.getVisibility());

        click(group, R.id.rl_edit_group_info);
        EditActivity edit = next(group, EditActivity.class);
        EditText name = (EditText) edit.findViewById(R.id.edittext);
        assertEquals("三年级一班家长群", name.getText().toString());
        name.setText("一班家长群");
        view(edit.getWindow().getDecorView(), "保存").performClick(); // bound in XML by android:onClick, no id
        handBack(group, edit);
        // The rename also reaches the chat screen's title, which is checked next.
        waitFor(() -> title(group).equals("一班家长群(4人)"));
        assertEquals("一班家长群", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());

        // A long press on member tile 3, then confirm, removes that member. The title drops to 3
        // and the grid to 4 cells: 3 members plus the add tile, which now sits at position 3.
        tile(group, 3).performLongClick();
        confirm();
        waitFor(() -> title(group).equals("一班家长群(3人)"));
        assertEquals(4, group.memberGrid.getCount());

        // With one member gone, position 3 is the add tile, so a click opens the contact picker.
        // Only friend 2001 is offered there.
        tile(group, 3).performClick();
        final GroupPickContactsActivity pick = next(group, GroupPickContactsActivity.class);
        waitFor(() -> pick.adapter != null);
        assertEquals(1, pick.adapter.getCount());
        assertEquals("2001", pick.adapter.getUserAt(0).getYongHuId());
        shadowOf(pick.contactListView).performItemClick(0);
        view(pick.getWindow().getDecorView(), "保存").performClick();
        handBack(group, pick);
        // After the add, the grid is back to 5 cells and the title back to 4 members.
        waitFor(() -> group.memberGrid.getCount() == 5 && title(group).equals("一班家长群(4人)"));
        assertEquals("王老师", ((TextView) group.memberGrid.getChildAt(3).findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void ownerMayNotMuteClearsTheHistoryAndDisbands() throws Exception {
        final ChatActivity chat = openConversation(loginToChat("zhangsan", "123456"), "80001");
        final GroupDetailsActivity group = openDetails(chat);
        // Kept before disbanding, because chat.receiveResult below must get the intent that
        // started the details screen.
        Intent detailIntent = group.getIntent();

        click(group, R.id.rl_mute);
        confirm();
        // The owner's mute is refused with a toast, and the mute-off icon stays shown.
        assertEquals("群主不能屏蔽群消息", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, group.muteOffIcon.getVisibility());

        assertEquals(1, EMChatManager.getInstance().getConversation("80001", true).getMsgCount());
        click(group, R.id.ll_exit_layout);
        confirm();
        // Clearing the history takes the local conversation from 1 message to 0.
        assertEquals(0, EMChatManager.getInstance().getConversation("80001", true).getMsgCount());

        click(group, R.id.btn_exitdel_grp);
        confirm();
        waitFor(() -> group.isFinishing());
        // Disbanding finishes the screen with result code 100. The test forwards that code to the
        // chat screen, which then finishes too.
        assertEquals(100, shadowOf(group).getResultCode());
        shadowOf(chat).receiveResult(detailIntent, 100, null);
        assertTrue(chat.isFinishing());
        waitFor(() -> !EMChatManager.getInstance().getAllConversations().containsKey("80001"));
        // The group must be gone both from the local conversations and from user 1002's group list
        // on the server.
        assertTrue(serverGet("/marketGateway/huoQuQunLieBiao?yongHuId=1002").indexOf("80001") < 0);
    }

    @Test
    public void memberMutesOpensAMemberAndQuits() throws Exception {
        ChatActivity chat = openConversation(loginToChat("zhangsan", "123456"), "80002");
        final GroupDetailsActivity group = openDetails(chat);
        // The member-only buttons are awaited on their own, apart from openDetails's condition.
        waitFor(() -> group.quitButton.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, group.disbandButton.getVisibility());
        assertEquals(View.GONE, group.editInfoLayout.getVisibility());
        final EMConversation conversation = EMChatManager.getInstance().getConversation("80002", true);

        click(group, R.id.rl_mute);
        confirm();
        waitFor(() -> group.muteOnIcon.getVisibility() == View.VISIBLE);
        send("muted", "静音时的消息");
        click(group, R.id.rl_mute);
        waitFor(() -> group.muteOffIcon.getVisibility() == View.VISIBLE);
        send("unmuted", "恢复后的消息");
        // The check below runs only after the later "unmuted" message has arrived, so the "muted"
        // one has had the same time to arrive. It must never be in the conversation.
        waitFor(() -> conversation.getAllMessages().stream().anyMatch(m -> m.getMsgId().equals("unmuted")));
        for (EMMessage message : conversation.getAllMessages()) {
            assertFalse(message.getMsgId().equals("muted"));
        }

        tile(group, 0).performClick();
        Intent friend = shadowOf(group).getNextStartedActivity();
        assertEquals(Activity_AddFriendDetail.class.getName(), friend.getComponent().getClassName());
        // Tile 0 holds member 2001. Clicking it opens Activity_AddFriendDetail with that id as
        // haoyouId.
        assertEquals("2001", friend.getStringExtra("haoyouId"));

        click(group, R.id.btn_exit_grp);
        confirm();
        waitFor(() -> {
            // Each round advances the main looper by 500 ms, so delayed work posted there runs
            // before isFinishing is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return group.isFinishing();
        });
        assertEquals("已退出该群", ShadowToast.getTextOfLatestToast());
        assertTrue(chat.isFinishing());
        // After quitting, the server's member-list answer for 1001 in group 80002 is expected to
        // contain "-3".
        assertTrue(serverGet("/marketGateway/huoQuQunChengYuanLieBiao?yongHuId=1001&qunId=80002").contains("-3"));
    }

    @Test
    public void aFailedLoadLeavesTheGridAndTheEditRowInert() throws Exception {
        ChatActivity chat = openConversation(loginToChat("zhangsan", "123456"), "80001");
        // With the server stopped, the member load fails, so openDetails's condition would never
        // hold. The test waits only for the loading dialog to close.
        server.stop();
        click(chat, R.id.chat_group_detail);
        final GroupDetailsActivity group = next(chat, GroupDetailsActivity.class);
        waitFor(() -> !group.dialog.isLoadingShowing());
        group.memberGrid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        click(group, R.id.rl_edit_group_info);
        // Neither the grid touch nor the edit-row click may start a screen, so no next started
        // activity may exist.
        assertNull(shadowOf(group).getNextStartedActivity());
    }

    @Test
    public void aRefusedRenameKeepsTheNameAndAFailedFriendListFreesThePicker() throws Exception {
        ChatActivity chat = openConversation(loginToChat("zhangsan", "123456"), "80001");
        final GroupDetailsActivity group = openDetails(chat);
        // Disbanding through the server makes the later rename fail with "该群已解散". The chat title
        // keeps the old name.
        serverGet("/marketGateway/jieSanQun?yongHuId=1001&qunId=80001"); // ended on another phone
        click(group, R.id.rl_edit_group_info);
        EditActivity edit = next(group, EditActivity.class);
        ((EditText) edit.findViewById(R.id.edittext)).setText("一班家长群");
        view(edit.getWindow().getDecorView(), "保存").performClick();
        handBack(group, edit);
        waitFor(() -> "该群已解散".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("三年级一班家长群", ((TextView) chat.findViewById(R.id.chat_title)).getText().toString());

        server.stop();
        // Tile 4 is the add tile here. With the server stopped, the picker's friend load fails,
        // and the test only requires its loading dialog to close.
        tile(group, 4).performClick();
        final GroupPickContactsActivity pick = next(group, GroupPickContactsActivity.class);
        waitFor(() -> !pick.loadingDialog.isLoadingShowing());
    }

    /** 王老师 (2001, the owner) writes in group 80002 through the chat service. */
    void send(String msgId, String text) throws Exception {
        // The body is UTF-8 URL-encoded JSON with one message field. msgId lets the test find this
        // exact message, or rule it out, in the conversation.
        serverGet("/chat/send?from=2001&to=80002&chatType=GroupChat&type=TXT&msgId=" + msgId
                + "&body=" + java.net.URLEncoder.encode("{\"message\":\"" + text + "\"}", "UTF-8"));
    }
}
