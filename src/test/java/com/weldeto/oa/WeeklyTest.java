/*
 * Exercises the weekly-report screens under Robolectric against the test server: tests log in,
 * open the weekly or mine tab, fill in and submit the create form, and follow list rows into the
 * reading, history and department screens. Outcomes are checked on screen and in the server's
 * weekly records, which report finds by user id and finished text. Earlier reports are added by
 * sending server code 71001 under a clock set back two weeks, so they land in history rather than
 * this week. Activity results are passed back by hand with receiveResult, and rowOf scrolls a list
 * row by row because only bound rows can be read.
 */
package com.weldeto.oa;

import static com.weldeto.oa.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.weldeto.oa.ui.activity.weekly.CreateWeeklyActivity;
import com.weldeto.oa.ui.activity.weekly.DeptmentWeeklyActivity;
import com.weldeto.oa.ui.activity.weekly.LookWeeklyActivity;
import com.weldeto.oa.ui.activity.weekly.WeeklyDepartmentListActivity;
import com.weldeto.oa.ui.activity.weekly.WeeklyHistoryactivity;
import com.weldeto.oa.ui.fragment.MineFragment;
import com.weldeto.oa.ui.fragment.ReportThisWeekFragment;
import com.weldeto.oa.ui.fragment.ReprotWeekHistoryFragment;
import com.weldeto.oa.ui.fragment.WeeklyFragment;
import com.weldeto.oa.util.networkutil.entry.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Weekly reports (issue 10): this week's and history on the weekly tab, writing, saving as draft, editing, looking at
 * a report, and the manager's review narrowed to a department.
 */
@RunWith(RobolectricTestRunner.class)
public class WeeklyTest {

    @Test
    public void aReportSubmittedToAReviewerPickedFromThePeopleIsListedOnTheTab() throws Exception {
        Activity main = weeklyTab("13800000004");
        Activity form = create(main);
        Host.type(form, R.id.et_this_week_finish, "完成测试用例");
        Host.type(form, R.id.et_this_week_no_finish, "回归");
        Host.type(form, R.id.et_last_week_finish, "性能测试");
        // The counters show typed length over 500: the six-character finished text gives 6/500,
        // and the four-character last-week text gives 4/500.
        assertEquals("6/500", text(form, R.id.tv_sum_one));
        assertEquals("4/500", text(form, R.id.tv_sum_three));
        pick(form, "李明");
        assertEquals(List.of("李明"), people(form.findViewById(R.id.rv_cc)));
        // Submitting waits until the form finishes, then checks the success toast.
        submit(form);

        Map<String, Object> report = report("4", "完成测试用例");
        // Submitted reports are stored with status "2"; the draft test shows that a saved draft is
        // stored as "1".
        assertEquals("2", report.get("status"));
        assertEquals("回归", report.get("content_undone"));
        assertEquals("性能测试", report.get("next_content"));
        // The notice field holds the picked people as maps, and only their names are compared.
        assertEquals(List.of("李明"), names(report.get("notice")));
        // Once this week has a report, the create button is hidden and the list shows the new row
        // first.
        RecyclerView list = backTo(main, ReportThisWeekFragment.class);
        assertEquals(View.GONE, Host.view(main, ReportThisWeekFragment.class, R.id.tv_create_weekly).getVisibility());
        assertEquals("完成测试用例", text(list.getChildAt(0), R.id.tv_this_week_finish_job));
        assertEquals("赵丽周报", text(list.getChildAt(0), R.id.tv_name));
    }

    @Test
    public void aDraftIsSavedAndEditingItChangesThatReportInsteadOfAddingOne() throws Exception {
        Activity main = weeklyTab("13800000005");
        Activity form = create(main);
        Host.type(form, R.id.et_this_week_finish, "整理入职材料");
        // Ticking the draft box relabels the submit button as save.
        form.findViewById(R.id.cb_is_draft).performClick();
        assertEquals("保存", text(form, R.id.btn_submit));
        submit(form);
        Map<String, Object> draft = report("5", "整理入职材料");
        assertEquals("1", draft.get("status"));

        RecyclerView list = backTo(main, ReportThisWeekFragment.class);
        // A draft row shows its status label.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_status).getVisibility());
        // Tapping the row reopens the create form with the draft loaded.
        list.getChildAt(0).findViewById(R.id.ll_week).performClick();
        Activity edit = Host.next(main);
        assertTrue(edit instanceof CreateWeeklyActivity);
        assertEquals("整理入职材料", text(edit, R.id.et_this_week_finish));
        // The counter is recomputed from the loaded text, not only from typing.
        assertEquals("6/500", text(edit, R.id.tv_sum_one));
        assertTrue(((CheckBox) edit.findViewById(R.id.cb_is_draft)).isChecked());
        Host.type(edit, R.id.et_this_week_finish, "整理入职材料并归档");
        edit.findViewById(R.id.cb_is_draft).performClick();
        assertEquals("提交", text(edit, R.id.btn_submit));
        submit(edit);

        Map<String, Object> saved = report("5", "整理入职材料并归档");
        // The same id and a single report for user 5 show that editing updated the draft instead
        // of adding a second report.
        assertEquals(draft.get("id"), saved.get("id"));
        assertEquals("2", saved.get("status"));
        assertEquals(1, Host.server().weeklies().stream().filter(w -> "5".equals(w.get("user_id"))).count());
    }

    @Test
    public void theFormRefusesAnEmptyFinishedTextAndAReviewerAlreadyPicked() throws Exception {
        Activity main = weeklyTab("13800000006");
        Activity form = create(main);
        pick(form, "王建国");
        // Picking the same person a second time is refused with a toast, and the strip keeps a
        // single entry.
        pick(form, "王建国");
        assertEquals("已存在该人员", Host.toast());
        assertEquals(List.of("王建国"), people(form.findViewById(R.id.rv_cc)));
        // Text made only of spaces counts as empty.
        Host.type(form, R.id.et_this_week_finish, "   ");
        Host.click(form, R.id.btn_submit);
        assertEquals("本周已完成工作不能为空", Host.toast());
        assertFalse(form.isFinishing());
        // The refused form has sent nothing, so the server holds no report for user 6.
        assertFalse(Host.server().weeklies().stream().anyMatch(w -> "6".equals(w.get("user_id"))));
    }

    @Test
    public void myHistoryListsEarlierReportsThatOpenForReading() throws Exception {
        Activity main = weeklyTab("13800000003");
        TabLayout tabs = Host.view(main, WeeklyFragment.class, R.id.tl_title);
        // Tab 1 of the weekly tab is the history list.
        tabs.getTabAt(1).select();
        RecyclerView history = Host.view(main, ReprotWeekHistoryFragment.class, R.id.rv_weekly);
        // The history loads asynchronously and contains a seeded earlier report of this user.
        Host.waitFor(() -> rowOf(history, "完成考勤页面联调") != null);
        assertEquals("张伟周报", text(rowOf(history, "完成考勤页面联调"), R.id.tv_name));
        rowOf(history, "完成考勤页面联调").performClick();
        Activity look = Host.next(main);
        assertTrue(look instanceof LookWeeklyActivity);
        Host.waitFor(() -> "张伟的周报".equals(text(look, R.id.tv_title)));
        assertEquals("外勤打卡图片压缩", text(look, R.id.et_this_week_no_finish));
        assertEquals("审批流程页面", text(look, R.id.et_last_week_finish));
        // The reading screen shows the report in disabled fields.
        assertFalse(look.findViewById(R.id.et_this_week_finish).isEnabled());
        assertEquals(List.of("李明"), people(look.findViewById(R.id.rv_cc)));

        // The title's right button opens the full history from a report.
        Host.click(look, R.id.tv_right);
        Activity all = Host.next(look);
        assertTrue(all instanceof WeeklyHistoryactivity);
        RecyclerView rows = all.findViewById(R.id.rv_weekly);
        Host.waitFor(() -> rowOf(rows, "完成考勤页面联调") != null);
    }

    @Test
    public void theHistoriesLoadTheNextPageWhenPulledUpAtTheirEndAlsoAfterARefusedPull() throws Exception {
        Activity main = weeklyTab("13800000001");
        // Twelve numbered reports give one full page of 10 and a second page of 2.
        earlierReports(SessionManager.getInstance(main).getCredentials(), "经营周报", 12);
        TabLayout tabs = Host.view(main, WeeklyFragment.class, R.id.tl_title);
        tabs.getTabAt(1).select();
        RecyclerView history = Host.view(main, ReprotWeekHistoryFragment.class, R.id.rv_weekly);
        Host.waitFor(() -> history.getAdapter().getItemCount() == 10);
        // A refused page is asked for again by the next pull.
        Host.expiredPage(main, history);
        Host.pull(history, -1);
        // After the second page loads, the list holds all 12 reports, both first and last numbered
        // reports included.
        Host.waitFor(() -> history.getAdapter().getItemCount() == 12);
        assertTrue(rowOf(history, "经营周报12") != null && rowOf(history, "经营周报1") != null);

        // The history opened from a report
        rowOf(history, "经营周报12").performClick();
        Activity look = Host.next(main);
        Host.click(look, R.id.tv_right);
        Activity all = Host.next(look);
        assertTrue(all instanceof WeeklyHistoryactivity);
        RecyclerView rows = all.findViewById(R.id.rv_weekly);
        // The full history screen pages the same way, 10 rows and then 12.
        Host.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        Host.expiredPage(all, rows);
        Host.pull(rows, -1);
        Host.waitFor(() -> rows.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aManagerReviewsHisPeoplesReportsPageByPageAndNarrowsThemToOneDepartment() throws Exception {
        // Eleven earlier reports of 赵丽 give more than a page.
        earlierReports(Host.credential("13800000004", "123456"), "测试周报", 11);
        Activity zhao = Host.login("13800000004", "123456");
        // Sent with reviewer "2", so this report belongs in the reviewing manager's list.
        Host.send(SessionManager.getInstance(zhao).getCredentials(), "71001",
                Map.of("content_compelte", "测试部周报", "content_undone", "", "next_content", "", "status", "2", "reviewer", "2"));
        Activity main = Host.login("13800000002", "123456");
        Host.click(main, R.id.tv_tab_mine);
        View lookWeekly = Host.view(main, MineFragment.class, R.id.ll_look_weekly);
        // The review entry appears only once the tab has loaded and shows it for this account.
        Host.waitFor(() -> lookWeekly.getVisibility() == View.VISIBLE);
        lookWeekly.performClick();
        Activity review = Host.next(main);
        assertTrue(review instanceof DeptmentWeeklyActivity);
        RecyclerView all = review.findViewById(R.id.rv_weekly);
        // The list holds this week's report and a seeded earlier report from another person.
        Host.waitFor(() -> rowOf(all, "测试部周报") != null && rowOf(all, "完成考勤页面联调") != null);
        assertEquals("赵丽周报", text(rowOf(all, "测试部周报"), R.id.tv_name));
        // A refused page is asked for again by the next pull.
        Host.expiredPage(review, all);
        Host.pull(all, -1);
        // More than 10 rows means the next page arrived after the refused one.
        Host.waitFor(() -> all.getAdapter().getItemCount() > 10);

        Host.click(review, R.id.tv_right);
        Activity departments = Host.next(review);
        assertTrue(departments instanceof WeeklyDepartmentListActivity);
        ExpandableListView tree = departments.findViewById(R.id.expand_list);
        // The department tree shows two groups.
        Host.waitFor(() -> tree.getExpandableListAdapter().getGroupCount() == 2);
        // Group 1 is expanded first, so that its child 0 exists and can be tapped.
        clickItem(tree, ExpandableListView.getPackedPositionForGroup(1));
        clickItem(tree, ExpandableListView.getPackedPositionForChild(1, 0));
        Activity narrowed = Host.next(departments);
        RecyclerView mine = narrowed.findViewById(R.id.rv_weekly);
        Host.waitFor(() -> rowOf(mine, "完成考勤页面联调") != null);
        // The narrowed list leaves out the other department's report and hides the right button.
        assertEquals(null, rowOf(mine, "测试部周报"));
        assertEquals(View.GONE, narrowed.findViewById(R.id.tv_right).getVisibility());
        rowOf(mine, "完成考勤页面联调").performClick();
        Activity look = Host.next(narrowed);
        Host.waitFor(() -> "张伟的周报".equals(text(look, R.id.tv_title)));

        Host.click(narrowed, R.id.ll_left);
        // The back tap on the narrowed list sets a result, which is handed to the department list
        // by hand; the department list finishes on receiving it.
        shadowOf(departments).receiveResult(narrowed.getIntent(), shadowOf(narrowed).getResultCode(), shadowOf(narrowed).getResultIntent());
        assertTrue(departments.isFinishing());
    }

    /** Submitted reports of a user, with no reviewer, dated two weeks ago: "finished" texts numbered from 1. */
    private static void earlierReports(String credential, String finished, int count) throws Exception {
        // A clock fixed 14 days back dates the reports earlier; the finally block restores the
        // system clock even if a send fails.
        Host.server().setClock(Clock.fixed(Instant.now().minus(Duration.ofDays(14)), ZoneId.systemDefault()));
        try {
            for (int i = 1; i <= count; i++) {
                Host.send(credential, "71001", Map.of("content_compelte", finished + i, "content_undone", "", "next_content", "",
                        "status", "2", "reviewer", ""));
            }
        } finally {
            Host.server().setClock(Clock.systemDefaultZone());
        }
    }

    /** Logs in and opens the weekly tab. */
    private static Activity weeklyTab(String mobile) throws Exception {
        // Every seeded account uses the same password.
        Activity main = Host.login(mobile, "123456");
        Host.click(main, R.id.tv_tab_weekly);
        return main;
    }

    /** Waits for this week's empty list and taps the create button. */
    private static Activity create(Activity main) throws Exception {
        // The create button only becomes visible once the tab knows the user has no report for
        // this week.
        View create = Host.view(main, ReportThisWeekFragment.class, R.id.tv_create_weekly);
        Host.waitFor(() -> create.getVisibility() == View.VISIBLE);
        create.performClick();
        Activity form = Host.next(main);
        assertTrue(form instanceof CreateWeeklyActivity);
        return form;
    }

    /** Picks a person with the people picker (its search) from the form's add tile. */
    private static void pick(Activity form, String name) throws Exception {
        RecyclerView strip = form.findViewById(R.id.rv_cc);
        // The last child of the strip is the add tile.
        strip.getChildAt(strip.getChildCount() - 1).findViewById(R.id.img_select_people).performClick();
        Activity picker = Host.next(form);
        Host.type(picker, R.id.et_search, name);
        RecyclerView found = picker.findViewById(R.id.rv_name);
        // Waits until the search narrows the list to exactly one row carrying the name.
        Host.waitFor(() -> found.getChildCount() == 1 && name.equals(text(found.getChildAt(0), R.id.tv_name)));
        found.getChildAt(0).performClick();
        // Tapping a person finishes the picker with its result set.
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Lets the form process the delivered result before the strip is read.
        Host.idle();
    }

    private static void submit(Activity form) {
        Host.click(form, R.id.btn_submit);
        // A successful submit finishes the form; a refusal leaves it open, so waitFor would not
        // finish.
        Host.waitFor(form::isFinishing);
        assertEquals("提交成功", Host.toast());
    }

    /** The tab shown again after the screen on top closed: its list once it has rows. */
    private static RecyclerView backTo(Activity main, Class<? extends android.support.v4.app.Fragment> tab) {
        // Pausing and then resuming the main activity makes the tab reload after the form on top
        // has closed.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        RecyclerView list = Host.view(main, tab, R.id.rv_weekly);
        // Waits until the list is on screen and has bound rows.
        Host.waitFor(() -> list.isShown() && list.getChildCount() > 0);
        return list;
    }

    /** The server's report of a user with the given "finished" text. */
    private static Map<String, Object> report(String userId, String finished) {
        for (Map<String, Object> w : Host.server().weeklies()) {
            if (userId.equals(w.get("user_id")) && finished.equals(w.get("content_compelte"))) return w;
        }
        // Fails the test outright when no report matches.
        throw new AssertionError("no report " + finished);
    }

    /** The row of a report in a list, scrolled into view, found by its "finished" text; or null. */
    private static View rowOf(RecyclerView list, String finished) {
        // A list without an adapter yields null at once.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // Scrolling to row i binds it, so that its view holder can be looked up.
            list.scrollToPosition(i);
            Host.idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && finished.equals(text(row.itemView, R.id.tv_this_week_finish_job))) return row.itemView;
        }
        return null;
    }

    /** The names in a people strip, without the add tile. */
    private static List<String> people(RecyclerView strip) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            String name = text(strip.getChildAt(i), R.id.tv_name);
            // The add tile's name view is empty, which is how it is left out.
            if (!name.isEmpty()) out.add(name);
        }
        return out;
    }

    private static List<String> names(Object persons) {
        List<String> out = new ArrayList<>();
        // Each person is a map, and String.valueOf turns a missing name into "null".
        for (Object p : (List<?>) persons) out.add(String.valueOf(((Map<?, ?>) p).get("name")));
        return out;
    }

    private static void clickItem(ExpandableListView tree, long packed) {
        // Turns the packed group or child position into a flat list position.
        int flat = tree.getFlatListPosition(packed);
        Host.idle();
        // The child view's index is the flat position minus the first visible one;
        // performItemClick then expands a group or clicks a child.
        tree.performItemClick(tree.getChildAt(flat - tree.getFirstVisiblePosition()), flat, tree.getItemIdAtPosition(flat));
        Host.idle();
    }
}
