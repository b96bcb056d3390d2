/*
 * Robolectric tests that drive the logged-in main screen and check each result against the server
 * state held by Host. Each test first sets up server data, either through Host.ask or through
 * submitLeave, and then logs a seeded user in. It taps views and compares the screens started, or
 * the rows and badges shown, with Host.server()'s records and notices. Badges are not read from
 * view fields. badge draws the whole window onto a Canvas that watches the draw calls, under
 * native graphics mode, so only what is really painted over a view counts.
 */
package com.weldeto.oa;

import static com.weldeto.oa.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.weldeto.oa.ui.activity.application_record.AllApplicationRecordActivity;
import com.weldeto.oa.ui.activity.application_record.AllApplicationRecordViewActivity;
import com.weldeto.oa.ui.activity.application_record.ItemUseRecordViewActivity;
import com.weldeto.oa.ui.activity.application_record.MineApplicationActivity;
import com.weldeto.oa.ui.activity.attendance.ContractApplicationActivity;
import com.weldeto.oa.ui.activity.attendance.GoOutActivity;
import com.weldeto.oa.ui.activity.attendance.LeaveActivity;
import com.weldeto.oa.ui.activity.attendance.OvertimeActivity;
import com.weldeto.oa.ui.activity.attendance.PunchActivity;
import com.weldeto.oa.ui.activity.attendance.TodoListActivity;
import com.weldeto.oa.ui.activity.attendance.TravelActivity;
import com.weldeto.oa.ui.activity.finance.PaymentRequestActivity;
import com.weldeto.oa.ui.activity.finance.ReimburseActivity;
import com.weldeto.oa.ui.activity.finance.ReserveApplicationActivity;
import com.weldeto.oa.ui.activity.finance.TravelExpensesActivity;
import com.weldeto.oa.ui.activity.mine.AllAnnouncementActivity;
import com.weldeto.oa.ui.activity.mine.CompanyAttendanceActivity;
import com.weldeto.oa.ui.activity.other.ApplyByCarActivity;
import com.weldeto.oa.ui.activity.other.ApplyByChapterActivity;
import com.weldeto.oa.ui.activity.other.DocumentActivity;
import com.weldeto.oa.ui.activity.other.ItemUseActivity;
import com.weldeto.oa.ui.activity.personnel.RecruitmentActivity;
import com.weldeto.oa.ui.activity.personnel.TurnPositiveActivity;
import com.weldeto.oa.ui.activity.user.AccountAndSecurityActivity;
import com.weldeto.oa.ui.activity.user.PersonalInformationActivity;
import com.weldeto.oa.ui.activity.weekly.DeptmentWeeklyActivity;
import com.weldeto.oa.ui.fragment.HomeFragment;
import com.weldeto.oa.ui.fragment.MineFragment;
import com.weldeto.oa.ui.fragment.NoticeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The main screen's tabs (issue 6): the home tiles and the to-do badge, the work notices tab, the
 * "mine" menu, and Back twice to close the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

    @Test
    public void everyHomeTileOpensItsScreen() throws Exception {
        // Both maps are LinkedHashMaps, so the final check covers the tiles' order as well as
        // their targets. The grids are walked attendance, personnel, finance, then other.
        Activity main = Host.login("13800000003", "123456");
        Map<String, Class<?>> opened = new LinkedHashMap<>();
        for (int grid : new int[]{R.id.rv_attendance, R.id.rv_personnel, R.id.rv_finance, R.id.rv_other}) {
            RecyclerView tiles = Host.view(main, HomeFragment.class, grid);
            // Every adapter item must be laid out as a child; otherwise the child loop below would
            // silently skip tiles.
            assertEquals(tiles.getAdapter().getItemCount(), tiles.getChildCount());
            for (int i = 0; i < tiles.getChildCount(); i++) {
                View tile = tiles.getChildAt(i);
                tile.performClick();
                // getNextStartedActivity consumes the intent, so each click's intent is paired
                // with the tile just tapped.
                Intent started = shadowOf(main).getNextStartedActivity();
                opened.put(((TextView) tile.findViewById(R.id.tv_name)).getText().toString(),
                        Class.forName(started.getComponent().getClassName()));
            }
        }
        Map<String, Class<?>> expected = new LinkedHashMap<>();
        expected.put("打卡", PunchActivity.class);
        expected.put("请假", LeaveActivity.class);
        expected.put("外出", GoOutActivity.class);
        expected.put("加班", OvertimeActivity.class);
        expected.put("合同申请", ContractApplicationActivity.class);
        expected.put("出差", TravelActivity.class);
        expected.put("待办事项", TodoListActivity.class);
        expected.put("转正", TurnPositiveActivity.class);
        expected.put("招聘", RecruitmentActivity.class);
        expected.put("报销", ReimburseActivity.class);
        expected.put("备用金申请", ReserveApplicationActivity.class);
        expected.put("付款申请", PaymentRequestActivity.class);
        expected.put("差旅费", TravelExpensesActivity.class);
        expected.put("采购", DocumentActivity.class);
        expected.put("用车申请", ApplyByCarActivity.class);
        expected.put("物品领用", ItemUseActivity.class);
        expected.put("用章", ApplyByChapterActivity.class);
        // Comparing entry lists instead of maps makes a reordered or extra tile fail, as well as a
        // wrong target.
        assertEquals(new ArrayList<>(expected.entrySet()), new ArrayList<>(opened.entrySet()));
    }

    @Test
    public void theToDoTileCountsPendingApprovalsAndTheNoticeTabTheUnreadNotices() throws Exception {
        // 张伟 applies for leave: his manager 李明 has one more approval waiting and one more notice.
        submitLeave("13800000003");
        Activity main = Host.login("13800000002", "123456");
        RecyclerView work = Host.view(main, HomeFragment.class, R.id.rv_attendance);
        // Position 6 of the attendance grid is the to-do tile. Checking its label first stops the
        // badge checks from reading some other tile.
        assertEquals("待办事项", ((TextView) work.getChildAt(6).findViewById(R.id.tv_name)).getText().toString());
        // The expected badge number is the count of records whose current approver is the
        // logged-in manager.
        long waiting = Host.server().records().stream()
                .filter(r -> "13800000002".equals(r.get("current_approver"))).count();
        long unread = Host.server().notices("13800000002").stream()
                .filter(n -> Integer.valueOf(0).equals(n.get("is_read"))).count();
        // Both counts must be positive, or a missing badge and a zero count could not be told
        // apart below.
        assertTrue(waiting > 0 && unread > 0);
        // The tile is redrawn at the next frame.
        Host.waitFor(() -> {
            // Each poll advances the main looper by 20 ms, so the frame that redraws the tile gets
            // to run before badge looks again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return String.valueOf(waiting).equals(badge(work.getChildAt(6)));
        });
        assertEquals(String.valueOf(unread), badge(main.findViewById(R.id.tv_tab_notice)));
        // A tile with nothing waiting has no badge.
        assertNull(badge(work.getChildAt(0)));
    }

    @Test
    public void theNoticeTabListsTheUsersNoticesNewestFirstAndATapOpensTheRecordAndReadsTheNotice() throws Exception {
        // 赵丽's leave is rejected by 李明: the newest of her notices, unread, in the rejected colour.
        String record = submitLeave("13800000004");
        Map<String, String> check = new LinkedHashMap<>();
        check.put("check_id", record);
        // Status "2" with a note is the check that produces the rejection message asserted for row
        // 0 below.
        check.put("status", "2");
        check.put("note", "人手不足");
        Host.ask("13800000002", "60016", check);
        Activity main = Host.login("13800000004", "123456");
        Host.click(main, R.id.tv_tab_notice);
        RecyclerView list = Host.view(main, NoticeFragment.class, R.id.rv_notice);
        Host.waitFor(() -> list.getChildCount() > 0);
        List<Map<String, Object>> kept = new ArrayList<>(Host.server().notices("13800000004"));
        // The server keeps notices oldest first; reversing them makes index 0 the newest, in the
        // list's order.
        Collections.reverse(kept);
        // The first page holds at most ten rows. For example, 3 kept notices give 3 items and 25
        // give 10.
        assertEquals(Math.min(10, kept.size()), list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            assertEquals(kept.get(i).get("content"), text(list.getChildAt(i), R.id.tv_message));
        }
        View row = list.getChildAt(0);
        assertEquals("请假申请", text(row, R.id.tv_title));
        assertEquals("您的请假申请被驳回，审批人：李明，理由：人手不足", text(row, R.id.tv_message));
        // The message of this notice must be drawn in this exact ARGB colour.
        assertEquals(0xfff77373, ((TextView) row.findViewById(R.id.tv_message)).getCurrentTextColor());
        // The time is shown as a two-digit month, day, hour and minute.
        assertTrue(text(row, R.id.tv_time).matches("\\d\\d月\\d\\d日 \\d\\d:\\d\\d"));
        // An empty string means a dot with no number, which is how an unread notice shows.
        assertEquals("", badge(row.findViewById(R.id.img_notice)));

        row.findViewById(R.id.rl_root).performClick();
        // The dot is gone as soon as the row is tapped, before the server has marked the notice
        // read.
        assertNull(badge(row.findViewById(R.id.img_notice)));
        Activity detail = Host.next(main);
        assertTrue(detail instanceof AllApplicationRecordViewActivity);
        assertEquals("请假申请单", detail.getIntent().getStringExtra("title"));
        assertEquals(record, detail.getIntent().getStringExtra("id"));
        String nid = (String) kept.get(0).get("id");
        // Marking the notice read reaches the server asynchronously, so this polls until that
        // notice's is_read is 1.
        Host.waitFor(() -> Host.server().notices("13800000004").stream()
                .anyMatch(n -> nid.equals(n.get("id")) && Integer.valueOf(1).equals(n.get("is_read"))));

        // A punch reminder opens the punch screen.
        int punch = 0;
        // The scan expects a notice of type "11" among the kept ones. Without one, get throws
        // IndexOutOfBoundsException.
        while (!"11".equals(kept.get(punch).get("type"))) {
            punch++;
        }
        // row pulls up further pages if that notice lies past the rows already loaded.
        row(list, punch).findViewById(R.id.rl_root).performClick();
        assertEquals(PunchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNoticeOfAnItemUseRequestOpensTheItemUseRecordForItsApprover() throws Exception {
        Map<String, String> receive = new LinkedHashMap<>();
        receive.put("purpose", "新员工入职");
        receive.put("content", "领用笔记本两本");
        receive.put("details", "[{\"name\":\"笔记本\",\"sum\":\"2\"}]");
        Host.ask("13800000003", "75009", receive);
        Activity main = Host.login("13800000002", "123456");
        Host.click(main, R.id.tv_tab_notice);
        RecyclerView list = Host.view(main, NoticeFragment.class, R.id.rv_notice);
        Host.waitFor(() -> list.getChildCount() > 0);
        // The item-use request is the newest notice for its approver, so it is row 0.
        View row = list.getChildAt(0);
        assertEquals("张伟提交了物品领用，请您审批", text(row, R.id.tv_message));
        row.findViewById(R.id.rl_root).performClick();
        Activity detail = Host.next(main);
        assertTrue(detail instanceof ItemUseRecordViewActivity);
        Host.waitFor(() -> "新员工入职".equals(((TextView) detail.findViewById(R.id.tv_use)).getText().toString()));
        // The approver sees the approve action on the record screen.
        assertEquals("同意", ((TextView) detail.findViewById(R.id.tv_submit_two)).getText().toString());
    }

    @Test
    public void theNoticeTabPullsUpTheNextPageAndARefreshAfterAFailedPageShowsTheFirstPageOnce() throws Exception {
        // Eleven applications of 张伟 give his manager more than one page of notices.
        for (int i = 0; i < 11; i++) {
            submitLeave("13800000003");
        }
        Activity main = Host.login("13800000002", "123456");
        Host.click(main, R.id.tv_tab_notice);
        RecyclerView list = Host.view(main, NoticeFragment.class, R.id.rv_notice);
        // The first load stops at one page of ten.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 10);
        int kept = Host.server().notices("13800000002").size();
        Host.pull(list, -1);
        // One pull up adds the second page, capped at 20. For example, 13 kept notices give 13 and
        // 30 give 20.
        Host.waitFor(() -> list.getAdapter().getItemCount() == Math.min(20, kept));

        // The next page is refused (the session is not accepted); then a pull down shows page 1 alone.
        Host.expiredPageThenRefresh(main, list);
        // After the refused page and the pull down, only page 1 is left: ten rows, not page 1
        // added on top of what was there.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // Idling and checking again catches a late response that would double the first page.
        Host.idle();
        assertEquals(10, list.getAdapter().getItemCount());

        // A refused page is asked for again by the next pull up.
        Host.expiredPage(main, list);
        // The page refused before is asked for again rather than skipped, so the count reaches the
        // same cap as a normal second page.
        Host.pull(list, -1);
        Host.waitFor(() -> list.getAdapter().getItemCount() == Math.min(20, kept));
    }

    @Test
    public void everyEntryOfTheMineTabOpensItsScreen() throws Exception {
        Activity main = Host.login("13800000002", "123456");
        Host.click(main, R.id.tv_tab_mine);
        Map<Integer, Class<?>> entries = new LinkedHashMap<>();
        entries.put(R.id.rl_mine_data, PersonalInformationActivity.class);
        entries.put(R.id.ll_application, MineApplicationActivity.class);
        entries.put(R.id.ll_leave, AllApplicationRecordActivity.class);
        entries.put(R.id.ll_reimburse, AllApplicationRecordActivity.class);
        entries.put(R.id.ll_look_weekly, DeptmentWeeklyActivity.class);
        entries.put(R.id.ll_security, AccountAndSecurityActivity.class);
        entries.put(R.id.ll_all_announcement, AllAnnouncementActivity.class);
        entries.put(R.id.ll_company_attendance, CompanyAttendanceActivity.class);
        Map<Integer, Intent> started = new LinkedHashMap<>();
        for (int id : entries.keySet()) {
            // Idling after the click lets the tap's posted work start the activity before the
            // intent is read.
            Host.view(main, MineFragment.class, id).performClick();
            Host.idle();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(entries.get(id).getName(), intent.getComponent().getClassName());
            started.put(id, intent);
        }
        // The leave and reimbursement entries open the same activity and differ only in their
        // title and module extras.
        assertEquals("我的请假", started.get(R.id.ll_leave).getStringExtra("title"));
        assertEquals("leave", started.get(R.id.ll_leave).getStringExtra("module"));
        assertEquals("我的报销", started.get(R.id.ll_reimburse).getStringExtra("title"));
        assertEquals("reimbursement", started.get(R.id.ll_reimburse).getStringExtra("module"));
    }

    @Test
    public void backTwiceWithinTwoSecondsClosesTheApp() throws Exception {
        Activity main = Host.login("13800000005", "123456");
        // The first Back only shows the warning toast.
        back(main);
        assertEquals("再按一次退出云帆办公", Host.toast());
        assertFalse(main.isFinishing());
        // A second Back after more than two seconds only warns again.
        Thread.sleep(2100);
        // The toast count proves a second warning was shown, even if its text is the same.
        int toasts = ShadowToast.shownToastCount();
        back(main);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());

        // The next Back closes the screen and ends the process; the exit is stopped here so the tests go on.
        int[] exit = {-1};
        // The previous manager is kept and restored in finally, so later tests run without this
        // hook.
        SecurityManager before = System.getSecurityManager();
        // Both checkPermission overloads allow everything, so the only check that acts is exit.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkPermission(Permission permission, Object context) {
            }

            @Override
            public void checkExit(int status) {
                // The exit status is kept, and the throw stops the JVM from ending; the exception
                // travels out of back().
                exit[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            back(main);
            // This is reached only if the third Back returned without an exit attempt.
            fail("the app did not exit");
        } catch (SecurityException expected) {
            // System.exit was called
        } finally {
            System.setSecurityManager(before);
        }
        // Exit must be called with status 0, and the activity finished before it.
        assertEquals(0, exit[0]);
        assertTrue(main.isFinishing());
    }

    // ---- helpers ----

    private static void back(Activity activity) {
        // A full down and up pair is sent, since Back handling may act on either event. Idle then
        // runs whatever the press posted.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Host.idle();
    }

    /** The row at a position of a notice list, its page pulled up and the row scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Pages are pulled up until the adapter holds the position. Each wait compares against the
        // count taken before its pull, so it waits for real growth.
        while (list.getAdapter().getItemCount() <= position) {
            int shown = list.getAdapter().getItemCount();
            Host.pull(list, -1);
            Host.waitFor(() -> list.getAdapter().getItemCount() > shown);
        }
        // Scrolling and then advancing 20 ms lays the row out. Otherwise
        // findViewHolderForAdapterPosition returns null and itemView throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What the window draws as a badge over a view: null none, "" a dot, else the number. */
    private static String badge(View target) {
        // The target's window coordinates make the area that draw calls are tested against.
        int[] at = new int[2];
        target.getLocationInWindow(at);
        Rect area = new Rect(at[0], at[1], at[0] + target.getWidth(), at[1] + target.getHeight());
        View window = target.getRootView();
        // A one-element array lets the anonymous Canvas write the result. It stays null unless a
        // badge is found.
        String[] shown = {null};
        // A Canvas subclass over a bitmap the size of the root view sees every round rect and text
        // that the window draws.
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                // A round rect in the badge colour whose centre lies over the target marks a dot,
                // which makes the result "".
                if (paint.getColor() == 0xFFE84E40 && over(rect.centerX(), rect.centerY())) {
                    shown[0] = "";
                }
                super.drawRoundRect(rect, rx, ry, paint);
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Text counts only after a dot has been found and when its origin lies over the
                // target. So a dot followed by "3" gives "3", while labels drawn before any dot
                // are ignored.
                if ("".equals(shown[0]) && over(x, y)) {
                    shown[0] = text;
                }
                super.drawText(text, x, y, paint);
            }

            private boolean over(float x, float y) {
                float[] point = {x, y};
                // Views draw with translated canvases, so the current matrix maps local drawing
                // coordinates to window coordinates before the area test.
                getMatrix().mapPoints(point);
                return area.contains((int) point[0], (int) point[1]);
            }
        };
        // The root view is drawn rather than the target, so badges painted by a parent or overlay
        // over the target are seen too.
        window.draw(canvas);
        return shown[0];
    }

    /** A leave from yesterday to tomorrow, applied for by a seeded user; returns the record's id. */
    private static String submitLeave(String mobile) throws Exception {
        // Times are sent in epoch seconds. The leave runs from 86400 s, one day, before now to one
        // day after.
        long now = System.currentTimeMillis() / 1000;
        Map<String, String> leave = new LinkedHashMap<>();
        leave.put("type", "1");
        leave.put("start_time", String.valueOf(now - 86400));
        leave.put("end_time", String.valueOf(now + 86400));
        leave.put("note", "家中有事");
        Host.ask(mobile, "72002", leave);
        List<Map<String, Object>> records = Host.server().records();
        // The newest record is the last in the server's list, so its id is the record this leave
        // created.
        return String.valueOf(records.get(records.size() - 1).get("id"));
    }
}
