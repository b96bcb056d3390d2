/*
 * Robolectric tests of approvals. Applications are filed straight through Host.ask as their
 * applicants. Approvers, applicants and copied users then open them from the to-do list or a
 * "mine" entry and act on them, and the server's stored records and notices are checked. A detail
 * screen's action confirms a popup and finishes with result code 20, and the test passes that
 * result back to the list by hand. Lists are tabbed by a status string such as "1", or untabbed
 * with an empty one. The helpers find rows by title after scrolling each position into view.
 */
package com.weldeto.oa;

import static com.weldeto.oa.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.weldeto.oa.ui.activity.application_record.AllApplicationRecordViewActivity;
import com.weldeto.oa.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Approvals (issue 15): the to-do list, my applications, the record screens and their actions.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class ApprovalsTest {

    /**
     * Mobiles of the seeded users, all with password 123456. Applications filed here reach LI
     * first and then WANG.
     */
    private static final String ZHANG = "13800000003", LI = "13800000002", WANG = "13800000001", CHEN = "13800000005",
            ZHAO = "13800000004";

    /**
     * Two approvals move the record from LI to WANG and then to status 3. After each approval the
     * row must leave that approver's to-do tab. The applicant then sees the record as approved in
     * tab "2" of their applications, with a time on every process step and no action buttons.
     */
    @Test
    public void aSealApplicationIsApprovedByBothApproversFromTheirToDoLists() throws Exception {
        String id = apply(ZHANG, "75012", "file_name", "采购合同", "use_time", "1900000000", "file_nums", "2",
                "file_type", "合同", "seal_type", "合同章", "note", "加急", "inform", "5");
        String title = "张伟的用章申请";

        Activity todo = todo(Host.login(LI, "123456"));
        Activity detail = open(todo, "1", title);
        assertTrue(detail instanceof AllApplicationRecordViewActivity);
        assertEquals("张伟的用章申请详情", text(detail, R.id.tv_title));
        assertEquals("待李明审批", text(detail, R.id.tv_status));
        // a pending record in the list's colour, not the approved green
        assertEquals(0xFFF8B551, ((TextView) detail.findViewById(R.id.tv_status)).getCurrentTextColor());
        assertEquals("陈静", text(detail, R.id.tv_cc_list));
        // Only the first eight entries, four label/value pairs, are checked; later rows are not.
        assertEquals(List.of("文件名称", "采购合同", "文件类型", "合同", "文件份数", "2", "印章类型", "合同章"),
                texts(detail, R.id.rv_details, R.id.tv_title, R.id.tv_message).subList(0, 8));
        assertEquals(List.of("发起申请   张伟", "研发经理   李明", "总经理   王建国"),
                texts(detail, R.id.rv_approval_process, R.id.tv_person));
        assertEquals("驳回", text(detail, R.id.tv_submit_one));
        // tv_submit_two is the agree button here. act() returns only once the screen has finished
        // and its result has been handed back.
        act(todo, detail, R.id.tv_submit_two, null);
        Host.waitFor(() -> rowOf(todo, "1", title) == null);
        // The stored record now waits on the second approver.
        assertEquals(WANG, record(id).get("current_approver"));

        Activity next = todo(Host.login(WANG, "123456"));
        detail = open(next, "1", title);
        assertEquals("待王建国审批", text(detail, R.id.tv_status));
        act(next, detail, R.id.tv_submit_two, null);
        assertEquals(3, record(id).get("status"));
        Host.waitFor(() -> rowOf(next, "1", title) == null);

        Activity mine = mine(Host.login(ZHANG, "123456"), R.id.ll_application);
        // Tab "2" of the applicant's list holds finished records, both approved and revoked ones.
        assertEquals("已通过", ((TextView) row(mine, "2", title).findViewById(R.id.tv_status)).getText().toString());
        detail = open(mine, "2", title);
        assertEquals("已通过", text(detail, R.id.tv_status));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_submit).getVisibility());
        List<String> times = texts(detail, R.id.rv_approval_process, R.id.tv_time);
        assertEquals(3, times.size());
        // Each of the three steps, the filing included, must carry a non-empty time.
        for (String t : times) assertTrue(t, !t.isEmpty());
    }

    /**
     * Five applications of different codes are filed as ZHAO, with detail rows in JSON. Each
     * detail screen must show LI its own fields and rows, and the purchase shows its photo in a
     * square cell that opens the photo pager. The item receive is approved onward, then the
     * purchase is rejected. After that the applicant still sees all its rows and three process
     * steps.
     */
    @Test
    public void theFiveTypedScreensShowTheirFieldsRowsAndPhotosToTheApprover() throws Exception {
        // The photo file goes up with the fields as the application's attachment.
        apply(ZHAO, "75006", Host.image("photo.png", 8), "cate", "办公用品", "reason", "补充库存", "amount", "600", "delivery_date", "1900000000",
                "details", "[{\"name\":\"椅子\",\"sum\":\"2\",\"money\":\"300\",\"unit\":\"把\",\"specification\":\"人体工学\"},"
                        + "{\"name\":\"桌子\",\"sum\":\"1\",\"money\":\"500\",\"unit\":\"张\",\"specification\":\"实木\"}]");
        apply(ZHAO, "75011", "reason", "拜访客户", "use_time", "1900000000", "back_time", "1900003600", "origin", "公司",
                "return_site", "机场", "details", "[{\"type\":\"商务车\",\"sum\":\"1\",\"other\":\"带司机\"},{\"type\":\"轿车\",\"sum\":\"2\",\"other\":\"自驾\"}]");
        apply(ZHAO, "81002", "kind", "差旅", "total_money", "90", "note", "出租车",
                "details", "[{\"name\":\"打车\",\"money\":\"45\",\"sum\":\"2\"},{\"name\":\"地铁\",\"money\":\"5\",\"sum\":\"4\"}]");
        apply(ZHAO, "75002", "reason", "上海出差", "start_time", "1900000000", "end_time", "1900086400", "note", "展会",
                "traffic_fee", "10", "lodge_fee", "300", "food_fee", "50", "miscellaneous_fee", "0", "other_fee", "0",
                "traffic_amount", "500", "reimbursement_amount", "860",
                "journey", "[{\"gLocation\":\"北京\",\"rLocation\":\"上海\",\"tool\":\"高铁\",\"money\":\"500\"}]");
        String receive = apply(ZHAO, "75009", "purpose", "部门活动", "content", "团建物资", "inform", "",
                "details", "[{\"name\":\"矿泉水\",\"sum\":\"24\"},{\"name\":\"纸杯\",\"sum\":\"100\"}]");
        Activity todo = todo(Host.login(LI, "123456"));

        Activity detail = open(todo, "1", "赵丽的采购申请");
        assertEquals("补充库存", text(detail, R.id.tv_purchasing_cause));
        assertEquals("600元", text(detail, R.id.tv_total_money));
        // texts() flattens row by row, so each run of five entries is one detail row: name, price
        // with 元, count, unit and spec.
        assertEquals(List.of("椅子", "300元", "2", "把", "人体工学", "桌子", "500元", "1", "张", "实木"),
                texts(detail, R.id.rv_detail, R.id.tv_item_name, R.id.tv_item_price, R.id.tv_item_sum, R.id.tv_item_unit, R.id.tv_item_sp));
        assertEquals("驳回", text(detail, R.id.tv_submit_one));
        RecyclerView photos = detail.findViewById(R.id.rv_photos);
        Host.waitFor(() -> photos.getChildCount() == 1);
        // Host.wholeSquare is used to check that the photo cell is drawn as a full square.
        assertTrue(Host.wholeSquare(photos.getChildAt(0)));
        photos.getChildAt(0).findViewById(R.id.img_photo).performClick();
        Activity pager = Host.next(detail);
        List<?> shown = (List<?>) pager.getIntent().getSerializableExtra("photos");
        assertEquals(1, shown.size());
        // The pager gets the photo as a URL under the server's files/ path.
        assertTrue(shown.get(0).toString().startsWith(Host.server().baseUrl() + "files/"));
        // Each detail screen is left by its back arrow before the next row is opened from the same
        // to-do list.
        back(detail);

        detail = open(todo, "1", "赵丽的用车申请");
        assertEquals("拜访客户", text(detail, R.id.tv_application_reason));
        assertEquals(List.of("商务车", "1", "带司机", "轿车", "2", "自驾"), texts(detail, R.id.rv_detail, R.id.tv_car_type, R.id.tv_car_sum, R.id.tv_other));
        back(detail);
        detail = open(todo, "1", "赵丽的报销申请");
        assertEquals("差旅", text(detail, R.id.tv_kind));
        assertEquals("90元", text(detail, R.id.tv_total_money));
        assertEquals(List.of("打车", "45元", "2", "地铁", "5元", "4"), texts(detail, R.id.rv_detail, R.id.tv_name, R.id.tv_price, R.id.tv_sum));
        back(detail);
        detail = open(todo, "1", "赵丽的差旅费报销");
        assertEquals("上海出差", text(detail, R.id.tv_travel_reason));
        assertEquals(List.of("北京", "上海", "高铁", "500"),
                texts(detail, R.id.rv_detail, R.id.tv_g_location, R.id.tv_r_location, R.id.tv_tool, R.id.tv_money));
        back(detail);

        // an item receive opens for the approver with the approver's buttons, and is approved from there
        detail = open(todo, "1", "赵丽的物品领用");
        assertEquals("部门活动", text(detail, R.id.tv_use));
        assertEquals("团建物资", text(detail, R.id.tv_use_content));
        assertEquals(List.of("矿泉水", "24", "纸杯", "100"), texts(detail, R.id.rv_detail, R.id.tv_name, R.id.tv_sum));
        assertEquals("驳回", text(detail, R.id.tv_submit_one));
        assertEquals("同意", text(detail, R.id.tv_submit_two));
        act(todo, detail, R.id.tv_submit_two, null);
        // Agreeing moves the item receive on to WANG, as with the seal application.
        assertEquals(WANG, record(receive).get("current_approver"));

        // once finished, the applicant sees every row and step of the procurement
        Host.waitFor(() -> rowOf(todo, "1", "赵丽的物品领用") == null);
        // tv_submit_one is the reject button. The reason is typed into the popup before
        // confirming.
        act(todo, open(todo, "1", "赵丽的采购申请"), R.id.tv_submit_one, "预算不足");
        detail = open(mine(Host.login(ZHAO, "123456"), R.id.ll_application), "2", "赵丽的采购申请");
        assertEquals(List.of("椅子", "桌子"), texts(detail, R.id.rv_detail, R.id.tv_item_name));
        // There are still three process steps after a rejection at the first approver.
        assertEquals(3, texts(detail, R.id.rv_approval_process, R.id.tv_person).size());
    }

    /**
     * Applied after LI's list is already open, so a pull with 1 reloads it. Rejecting with a
     * reason sets status 2, stores the reason on the first step, and tells the applicant. The row
     * moves to tab "2". CHEN, who was copied in, sees the record rejected in tab "3" with no
     * buttons.
     */
    @Test
    public void aRejectionWithAReasonFinishesTheRecordAndTheCcSeesIt() throws Exception {
        Activity todo = todo(Host.login(LI, "123456"));
        // A null title only selects tab "1" and waits for the latest dialog to close.
        row(todo, "1", null);
        String id = apply(ZHANG, "75008", "position", "测试工程师", "neet_nums", "2", "now_nums", "5", "work_time", "1900000000",
                "work_duty", "负责测试", "inform", "5");
        // The list was loaded before the record existed, so it is pulled to reload.
        Host.pull(list(todo, "1"), 1);
        Activity detail = open(todo, "1", "张伟的招聘申请");
        act(todo, detail, R.id.tv_submit_one, "人数已满");
        Map<String, Object> rec = record(id);
        assertEquals(2, rec.get("status"));
        assertEquals("人数已满", ((List<Map<String, Object>>) rec.get("steps")).get(0).get("note"));
        List<Map<String, Object>> notices = Host.server().notices(ZHANG);
        // The applicant's newest notice must end with the rejecting approver and the typed reason.
        assertTrue(notices.get(notices.size() - 1).get("content").toString().endsWith("被驳回，审批人：李明，理由：人数已满"));
        assertTrue(row(todo, "2", "张伟的招聘申请") != null);

        Activity copied = todo(Host.login(CHEN, "123456"));
        detail = open(copied, "3", "张伟的招聘申请");
        assertEquals("已驳回", text(detail, R.id.tv_status));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_submit).getVisibility());
    }

    /**
     * Urging with tv_submit_two leaves the record pending at status 1 and sends LI a reminder
     * notice. Revoking with tv_submit_one sets status 4, and the row then shows revoked in tab
     * "2".
     */
    @Test
    public void theApplicantUrgesThenRevokesFromMyApplications() throws Exception {
        String id = apply(ZHANG, "75004", "reason", "拜访客户", "start_time", "1900000000", "end_time", "1900003600");
        Activity mine = mine(Host.login(ZHANG, "123456"), R.id.ll_application);
        Activity detail = open(mine, "1", "张伟的外出申请");
        assertEquals("撤销", text(detail, R.id.tv_submit_one));
        act(mine, detail, R.id.tv_submit_two, null);
        List<Map<String, Object>> notices = Host.server().notices(LI);
        assertEquals("张伟催您尽快审批外出申请", notices.get(notices.size() - 1).get("content"));
        assertEquals(1, record(id).get("status"));

        // Opened again because act() finished the first detail screen.
        detail = open(mine, "1", "张伟的外出申请");
        act(mine, detail, R.id.tv_submit_one, null);
        assertEquals(4, record(id).get("status"));
        assertEquals("已撤销", ((TextView) row(mine, "2", "张伟的外出申请").findViewById(R.id.tv_status)).getText().toString());
    }

    /**
     * Twelve leave applications fill more than one page of ten. In each of three lists, a second
     * page is loaded and then an action drops the list back to a reloaded first page.
     */
    @Test
    public void eachListReloadsFromTheFirstPageAfterAnAction() throws Exception {
        for (int i = 0; i < 12; i++) {
            // Start times are one day (86400 s) apart. For example, i = 2 gives 1900172800 to
            // 1900176400.
            apply(ZHAO, "72002", "type", "1", "start_time", String.valueOf(1900000000 + i * 86400),
                    "end_time", String.valueOf(1900003600 + i * 86400), "note", "事假" + i);
        }
        Activity main = Host.login(ZHAO, "123456");
        Activity leave = mine(main, R.id.ll_leave);
        assertEquals("我的请假", text(leave, R.id.tv_title));
        // The leave list has no tabs, so its status is empty. Only in LI's to-do list does
        // agreeing take the record off the list.
        reloadsFromTheFirstPage(leave, "", R.id.tv_submit_two, false);
        reloadsFromTheFirstPage(mine(main, R.id.ll_application), "1", R.id.tv_submit_two, false);
        reloadsFromTheFirstPage(todo(Host.login(LI, "123456")), "1", R.id.tv_submit_two, true);
    }

    /**
     * Loads a second page, the pull that the server refuses first (the next pull asks for that page again), acts on the
     * newest record, and sees the list back at its first page: headed by that record, or where the action takes it off
     * the list, by the one after it.
     */
    private static void reloadsFromTheFirstPage(Activity host, String status, int button, boolean leavesTheList)
            throws Exception {
        row(host, status, "赵丽的请假申请");
        RecyclerView list = list(host, status);
        // The second lines of the first two rows are read before the action, so the reloaded head
        // can be compared with them.
        String first = startOf(list, 0), second = startOf(list, 1);
        Host.expiredPage(host, list);
        Host.pull(list, -1);
        // More than ten rows means the second page came in.
        Host.waitFor(() -> list.getAdapter().getItemCount() > 10);
        Activity detail = open(host, status, "赵丽的请假申请");
        act(host, detail, button, null);
        // Back to exactly ten rows means the reload started over from the first page instead of
        // keeping the second.
        Host.waitFor(() -> list.getAdapter().getItemCount() == 10);
        // When the action takes the record off the list, the row that was second now heads it.
        assertEquals(leavesTheList ? second : first, startOf(list, 0));
    }

    /** The second line of a row of a list. */
    private static String startOf(RecyclerView list, int position) {
        // Scrolling first lays out the holder at that position; without it
        // findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(position);
        Host.idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_content_two))
                .getText().toString();
    }

    @Test
    public void anItemReceiveNoticeOpensTheItemReceiveScreen() throws Exception {
        String id = apply(ZHANG, "75009", "purpose", "会议", "content", "会议用品", "details", "[{\"name\":\"白板笔\",\"sum\":\"5\"}]");
        Activity main = Host.login(LI, "123456");
        Host.click(main, R.id.tv_tab_notice);
        RecyclerView notices = Host.view(main, com.weldeto.oa.ui.fragment.NoticeFragment.class, R.id.rv_notice);
        Host.waitFor(() -> notices.getChildCount() > 0
                && "张伟提交了物品领用，请您审批".equals(((TextView) notices.getChildAt(0).findViewById(R.id.tv_message)).getText().toString()));
        notices.getChildAt(0).findViewById(R.id.rl_root).performClick();
        Activity detail = Host.next(main);
        assertTrue(detail instanceof com.weldeto.oa.ui.activity.application_record.ItemUseRecordViewActivity);
        Host.waitFor(() -> "会议".equals(text(detail, R.id.tv_use)));
        assertEquals(List.of("白板笔", "5"), texts(detail, R.id.rv_detail, R.id.tv_name, R.id.tv_sum));
        assertEquals("同意", text(detail, R.id.tv_submit_two));
        List<Map<String, Object>> kept = Host.server().notices(LI);
        Map<String, Object> notice = kept.get(kept.size() - 1);
        assertEquals(id, notice.get("key_id"));
        assertEquals(1, notice.get("is_read"));
    }

    /**
     * The applicant revokes the record while the approver's screen is open. Agreeing must then
     * show the server's refusal as a toast, the screen must stay open, and the record must keep
     * status 4.
     */
    @Test
    public void anActionTheServerRefusesIsShownAndTheScreenStaysOpen() throws Exception {
        String id = apply(ZHANG, "75010", "position", "Android工程师", "entry_time", "1890000000", "positive_time", "1900000000",
                "summary", "按期转正");
        Activity todo = todo(Host.login(LI, "123456"));
        Activity detail = open(todo, "1", "张伟的转正申请");
        // the applicant revokes it meanwhile
        Host.ask(ZHANG, "60021", Map.of("id", id));
        Host.click(detail, R.id.tv_submit_two);
        Host.clickPopup(R.id.pop_tv_ok);
        Host.waitFor(() -> "该申请已处理".equals(Host.toast()));
        assertTrue(!detail.isFinishing());
        assertEquals(4, record(id).get("status"));
    }

    // ---- helpers ----

    /** Opens the to-do list from its home tile. */
    private static Activity todo(Activity main) throws Exception {
        // Tiles are matched by the text of their tv_name, and only laid-out tiles are searched.
        RecyclerView tiles = Host.view(main, HomeFragment.class, R.id.rv_attendance);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            View tile = tiles.getChildAt(i);
            if ("待办事项".equals(((TextView) tile.findViewById(R.id.tv_name)).getText().toString())) {
                tile.findViewById(R.id.ll_root).performClick();
                return Host.next(main);
            }
        }
        throw new AssertionError("no to-do tile");
    }

    /** Opens an entry of the "mine" tab. */
    private static Activity mine(Activity main, int entry) throws Exception {
        Host.click(main, R.id.tv_tab_mine);
        Host.view(main, com.weldeto.oa.ui.fragment.MineFragment.class, entry).performClick();
        return Host.next(main);
    }

    /** The list of the tab whose fragment has that "status" argument. */
    private static RecyclerView list(Activity host, String status) {
        // The empty status stands for the untabbed list screen.
        if (status.isEmpty()) return host.findViewById(R.id.rv_all_application);
        for (Fragment f : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
            // A fragment counts only with a matching status argument and a created view. To-do
            // pages use rv_todo, the others rv_all_application.
            if (f.getArguments() != null && status.equals(f.getArguments().getString("status")) && f.getView() != null) {
                return f.getView().findViewById(f.getView().findViewById(R.id.rv_todo) != null ? R.id.rv_todo : R.id.rv_all_application);
            }
        }
        return null;
    }

    /** The row of a shown list with this title (the list scrolled to it), or null. */
    private static View rowOf(Activity host, String status, String title) {
        RecyclerView list = list(host, status);
        // Returns null while the list is hidden, for example behind another tab, so a wait on this
        // keeps polling.
        if (list == null || !list.isShown()) return null;
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            // Each position is scrolled into view and laid out before its holder is read, so rows
            // beyond the screen are found too. The list is left scrolled to the match.
            list.scrollToPosition(p);
            Host.idle();
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(p);
            if (row != null && title.equals(((TextView) row.itemView.findViewById(R.id.tv_title)).getText().toString())) {
                return row.itemView;
            }
        }
        return null;
    }

    /** Selects the tab of that status (where there are tabs) and waits for the record's row. */
    private static View row(Activity host, String status, String title) {
        // The tabs are tl_layout on one screen and tl_title on another. Screens with neither skip
        // tab selection.
        int tabs = host.findViewById(R.id.tl_layout) != null ? R.id.tl_layout : R.id.tl_title;
        // The tab index is the status minus one, so "1" selects the first tab. status must parse
        // as an int here.
        if (host.findViewById(tabs) != null) {
            ((TabLayout) host.findViewById(tabs)).getTabAt(Integer.parseInt(status) - 1).select();
            Host.idle();
        }
        if (title == null) {
            // With no title the helper only waits for the latest dialog to close.
            Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
            return null;
        }
        Host.waitFor(() -> rowOf(host, status, title) != null);
        // Looked up again because the lambda cannot hand its result out.
        return rowOf(host, status, title);
    }

    /** Taps the record's row and returns its detail screen, loaded. */
    private static Activity open(Activity host, String status, String title) throws Exception {
        row(host, status, title).performClick();
        Activity detail = Host.next(host);
        // Waits for the latest dialog to close before returning, so the checks run on a filled
        // screen.
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return detail;
    }

    /** Taps an action button, confirms its popup (typing the reason where asked), and hands the result back. */
    private static void act(Activity list, Activity detail, int button, String reason) {
        // Tapping an action opens a popup. For a reject, the et_reject field of the latest popup
        // window is filled before confirming.
        Host.click(detail, button);
        if (reason != null) {
            android.widget.EditText et = shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                    .getLatestPopupWindow().getContentView().findViewById(R.id.et_reject);
            et.setText(reason);
        }
        Host.clickPopup(R.id.pop_tv_ok);
        // The action must succeed: the screen finishes, the toast reads 操作成功, and the result code
        // is 20.
        Host.waitFor(detail::isFinishing);
        assertEquals("操作成功", Host.toast());
        assertEquals(20, shadowOf(detail).getResultCode());
        // The result goes back to the list as the answer to the detail's own intent, and this is
        // what the list reloads on.
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        Host.idle();
    }

    /** The texts of these views in each row of a list, row by row. */
    private static List<String> texts(Activity a, int listId, int... ids) {
        RecyclerView list = a.findViewById(listId);
        // All rows must be laid out at once, or rows off screen would be missed.
        assertEquals(list.getAdapter().getItemCount(), list.getChildCount());
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : ids) out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Leaves a detail screen by its back arrow. */
    private static void back(Activity detail) {
        Host.click(detail, R.id.ll_left);
        assertTrue(detail.isFinishing());
    }

    /** Submits an application as its applicant through the server's own code; returns the new record's id. */
    private static String apply(String mobile, String code, String... keysAndValues) throws Exception {
        // Files without a photo.
        return apply(mobile, code, null, keysAndValues);
    }

    private static String apply(String mobile, String code, File photo, String... keysAndValues) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        // Keys and values alternate, and LinkedHashMap keeps their order in the request.
        for (int i = 0; i < keysAndValues.length; i += 2) params.put(keysAndValues[i], keysAndValues[i + 1]);
        // An empty File array sends no attachment.
        Host.ask(mobile, code, params, photo == null ? new File[0] : new File[]{photo});
        List<Map<String, Object>> all = Host.server().records();
        // The newest record is last in the server's list, so its id is the one just filed.
        return String.valueOf(all.get(all.size() - 1).get("id"));
    }

    private static Map<String, Object> record(String id) {
        // Ids are compared as strings, so a numeric id from the server matches the string that
        // apply() returns.
        for (Map<String, Object> r : Host.server().records()) if (id.equals(String.valueOf(r.get("id")))) return r;
        throw new AssertionError("no record " + id);
    }
}
