/*
 * Drives the my-resource tab of the main screen in a logged-in app: listing, paging with the
 * footer buttons, keyword search, pull-to-refresh, and deleting by swipe or in edit mode. Rows are
 * checked against the server's own list where that matters. Every test starts with open(), which
 * logs in and sets the tab and list fields that all other helpers read, so no helper may run
 * before it. Each step that reloads the list is followed by waitLoaded(), which blocks until the
 * progress bar is gone. titles() reads the rows from the list's adapter, and serverTitles() asks
 * the server directly.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvovex.marketresource.tv.parent.AppTestCase;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.entity.MyResc;
import com.lanvovex.marketresource.tv.parent.view.CleanableEditText;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TabMyResourceFragmentTest extends AppTestCase {
    /**
     * The main screen's navigation drawer found after login; every helper looks up its views under
     * it, so it stays null until open() has run.
     */
    View tab;
    /**
     * The tab's list, found by android.R.id.list; its adapter may hold items that are not MyResc,
     * and titles() skips those.
     */
    ListView list;

    @Test
    public void browsePageSearchAndRefresh() throws Exception {
        open();
        assertEquals(10, titles().size());
        assertEquals("古诗学习单", titles().get(0));
        ImageView cover = (ImageView) list.getChildAt(0).findViewById(R.id.iv_item);
        // Polls until Picasso has put its drawable on the first row's cover; the match is by class
        // name only.
        waitFor(() -> cover.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));

        footer(R.id.tv_next);
        assertEquals("2", text(R.id.tv_pageNumber));
        // With 10 rows a page, the user's 12 resources split into 10 and 2, so page 2 shows just
        // two titles.
        assertEquals(List.of("分数 微课视频", "分数的初步认识 教案"), titles());
        footer(R.id.tv_prev);
        assertEquals("1", text(R.id.tv_pageNumber));
        assertEquals(10, titles().size());

        CleanableEditText query = search("教案");
        // The results span both pages: "分数的初步认识 教案" was on page 2, yet it is one of the four
        // matches for 教案.
        assertEquals(List.of("认识时间 教案（获取的）", "英语字母歌 教案", "古诗两首 教案", "分数的初步认识 教案"), titles());
        // a tap on the field's delete icon drops the key word
        int x = query.getWidth() - query.getPaddingRight() - 2;
        long t = SystemClock.uptimeMillis();
        query.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        // A down and an up at the same point, sharing downTime t and 50 ms apart, make one tap.
        query.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 5, 0));
        // Dropping the key word reloads the list, so the count below is again the full first page
        // of 10.
        waitLoaded();
        assertEquals(10, titles().size());

        footer(R.id.tv_next);
        footer(R.id.tv_reset);
        // Reset from page 2 goes back to page 1.
        assertEquals("1", text(R.id.tv_pageNumber));
        footer(R.id.tv_next);
        // Drags 400 px downward from near the list's top; the list comes back at page 1 even
        // though the footer had moved to page 2.
        swipe(tab.findViewById(R.id.lv_list), 100, 20, 100, 420); // pull down
        waitLoaded();
        assertEquals("1", text(R.id.tv_pageNumber));
        assertEquals("古诗学习单", titles().get(0));
    }

    @Test
    public void pagingStopsAtBothEndsAndKeepsTheRows() throws Exception {
        open();
        footer(R.id.tv_prev);
        // Prev on the first page is answered with a toast.
        assertEquals("已经是第一页了", ShadowToast.getTextOfLatestToast());
        // page 2's two resources are deleted elsewhere: page 2 comes back empty
        serverGet("/marketGateway/shanChuZiYuan?yongHuId=1001&woDeZiYuanIdHeLeiXings=100101/1,100102/2");
        footer(R.id.tv_next);
        assertEquals("1", text(R.id.tv_pageNumber));
        // Page 2 now comes back empty, but the page number stays 1 and the ten rows remain.
        assertEquals(10, titles().size());
        footer(R.id.tv_next);
        // A second next finds the same empty page and reports the last page.
        assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
        // an empty first page empties the list
        search("没有这个");
        // Unlike an empty later page, an empty page 1 clears the list.
        assertEquals(0, titles().size());
    }

    @Test
    public void deleteOneBySwipeAndSeveralInEditMode() throws Exception {
        open();
        View row = list.getChildAt(0);
        // Drags the first row leftward, from x 300 to 40 at the same height, before its delete
        // button is clicked.
        swipe(row, 300, 20, 40, 20);
        row.findViewById(R.id.ll_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNegative).performClick(); // 确认
        // waitFor is used because the row count changes some time after the click.
        waitFor(() -> titles().size() == 9);
        assertFalse(titles().contains("古诗学习单"));

        // A long press starts edit mode, where clicks on the item area of rows 0 and 2 mark them
        // for the edit bar's delete.
        longPress(list.getChildAt(0));
        list.getChildAt(0).findViewById(R.id.ll_resource_item).performClick();
        list.getChildAt(2).findViewById(R.id.ll_resource_item).performClick();
        deleteSelected(R.id.btnNegative); // 确定
        waitFor(() -> titles().size() == 7);
        // From 9 rows the two marked ones go, leaving 7, and neither title is still in the list.
        assertFalse(titles().contains("认识时间 教案（获取的）") || titles().contains("汉字书写 视频"));
        List<String> held = serverTitles();
        // The server agrees: its 12 resources minus the 3 deleted leave 9.
        assertEquals(9, held.size());
        assertEquals(List.of("阅读理解练习", "英语字母歌 教案"), held.subList(0, 2));
    }

    @Test
    public void cancelOrAFailedDeleteKeepsTheRows() throws Exception {
        open();
        list.getChildAt(0).findViewById(R.id.ll_delete).performClick();
        // btnPositive is the cancel button of this dialog; the rows are left as they were.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick(); // 取消
        longPress(list.getChildAt(1));
        deleteSelected(0);
        // The long press alone selects nothing, so the edit bar's delete brings only this toast
        // and no dialog; hence the 0.
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());
        list.getChildAt(1).findViewById(R.id.ll_resource_item).performClick();
        deleteSelected(R.id.btnPositive);
        // Runs the work posted by the cancel, so that a delete request, if the cancel had sent
        // one, would have reached the server before the count.
        shadowOf(Looper.getMainLooper()).idle();
        // All 12 resources are still on the server, so cancelling sent no delete.
        assertEquals(12, serverTitles().size());
        // deleted elsewhere meanwhile: the server refuses, the row stays
        serverGet("/marketGateway/shanChuZiYuan?yongHuId=1001&woDeZiYuanIdHeLeiXings=100111/1");
        deleteSelected(R.id.btnNegative);
        waitFor(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed delete the list still holds its 10 rows, among them the selected one.
        assertEquals(10, titles().size());
        assertTrue(titles().contains("认识时间 教案（获取的）"));
    }

    void open() throws Exception {
        // Logs in as zhangsan and keeps the drawer and its list for the other helpers; the first
        // load must finish before any row is read.
        tab = loginToMain("zhangsan", "123456").findViewById(R.id.main_navigation_drawer);
        list = (ListView) tab.findViewById(android.R.id.list);
        waitLoaded();
    }

    void waitLoaded() throws Exception {
        // Loading counts as over only when progressBar is GONE; INVISIBLE would not count.
        waitFor(() -> tab.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    /**
     * Clicks a footer button (next, prev or reset) and waits for the reload it starts.
     */
    void footer(int id) throws Exception {
        tab.findViewById(id).performClick();
        waitLoaded();
    }

    CleanableEditText search(String keyWord) throws Exception {
        CleanableEditText query = (CleanableEditText) tab.findViewById(R.id.query);
        // Focus comes before the text and the search action, as it does when a user types into the
        // field.
        query.requestFocus();
        query.setText(keyWord);
        // Fires the search action as the keyboard's search key would, then waits for the reload;
        // the field is returned so a caller can tap its delete icon.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitLoaded();
        return query;
    }

    /** The edit bar's delete; answers the confirm dialog with the given button, if one comes. */
    void deleteSelected(int button) {
        tab.findViewById(R.id.ll_tagAndDelete).findViewById(R.id.ll_delete).performClick();
        // Idling the main looper runs the work the click posted, so a dialog or toast exists
        // before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // 0 stands for no dialog expected, as when nothing is selected and only a toast comes.
        if (button != 0) {
            ShadowDialog.getLatestDialog().findViewById(button).performClick();
        }
    }

    List<String> titles() {
        List<String> titles = new ArrayList<>();
        // Keeps adapter order and takes only MyResc items; any other kind of item is skipped.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof MyResc) {
                titles.add(((MyResc) list.getAdapter().getItem(i)).getZiYuanBiaoTi());
            }
        }
        return titles;
    }

    String text(int id) {
        return ((TextView) tab.findViewById(id)).getText().toString();
    }

    List<String> serverTitles() throws Exception {
        List<String> titles = new ArrayList<>();
        // One request for user 1001 with 50 per page; resources beyond the first 50 would be
        // missed, which is enough for the dozen the tests use.
        for (Object r : JSON.parseObject(serverGet("/marketGateway/huoQuWoDeZiYuan?yongHuId=1001&meiYeShuLiang=50")).getJSONArray("list")) {
            titles.add(((JSONObject) r).getString("ziYuanBiaoTi"));
        }
        return titles;
    }
}
