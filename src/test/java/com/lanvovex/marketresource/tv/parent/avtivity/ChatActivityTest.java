package com.lanvovex.marketresource.tv.parent.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;
import com.lanvovex.marketresource.tv.parent.AppTestCase;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshListView;

import com.lanvovex.marketresource.tv.parent.adapter.VoicePlayClickListener;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class ChatActivityTest extends AppTestCase {

    /** Types the text and taps send; waits until the chat service has it. */
    static void send(final ChatActivity chat, String text) throws Exception {
        ((EditText) chat.findViewById(R.id.chat_message_edit)).setText(text);
        click(chat, R.id.chat_send);
        waitFor(() -> chat.conversation.getLastMessage().status == EMMessage.Status.SUCCESS);
    }

    /** The texts of the chat's rows, as the list shows them when scrolled through. */
    static List<String> texts(ChatActivity chat) {
        ListView list = chat.getListView();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_chatcontent);
            texts.add(text == null ? null : text.getText().toString());
        }
        return texts;
    }

    /** The conversation list's row for this user or group: its name, last message and unread count. */
    static String row(MainActivity main, String id) {
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.list)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof com.easemob.chat.EMConversation && ((com.easemob.chat.EMConversation) item).getUserName().equals(id)) {
                View row = list.getChildAt(i);
                TextView unread = (TextView) row.findViewById(R.id.chat_history_unread);
                return ((TextView) row.findViewById(R.id.chat_history_message)).getText() + "|"
                        + (unread.getVisibility() == View.VISIBLE ? unread.getText() : "");
            }
        }
        return null;
    }

    @Test
    public void aTextReachesTheFriendAndTheGroupAndStaysUnreadUntilOpened() throws Exception {
        MainActivity zhang = loginToChat("zhangsan", "123456");
        send(openConversation(zhang, "1002"), "周六图书馆见");
        send(openConversation(zhang, "80001"), "周五开家长会");

        final MainActivity li = loginToChat("lisi", "123456");
        click(li, R.id.tab_message);
        waitFor(() -> "周六图书馆见|1".equals(row(li, "1001")) && "周五开家长会|1".equals(row(li, "80001")));
        final ChatActivity chat = openConversation(li, "1001");
        waitFor(() -> texts(chat).contains("周六图书馆见"));

        // zhangsan writes again from his phone while the chat is open
        serverGet("/chat/send?from=1001&to=1002&msgId=m2&type=TXT&body="
                + URLEncoder.encode("{\"message\":\"带上借书证\"}", "UTF-8"));
        waitFor(() -> texts(chat).contains("带上借书证"));
        // back to the list
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(li);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(li);
        waitFor(() -> "带上借书证|".equals(row(li, "1001")));
        assertTrue(serverGet("/chat/poll?user=2001&since=0").contains("周五开家长会"));
    }

    /** Row i of the chat as the list builds it. */
    static View row(ChatActivity chat, int i) {
        return chat.getListView().getAdapter().getView(i, null, chat.getListView());
    }

    /** Taps the view once something has made it tappable, and returns the screen it started. */
    static Intent tap(ChatActivity chat, final View view) throws Exception {
        waitFor(() -> view.hasOnClickListeners());
        view.performClick();
        return shadowOf(chat).getNextStartedActivity();
    }

    @Test
    public void imagesVoicesVideosFilesPlacesAndNoticesOpenFromTheirRows() throws Exception {
        MainActivity main = loginToChat("zhangsan", "123456");
        final ChatActivity chat = openConversation(main, "1002");
        assertEquals(9, chat.getListView().getCount());

        Intent image = tap(chat, row(chat, 3).findViewById(R.id.chatting_content_iv));
        assertEquals(ShowBigImageActivity.class.getName(), image.getComponent().getClassName());
        assertTrue(new File(((Uri) image.getParcelableExtra("uri")).getPath()).exists());

        File sound = new File(((VoiceMessageBody) chat.conversation.getMessage(4).getBody()).getLocalUrl());
        sound.delete();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        View voice = row(chat, 4).findViewById(R.id.iv_voice);
        voice.performClick();
        waitFor(() -> VoicePlayClickListener.playing);
        assertEquals("seed-8", chat.playingMsgId);
        assertTrue(sound.exists());
        voice.performClick();
        assertEquals(null, chat.playingMsgId);

        Intent video = tap(chat, row(chat, 5).findViewById(R.id.chatting_content_iv));
        assertEquals(ShowVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://203.0.113.10:8080/files/sample.mp4", video.getStringExtra("remotepath"));
        Intent file = tap(chat, row(chat, 6).findViewById(R.id.ll_file_container));
        assertEquals(ShowNormalFileActivity.class.getName(), file.getComponent().getClassName());
        Intent place = tap(chat, row(chat, 7).findViewById(R.id.tv_location));
        assertEquals("杭州市西湖区文三路 88 号", place.getStringExtra("address"));
        assertEquals(BaiduMapActivity.class.getName(), place.getComponent().getClassName());

        chat.finish();
        ChatActivity notices = openConversation(main, "10003047");
        Intent notice = tap(notices, row(notices, 0).findViewById(R.id.row));
        assertEquals(Activity_ShowAdvertis.class.getName(), notice.getComponent().getClassName());
        assertEquals("http://203.0.113.10:8080/files/notice.html", notice.getStringExtra("url"));
        assertEquals("新学期资源上线", notice.getStringExtra("title"));
    }
}
