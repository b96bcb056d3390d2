/*
 * Tests the manager's company-attendance screen against the server's records at a fixed Monday
 * 10:00. The @Before method pins the server clock, and the @After method returns it to the system
 * clock. companyAttendance logs in, opens the screen from the mine tab and waits for cards. card
 * scrolls a card into view and returns its view. sweep reads the ring's drawn arc. The first test
 * builds the day through the server first: one punch, one leave and that leave's approval. Only
 * then does it read the cards and open a department's absent list.
 */
package com.weldeto.oa;

import static com.weldeto.oa.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weldeto.oa.ui.activity.mine.CompanyAttendanceActivity;
import com.weldeto.oa.ui.activity.mine.CompanyAttendanceViewActivity;
import com.weldeto.oa.ui.fragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Company attendance from the "mine" tab of a manager, and the people of a department without attendance (issue 9).
 * The server's day is a Monday of its own (10:00), on which only what these tests do has happened.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyAttendanceTest {

    /**
     * Read in the system default zone both when pinning the clock and when computing the leave's
     * day bounds, so the two always agree.
     */
    private static final LocalDateTime MONDAY = LocalDateTime.of(2024, 3, 4, 10, 0);

    @Before
    public void serverDay() {
        Host.server().setClock(Clock.fixed(MONDAY.atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault()));
    }

    @After
    public void serverToday() {
        // Puts the real clock back after each test, so the fixed instant does not carry over to
        // whatever runs next on the same server.
        Host.server().setClock(Clock.systemDefaultZone());
    }

    @Test
    public void theCompanyCardAndADepartmentsCardsCountTheDayAndADepartmentListsWhoIsAbsent() throws Exception {
        // 张伟 punches in late; 刘洋 (财务部, alone) is on a leave that 王建国 approved.
        Map<String, String> punch = new LinkedHashMap<>();
        punch.put("mac", "02:00:00:00:01:00");
        Host.ask("13800000003", "60007", punch);
        long day = MONDAY.toLocalDate().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        Map<String, String> leave = new LinkedHashMap<>();
        leave.put("type", "2");
        leave.put("start_time", String.valueOf(day));
        leave.put("end_time", String.valueOf(day + 86399));
        leave.put("note", "发烧");
        Host.ask("13800000006", "72002", leave);
        List<Map<String, Object>> records = Host.server().records();
        Map<String, String> approve = new LinkedHashMap<>();
        // The leave just sent is the newest server record, so its id is what the approval refers
        // to.
        approve.put("check_id", String.valueOf(records.get(records.size() - 1).get("id")));
        approve.put("status", "1");
        Host.ask("13800000001", "60016", approve);

        Activity company = companyAttendance();
        RecyclerView cards = company.findViewById(R.id.rv_company);
        // One company card followed by the department cards, seven adapter items in all.
        assertEquals(7, cards.getAdapter().getItemCount());
        View total = card(cards, 0);
        assertEquals("公司统计", text(total, R.id.tv_title));
        // The four texts are joined with single spaces so one assertion covers department label,
        // present count, expected count and date. "1/6" means one person present out of six
        // expected.
        assertEquals("总统计 1/6 2024-03-04", text(total, R.id.tv_department) + " " + text(total, R.id.tv_true_to)
                + text(total, R.id.tv_should_be) + " " + text(total, R.id.tv_time));
        int[][] slots = {{R.id.tv_one_text, R.id.tv_one_number}, {R.id.tv_two_text, R.id.tv_two_number},
                {R.id.tv_three_text, R.id.tv_three_number}, {R.id.tv_four_text, R.id.tv_four_number},
                {R.id.tv_five_text, R.id.tv_five_number}, {R.id.tv_six_text, R.id.tv_six_number}};
        StringBuilder counts = new StringBuilder();
        for (int[] slot : slots) {
            TextView number = total.findViewById(slot[1]);
            // Each slot appends label, number and text colour. Integer.toHexString of an opaque
            // ARGB int is negative, so it always gives all eight hex digits including the alpha.
            counts.append(text(total, slot[0])).append(number.getText()).append(' ')
                    .append(Integer.toHexString(number.getCurrentTextColor())).append(' ');
        }
        // Four missing punches on a day with one late punch and one leave: six expected, one
        // present, one on leave. The number colour changes by group, with late/missing/early
        // sharing one colour, leave/trip another and overtime a third.
        assertEquals("迟到1 fff77373 缺卡4 fff77373 早退0 fff77373 请假1 fff8b551 出差0 fff8b551 加班0 ff8dc03f ",
                counts.toString());
        assertEquals("部门统计", text(card(cards, 1), R.id.tv_title));
        assertEquals("总经办", text(card(cards, 1), R.id.tv_department));
        View mobileDev = card(cards, 5);
        // Only the first department card carries the 部门统计 heading; later department cards hide it
        // with GONE.
        assertEquals(View.GONE, mobileDev.findViewById(R.id.tv_title).getVisibility());
        assertEquals("移动开发部 1/2", text(mobileDev, R.id.tv_department) + " " + text(mobileDev, R.id.tv_true_to)
                + text(mobileDev, R.id.tv_should_be));
        // One of two present gives half a turn, 180 degrees. The sweep is negative, so the arc
        // runs counterclockwise on an Android canvas.
        assertEquals(-180f, sweep(mobileDev.findViewById(R.id.circleBar)), 0.5f);

        View finance = card(cards, 3);
        assertEquals("财务部 0/1 请假1", text(finance, R.id.tv_department) + " " + text(finance, R.id.tv_true_to)
                + text(finance, R.id.tv_should_be) + " " + text(finance, R.id.tv_four_text) + text(finance, R.id.tv_four_number));
        // Clicking a department card opens the absent-people screen for that department.
        finance.performClick();
        Activity absent = Host.next(company);
        assertTrue(absent instanceof CompanyAttendanceViewActivity);
        RecyclerView people = absent.findViewById(R.id.rv_list);
        // The list loads after the screen starts, so the test polls until the single absent row is
        // bound.
        Host.waitFor(() -> people.getChildCount() == 1);
        View liuYang = people.getChildAt(0);
        assertEquals("刘洋 13800000006 会计 请假", text(liuYang, R.id.tv_name) + " " + text(liuYang, R.id.tv_phone) + " "
                + text(liuYang, R.id.tv_dept) + " " + text(liuYang, R.id.tv_status));
        assertEquals(R.drawable.shape_punch_status_orange_bg,
                shadowOf(liuYang.findViewById(R.id.tv_status).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aRefreshAfterAFailedPageOfAbsentPeopleShowsTheFirstPageOnce() throws Exception {
        // No punch or leave is made here, so the mobile development department's absent list holds
        // its members as not punched.
        Activity company = companyAttendance();
        RecyclerView cards = company.findViewById(R.id.rv_company);
        card(cards, 5).performClick();
        Activity absent = Host.next(company);
        assertEquals("未出勤", ((TextView) absent.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView people = absent.findViewById(R.id.rv_list);
        Host.waitFor(() -> people.getChildCount() > 0);
        View liMing = people.getChildAt(0);
        assertEquals("李明 未打卡", text(liMing, R.id.tv_name) + " " + text(liMing, R.id.tv_status));
        assertEquals(R.drawable.shape_punch_status_red_bg,
                shadowOf(liMing.findViewById(R.id.tv_status).getBackground()).getCreatedFromResId());
        // Remembers how many rows the first page produced. The later equality shows that the
        // refresh replaced them rather than appending a second copy.
        int shown = people.getAdapter().getItemCount();

        Host.expiredPageThenRefresh(absent, people);
        // The refresh ends 300 ms after its answer.
        Host.waitFor(() -> {
            // Each poll advances the main looper by 100 ms, so the 300 ms delay before the refresh
            // indicator clears actually elapses.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !((SwipeRefreshLayout) people.getParent()).isRefreshing();
        });
        assertEquals(shown, people.getAdapter().getItemCount());
    }

    /** Company attendance, opened from the "mine" tab of 李明, a manager, with its cards shown. */
    private static Activity companyAttendance() throws Exception {
        Activity main = Host.login("13800000002", "123456");
        Host.click(main, R.id.tv_tab_mine);
        // The fragment binds its views asynchronously, so the tile must be shown before it can
        // take the click.
        Host.waitFor(() -> Host.view(main, MineFragment.class, R.id.ll_company_attendance).isShown());
        Host.view(main, MineFragment.class, R.id.ll_company_attendance).performClick();
        Activity company = Host.next(main);
        assertTrue(company instanceof CompanyAttendanceActivity);
        assertEquals("公司考勤", ((TextView) company.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView cards = company.findViewById(R.id.rv_company);
        // Cards arrive from the server after the screen opens. Returning earlier would let card()
        // find no view holder.
        Host.waitFor(() -> cards.getChildCount() > 0);
        return company;
    }

    /** A card, scrolled into view. */
    private static View card(RecyclerView cards, int position) {
        cards.scrollToPosition(position);
        // Scrolling only requests a layout. Idling lets it run, so the next line gets a bound
        // holder instead of null and a NullPointerException.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return cards.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The sweep of the ring's arc, in degrees, once its animation has run. */
    private static float sweep(View ring) {
        // Lets the ring's fill animation reach its end value before drawing, so the captured sweep
        // is the final one and not an in-between frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        // Starts as NaN, so a ring that never calls drawArc fails the caller's comparison instead
        // of passing by accident.
        float[] drawn = {Float.NaN};
        // Bitmap.createBitmap rejects a zero width or height, which an unmeasured view can report,
        // hence the minimum of 1.
        ring.draw(new Canvas(Bitmap.createBitmap(Math.max(1, ring.getWidth()), Math.max(1, ring.getHeight()),
                Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                // Records the sweep instead of drawing it. If several arcs are drawn, the last one
                // wins.
                drawn[0] = sweepAngle;
            }
        });
        return drawn[0];
    }
}
