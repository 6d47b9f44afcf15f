/*
 * Checks the login screen against the test server. A correct password finishes the screen, opens
 * Activity_Index2, sets the app user to 1001 and stores the login under "loginstate". A wrong
 * password shows the server's message and leaves no user. A stopped server shows server_error.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;

import com.lanvovex.marketresource.tv.parent.AppTestCase;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void loginOpensHomeAndKeepsTheParent() throws Exception {
        final LoginActivity login = loginScreen("zhangsan", "123456");
        click(login, R.id.login_button);
        // The login answer arrives asynchronously, so the next started activity and the stored
        // state are read only after the screen finishes.
        waitFor(() -> login.isFinishing());

        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Activity_Index2.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", MyApplication.getInstance().getUser_2().getYongHuId());
        SharedPreferences state = login.getSharedPreferences("loginstate", 0);
        assertEquals("1001", state.getString("userId", null));
        // The default false makes this pass only if islogin was written as true.
        assertTrue(state.getBoolean("islogin", false));
        assertEquals("123456", state.getString("pwd", null));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() throws Exception {
        final LoginActivity login = loginScreen("zhangsan", "654321");
        click(login, R.id.login_button);
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused login must leave the app user null.
        assertNull(MyApplication.getInstance().getUser_2());
    }

    @Test
    public void unreachableServerIsToldToTheUser() throws Exception {
        final LoginActivity login = loginScreen("zhangsan", "123456");
        // The server stops after the screen is built but before the click, so only the login
        // request fails.
        server.stop();
        click(login, R.id.login_button);
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals(login.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }
}
