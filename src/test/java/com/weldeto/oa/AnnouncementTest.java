/*
 * Robolectric tests of announcements, reached both from the list on the "mine" tab and from a
 * notice on the notices tab. Announcements are added on the server first, then a user logs in and
 * the app is driven through its screens. The checks cover order, preview text, time format, icon,
 * the full body, and the error text for a blank body. They also cover the notice's read flag and
 * paging after a refused page.
 */
package com.weldeto.oa;

import static com.weldeto.oa.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.weldeto.oa.ui.activity.mine.AllAnnouncementActivity;
import com.weldeto.oa.ui.activity.mine.AllAnnouncementViewActivity;
import com.weldeto.oa.ui.fragment.MineFragment;
import com.weldeto.oa.ui.fragment.NoticeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * All announcements from the "mine" tab, and an announcement notice of the work notices tab (issue 9).
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementTest {

    /**
     * The new announcement must come before two seeded ones. Its row shows the first twenty
     * characters of the body with the tags stripped, a month-day time, and the announcement icon.
     */
    @Test
    public void allAnnouncementsListNewestFirstWithTheirFirstWordsAndATapShowsTheWholeAnnouncement() throws Exception {
        Host.server().announce("年度体检安排", "<p>公司将于下周三组织全体员工年度体检，请当天早上空腹前往。</p>");
        Activity list = announcements("13800000005");
        List<String> titles = new ArrayList<>();
        RecyclerView rows = list.findViewById(R.id.rv_notice);
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(text(rows.getChildAt(i), R.id.tv_title));
        }
        // indexOf gives -1 for a title that is not laid out, which would rank it first. The title
        // list is the failure message, so it shows what was found.
        assertTrue(titles.toString(), titles.indexOf("年度体检安排") < titles.indexOf("关于端午节放假的通知"));
        assertTrue(titles.indexOf("关于端午节放假的通知") < titles.indexOf("考勤制度调整说明"));
        View row = rows.getChildAt(titles.indexOf("年度体检安排"));
        // Twenty characters of the paragraph's text; the HTML tags are not counted.
        assertEquals("公司将于下周三组织全体员工年度体检，请当", text(row, R.id.tv_message));
        // Two digits each for month, day, hour and minute, with the month and day marks between
        // them.
        assertTrue(text(row, R.id.tv_time).matches("\\d\\d月\\d\\d日 \\d\\d:\\d\\d"));
        assertEquals(R.mipmap.ic_notice_announcement,
                shadowOf(((ImageView) row.findViewById(R.id.img_notice)).getDrawable()).getCreatedFromResId());

        row.performClick();
        Activity view = Host.next(list);
        assertTrue(view instanceof AllAnnouncementViewActivity);
        assertEquals("公司将于下周三组织全体员工年度体检，请当天早上空腹前往。", text(view, R.id.tv_content).trim());
    }

    /**
     * The server raises a notice for a new announcement, and it must be first in the notices tab.
     * Tapping it opens that announcement by id and loads its body. The server must then keep that
     * notice as read.
     */
    @Test
    public void anAnnouncementNoticeOpensTheAnnouncementByItsIdAndIsReadFromThen() throws Exception {
        String id = Host.server().announce("五一值班安排", "<p>五一期间每个部门安排一人值班。</p>");
        Activity main = Host.login("13800000006", "123456");
        Host.click(main, R.id.tv_tab_notice);
        RecyclerView rows = Host.view(main, NoticeFragment.class, R.id.rv_notice);
        Host.waitFor(() -> rows.getChildCount() > 0);
        View row = rows.getChildAt(0);
        assertEquals("公司公告 五一值班安排", text(row, R.id.tv_title) + " " + text(row, R.id.tv_message));
        assertEquals(R.mipmap.ic_notice_announcement,
                shadowOf(((ImageView) row.findViewById(R.id.img_notice)).getDrawable()).getCreatedFromResId());
        row.findViewById(R.id.rl_root).performClick();
        Activity view = Host.next(main);
        assertTrue(view instanceof AllAnnouncementViewActivity);
        Host.waitFor(() -> "五一期间每个部门安排一人值班。".equals(text(view, R.id.tv_content).trim()));
        // The notice is found by its type "100" and by the announcement's id as key_id. is_read
        // equal to 1 is what the tap must leave behind.
        assertTrue(Host.server().notices("13800000006").stream().anyMatch(n -> "100".equals(n.get("type"))
                && id.equals(n.get("key_id")) && Integer.valueOf(1).equals(n.get("is_read"))));
    }

    /**
     * An announcement with an empty body shows the same error text whether it is opened from the
     * list or from its notice.
     */
    @Test
    public void aBlankAnnouncementShowsTheErrorTextFromTheListAndFromItsNotice() throws Exception {
        Host.server().announce("系统维护", "");
        Activity list = announcements("13800000004");
        RecyclerView rows = list.findViewById(R.id.rv_notice);
        int at = 0;
        // Walks the laid-out rows by index until the blank announcement's title matches.
        while (!"系统维护".equals(text(rows.getChildAt(at), R.id.tv_title))) {
            at++;
        }
        rows.getChildAt(at).performClick();
        assertEquals("公告展示异常！", text(Host.next(list), R.id.tv_content));

        Activity main = Host.login("13800000004", "123456");
        Host.click(main, R.id.tv_tab_notice);
        RecyclerView notices = Host.view(main, NoticeFragment.class, R.id.rv_notice);
        Host.waitFor(() -> notices.getChildCount() > 0);
        assertEquals("系统维护", text(notices.getChildAt(0), R.id.tv_message));
        notices.getChildAt(0).findViewById(R.id.rl_root).performClick();
        Activity view = Host.next(main);
        Host.waitFor(() -> "公告展示异常！".equals(text(view, R.id.tv_content)));
    }

    /**
     * Nine announcements dated thirty days back push the list past one page. After a refused page,
     * a refresh must show the first page just once, ten rows with none repeated. The next pull
     * must then load the page that was refused.
     */
    @Test
    public void aRefreshAfterAFailedPageOfAnnouncementsShowsTheFirstPageOnceAndTheNextPullThatPage() throws Exception {
        // Nine older announcements give a second page.
        Host.server().setClock(Clock.fixed(Instant.now().minus(Duration.ofDays(30)), ZoneId.systemDefault()));
        // The clock is reset in finally, so a failing announce cannot leave later calls dated
        // thirty days back.
        try {
            for (int i = 1; i <= 9; i++) {
                Host.server().announce("旧公告" + i, "<p>已过期</p>");
            }
        } finally {
            Host.server().setClock(Clock.systemDefaultZone());
        }
        Activity list = announcements("13800000003");
        RecyclerView rows = list.findViewById(R.id.rv_notice);
        // Ten rows is the first page here.
        Host.waitFor(() -> rows.getAdapter().getItemCount() == 10);
        Host.expiredPageThenRefresh(list, rows);
        // The refresh ends 300 ms after its answer.
        Host.waitFor(() -> {
            // Idling 100 ms on each round moves the main looper past the 300 ms delay.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !((SwipeRefreshLayout) rows.getParent()).isRefreshing();
        });
        // Still ten rows: the refresh replaced the list instead of adding the first page a second
        // time.
        assertEquals(10, rows.getAdapter().getItemCount());

        Host.expiredPage(list, rows);
        Host.pull(rows, -1);
        // More than ten rows means the page refused earlier was asked for again and arrived.
        Host.waitFor(() -> rows.getAdapter().getItemCount() > 10);
    }

    /** The list of all announcements, opened from the "mine" tab of a user. */
    private static Activity announcements(String mobile) throws Exception {
        // Every user in these tests shares the same password.
        Activity main = Host.login(mobile, "123456");
        Host.click(main, R.id.tv_tab_mine);
        Host.view(main, MineFragment.class, R.id.ll_all_announcement).performClick();
        Activity list = Host.next(main);
        assertTrue(list instanceof AllAnnouncementActivity);
        assertEquals("所有公告", text(list, R.id.tv_title));
        RecyclerView rows = list.findViewById(R.id.rv_notice);
        // Returns only after at least three rows are laid out, which the callers' lookups by row
        // index rely on.
        Host.waitFor(() -> rows.getChildCount() >= 3);
        return list;
    }
}
