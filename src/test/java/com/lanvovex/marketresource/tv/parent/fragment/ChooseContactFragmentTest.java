/*
 * Sends a resource from the resource list to one ticked friend and one ticked group through
 * ChooseContactFragment. The test then logs in as the receiver, opens the shared item and claims
 * it. tick finds rows by the shown name. sent checks the last message's status. The token read
 * from the fragment is checked against the server at the end.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import static com.lanvovex.marketresource.tv.parent.fragment.FilterTest.titles;
import static com.lanvovex.marketresource.tv.parent.fragment.LabelTest.resources;
import static com.lanvovex.marketresource.tv.parent.fragment.LabelTest.row;
import static com.lanvovex.marketresource.tv.parent.fragment.ResourceDetailTestCase.assertShows;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.lanvovex.marketresource.tv.parent.AppTestCase;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.avtivity.ChatActivity;
import com.lanvovex.marketresource.tv.parent.avtivity.Chat_ResourceFileReview;
import com.lanvovex.marketresource.tv.parent.avtivity.Chat_ResourceFileReviewTest;
import com.lanvovex.marketresource.tv.parent.avtivity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChooseContactFragmentTest extends AppTestCase {

    /** Ticks the row of the group or friend with this name. */
    static void tick(ChooseContactFragment choose, String name) {
        for (int i = 0; i < choose.adapter.getCount(); i++) {
            // Each row is built fresh with a null convertView, so rows off screen are found too.
            // Every row whose name matches is clicked.
            View row = choose.adapter.getView(i, null, choose.listView);
            if (((TextView) row.findViewById(R.id.name)).getText().toString().equals(name)) {
                row.findViewById(R.id.rl_item_onactivity).performClick();
            }
        }
    }

    static boolean sent(String to) {
        // A message counts as sent only when the last message of that conversation has status
        // SUCCESS.
        return EMChatManager.getInstance().getConversation(to).getLastMessage().status == EMMessage.Status.SUCCESS;
    }

    @Test
    public void aResourceGoesToTheTickedFriendAndGroupWhoMayThenOpenIt() throws Exception {
        final MainActivity main = loginToChat("zhangsan", "123456");
        waitFor(() -> titles(main).size() == 10);
        row(resources(main), R.id.tv_item_title, "阅读理解练习").findViewById(R.id.ll_tag).performClick();
        waitFor(() -> fragment(main.getSupportFragmentManager(), ChooseContactFragment.class) != null);
        final ChooseContactFragment choose = fragment(main.getSupportFragmentManager(), ChooseContactFragment.class);
        // Four entries must be listed, and the token must be set, since it is read at the end of
        // the test.
        waitFor(() -> choose.adapter.getCount() == 4 && choose.token != null);
        tick(choose, "李强");
        tick(choose, "数学兴趣小组");
        click(main, R.id.rl_seltagok);
        // The toast alone is not enough: both conversations, 1002 and 80002, must end with a
        // SUCCESS message.
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()) && sent("1002") && sent("80002"));

        final ChatActivity chat = openConversation(loginToChat("lisi", "123456"), "1001");
        waitFor(() -> chat.getListView().getCount() == 10);
        // The conversation holds 10 items, so index 9 is the last one: the resource just sent.
        Chat_ResourceFileReview review = Chat_ResourceFileReviewTest.review(chat, 9);
        assertShows(review.getWindow().getDecorView(), "阅读理解练习", "小明妈妈");
        click(review, R.id.btn_get);
        waitFor(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The token is verified for resource 100110 and user 2001, and the answer must carry code
        // "1".
        assertTrue(serverGet("/marketGateway/yanZhengToken?woDeZiYuanId=100110&yongHuId=2001&token=" + choose.token)
                .contains("\"code\":\"1\""));
    }
}
