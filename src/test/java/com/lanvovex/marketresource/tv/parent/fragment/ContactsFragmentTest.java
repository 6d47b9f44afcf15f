/*
 * Checks the contact list on the message tab. Groups come first, then friends, each under its
 * display name. Tapping a group starts ChatActivity for that group, and tapping a friend opens
 * FriendDetailFragment for that user. name reads a row through the adapter rather than the list's
 * laid-out children.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.AppTestCase;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.avtivity.ChatActivity;
import com.lanvovex.marketresource.tv.parent.avtivity.MainActivity;

import org.junit.Test;

public class ContactsFragmentTest extends AppTestCase {

    static String name(ListView list, int position) {
        // A fresh row from the adapter is used, so positions not laid out yet still give a name.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.friend_nickname)).getText().toString();
    }

    @Test
    public void listsGroupsThenFriendsAndOpensAGroupChatOrAFriendsProfile() throws Exception {
        final MainActivity main = loginToMain("zhangsan", "123456");
        // The chat login runs before the tab opens, as the expected list includes the groups.
        runChatLogin();
        click(main, R.id.tab_message);
        click(main, R.id.radioBtn_friendList);
        final ListView list = fragment(main.getSupportFragmentManager(), ContactsFragment.class).listView;
        waitFor(() -> list.getCount() == 4);

        assertEquals("三年级一班家长群", name(list, 0));
        assertEquals("数学兴趣小组", name(list, 1));
        // Friends are ordered by their shown name, not by remark, as the comment here records.
        assertEquals("小红爸爸", name(list, 2)); // remark 李强, before 王老师
        assertEquals("王老师", name(list, 3));

        list.performItemClick(null, 0, 0);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        // chatType 2 with groupId 80001 is what the first row, a group, starts the chat with.
        assertEquals(2, chat.getIntExtra("chatType", 0));
        assertEquals("80001", chat.getStringExtra("groupId"));

        list.performItemClick(null, 3, 0);
        waitFor(() -> fragment(main.getSupportFragmentManager(), FriendDetailFragment.class) != null);
        // Position 3 is 王老师, so the detail fragment must carry userId 2001.
        assertEquals("2001", fragment(main.getSupportFragmentManager(), FriendDetailFragment.class).userId);
    }
}
