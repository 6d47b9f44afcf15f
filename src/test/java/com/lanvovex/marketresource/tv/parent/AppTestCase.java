package com.lanvovex.marketresource.tv.parent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.ListView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.lanvovex.marketresource.tv.parent.avtivity.Activity_Index2;
import com.lanvovex.marketresource.tv.parent.avtivity.ChatActivity;
import com.lanvovex.marketresource.tv.parent.avtivity.LoginActivity;
import com.lanvovex.marketresource.tv.parent.avtivity.MainActivity;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.db.DbOpenHelper;
import com.lanvovex.marketresource.tv.parent.entity.User;
import com.lanvovex.marketresource.tv.parent.service.HuanxinService$RESULT;
import com.lanvovex.marketresource.tv.parent.service.HuanxinService;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

/**
 * Runs the app under Robolectric against the stand-in server, which a fresh instance (fresh seed
 * data) serves for each test as the target of the proxy setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        forgetChatDatabase();
        server = StandInServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        MyApplication.httpClient.setProxy("127.0.0.1", server.port());
    }

    @After
    public void stopServer() throws Exception {
        // Runs what the test left queued, e.g. the re-enabling of ButterKnife's (static) click debounce.
        shadowOf(Looper.getMainLooper()).idle();
        // The chat client is process-wide: end its session before the next test begins.
        final CountDownLatch loggedOut = new CountDownLatch(1);
        EMChatManager.getInstance().logout(new EMCallBack() {
            @Override
            public void onSuccess() {
                loggedOut.countDown();
            }

            @Override
            public void onError(int code, String message) {
                loggedOut.countDown();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        loggedOut.await(5, TimeUnit.SECONDS);
        // The screens of this test are never destroyed: their subscriptions go with the default bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The database helper is a process-wide singleton: drop the one a test's application opened, so
     * that each test starts with an empty database.
     */
    @After
    public void forgetChatDatabase() throws Exception {
        Field instance = DbOpenHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Runs the main looper until the condition holds (requests answer on worker threads); the clock
     * moves on with it, so delayed messages (Picasso's batches) come due.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Starts the launcher and types the name and password. */
    public static LoginActivity loginScreen(String name, String password) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.login_user_name)).setText(name);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        return login;
    }

    /** Logs in from the launcher and returns the home screen it opens. */
    public static Activity_Index2 loginToHome(String name, String password) throws Exception {
        final LoginActivity login = loginScreen(name, password);
        click(login, R.id.login_button);
        waitFor(() -> login.isFinishing());
        Intent home = shadowOf(login).getNextStartedActivity();
        return Robolectric.buildActivity(Activity_Index2.class, home).setup().get();
    }

    /** Logs in, then opens the main window from the home screen's first tile. */
    public static MainActivity loginToMain(String name, String password) throws Exception {
        Activity_Index2 home = loginToHome(name, password);
        click(home, R.id.index2_wangban_layout);
        Intent main = shadowOf(home).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Runs the chat login service the app started after its login (a started service doesn't run
     * by itself under Robolectric) and waits until it has filled the contact map.
     */
    public static void runChatLogin() throws Exception {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        final Map<String, User> before = MyApplication.getInstance().getContactList();
        Robolectric.buildService(HuanxinService.class, intent).create().startCommand(0, 1);
        waitFor(() -> HuanxinService.loginResult == HuanxinService$RESULT.LoginSucceed
                && MyApplication.getInstance().getContactList() != before);
    }

    /** The first fragment of this class among the manager's fragments and their children. */
    public static <T> T fragment(FragmentManager manager, Class<T> type) {
        List<Fragment> fragments = manager.getFragments();
        for (int i = 0; fragments != null && i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            T found = f == null ? null : type.isInstance(f) ? type.cast(f) : fragment(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The stand-in's answer to a GET of this path (e.g. "/marketGateway/huoQuHaoYouLieBiao?yongHuId=1001"). */
    public String serverGet(String path) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Logs in, runs the chat login that the launcher starts (HuanxinService), then opens the main window. */
    public static MainActivity loginToChat(String name, String password) throws Exception {
        Activity_Index2 home = loginToHome(name, password);
        runChatLogin();
        click(home, R.id.index2_wangban_layout);
        return next(home, MainActivity.class);
    }

    /** Starts the screen the activity started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Opens the Messages tab and, from its list, the conversation with this user or group. */
    public static ChatActivity openConversation(MainActivity main, String id) throws Exception {
        click(main, R.id.tab_message);
        final ListView list = ((PullToRefreshListView) main.findViewById(R.id.list)).getRefreshableView();
        final int[] position = {-1};
        waitFor(() -> {
            for (int i = 0; i < list.getCount(); i++) {
                Object item = list.getItemAtPosition(i);
                if (item instanceof EMConversation && ((EMConversation) item).getUserName().equals(id)) {
                    position[0] = i;
                }
            }
            return position[0] >= 0;
        });
        shadowOf(list).performItemClick(position[0]);
        Intent chat = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    /** Moves a finger over the view from (x0, y0) to (x1, y1) in 20 steps and lifts it. */
    public static void swipe(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 20; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 20, y0 + (y1 - y0) * i / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 210, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Holds a finger on the view past the long-press timeout. */
    public static void longPress(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 10, 0));
    }
}
