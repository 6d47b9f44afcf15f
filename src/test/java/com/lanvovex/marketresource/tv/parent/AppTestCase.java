package com.lanvovex.marketresource.tv.parent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.lanvovex.marketresource.tv.parent.avtivity.Activity_Index2;
import com.lanvovex.marketresource.tv.parent.avtivity.LoginActivity;
import com.lanvovex.marketresource.tv.parent.avtivity.MainActivity;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.db.DbOpenHelper;
import com.lanvovex.marketresource.tv.parent.entity.User;
import com.lanvovex.marketresource.tv.parent.service.HuanxinService;
import com.lanvovex.marketresource.tv.parent.service.HuanxinService$RESULT;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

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
        // The database helper is a process-wide singleton: drop the one an earlier test's
        // application opened, so that each test starts with an empty database.
        Field helper = DbOpenHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        server = StandInServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        MyApplication.httpClient.setProxy("127.0.0.1", server.port());
    }

    @After
    public void stopServer() {
        if (EMChatManager.getInstance().getCurrentUser() != null) {
            EMChatManager.getInstance().logout(null);
        }
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper until the condition holds (requests answer on worker threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }
}
