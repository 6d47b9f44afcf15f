/*
 * Tests the home screen after login. It checks the nickname, the avatar loaded from the server,
 * and the other images. It then taps the tiles in turn. Two tiles each start a video viewer, and
 * the third starts MainActivity and closes home.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.AppTestCase;
import com.lanvovex.marketresource.tv.parent.R;

import org.junit.Test;

public class Activity_Index2Test extends AppTestCase {

    @Test
    public void homeShowsTheParentAndItsTilesLeadOn() throws Exception {
        final Activity_Index2 home = loginToHome("lisi", "123456");
        assertEquals("小红爸爸", ((TextView) home.findViewById(R.id.index2_text_nickname)).getText().toString());
        final ImageView avatar = (ImageView) home.findViewById(R.id.index2_avatar_image);
        // The avatar is loaded after the screen opens, so the test waits until a BitmapDrawable
        // has replaced the placeholder.
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
        // The width checks that the bitmap actually came from the downloaded image.
        assertEquals(64, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
        assertNotNull(((ImageView) home.findViewById(R.id.index2_icon_image03)).getDrawable());
        assertNotNull(home.findViewById(R.id.index2_root_view).getBackground());

        click(home, R.id.index2_bendi_layout);
        click(home, R.id.index2_wangluo_layout);
        // getNextStartedActivity returns started intents in order and removes each one, so the
        // loop uses up the two video intents from the two taps above.
        for (int i = 0; i < 2; i++) {
            Intent video = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, video.getAction());
            assertEquals("video/*", video.getType());
        }
        click(home, R.id.index2_wangban_layout);
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Moving on to MainActivity also finishes the home screen, so it is not left on the back
        // stack.
        assertTrue(home.isFinishing());
    }
}
