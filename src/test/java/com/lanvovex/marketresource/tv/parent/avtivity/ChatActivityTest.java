/*
 * End-to-end tests of the chat screen against the server. The helpers send text from the screen or
 * from another client, read list rows from the adapter, tap views once their click listeners are
 * attached, tick rows in the resource chooser, and read rows of the conversation list. The tests
 * cover delivering text to a friend and a group and clearing the unread count, opening each kind
 * of message row, sending picked resources with a token that the receiver can check, and giving
 * each kind of row its own view type. They also cover retrying a failed load-more, and a market
 * push whose resource is missing.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.lanvovex.marketresource.tv.parent.AppTestCase;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.adapter.VoicePlayClickListener;
import com.lanvovex.marketresource.tv.parent.entity.MyResc;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshListView;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.StandInServer;

public class ChatActivityTest extends AppTestCase {

    /** Types the text and taps send; waits until the chat service has it. */
    static void send(final ChatActivity chat, String text) throws Exception {
        ((EditText) chat.findViewById(R.id.chat_message_edit)).setText(text);
        // send only returns once the conversation's last message has status SUCCESS, so it expects
        // the typed message to become the last one.
        click(chat, R.id.chat_send);
        waitFor(() -> chat.conversation.getLastMessage().status == EMMessage.Status.SUCCESS);
    }

    /** The texts of the chat's rows, as the list shows them when scrolled through. */
    static List<String> texts(ChatActivity chat) {
        return texts(chat, R.id.tv_chatcontent);
    }

    /** The texts of view id in the chat's rows. */
    static List<String> texts(ChatActivity chat, int id) {
        // Rows are built from the adapter, not from the list's children, so rows that are scrolled
        // off screen are included.
        ListView list = chat.getListView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(id);
            // A row without this view adds null, so the list's indexes still match the row
            // positions.
            texts.add(text == null ? null : text.getText().toString());
        }
        return texts;
    }

    /** Sends a text message with these attributes from another client, as the chat service takes it. */
    void sendFrom(String from, String to, String chatType, String text, String attrs) throws Exception {
        // The msgId is the text's hashCode, so the same text sent twice gets the same id. For
        // example, "ab" gives msgId 3105 (97×31+98). The message text goes into a JSON body with a
        // "message" field, and both the body and the attrs are URL-encoded.
        serverGet("/chat/send?from=" + from + "&to=" + to + "&chatType=" + chatType + "&msgId=" + text.hashCode() + "&type=TXT&body="
                + URLEncoder.encode("{\"message\":\"" + text + "\"}", "UTF-8") + "&attrs=" + URLEncoder.encode(attrs, "UTF-8"));
    }

    /** Row i of the chat as the list builds it. */
    static View row(ChatActivity chat, int i) {
        return chat.getListView().getAdapter().getView(i, null, chat.getListView());
    }

    /** Taps the view once something has made it tappable, and returns the screen it started. */
    static Intent tap(ChatActivity chat, final View view) throws Exception {
        // Rows attach their click listeners after they are built, for example once a file is
        // available, so the tap waits for a listener first.
        waitFor(() -> view.hasOnClickListeners());
        view.performClick();
        // Returns null when the tap started no activity.
        return shadowOf(chat).getNextStartedActivity();
    }

    /** Ticks the chooser's row that shows this title. */
    static void tick(Activity_Chat_ChooseSource source, String title) {
        ListView list = source.listView.getRefreshableView();
        // The loop covers the whole adapter and clicks every row whose title matches, so two rows
        // with the same title would both be ticked.
        for (int i = 0; i < source.adapter.getCount(); i++) {
            View row = source.adapter.getView(i, null, list);
            if (((TextView) row.findViewById(R.id.tv_resource_title)).getText().toString().equals(title)) {
                row.findViewById(R.id.rl_resource_item).performClick();
            }
        }
    }

    /** The conversation list's row for this user or group: its name, last message and unread count. */
    static String listed(MainActivity main, String id) {
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.list)).getRefreshableView();
        // Only the views currently laid out are searched, and getItemAtPosition(i) is paired with
        // getChildAt(i). This assumes the list is scrolled to the top.
        for (int i = 0; i < list.getChildCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof EMConversation && ((EMConversation) item).getUserName().equals(id)) {
                View row = list.getChildAt(i);
                TextView unread = (TextView) row.findViewById(R.id.chat_history_unread);
                // The result is the last message, a bar, then the unread count, or nothing after
                // the bar when the count is hidden. For example, "带上借书证|" means the message was
                // read.
                return ((TextView) row.findViewById(R.id.chat_history_message)).getText() + "|"
                        + (unread.getVisibility() == View.VISIBLE ? unread.getText() : "");
            }
        }
        // Returns null when no visible row belongs to that id.
        return null;
    }

    @Test
    public void aTextReachesTheFriendAndTheGroupAndStaysUnreadUntilOpened() throws Exception {
        MainActivity zhang = loginToChat("zhangsan", "123456");
        // One text is sent to the friend 1002 and one to the group 80001, so the second user
        // should see both as unread.
        send(openConversation(zhang, "1002"), "周六图书馆见");
        send(openConversation(zhang, "80001"), "周五开家长会");

        final MainActivity li = loginToChat("lisi", "123456");
        click(li, R.id.tab_message);
        // Both conversation rows must show their last message with an unread count of 1 before the
        // friend's chat is opened.
        waitFor(() -> "周六图书馆见|1".equals(listed(li, "1001")) && "周五开家长会|1".equals(listed(li, "80001")));
        final ChatActivity chat = openConversation(li, "1001");
        waitFor(() -> texts(chat).contains("周六图书馆见"));

        // zhangsan writes again from his phone while the chat is open
        sendFrom("1001", "1002", "Chat", "带上借书证", "{}");
        // The message arrives while the chat is open, so the test checks that it is added to the
        // open list.
        waitFor(() -> texts(chat).contains("带上借书证"));
        // back to the list
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(li);
        // Pausing and resuming MainActivity stands for coming back to the list, and makes the
        // conversation list reload.
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(li);
        // The count is now hidden, because the message arrived while the chat was open and so
        // counts as read.
        waitFor(() -> "带上借书证|".equals(listed(li, "1001")));
        // Member 2001 of the group can poll the group text from the server.
        assertTrue(serverGet("/chat/poll?user=2001&since=0").contains("周五开家长会"));
    }

    @Test
    public void imagesVoicesVideosFilesPlacesAndNoticesOpenFromTheirRows() throws Exception {
        MainActivity main = loginToChat("zhangsan", "123456");
        final ChatActivity chat = openConversation(main, "1002");
        // The seeded conversation has nine rows. The taps below use their positions: image 3,
        // voice 4, video 5, file 6 and place 7.
        assertEquals(9, chat.getListView().getCount());

        Intent image = tap(chat, row(chat, 3).findViewById(R.id.chatting_content_iv));
        assertEquals(ShowBigImageActivity.class.getName(), image.getComponent().getClassName());
        // The image is handed over as a URI to a file that exists on disk.
        assertTrue(new File(((Uri) image.getParcelableExtra("uri")).getPath()).exists());

        File sound = new File(((VoiceMessageBody) chat.conversation.getMessage(4).getBody()).getLocalUrl());
        // The voice file is deleted first, so playing it has to download it again. The next line
        // registers that path with ShadowMediaPlayer so it can be prepared.
        sound.delete();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        View voice = row(chat, 4).findViewById(R.id.iv_voice);
        voice.performClick();
        waitFor(() -> VoicePlayClickListener.playing);
        // While it plays, the chat records the id of the voice message.
        assertEquals("seed-8", chat.playingMsgId);
        assertTrue(sound.exists());
        voice.performClick();
        // A second tap stops playback and clears the recorded id.
        assertEquals(null, chat.playingMsgId);

        Intent video = tap(chat, row(chat, 5).findViewById(R.id.chatting_content_iv));
        assertEquals(ShowVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://203.0.113.10:8080/files/sample.mp4", video.getStringExtra("remotepath"));
        // The local file is deleted, so opening the file row has to download it first.
        new File(((NormalFileMessageBody) chat.conversation.getMessage(6).getBody()).getLocalUrl()).delete();
        Intent file = tap(chat, row(chat, 6).findViewById(R.id.ll_file_container));
        assertEquals(ShowNormalFileActivity.class.getName(), file.getComponent().getClassName());
        final ShowNormalFileActivity download = Robolectric.buildActivity(ShowNormalFileActivity.class, file).setup().get();
        // The download screen finishes once the file is saved, and the next line shows that it
        // passed the file on with ACTION_VIEW.
        waitFor(download::isFinishing); // downloaded, then handed to a viewer
        assertEquals(Intent.ACTION_VIEW, shadowOf(download).getNextStartedActivity().getAction());
        Intent place = tap(chat, row(chat, 7).findViewById(R.id.tv_location));
        assertEquals("杭州市西湖区文三路 88 号", place.getStringExtra("address"));
        assertEquals(BaiduMapActivity.class.getName(), place.getComponent().getClassName());

        chat.finish();
        ChatActivity notices = openConversation(main, "10003047");
        // In the notice conversation, tapping the first row opens Activity_ShowAdvertis with the
        // notice's URL and title as extras.
        Intent notice = tap(notices, row(notices, 0).findViewById(R.id.row));
        assertEquals(Activity_ShowAdvertis.class.getName(), notice.getComponent().getClassName());
        assertEquals("http://203.0.113.10:8080/files/notice.html", notice.getStringExtra("url"));
        assertEquals("新学期资源上线", notice.getStringExtra("title"));
    }

    @Test
    public void myPickedResourcesGoToTheGroupAsResourceMessages() throws Exception {
        final ChatActivity chat = openConversation(loginToChat("zhangsan", "123456"), "80001");
        // Group members are only known once the chat login has fetched the groups, so the test
        // waits before the resource send.
        waitFor(() -> EMGroupManager.getInstance().getGroup("80001") != null); // the chat login fetches the groups
        click(chat, R.id.chat_pick_resource);
        // The chooser is started for a result. Since it is built as a separate activity, its
        // result is handed back by hand further down.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        final Activity_Chat_ChooseSource source = Robolectric.buildActivity(Activity_Chat_ChooseSource.class, pick).setup().get();
        waitFor(() -> source.adapter.getCount() == 10);
        click(source, R.id.tv_load_more);
        // The first page has 10 resources, and one load-more brings the total to 12.
        waitFor(() -> source.adapter.getCount() == 12);
        source.searchEdit.setText("分数");
        source.searchEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Searching replaces the list with the 4 matches, and two of them are then ticked.
        waitFor(() -> source.adapter.getCount() == 4);
        tick(source, "分数加减练习题");
        tick(source, "分数学习单");
        click(source, R.id.btn_right);
        // receiveResult passes the chooser's result code and intent back to the chat as if the
        // chooser had returned normally.
        shadowOf(chat).receiveResult(pick, shadowOf(source).getResultCode(), shadowOf(source).getResultIntent());
        waitFor(() -> chat.conversation.getMsgCount() == 3 && chat.conversation.getLastMessage().status == EMMessage.Status.SUCCESS);
        // The token is read from the last resource message's attributes and checked against the
        // server for member 2001.
        String token = chat.conversation.getLastMessage().getStringAttribute("token", null);

        final ChatActivity his = openConversation(loginToChat("lisi", "123456"), "80001");
        waitFor(() -> texts(his, R.id.message_resource_title).containsAll(Arrays.asList("分数加减练习题", "分数学习单")));
        // The sender's name on the row is filled in later, so the test waits for it to change.
        waitFor(() -> ((TextView) row(his, 2).findViewById(R.id.tv_userId)).getText().toString().equals("小明妈妈"));
        assertTrue(serverGet("/marketGateway/yanZhengToken?woDeZiYuanId=100106&yongHuId=2001&token=" + token).contains("\"code\":\"1\""));
    }

    @Test
    public void resourcesGoToTheMembersOfAGroupJoinedAfterTheChatLogin() throws Exception {
        MainActivity main = loginToChat("wangwu", "123456");
        waitFor(() -> EMGroupManager.getInstance().getGroup("80001") != null); // the chat login fetches the groups
        // The member is added to group 80002 after the chat login has already fetched the groups,
        // so the send has to work for a group it did not fetch at login.
        serverGet("/marketGateway/qunTianJiaDuoGeChengYuan?qunId=80002&yongHuIds=1003");
        // chatType 2 with a groupId extra opens the chat as a group chat.
        final ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, new Intent(main, ChatActivity.class)
                .putExtra("chatType", 2).putExtra("groupId", "80002")).setup().get();
        String token = JSON.parseObject(serverGet("/marketGateway/huoQuToken")).getJSONArray("list").getJSONObject(0).getString("token");
        MyResc resource = new MyResc();
        resource.setWoDeZiYuanId("100301");
        resource.setZiYuanBiaoTi("古诗两首 教案");
        // sendResources is called directly with a token taken from the server, without going
        // through the chooser.
        chat.sendResources(Arrays.asList(resource), token);
        waitFor(() -> chat.conversation.getMsgCount() == 1 && chat.conversation.getLastMessage().status == EMMessage.Status.SUCCESS);
        assertTrue(serverGet("/marketGateway/yanZhengToken?woDeZiYuanId=100301&yongHuId=2001&token=" + token).contains("\"code\":\"1\""));
    }

    @Test
    public void resourceRowsHaveViewTypesOfTheirOwnSoRecycledRowsFit() throws Exception {
        sendFrom("1002", "80001", "GroupChat", "视频通话 00:10", "{\"is_video_call\":true}");
        sendFrom("1002", "80001", "GroupChat", "认识时间 教案", "{\"woDeZiYuanId\":\"100201\",\"ziYuanBiaoTi\":\"认识时间 教案\","
                + "\"ziYuanTuPianUrl\":\"http://203.0.113.10:8080/files/cover-jiaoan.png\",\"token\":\"tk-s1-valid\"}");
        ChatActivity chat = openConversation(loginToChat("zhangsan", "123456"), "80001");
        ListView list = chat.getListView();
        Adapter adapter = list.getAdapter();
        // The three rows are one resource message seeded for this user, plus the call message and
        // the resource message sent above.
        assertEquals(3, adapter.getCount()); // my resource, his call, his resource
        Set<Integer> types = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            types.add(adapter.getItemViewType(i));
            for (int j = 0; j < 3; j++) {
                if (adapter.getItemViewType(i) == adapter.getItemViewType(j)) {
                    // A row built for position i is passed as convertView for every position j
                    // that has the same view type. If two kinds of row shared a type, reusing the
                    // wrong layout would fail inside getView.
                    adapter.getView(j, adapter.getView(i, null, list), list);
                }
            }
        }
        // Each of the three rows has its own view type.
        assertEquals(3, types.size());
    }

    @Test
    public void aLoadMoreThatFailedBringsTheSamePageAtTheNextTap() throws Exception {
        loginToHome("zhangsan", "123456");
        final Activity_Chat_ChooseSource source = Robolectric.buildActivity(Activity_Chat_ChooseSource.class).setup().get();
        waitFor(() -> source.adapter.getCount() == 10);
        // The port is saved so the server can be restarted at the same address the app already
        // uses.
        int port = server.port();
        server.stop();
        click(source, R.id.tv_load_more);
        // A load-more that fails shows the server_error toast.
        waitFor(() -> source.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
        server = StandInServer.start(port);
        click(source, R.id.tv_load_more);
        // After the restart, the same tap brings the total to 12, which shows that the failed
        // attempt did not move the page forward.
        waitFor(() -> source.adapter.getCount() == 12);
    }

    @Test
    public void aMarketPushWithoutItsResourceStillShows() throws Exception {
        // The push names a market resource in its attributes. The test checks that the row still
        // shows the push title even without that resource.
        sendFrom("10003047", "1001", "Chat", "为您推荐", "{\"shiChangZiYuanId\":\"7002\",\"tuiSongBiaoTi\":\"为您推荐：古诗\"}");
        ChatActivity chat = openConversation(loginToChat("zhangsan", "123456"), "10003047");
        assertEquals("为您推荐：古诗", ((TextView) row(chat, 2).findViewById(R.id.message_resource_title)).getText().toString());
    }
}
