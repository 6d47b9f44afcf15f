/*
 * Opens each kind of resource the user owns (lesson plan, video, question, test paper, study
 * sheet) in the detail drawer through ResourceDetailTestCase.open and checks the texts shown with
 * assertShows. openDeleted has the server delete a resource between the search and the tap, so the
 * detail request is refused. One test expects the server's message as a toast. The
 * closeBeforeRefusal tests instead destroy the whole main window before the refusal arrives, and
 * they pass only if handling that late reply throws nothing. back closes the drawer so a test can
 * open a second resource.
 */
package com.lanvovex.marketresource.tv.parent.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.lanvovex.marketresource.tv.parent.R;
import com.lanvovex.marketresource.tv.parent.avtivity.Activity_Index2;
import com.lanvovex.marketresource.tv.parent.avtivity.Activity_ShowVideo;
import com.lanvovex.marketresource.tv.parent.avtivity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.gujun.android.taggroup.TagGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MyResourceDetailFragmentTest extends ResourceDetailTestCase {

    @Test
    public void lessonPlanShowsItsDetails() throws Exception {
        login();
        View page = open("分数的初步认识 教案");
        assertEquals(View.VISIBLE, page.getVisibility());
        // assertShows checks only that each text appears somewhere under the page, not in which
        // order.
        assertShows(page, "2015-10-01 09:01:00", "小学", "三年级", "数学", "教案", "来源 : 创建的", "阅读：1/3",
                "三年级数学：认识几分之一");
        assertArrayEquals(new String[] {"期中复习", "数学"}, ((TagGroup) page.findViewById(R.id.tag_group)).getTags());
    }

    @Test
    public void videoShowsItsDetailsAndPlays() throws Exception {
        login();
        View page = open("汉字书写 视频");
        assertShows(page, "2015-10-09 09:09:00", "小学", "三年级", "语文", "视频", "来源 : 创建的", "阅读 :0/0", "笔顺演示");
        page.findViewById(R.id.iv_shipin).performClick();
        // The player activity is built from the intent that the tap started, so it receives the
        // same extras.
        Intent play = started();
        Activity_ShowVideo video = Robolectric.buildActivity(Activity_ShowVideo.class, play).setup().get();
        final VideoView view = (VideoView) video.findViewById(R.id.resource_video_view);
        // The player sets its URI asynchronously, so the wait polls the shadow until it is set.
        waitFor(() -> shadowOf(view).getVideoURIString() != null);
        assertEquals("http://203.0.113.10:8080/files/sample.mp4", shadowOf(view).getVideoURIString());
        assertTrue(view.isPlaying());
        assertShows(video.getWindow().getDecorView(), "汉字书写 视频");
    }

    @Test
    public void questionShowsItsText() throws Exception {
        login();
        View page = open("分数加减练习题");
        assertShows(page, "2015-10-03 09:03:00", "小学", "三年级", "数学", "试题", "来源 : 创建的", "阅读:0/0", "同分母分数加减");
        String question = ((TextView) page.findViewById(R.id.shiTiContentView)).getText().toString();
        // The full question text is the failure message, so a mismatch shows what was rendered.
        assertTrue(question, question.startsWith("计算：1/2 + 1/4 = ?") && question.contains("A. 3/4"));
    }

    @Test
    public void testPaperShowsItsDetailsOrTheLessonPlanPageWhenNotSplit() throws Exception {
        login();
        View page = open("三年级数学期中试卷");
        assertShows(page, "2015-10-04 09:04:00", "小学", "三年级", "数学", "试卷", "阅读:0/0", "期中考试模拟卷");
        assertArrayEquals(new String[] {"期中复习", "数学"}, ((TagGroup) page.findViewById(R.id.lessonInfoTagGroup)).getTags());
        // Two taps on the drawer's back button are needed here before the list can be searched
        // again.
        back();
        back();
        // status 0: the lesson-plan page fills the paper's containerLayout
        View lesson = open("三年级数学单元测验").findViewById(R.id.containerLayout);
        assertShows(lesson, "三年级数学单元测验", "2015-10-05 09:05:00", "试卷", "阅读：0/0", "分数单元测验（未打散）");
    }

    @Test
    public void aLessonPlanDeletedMeanwhileShowsTheServersMessage() throws Exception {
        login();
        openDeleted("分数的初步认识 教案", "100101/1");
        waitFor(() -> "资源不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void closingTheWindowBeforeADeletedTestPaperIsRefusedDropsTheAnswer() throws Exception {
        closeBeforeRefusal("三年级数学期中试卷", "100104/4");
    }

    @Test
    public void closingTheWindowBeforeADeletedLessonPlanIsRefusedDropsTheAnswer() throws Exception {
        closeBeforeRefusal("分数的初步认识 教案", "100101/1");
    }

    @Test
    public void studySheetShowsItsCatalogue() throws Exception {
        login();
        View page = open("分数学习单");
        assertShows(page, "2015-10-06 09:06:00", "小学", "三年级", "数学", "学习单", "阅读:0/0", "分数单元的学习单");
        assertArrayEquals(new String[] {"数学"}, ((TagGroup) page.findViewById(R.id.tag)).getTags());
        ListView tree = (ListView) page.findViewById(R.id.listView);
        List<List<String>> rows = new ArrayList<>();
        // Position 0 is left out; each later row is scrolled to, drawn and read by its child index
        // minus the first visible position, because the list only holds views for visible rows.
        for (int i = 1; i < tree.getCount(); i++) {
            tree.setSelection(i);
            frames();
            rows.add(texts(tree.getChildAt(i - tree.getFirstVisiblePosition())));
        }
        // the first root and its nodes, each with its attachments (an image shows as its preview)
        assertEquals(Arrays.asList(Arrays.asList("分数学习单"), Arrays.asList("1. 第一课 认识分数", "分数微课", "课堂练习"),
                Arrays.asList("课后练习", "练习答案"), Arrays.asList("2. 第二课 分数比较", "课文朗读", "拓展阅读")), rows);
    }

    /** Searches the list for the title, has the server delete that resource, then taps its row. */
    private void openDeleted(String title, String idAndType) throws Exception {
        ListView list = (ListView) main.findViewById(R.id.lv_list).findViewById(android.R.id.list);
        EditText query = (EditText) main.findViewById(R.id.query);
        query.setText(title);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until exactly one data row lies between the headers and footers, the searched
        // resource.
        waitFor(() -> list.getCount() - list.getFooterViewsCount() == list.getHeaderViewsCount() + 1);
        // The deletion goes straight to the server, so the list still shows the row when it is
        // tapped.
        serverGet("/marketGateway/shanChuZiYuan?yongHuId=1001&woDeZiYuanIdHeLeiXings=" + idAndType);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
    }

    /** Opens a resource deleted meanwhile and closes the main window before the refusal arrives. */
    private void closeBeforeRefusal(String title, String idAndType) throws Exception {
        Activity_Index2 home = loginToHome("zhangsan", "123456");
        // Opens the main window from the home screen, then builds it from the started intent so
        // its controller can later tear it down.
        click(home, R.id.index2_wangban_layout);
        ActivityController<MainActivity> window = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        main = window.get();
        openDeleted(title, idAndType);
        // Runs the container's pending child transactions so the detail fragment exists and its
        // request is sent before the window goes.
        main.getSupportFragmentManager().findFragmentById(R.id.main_page_container).getChildFragmentManager().executePendingTransactions();
        window.pause().stop().destroy();
        // The test thread sleeps so the reply can arrive off the main thread; idling then runs
        // whatever it posted against the destroyed window.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The drawer's back button. */
    private void back() {
        // page is set by login, so login must run before back.
        page.getView().findViewById(R.id.tv_back).performClick();
        frames();
    }
}
