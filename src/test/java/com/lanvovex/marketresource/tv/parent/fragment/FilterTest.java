/*
 * Logs in to the main screen, opens the filter panel with btn_shaixuan, sets rows through pick and
 * reads the reloaded list through titles. pick clicks a row, waits for the sub-list lv_sub, clicks
 * the wanted entry and waits for the sub-list to close, so picks run strictly one after another.
 * rows reads the six value labels in a fixed order. Further tests cover the stage and grade
 * coupling, choices kept on reopening, one filter screen after recreation, and a grade chooser
 * built by hand without "全部".
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvovex.marketresource.tv.parent.AppTestCase;
import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.avtivity.MainActivity;
import com.lanvovex.marketresource.tv.parent.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The resource list's filter: each row picks from its list, confirm reloads with the codes. */
public class FilterTest extends AppTestCase {

    @Test
    public void pickedValuesReloadOnlyTheMatchingResources() throws Exception {
        MainActivity main = loginToMain("zhangsan", "123456");
        waitFor(() -> titles(main).size() == 10);
        click(main, R.id.btn_shaixuan);
        waitFor(() -> main.findViewById(R.id.rl_confirm) != null);
        // Every row starts at "全部".
        assertEquals(Arrays.asList("全部", "全部", "全部", "全部", "全部", "全部"), rows(main));
        pick(main, R.id.rl_jiage, "0-50");
        pick(main, R.id.rl_xueke, "数学");
        pick(main, R.id.rl_xueduan, "小学");
        pick(main, R.id.rl_nianji, "三年级");
        pick(main, R.id.rl_type, "试卷");
        pick(main, R.id.rl_source, "创建的");
        assertEquals(Arrays.asList("0-50", "数学", "小学", "三年级", "试卷", "创建的"), rows(main));
        click(main, R.id.rl_confirm);
        // With all six values set, only these two resources remain, in this order.
        waitFor(() -> titles(main).equals(Arrays.asList("三年级数学单元测验", "三年级数学期中试卷")));
    }

    @Test
    public void theFilterReopensWithItsChoicesAndKeepsStageAndGradeInStep() throws Exception {
        MainActivity main = loginToMain("zhangsan", "123456");
        waitFor(() -> titles(main).size() == 10);
        click(main, R.id.btn_shaixuan);
        waitFor(() -> main.findViewById(R.id.rl_confirm) != null);
        pick(main, R.id.rl_nianji, "高一");
        // Picking the grade 高一 sets the stage to 高中. Picking 小学 then resets the grade to "全部" and
        // limits the grade list to 一年级 through 六年级.
        assertEquals("高中", text(main, R.id.tv_xueduan));
        pick(main, R.id.rl_xueduan, "小学");
        assertEquals("全部", text(main, R.id.tv_nianji));
        // pick returns the entries it saw, so this checks the grade list that was shown for the
        // stage 小学.
        assertEquals(Arrays.asList("一年级", "二年级", "三年级", "四年级", "五年级", "六年级"), pick(main, R.id.rl_nianji, "二年级"));
        pick(main, R.id.rl_jiage, "0-50");
        pick(main, R.id.rl_type, "教案");
        pick(main, R.id.rl_source, "获取的");
        click(main, R.id.rl_confirm);
        waitFor(() -> titles(main).equals(Arrays.asList("认识时间 教案（获取的）")));

        click(main, R.id.btn_shaixuan);
        waitFor(() -> main.findViewById(R.id.rl_confirm) != null);
        // Reopening shows the earlier choices. The subject was never picked, so it is still "全部".
        assertEquals(Arrays.asList("0-50", "全部", "小学", "二年级", "教案", "获取的"), rows(main));
        pick(main, R.id.rl_xueduan, "全部");
        assertEquals("全部", text(main, R.id.tv_nianji));
        pick(main, R.id.rl_source, "全部");
        click(main, R.id.rl_confirm);
        // With stage, grade and source back to "全部", four resources match the price 0-50 and the
        // type 教案.
        waitFor(() -> titles(main).equals(Arrays.asList("认识时间 教案（获取的）", "英语字母歌 教案", "古诗两首 教案", "分数的初步认识 教案")));
    }

    @Test
    public void turningTheScreenKeepsOneFilterScreen() throws Exception {
        Activity home = loginToHome("zhangsan", "123456");
        click(home, R.id.index2_wangban_layout);
        // The activity is built from the intent home started, so the test holds its controller and
        // can recreate it.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        waitFor(() -> titles(screen.get()).size() == 10);
        click(screen.get(), R.id.btn_shaixuan);
        waitFor(() -> screen.get().findViewById(R.id.rl_confirm) != null);
        MainActivity main = screen.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        FilterMain filter = fragment(main.getSupportFragmentManager(), FilterMain.class);
        // After recreation and an idle looper, the filter's child back stack holds exactly one
        // entry, not a restored copy plus a new one.
        assertEquals(1, filter.getChildFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aGradeChooserWithoutAllKeepsEveryGradeOfTheStage() throws Exception {
        MainActivity main = loginToMain("zhangsan", "123456");
        click(main, R.id.btn_shaixuan);
        waitFor(() -> main.findViewById(R.id.rl_confirm) != null);
        FilterMain filter = fragment(main.getSupportFragmentManager(), FilterMain.class);
        // SHOW_ALL false with stage 初中 asks for a grade list without "全部" at the top.
        Intent grades = new Intent().putExtra(FilterSelectFragment.CHOOSE_TYPE, FilterSelectFragment.GRADE_CHOOSER_TYPE)
                .putExtra(FilterSelectFragment.CHOOSE_TYPE_XUEDUAN, "初中").putExtra(FilterSelectFragment.SHOW_ALL, false);
        filter.switchFragment(filter.getCurrentFragment(), FilterSelectFragment.newInstance(grades));
        waitFor(() -> main.findViewById(R.id.lv_sub) != null);
        ListAdapter list = ((ListView) main.findViewById(R.id.lv_sub)).getAdapter();
        // The first three entries are exactly the three 初中 grades, with no "全部" before them.
        assertEquals(Arrays.asList("七年级", "八年级", "九年级"), Arrays.asList(list.getItem(0), list.getItem(1), list.getItem(2)));
    }

    /** Clicks a filter row, then the entry with the given text in the list it opens; returns the list's entries. */
    static List<String> pick(Activity main, int row, String entry) throws Exception {
        click(main, row);
        waitFor(() -> main.findViewById(R.id.lv_sub) != null);
        ListView list = (ListView) main.findViewById(R.id.lv_sub);
        List<String> entries = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            entries.add((String) list.getAdapter().getItem(i));
        }
        // indexOf gives -1 when the entry is absent, so the entry text must match exactly.
        int position = entries.indexOf(entry);
        // ListView children cover only the visible rows, so the child index is the position minus
        // the first visible position.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        // Waiting for the sub-list to close makes sure the row shows its new value before the next
        // pick or read.
        waitFor(() -> main.findViewById(R.id.lv_sub) == null);
        return entries;
    }

    static String text(Activity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The values the filter's rows show: price, subject, stage, grade, type, source. */
    static List<String> rows(Activity main) {
        return Arrays.asList(text(main, R.id.tv_jiage), text(main, R.id.tv_xueke), text(main, R.id.tv_xueduan),
                text(main, R.id.tv_nianji), text(main, R.id.tv_type), text(main, R.id.tv_source));
    }

    /** The titles of the resource list's rows. */
    static List<String> titles(Activity main) {
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_list)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        List<String> titles = new ArrayList<>();
        // The adapter's count includes headers and footers. With one of each, a count of 12 gives
        // the rows 1 to 10.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            // Rows are built fresh from the adapter, so titles off screen are read too.
            View row = adapter.getView(i, null, list);
            titles.add(((TextView) row.findViewById(R.id.tv_item_title)).getText().toString());
        }
        return titles;
    }
}
