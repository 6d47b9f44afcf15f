/*
 * Exercises tags on the main window's resource list. Tests open a tag picker, read its on-screen
 * rows with rowTexts, tick rows with tagRow or performItemClick, confirm, and then compare the
 * list's titles through FilterTest.titles. Two pickers share the lv_tag id. The filter picker
 * shows tv_seltagitemTitle rows with an extra first row that clears the filter. The binding picker
 * shows tv_name_seletag rows and leads to a screen for creating a tag. The helpers read only the
 * attached child views of a list, so they see just the rows laid out on screen.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import static com.lanvovex.marketresource.tv.parent.fragment.FilterTest.titles;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.AppTestCase;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.avtivity.MainActivity;
import com.lanvovex.marketresource.tv.parent.base.MyApplication;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** My tags: filter the resource list by one, put resources under tags, create a tag. */
public class LabelTest extends AppTestCase {

    @Test
    public void aTagListsItsResourcesAndAllClearsIt() throws Exception {
        MainActivity main = loginToMain("zhangsan", "123456");
        // Waits for the first ten resources so that the picker and the filter results start from a
        // loaded list.
        waitFor(() -> titles(main).size() == 10);
        click(main, R.id.btn_biaoqian);
        waitFor(() -> rowTexts(main, R.id.tv_seltagitemTitle).equals(Arrays.asList("全部", "期中复习", "数学", "古诗")));
        ListView tags = (ListView) main.findViewById(R.id.lv_tag);
        // Filter rows sit one below their tag's index because row 0 clears the filter, so position
        // 3 is the third tag.
        tags.performItemClick(tags.getChildAt(3), 3, 3);
        click(main, R.id.rl_seltagok);
        waitFor(() -> titles(main).equals(Arrays.asList("古诗学习单", "古诗两首 教案")));

        click(main, R.id.btn_biaoqian);
        waitFor(() -> rowTexts(main, R.id.tv_seltagitemTitle).size() == 4);
        ListView again = (ListView) main.findViewById(R.id.lv_tag);
        // Reopening the picker shows the active filter ticked, here on row 3.
        assertEquals(View.VISIBLE, again.getChildAt(3).findViewById(R.id.iv_seletagitemIcon).getVisibility());
        // Choosing row 0 and confirming drops the filter, and all ten resources come back.
        again.performItemClick(again.getChildAt(0), 0, 0);
        click(main, R.id.rl_seltagok);
        waitFor(() -> titles(main).size() == 10);
    }

    @Test
    public void checkedResourcesGoUnderTheTickedTags() throws Exception {
        MainActivity main = loginToMain("zhangsan", "123456");
        waitFor(() -> titles(main).size() == 10);
        ListView list = resources(main);
        View first = row(list, R.id.tv_item_title, "英语字母歌 教案");
        // The long-press listener is called directly with the row's own position; after idling,
        // rows are looked up again by title because the list may rebuild its views.
        list.getOnItemLongClickListener().onItemLongClick(list, first, list.getPositionForView(first), 0);
        shadowOf(Looper.getMainLooper()).idle();
        row(list, R.id.tv_item_title, "英语字母歌 教案").findViewById(R.id.ll_resource_item).performClick();
        row(list, R.id.tv_item_title, "阅读理解练习").findViewById(R.id.ll_resource_item).performClick();
        click(main, R.id.ll_addTag);
        waitFor(() -> rowTexts(main, R.id.tv_name_seletag).equals(Arrays.asList("期中复习", "数学", "古诗")));
        click(main, R.id.rl_seltagok);
        // Confirming with no tag ticked is refused at once with a toast, and the picker stays open
        // so a tag can still be ticked.
        assertEquals("请选择标签", ShadowToast.getTextOfLatestToast());
        tagRow(main, "期中复习").performClick();
        click(main, R.id.rl_seltagok);
        // Success both shows a toast and removes the picker, so lv_tag disappears from the window.
        waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()) && main.findViewById(R.id.lv_tag) == null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_biaoqian).getVisibility());

        click(main, R.id.btn_biaoqian);
        waitFor(() -> rowTexts(main, R.id.tv_seltagitemTitle).size() == 4);
        ListView tags = (ListView) main.findViewById(R.id.lv_tag);
        tags.performItemClick(tags.getChildAt(1), 1, 1);
        click(main, R.id.rl_seltagok);
        // Filtering by the ticked tag now lists the two newly tagged resources ahead of the two it
        // already held.
        waitFor(() -> titles(main).equals(Arrays.asList("阅读理解练习", "英语字母歌 教案", "三年级数学期中试卷", "分数的初步认识 教案")));
    }

    @Test
    public void aNewTagStandsInTheListAndTakesResources() throws Exception {
        MainActivity main = openCreateTag();
        click(main, R.id.rl_selcreat);
        // An empty name is refused synchronously, before any request, so no wait is needed.
        assertEquals("标签名不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.ed_creattag)).setText("古诗");
        // Idles so the text change is handled before the create button reads the field.
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.rl_selcreat);
        // A name that already exists is refused only after a wait, unlike the empty name, so this
        // check is asynchronous.
        waitFor(() -> "该标签已存在".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) main.findViewById(R.id.ed_creattag)).setText("寒假");
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.rl_selcreat);
        // Creating a tag closes the create screen and appends the new tag last in the binding
        // picker.
        waitFor(() -> main.findViewById(R.id.ed_creattag) == null
                && rowTexts(main, R.id.tv_name_seletag).equals(Arrays.asList("期中复习", "数学", "古诗", "寒假")));
        tagRow(main, "寒假").performClick();
        click(main, R.id.rl_seltagok);
        waitFor(() -> main.findViewById(R.id.lv_tag) == null);

        click(main, R.id.btn_biaoqian);
        waitFor(() -> rowTexts(main, R.id.tv_seltagitemTitle).size() == 5);
        ListView tags = (ListView) main.findViewById(R.id.lv_tag);
        // With four tags plus the clear row, the new tag sits at position 4 and lists only the
        // resource bound to it.
        tags.performItemClick(tags.getChildAt(4), 4, 4);
        click(main, R.id.rl_seltagok);
        waitFor(() -> titles(main).equals(Arrays.asList("汉字书写 视频")));
    }

    @Test
    public void goingBackBeforeTheTagIsSavedAndLeavingTheListDropsBoth() throws Exception {
        MainActivity main = openCreateTag();
        ((EditText) main.findViewById(R.id.ed_creattag)).setText("寒假");
        click(main, R.id.rl_selcreat);
        // back() is called on the fragment directly while the create request is still in flight.
        fragment(main.getSupportFragmentManager(), CreateLabelFragment.class).back();
        // The HTTP client's pool reports when requests finish; the wait needs the tag on the
        // server and no active worker, so the reply has been handled before the looper runs what
        // it posted.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) MyApplication.httpClient.getThreadPool();
        waitFor(() -> serverGet("/marketGateway/huoQuQoDeBiaoQian?yongHuId=1001").contains("寒假") && requests.getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();

        // The instance is taken before leaving so the test can check afterwards that closing it
        // unregistered it from the EventBus.
        BindLabelFragment list = fragment(main.getSupportFragmentManager(), BindLabelFragment.class);
        click(main, R.id.rl_back_seletag);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(EventBus.getDefault().isRegistered(list));
    }

    /** Opens the tag list of 汉字书写 视频, then its screen for a new tag. */
    private MainActivity openCreateTag() throws Exception {
        MainActivity main = loginToMain("zhangsan", "123456");
        waitFor(() -> titles(main).size() == 10);
        row(resources(main), R.id.tv_item_title, "汉字书写 视频").findViewById(R.id.ll_share).performClick();
        waitFor(() -> rowTexts(main, R.id.tv_name_seletag).size() == 3);
        click(main, R.id.rl_addbiaoqian);
        waitFor(() -> main.findViewById(R.id.ed_creattag) != null);
        return main;
    }

    /** The row of the list whose view textId shows the text. */
    static View row(ListView list, int textId, String text) {
        // Searches only attached children, so a row scrolled off screen fails the lookup with an
        // AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = (TextView) list.getChildAt(i).findViewById(textId);
            if (view != null && view.getText().toString().equals(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    static ListView resources(Activity main) {
        return ((PullToRefreshListView) main.findViewById(R.id.lv_list)).getRefreshableView();
    }

    static View tagRow(Activity main, String name) {
        // rl_seletag is the tappable part of the row that ticks it.
        return row((ListView) main.findViewById(R.id.lv_tag), R.id.tv_name_seletag, name).findViewById(R.id.rl_seletag);
    }

    /** The texts of the given view in each row of the tag list on screen. */
    static List<String> rowTexts(Activity main, int textId) {
        List<String> texts = new ArrayList<>();
        ListView list = (ListView) main.findViewById(R.id.lv_tag);
        // A missing picker gives an empty list instead of failing, so waits can poll until it
        // opens.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = (TextView) list.getChildAt(i).findViewById(textId);
            if (text != null) texts.add(text.getText().toString());
        }
        return texts;
    }
}
