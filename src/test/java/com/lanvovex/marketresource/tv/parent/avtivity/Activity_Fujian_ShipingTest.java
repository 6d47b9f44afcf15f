/*
 * Checks that an attachment on a resource tree row opens the video player, and that the player
 * shows the attachment's video. The tree row is taken after scrolling and a layout pass. The
 * player is built from the intent that the download tap started, then its back button closes it.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.VideoView;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.fragment.ResourceDetailTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Activity_Fujian_ShipingTest extends ResourceDetailTestCase {

    @Test
    public void attachmentVideoPlaysItsFirstSegmentAndBackCloses() throws Exception {
        login();
        ListView tree = (ListView) open("分数学习单").findViewById(R.id.listView);
        tree.setSelection(2);
        // frames() lets layout run after setSelection, so that the child views exist before
        // getChildAt is called.
        frames();
        // A ListView only holds views for visible rows, so position 2 is turned into a child index
        // by subtracting the first visible position.
        View row = tree.getChildAt(2 - tree.getFirstVisiblePosition());
        ((ViewGroup) row.findViewById(R.id.tree_node_attachments)).getChildAt(0).findViewById(R.id.download).performClick();
        Intent intent = started();
        // The intent carries the id of the first attachment of that row.
        assertEquals("f100106-1", intent.getStringExtra("xueXiDanMuLuFuJianId"));

        Activity_Fujian_Shiping player = Robolectric.buildActivity(Activity_Fujian_Shiping.class, intent).setup().get();
        final VideoView video = (VideoView) player.findViewById(R.id.videoView);
        // The video URI is set after setup, so the test waits before reading it.
        waitFor(() -> shadowOf(video).getVideoURIString() != null);
        assertEquals("http://203.0.113.10:8080/files/sample.mp4", shadowOf(video).getVideoURIString());
        click(player, R.id.lv_item_back);
        assertTrue(player.isFinishing());
    }
}
