/*
 * Exercises the main screen: tab switching, the drawer that opens and closes on posted events, the
 * profile popup from the drawer avatar, logout and about-us. open logs in, stores the screen, the
 * drawer layout and the drawer container in the fields every helper uses, and waits for list rows.
 * The drawer slides only as it is drawn, so waitDrawn renders frames on each polling round.
 * clickIdle runs the main looper after a click, so posted events are handled before the next
 * assertion.
 */
package com.lanvovex.marketresource.tv.parent.avtivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.lanvovex.marketresource.tv.parent.AppTestCase;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.fragment.ResourceDetailTestCase;
import com.lanvovex.marketresource.tv.parent.view.drawerlayout.DrawerLayout;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTestCase {
    MainActivity main;
    DrawerLayout drawerLayout;
    View drawer;

    @Test
    public void tabsSwitchAndTheDrawerFollowsTheEvents() throws Exception {
        open();
        ListView list = (ListView) main.findViewById(android.R.id.list);
        View messages = main.findViewById(R.id.radio_group_tab_message);
        clickIdle(main.findViewById(R.id.tab_message));
        // isShown also accounts for hidden parents, so only the panel of the selected tab counts
        // as shown.
        assertTrue(messages.isShown() && !list.isShown());
        clickIdle(main.findViewById(R.id.tab_myresource));
        assertTrue(list.isShown() && !messages.isShown());

        // a resource row posts CommonEvent openDrawer: the drawer opens on its details
        list.performItemClick(list.getChildAt(2), 2, 2);
        waitDrawn(() -> drawerLayout.isDrawerOpen(drawer));
        assertEquals("阅读理解练习", text(drawer, R.id.tv_center));
        // back goes to the panel's home page; back there posts CommonEvent closeDrawer: it closes
        clickIdle(drawer.findViewById(R.id.tv_back));
        // The first back only returns to the panel's home page, so the drawer is still open.
        assertTrue(drawerLayout.isDrawerOpen(drawer));
        clickIdle(drawer.findViewById(R.id.tv_back));
        waitDrawn(() -> !drawerLayout.isDrawerVisible(drawer));

        // edit mode (long press) hides the tab bar through ShowTabsEvent, its cancel shows it
        View tabBar = main.findViewById(R.id.ll_tab_bar);
        longPress(list.getChildAt(0));
        assertEquals(View.GONE, tabBar.getVisibility());
        // The cancel for edit mode is the tv_back of main_navigation_drawer, not the one in the
        // resource drawer.
        clickIdle(main.findViewById(R.id.main_navigation_drawer).findViewById(R.id.tv_back));
        assertEquals(View.VISIBLE, tabBar.getVisibility());
    }

    @Test
    public void theAvatarShowsTheParentsProfile() throws Exception {
        // openProfile returns only once tv_name has text, so these fields are loaded.
        View profile = openProfile().getContentView();
        assertEquals("张丽", text(profile, R.id.tv_name));
        assertEquals("小明妈妈", text(profile, R.id.tv_nicheng));
        assertEquals("女", text(profile, R.id.tv_sex));
        assertEquals("三年级", text(profile, R.id.tv_nianji));
        assertEquals("13800000001", text(profile, R.id.tv_dianhua));
        // The drawer header shows the nickname, not the real name.
        assertEquals("小明妈妈", text(drawer, R.id.tv_username));
    }

    @Test
    public void logoutAsksFirstThenReturnsToLogin() throws Exception {
        View exit = openProfile().getContentView().findViewById(R.id.tv_exit);
        exit.performClick();
        clickIdle(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive)); // 取消
        assertFalse(main.isFinishing());
        // Cancelling keeps the screen and the logged-in user.
        assertEquals("1001", MyApplication.getInstance().getUser_2().getYongHuId());

        exit.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick(); // 确定
        waitFor(() -> main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(MyApplication.getInstance().getUser_2());
        assertNull(EMChatManager.getInstance().getCurrentUser());
        // The default true makes this pass only if islogin was written as false. Logout must also
        // clear the app user and the chat user.
        assertFalse(main.getSharedPreferences("loginstate", 0).getBoolean("islogin", true));
    }

    @Test
    public void aboutUsOpensInTheDrawer() throws Exception {
        open();
        swipeDrawerOpen();
        clickIdle(drawer.findViewById(R.id.tv_about_us));
        assertEquals("关于我们", text(drawer, R.id.tv_center));
        assertTrue(drawer.findViewById(R.id.iv_logo).isShown());
    }

    void open() throws Exception {
        main = loginToMain("zhangsan", "123456");
        drawerLayout = (DrawerLayout) main.findViewById(R.id.main_drawer_layout);
        drawer = main.findViewById(R.id.main_page_container);
        ListView list = (ListView) main.findViewById(android.R.id.list);
        // More than two rows are needed because the tabs test clicks the row at position 2.
        waitFor(() -> list.getChildCount() > 2);
    }

    /** From the left edge, as a finger opens a drawer. */
    void swipeDrawerOpen() throws Exception {
        swipe(drawerLayout, 1, 200, 300, 200);
        // The swipe starts at the very left edge, and the test then waits for the slide to be
        // drawn fully open.
        waitDrawn(() -> drawerLayout.isDrawerOpen(drawer));
    }

    PopupWindow openProfile() throws Exception {
        open();
        swipeDrawerOpen();
        drawer.findViewById(R.id.iv_icon).performClick();
        // The popup is read from the application's shadow as its latest popup window.
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        waitFor(() -> !text(popup.getContentView(), R.id.tv_name).isEmpty());
        return popup;
    }

    /** Like waitFor, drawing the window each round: the drawer slides as it is drawn. */
    void waitDrawn(Callable<Boolean> condition) throws Exception {
        waitFor(() -> {
            // Draws the window before each check, so the drawer's slide advances between rounds.
            ResourceDetailTestCase.frames(main);
            return condition.call();
        });
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static void clickIdle(View view) {
        view.performClick();
        // Runs everything queued on the main looper, including work posted by the click.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
