/*
 * Base class for detail-drawer tests. login sets main and page, open drives the search box and
 * list as a person would and waits on the page's texts, and frames, texts and view read what the
 * window draws. The static helpers also serve other roots, such as the video player's window and
 * the study-sheet tree. Waits compare visible texts because the drawer and its details fill
 * asynchronously.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.AppTestCase;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.avtivity.MainActivity;
import com.lanvovex.marketresource.tv.parent.base.Constants;
import com.lanvovex.marketresource.tv.parent.entity.MyResc;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;

/**
 * Logs zhangsan in and opens his resources from the resource list, as a person does. Downloads
 * go to Constants.markerDir, fixed by the first test that loads it; it is emptied before each test.
 */
public abstract class ResourceDetailTestCase extends AppTestCase {
    protected MainActivity main;
    protected MainPageContainerFragment page;

    @Before
    public void clearDownloads() {
        // listFiles is null for a missing directory, which the loop guard covers; only entries
        // directly inside are deleted.
        File[] files = new File(Constants.markerDir).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            files[i].delete();
        }
    }

    protected void login() throws Exception {
        main = loginToMain("zhangsan", "123456");
        // The fragment in the main container is the drawer whose view open returns.
        page = (MainPageContainerFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_page_container);
    }

    /** Searches the list for the title, taps its row and waits until the drawer shows the resource. */
    protected View open(final String title) throws Exception {
        final ListView list = (ListView) main.findViewById(R.id.lv_list).findViewById(android.R.id.list);
        EditText query = (EditText) main.findViewById(R.id.query);
        query.setText(title);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The header count is the position of the first data row, so the wait and the tap both
        // skip the headers.
        final int first = list.getHeaderViewsCount();
        // Needs exactly one data row holding this title, so a stale result from an earlier search
        // is never tapped.
        waitFor(() -> list.getCount() - list.getFooterViewsCount() == first + 1
                && title.equals(((MyResc) list.getItemAtPosition(first)).getZiYuanBiaoTi()));
        list.performItemClick(null, first, 0);
        frames();
        // the title bar shows it at once, the page once its details arrive
        waitFor(() -> texts(page.getView()).lastIndexOf(title) > texts(page.getView()).indexOf(title));
        return page.getView();
    }

    protected void frames() {
        frames(main);
    }

    /** Runs a second of frames, drawing the window (the drawer slides while it is drawn). */
    public static void frames(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // Fifty steps of 20 ms advance the main looper by one second, drawing after each step so
        // that animations tied to drawing progress.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Waits for the next activity that the main window starts. */
    protected Intent started() throws Exception {
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // peek only checks for an intent; get then takes it off, so the next call waits for the
        // following one.
        return shadowOf(main).getNextStartedActivity();
    }

    /** The texts of the visible text views under root, in order. */
    public static List<String> texts(View root) {
        List<String> all = new ArrayList<>();
        // A view that is not VISIBLE adds nothing, and neither do its children, so hidden branches
        // are skipped.
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView) {
            all.add(((TextView) root).getText().toString());
        }
        // Children are walked depth-first in index order, so the result follows the view tree's
        // order.
        for (int i = 0; root.getVisibility() == View.VISIBLE && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            all.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return all;
    }

    public static void assertShows(View root, String... expected) {
        List<String> shown = texts(root);
        // The failure message lists every shown text.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList(expected)));
    }

    /** The visible text view under root showing the text. */
    public static TextView view(View root, String text) {
        if (root.getVisibility() == View.VISIBLE && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        // Returns the first match found depth-first, or null when no visible view shows the text.
        for (int i = 0; root.getVisibility() == View.VISIBLE && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = view(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
