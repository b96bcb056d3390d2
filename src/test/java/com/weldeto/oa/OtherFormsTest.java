/*
 * Robolectric tests for six application forms, each opened from its home tile and filled in the
 * way a user would. The tests type into fields, pick dates in dialogs, fill row editors, answer
 * the people picker, add photos and drag approvers. Each then submits with tv_right, and submitted
 * waits for the form to close and returns the newest server record. The test compares that
 * record's fields, rows, approver steps and cc with what was entered. One test walks through the
 * validation messages in order and checks that no record is stored. Another shows the server's
 * refusal while the form stays open.
 */
package com.weldeto.oa;

import static com.weldeto.oa.Host.refused;
import static com.weldeto.oa.Host.row;
import static com.weldeto.oa.Host.text;
import static com.weldeto.oa.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.weldeto.oa.entry.PersonBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The other and personnel forms (issue 14): procurement, use car, item receive, use seal, recruitment, regularization.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherFormsTest {

    /**
     * The mobiles of seeded users, used for login, the people picker and comparison with the
     * stored approver and cc lists. The default approvers and cc come from the server for the
     * logged-in user.
     */
    private static final String ZHANG = "13800000003", LI = "13800000002", WANG = "13800000001", CHEN = "13800000005",
            LIU = "13800000006";

    @Test
    public void aProcurementWithTwoRowsAndTwoPhotosIsKeptWithItsTotal() throws Exception {
        Activity form = open(ZHANG, R.id.rv_other, "采购");
        assertEquals("李明", personNames(form, R.id.rv_approver).get(0));
        assertEquals("刘洋", personNames(form, R.id.rv_cc).get(0));
        type(form, R.id.et_document_type, "办公用品");
        // pickDate returns epoch seconds, so the stored date can be compared as a string.
        long date = pickDate(form, R.id.tv_document_date, 2030, 5, 20, 10, 30);
        type(form, R.id.et_reson, "新员工入职");
        Host.click(form, R.id.tv_add_project);
        // A price typed as a lone point so far counts as 0; 0.1 x 3 is 0.3.
        row(form, 0, R.id.et_sum, "3", R.id.et_price, ".");
        assertEquals("0.0", text(form, R.id.tv_money_sum));
        // 3 × 0.1 shows as "0.3", with no floating-point tail.
        row(form, 0, R.id.et_price, "0.1");
        assertEquals("0.3", text(form, R.id.tv_money_sum));
        // Row 0 is overwritten with all five fields, replacing the sum and price typed above.
        row(form, 0, R.id.et_name, "笔记本电脑", R.id.et_sum, "2", R.id.et_price, "4500", R.id.et_unit, "台",
                R.id.et_specification, "14寸");
        row(form, 1, R.id.et_name, "显示器", R.id.et_sum, "3", R.id.et_price, "1200.5", R.id.et_unit, "台",
                R.id.et_specification, "27寸");
        // 2 × 4500 + 3 × 1200.5 = 9000 + 3601.5 = 12601.5.
        assertEquals("12601.5", text(form, R.id.tv_money_sum));
        addPerson(form, R.id.rv_approver, WANG);
        Host.addPhotos(form, R.id.rv_photo, Host.image("lost.png", 40), Host.image("kept.png", 40));
        Host.lostPhotoRefused(form, R.id.rv_photo);
        assertEquals(23, Host.addPhotos(form, R.id.rv_photo, Host.image("a.png", 8), Host.image("b.png", 8)));
        Host.click(form, R.id.tv_right);
        Map<String, Object> rec = submitted(form, "提交成功", "75006");
        Map<String, String> fields = fields(rec);
        assertEquals("办公用品", fields.get("cate"));
        assertEquals("新员工入职", fields.get("reason"));
        assertEquals("12601.5", fields.get("amount"));
        assertEquals(String.valueOf(date), fields.get("delivery_date"));
        assertEquals(List.of(Map.of("name", "笔记本电脑", "sum", "2", "money", "4500", "unit", "台", "specification", "14寸"),
                Map.of("name", "显示器", "sum", "3", "money", "1200.5", "unit", "台", "specification", "27寸")), rec.get("rows"));
        // The record holds two images, though four were offered to the picker.
        assertEquals(2, ((List<?>) rec.get("imgs")).size());
        // The added approver is appended after the default one, and the steps keep the strip's
        // order.
        assertEquals(List.of(LI, WANG), approvers(rec));
        assertEquals(List.of(LIU), rec.get("cc"));
    }

    @Test
    public void aUseCarApplicationWithTwoCarRowsIsKeptWithTheAddedCc() throws Exception {
        Activity form = open(ZHANG, R.id.rv_other, "用车申请");
        assertEquals("Android工程师", text(form, R.id.tv_post));
        assertEquals(List.of("李明", "王建国"), personNames(form, R.id.rv_approver));
        long start = pickDate(form, R.id.tv_start_time, 2030, 6, 1, 8, 0);
        long end = pickDate(form, R.id.tv_end_time, 2030, 6, 1, 18, 30);
        type(form, R.id.et_apply_by_car, "拜访客户");
        type(form, R.id.et_departure, "浦东机场");
        type(form, R.id.et_return_location, "公司");
        Host.click(form, R.id.tv_add_project);
        row(form, 0, R.id.et_name, "商务车", R.id.et_number, "1", R.id.et_other, "带司机");
        row(form, 1, R.id.et_name, "货车", R.id.et_number, "2", R.id.et_other, "装样品");
        addPerson(form, R.id.rv_cc, CHEN);
        Host.click(form, R.id.tv_right);
        Map<String, Object> rec = submitted(form, "提交成功", "75011");
        Map<String, String> fields = fields(rec);
        assertEquals(String.valueOf(start), fields.get("use_time"));
        assertEquals(String.valueOf(end), fields.get("back_time"));
        assertEquals("拜访客户", fields.get("reason"));
        assertEquals("浦东机场", fields.get("origin"));
        assertEquals("公司", fields.get("return_site"));
        // The row editors' fields are stored under different keys: et_name as "type" and et_number
        // as "sum".
        assertEquals(List.of(Map.of("type", "商务车", "sum", "1", "other", "带司机"),
                Map.of("type", "货车", "sum", "2", "other", "装样品")), rec.get("rows"));
        assertEquals(List.of(LI, WANG), approvers(rec));
        // Only the added cc is stored; this user gets no default cc on this form.
        assertEquals(List.of(CHEN), rec.get("cc"));
    }

    @Test
    public void anItemReceiveWithTwoRowsGoesToTheDefaultApprovers() throws Exception {
        Activity form = open(ZHANG, R.id.rv_other, "物品领用");
        type(form, R.id.et_type, "部门活动");
        type(form, R.id.et_memo, "团建物资");
        Host.click(form, R.id.tv_add_project);
        row(form, 0, R.id.et_name, "矿泉水", R.id.et_number, "24");
        row(form, 1, R.id.et_name, "纸杯", R.id.et_number, "100");
        addPerson(form, R.id.rv_cc, LIU);
        Host.click(form, R.id.tv_right);
        Map<String, Object> rec = submitted(form, "提交成功", "75009");
        assertEquals("部门活动", fields(rec).get("purpose"));
        assertEquals("团建物资", fields(rec).get("content"));
        assertEquals(List.of(Map.of("name", "矿泉水", "sum", "24"), Map.of("name", "纸杯", "sum", "100")), rec.get("rows"));
        assertEquals(List.of(LI, WANG), approvers(rec));
        assertEquals(List.of(LIU), rec.get("cc"));
    }

    @Test
    public void aSealApplicationKeepsTheApproversAsRemovedAddedAndDragged() throws Exception {
        Activity form = open(ZHANG, R.id.rv_other, "用章");
        assertEquals("Android工程师", text(form, R.id.tv_post));
        long day = pickDate(form, R.id.tv_time, 2030, 7, 8, 9, 15);
        type(form, R.id.et_file_name, "年度合同");
        type(form, R.id.et_file_number, "3");
        type(form, R.id.et_file_type, "合同");
        type(form, R.id.et_chapter_type, "公章");
        type(form, R.id.et_memo, "加急");
        RecyclerView strip = form.findViewById(R.id.rv_approver);
        // Tapping a person and confirming the popup removes them, so only the first default
        // approver is left.
        strip.getChildAt(1).performClick();
        Host.clickPopup(R.id.pop_tv_ok);
        assertEquals(List.of("李明"), personNames(form, R.id.rv_approver));
        addPerson(form, R.id.rv_approver, CHEN);
        // The added person starts at index 1 and is dragged onto index 0, which swaps the order.
        drag(strip, 1, 0);
        assertEquals(List.of("陈静", "李明"), personNames(form, R.id.rv_approver));
        Host.click(form, R.id.tv_right);
        Map<String, Object> rec = submitted(form, "提交申请成功", "75012");
        Map<String, String> fields = fields(rec);
        assertEquals(String.valueOf(day), fields.get("use_time"));
        assertEquals("年度合同", fields.get("file_name"));
        assertEquals("3", fields.get("file_nums"));
        assertEquals("合同", fields.get("file_type"));
        assertEquals("公章", fields.get("seal_type"));
        assertEquals("加急", fields.get("note"));
        // The approver steps follow the strip's order after the drag.
        assertEquals(List.of(CHEN, LI), approvers(rec));
    }

    @Test
    public void aRecruitmentIsKeptWithItsCountsAndTheDefaultCc() throws Exception {
        Activity form = open(LI, R.id.rv_personnel, "招聘");
        assertEquals(List.of("王建国"), personNames(form, R.id.rv_approver));
        assertEquals(List.of("陈静"), personNames(form, R.id.rv_cc));
        type(form, R.id.et_post, "测试工程师");
        type(form, R.id.et_need_number, "2");
        type(form, R.id.et_existing_number, "5");
        long start = pickDate(form, R.id.tv_duty_time, 2030, 9, 1, 9, 0);
        type(form, R.id.et_memo, "负责移动端测试");
        // The counter shows the memo's length against its limit: the typed memo has 7 characters.
        assertEquals("7/1000", text(form, R.id.tv_sum_one));
        Host.click(form, R.id.tv_right);
        Map<String, Object> rec = submitted(form, "提交申请成功", "75008");
        Map<String, String> fields = fields(rec);
        assertEquals("测试工程师", fields.get("position"));
        // The server stores the needed count under "neet_nums", spelled like that.
        assertEquals("2", fields.get("neet_nums"));
        assertEquals("5", fields.get("now_nums"));
        assertEquals(String.valueOf(start), fields.get("work_time"));
        assertEquals("负责移动端测试", fields.get("work_duty"));
        assertEquals(List.of(WANG), approvers(rec));
        assertEquals(List.of(CHEN), rec.get("cc"));
    }

    @Test
    public void aRegularizationShowsTheUsersNameAndIsKeptWithBothDates() throws Exception {
        Activity form = open("13800000004", R.id.rv_personnel, "转正");
        assertEquals("赵丽", text(form, R.id.tv_person));
        type(form, R.id.et_position, "测试工程师");
        long entry = pickDate(form, R.id.tv_start_date, 2029, 12, 1, 9, 0);
        long positive = pickDate(form, R.id.tv_end_date, 2030, 3, 1, 9, 0);
        type(form, R.id.et_memo, "完成三个项目的测试");
        // The 9 characters of the summary against a limit of 500.
        assertEquals("9/500", text(form, R.id.tv_sum_one));
        Host.click(form, R.id.tv_right);
        Map<String, Object> rec = submitted(form, "提交申请成功", "75010");
        Map<String, String> fields = fields(rec);
        assertEquals("测试工程师", fields.get("position"));
        assertEquals(String.valueOf(entry), fields.get("entry_time"));
        assertEquals(String.valueOf(positive), fields.get("positive_time"));
        assertEquals("完成三个项目的测试", fields.get("summary"));
        assertEquals(List.of(LI, WANG), approvers(rec));
        assertEquals(List.of(CHEN), rec.get("cc"));
    }

    @Test
    public void theFormsRefuseWhatIsMissingWithTheirOwnMessagesAndKeepNothing() throws Exception {
        int before = Host.server().records().size();
        Activity main = Host.login(ZHANG, "123456");
        Activity form = open(main, R.id.rv_other, "采购");
        // Each refusal is the first check that still fails, so fields are filled one by one to
        // reach the next message.
        refused(form, "请输入采购类别");
        type(form, R.id.et_document_type, "办公用品");
        refused(form, "请选择期望交付时间");
        pickDate(form, R.id.tv_document_date, 2030, 5, 20, 10, 30);
        type(form, R.id.et_reson, "补充库存");
        refused(form, "请至少填写一条明细");
        row(form, 0, R.id.et_name, "椅子", R.id.et_sum, "2");
        refused(form, "请将明细填写完整");
        row(form, 0, R.id.et_price, "300", R.id.et_unit, "把", R.id.et_specification, "人体工学");
        RecyclerView strip = form.findViewById(R.id.rv_approver);
        // Tapping the first approver and confirming twice removes both default approvers.
        for (int i = 0; i < 2; i++) {
            strip.getChildAt(0).performClick();
            Host.clickPopup(R.id.pop_tv_ok);
        }
        refused(form, "请选择审批人");

        form = open(main, R.id.rv_other, "用车申请");
        refused(form, "请选择用车时间");
        pickDate(form, R.id.tv_start_time, 2030, 6, 1, 8, 0);
        pickDate(form, R.id.tv_end_time, 2030, 6, 1, 18, 0);
        type(form, R.id.et_apply_by_car, "拜访客户");
        type(form, R.id.et_departure, "机场");
        type(form, R.id.et_return_location, "公司");
        Host.click(form, R.id.tv_add_project);
        refused(form, "请至少填写一条明细");

        form = open(main, R.id.rv_other, "物品领用");
        refused(form, "请输入用途");
        type(form, R.id.et_type, "办公");
        type(form, R.id.et_memo, "领用文具");
        refused(form, "请至少填写一条明细");
        // Adding the same person twice is refused with a toast, and the strip keeps one entry.
        addPerson(form, R.id.rv_cc, LIU);
        addPerson(form, R.id.rv_cc, LIU);
        assertEquals("已存在该人员", Host.toast());
        assertEquals(List.of("刘洋"), personNames(form, R.id.rv_cc));

        form = open(main, R.id.rv_other, "用章");
        refused(form, "请选择日期");
        pickDate(form, R.id.tv_time, 2030, 7, 8, 9, 15);
        refused(form, "请输入用章文件名称");
        form = open(main, R.id.rv_personnel, "招聘");
        refused(form, "请输入需求岗位");
        form = open(main, R.id.rv_personnel, "转正");
        refused(form, "请输入入职日期");
        // None of the refused submissions stored a record.
        assertEquals(before, Host.server().records().size());
    }

    @Test
    public void theServersRefusalIsShownAndTheFormStaysOpen() throws Exception {
        // the general manager has no one above him to approve his item receive
        Activity form = open(WANG, R.id.rv_other, "物品领用");
        type(form, R.id.et_type, "会议");
        type(form, R.id.et_memo, "会议用品");
        row(form, 0, R.id.et_name, "白板笔", R.id.et_number, "5");
        int before = Host.server().records().size();
        Host.click(form, R.id.tv_right);
        // The refusal arrives with the server's reply, so the test polls for the toast.
        Host.waitFor(() -> "请选择审批人".equals(Host.toast()));
        assertTrue(!form.isFinishing());
        assertEquals(before, Host.server().records().size());
    }

    // ---- helpers ----

    /** Logs in and opens the form from its home tile. */
    private static Activity open(String mobile, int grid, String tile) throws Exception {
        return open(Host.login(mobile, "123456"), grid, tile);
    }

    /** Opens the form from its tile on the main screen. */
    private static Activity open(Activity main, int grid, String tile) throws Exception {
        // Host.tile taps the tile. The wait then lets the latest dialog, shown while the form
        // loads, go away; if no dialog was shown at all, getLatestDialog returns null and this
        // throws.
        Activity form = Host.tile(main, grid, tile);
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return form;
    }

    /** Taps a date view and picks in its dialog as a user does; returns the epoch seconds picked. */
    private static long pickDate(Activity a, int id, int year, int month, int day, int hour, int minute) throws Exception {
        // The time is built as a zero-padded "yyyy-MM-dd HH:mm" string. The same string drives the
        // dialog and is converted to the seconds that are returned.
        String time = String.format("%d-%02d-%02d %02d:%02d", year, month, day, hour, minute);
        Host.pickDate(a, id, time);
        return Long.parseLong(Host.seconds(time));
    }

    /** The names shown in a people strip (the add cell left out). */
    private static List<String> personNames(Activity a, int id) {
        RecyclerView strip = a.findViewById(id);
        List<String> names = new ArrayList<>();
        // The last child is the add cell and is left out. This assumes every person in the strip
        // is laid out as a child.
        for (int i = 0; i < strip.getChildCount() - 1; i++) {
            names.add(((TextView) strip.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /** Taps the add cell of a people strip and answers the people picker with the user of that mobile. */
    private static void addPerson(Activity a, int id, String mobile) {
        RecyclerView strip = a.findViewById(id);
        View add = strip.getChildAt(strip.getChildCount() - 1);
        // In the cc strip the tap is handled by the add cell's inner image; in the approver strip
        // it is handled by the cell itself.
        if (id == R.id.rv_cc) add.findViewById(R.id.img_select_people).performClick();
        else add.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertTrue(picker.intent.getComponent().getClassName().endsWith("SelectPeopleFirstActivity"));
        Gson gson = new Gson();
        // A Gson round trip turns the server's user map into the PersonBean the picker returns.
        PersonBean person = gson.fromJson(gson.toJson(Host.server().user(mobile)), PersonBean.class);
        // The picked person goes back as the "bean" extra of a RESULT_OK result for the picker's
        // intent.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("bean", person));
        Host.idle();
    }

    /** Long-presses a person of the approver strip and drags it onto another's place, as a finger does. */
    private static void drag(RecyclerView strip, int from, int to) {
        View source = strip.getChildAt(from), target = strip.getChildAt(to);
        // The drag starts at the centre of the source cell.
        float x = source.getLeft() + source.getWidth() / 2f, y = source.getTop() + source.getHeight() / 2f;
        // a finger goes a little past the place it drops on
        float tx = target.getLeft() + target.getWidth() / 2f + (target.getLeft() - source.getLeft()) / 4f;
        float ty = target.getTop() + target.getHeight() / 2f + (target.getTop() - source.getTop()) / 4f;
        long t = android.os.SystemClock.uptimeMillis();
        // Down, then a long press to start the drag, then ten moves 20 ms apart with an idle after
        // each, then up at 300 ms.
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        source.performLongClick();
        for (int step = 1; step <= 10; step++) {
            strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * step, MotionEvent.ACTION_MOVE,
                    x + (tx - x) * step / 10, y + (ty - y) * step / 10, 0));
            Host.idle();
        }
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, tx, ty, 0));
        Host.idle();
    }

    /** Waits for the toast and the form to close, and returns the newest record of that code. */
    private static Map<String, Object> submitted(Activity form, String toast, String code) {
        // Closing the form is the sign of success; the toast is checked only after that.
        Host.waitFor(form::isFinishing);
        assertEquals(toast, Host.toast());
        List<Map<String, Object>> all = Host.server().records();
        Map<String, Object> rec = all.get(all.size() - 1);
        // The newest record must carry the form's expected code, so a record from another form
        // cannot pass.
        assertEquals(code, rec.get("code"));
        return rec;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> fields(Map<String, Object> rec) {
        return (Map<String, String>) rec.get("fields");
    }

    @SuppressWarnings("unchecked")
    private static List<String> approvers(Map<String, Object> rec) {
        List<String> out = new ArrayList<>();
        // The approver of each step, in step order.
        for (Map<String, Object> s : (List<Map<String, Object>>) rec.get("steps")) out.add((String) s.get("approver"));
        return out;
    }
}
