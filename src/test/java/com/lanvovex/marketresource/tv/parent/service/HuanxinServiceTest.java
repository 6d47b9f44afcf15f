/*
 * Checks that a chat login after the app login leaves both the chat SDK's current user and the
 * app's user name as the id 1001. It also checks that the conversation with 1002 shows 3 unread
 * messages, and that the app's contact map gives each friend their remark while leaving out 1003.
 */
package com.lanvovex.marketresource.tv.parent.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.easemob.chat.EMChatManager;
import com.lanvovex.marketresource.tv.parent.AppTestCase;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.entity.User;

import java.util.Map;

import org.junit.Test;

public class HuanxinServiceTest extends AppTestCase {

    @Test
    public void chatLoginAfterTheAppLoginKeepsTheChatNameAndTheFriends() throws Exception {
        loginToHome("zhangsan", "123456");
        runChatLogin();

        assertEquals("1001", EMChatManager.getInstance().getCurrentUser());
        assertEquals("1001", MyApplication.getInstance().getUserName());
        assertEquals(3, EMChatManager.getInstance().getConversation("1002").getUnreadMsgCount());
        Map<String, User> contacts = MyApplication.getInstance().getContactList();
        assertEquals("李强", contacts.get("1002").getBeiZhuMing());
        assertEquals("王老师", contacts.get("2001").getBeiZhuMing());
        assertFalse(contacts.containsKey("1003"));
    }
}
