/*
 * Checks that InviteMessgeDao keeps friend requests per logged-in user. A saved request gets its
 * status changed through ContentValues, reads back with sender and reason intact, is hidden while
 * another user is current, and is removed by sender id.
 */
package com.lanvovex.marketresource.tv.parent.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;

import com.alibaba.fastjson.JSON;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.easemobutil.domain.InviteMessage;
import com.lanvovex.marketresource.tv.parent.entity.JiaZhangInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteMessgeDaoTest {

    private static void logIn(String id) {
        // The current user is built from JSON holding only yongHuId, which is the field the
        // per-user storage is keyed on.
        MyApplication.getInstance().setUser(
                JSON.parseObject("{\"yongHuId\":\"" + id + "\"}", JiaZhangInfo.class));
    }

    @Test
    public void keepsARequestAndItsChangedStatusForItsOwnerOnly() {
        logIn("1001");
        InviteMessgeDao dao = new InviteMessgeDao(MyApplication.getInstance());
        InviteMessage request = new InviteMessage();
        request.setFrom("1003");
        request.setReason("加个好友吧");
        request.setTime(1L);
        request.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
        dao.saveMessage(request);

        ContentValues values = new ContentValues();
        // The status is written as the enum's ordinal, and getMessagesList maps it back to AGREED.
        values.put("status", InviteMessage.InviteMesageStatus.AGREED.ordinal());
        // The row id comes from the read-back list, since saveMessage's result is not used.
        dao.updateMessage(dao.getMessagesList().get(0).getId(), values);

        InviteMessage kept = dao.getMessagesList().get(0);
        assertEquals("1003", kept.getFrom());
        assertEquals("加个好友吧", kept.getReason());
        assertEquals(InviteMessage.InviteMesageStatus.AGREED, kept.getStatus());

        // The same dao instance follows the user switch, so the current user is applied on each
        // read.
        logIn("1002");
        assertTrue(dao.getMessagesList().isEmpty());
        logIn("1001");
        dao.deleteMessage("1003");
        assertTrue(dao.getMessagesList().isEmpty());
    }
}
