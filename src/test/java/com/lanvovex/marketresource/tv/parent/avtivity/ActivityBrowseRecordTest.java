package com.lanvovex.marketresource.tv.parent.avtivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.fragment.ResourceDetailTestCase;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivityBrowseRecordTest extends ResourceDetailTestCase {

    @Test
    public void showsWhoReadTheResourceAndWhoDidNot() throws Exception {
        login();
        open("分数的初步认识 教案").findViewById(R.id.tv_browse_record).performClick();
        final ActivityBrowseRecord records = Robolectric.buildActivity(ActivityBrowseRecord.class, started()).setup().get();
        final View window = records.getWindow().getDecorView();
        waitFor(() -> {
            frames(records);
            return texts(window).contains("小刚妈妈") && texts(window).contains("小红爸爸");
        });
        // lisi read it (seed: 1444962000000 ms); wanglaoshi and wangwu were sent it and have not
        String readAt = new SimpleDateFormat("yy-MM-dd HH:mm").format(new Date(1444962000000L));
        List<String> shown = texts(window);
        int read = shown.indexOf("谁阅读过(1)");
        assertEquals(Arrays.asList("谁阅读过(1)", "小红爸爸", readAt, "谁没阅读过(2)", "王老师", "", "小刚妈妈", ""),
                shown.subList(read, read + 8));

        ((View) view(window, "小红爸爸").getParent()).findViewById(R.id.item_avatar).performClick();
        Intent friend = shadowOf(records).getNextStartedActivity();
        assertEquals(Activity_AddFriendDetail.class.getName(), friend.getComponent().getClassName());
        assertEquals("1002", friend.getStringExtra("haoyouId"));
    }
}
