/*
 * Exercises the four finance forms reachable from the home screen's finance tiles. Each form is
 * opened for a given user through open, which waits for the default copy-to people. Each is then
 * filled through its own views, with the computed totals checked as rows and fees change.
 * Host.submit sends the form and returns the record the server stored, whose model, fields, rows,
 * images, approvers and copy-to list are checked. A separate test walks every form through its
 * refusal messages and checks that the server's record count has not moved.
 */
package com.weldeto.oa;

import static com.weldeto.oa.Host.refused;
import static com.weldeto.oa.Host.row;
import static com.weldeto.oa.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.weldeto.oa.ui.activity.finance.ReimburseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

/**
 * The finance forms (issue 13): reimbursement, travel expenses, payment request and standby fund, each opened from its
 * home tile, filled through its own views and submitted to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FinanceFormsTest {

    @Test
    public void aReimbursementSendsItsRowsTheComputedTotalAndAPhoto() throws Exception {
        Activity form = open("13800000003", "报销");
        assertTrue(form instanceof ReimburseActivity);
        Host.type(form, R.id.et_type, "办公用品");
        Host.type(form, R.id.et_memo, "三月采购");
        // Shown in cents: 0.1 x 3 is 0.3.
        row(form, 0, R.id.et_sum, "3", R.id.et_price, "0.1");
        assertEquals("0.3", text(form, R.id.tv_money));
        row(form, 0, R.id.et_name, "打印纸", R.id.et_sum, "2", R.id.et_price, "30.5");
        Host.click(form, R.id.tv_add_project);
        // The project header counts rows, so after one added row it reads two.
        assertEquals("费用项目（2）", text(form, R.id.tv_project_sum));
        row(form, 1, R.id.et_name, "墨盒", R.id.et_sum, "3", R.id.et_price, "10");
        assertEquals("91.0", text(form, R.id.tv_money));
        Host.addPhotos(form, R.id.rv_document, Host.image("lost.png", 40), Host.image("kept.png", 40));
        Host.lostPhotoRefused(form, R.id.rv_document);
        Host.addPhotos(form, R.id.rv_document, Host.image("receipt.png", 400));

        Map<String, Object> record = Host.submit(form, "提交成功");
        assertEquals("reimbursement", record.get("model"));
        Map<?, ?> fields = (Map<?, ?>) record.get("fields");
        assertEquals("办公用品", fields.get("kind"));
        assertEquals("三月采购", fields.get("note"));
        assertEquals("91.0", fields.get("total_money"));
        // Each row goes out with the strings as typed, "10" and not "10.0", and "money" holds the
        // unit price, not the row total.
        assertEquals(List.of(Map.of("name", "打印纸", "money", "30.5", "sum", "2"), Map.of("name", "墨盒", "money", "10", "sum", "3")),
                record.get("rows"));
        // Approvers are compared in order, so the department approver coming before the top
        // approver is part of what is checked.
        assertEquals(List.of("13800000002", "13800000001"), Host.approvers(record));
        assertEquals(List.of("13800000006"), record.get("cc"));
        assertEquals(1, ((List<?>) record.get("imgs")).size());
    }

    @Test
    public void travelExpensesSendTheJourneyWithTheKeysTheRecordIsReadBackWithAndTheComputedTotals() throws Exception {
        Activity form = open("13800000003", "差旅费");
        assertEquals("移动开发部", text(form, R.id.tv_department));
        Host.pickDate(form, R.id.tv_start_date, "2031-10-08 07:30");
        Host.pickDate(form, R.id.tv_end_date, "2031-10-10 21:00");
        Host.type(form, R.id.et_reason, "客户验收");
        // A fee typed as a lone point so far counts as 0; a tenth is a tenth in the totals.
        Host.type(form, R.id.et_indoor_transportation_fee, ".");
        row(form, 0, R.id.et_money, "0.1");
        assertEquals("0.1", text(form, R.id.et_total_traffic));
        assertEquals("0.1", text(form, R.id.et_total_reimbursement));
        // Typing into row 0 overwrites the 0.1 fare, so the tenth no longer counts in the totals
        // that follow.
        row(form, 0, R.id.et_go_location, "北京", R.id.et_return_location, "上海", R.id.et_money, "553");
        tool(form, 0, "高铁");
        Host.click(form, R.id.tv_add_project);
        row(form, 1, R.id.et_go_location, "上海", R.id.et_return_location, "北京", R.id.et_money, "1200");
        tool(form, 1, "飞机");
        Host.type(form, R.id.et_indoor_transportation_fee, "50");
        Host.type(form, R.id.et_accommodation_fee, "600");
        Host.type(form, R.id.et_food_allowance, "300");
        Host.type(form, R.id.et_public_fees, "20");
        Host.type(form, R.id.et_other_fees, "0");
        // Traffic total is the sum of the journey fares, 553 + 1200 = 1753.0. The reimbursement
        // total adds the five fees: 1753 + 50 + 600 + 300 + 20 + 0 = 2723.0.
        assertEquals("1753.0", text(form, R.id.et_total_traffic));
        assertEquals("2723.0", text(form, R.id.et_total_reimbursement));
        Host.type(form, R.id.et_memo, "含往返");
        Host.addPhotos(form, R.id.rv_document, Host.image("lost.png", 40), Host.image("kept.png", 40));
        Host.lostPhotoRefused(form, R.id.rv_document);
        Host.addPhotos(form, R.id.rv_document, Host.image("ticket.png", 400));

        Map<String, Object> record = Host.submit(form, "提交成功");
        assertEquals("travel", record.get("model"));
        Map<?, ?> fields = (Map<?, ?>) record.get("fields");
        // Dates are stored as the seconds Host.seconds derives from the same text the picker was
        // given, so both sides use one conversion.
        assertEquals(Host.seconds("2031-10-08 07:30"), fields.get("start_time"));
        assertEquals(Host.seconds("2031-10-10 21:00"), fields.get("end_time"));
        assertEquals("客户验收", fields.get("reason"));
        assertEquals("含往返", fields.get("note"));
        assertEquals("50", fields.get("traffic_fee"));
        assertEquals("600", fields.get("lodge_fee"));
        assertEquals("300", fields.get("food_fee"));
        assertEquals("20", fields.get("miscellaneous_fee"));
        assertEquals("0", fields.get("other_fee"));
        assertEquals("1753.0", fields.get("traffic_amount"));
        assertEquals("2723.0", fields.get("reimbursement_amount"));
        // the keys of TravelExpensesRecordBean.DetailBean.JourneyBean
        assertEquals(List.of(Map.of("gLocation", "北京", "rLocation", "上海", "tool", "高铁", "money", "553"),
                Map.of("gLocation", "上海", "rLocation", "北京", "tool", "飞机", "money", "1200")), record.get("rows"));
        assertEquals(1, ((List<?>) record.get("imgs")).size());
        // The first approver in the chain is the one the record currently waits on.
        assertEquals("13800000002", record.get("current_approver"));
    }

    @Test
    public void aPaymentRequestSendsThePayWayPickedFromTheServersTypes() throws Exception {
        Activity form = open("13800000004", "付款申请");
        Host.type(form, R.id.et_pay_use, "服务器租用");
        Host.type(form, R.id.et_need_number, "5000");
        Host.click(form, R.id.tv_pay_type);
        Host.pickItem("现金");
        assertEquals("现金", text(form, R.id.tv_pay_type));
        Host.pickDate(form, R.id.tv_pay_time, "2031-11-01 10:00");
        Host.type(form, R.id.et_pay_person, "云端数据有限公司");
        Host.type(form, R.id.et_bank, "招商银行");
        // The account number must come through as the exact string typed, with no numeric
        // conversion.
        Host.type(form, R.id.et_bank_account, "6225880112345678");
        Host.addPhotos(form, R.id.rv_document, Host.image("lost.png", 40), Host.image("kept.png", 40));
        Host.lostPhotoRefused(form, R.id.rv_document);
        Host.addPhotos(form, R.id.rv_document, Host.image("invoice.png", 40));

        Map<String, Object> record = Host.submit(form, "提交申请成功");
        assertEquals("pay_apply", record.get("model"));
        Map<?, ?> fields = (Map<?, ?>) record.get("fields");
        assertEquals("2", fields.get("pay_way"));
        assertEquals(Host.seconds("2031-11-01 10:00"), fields.get("pay_date"));
        assertEquals("服务器租用", fields.get("reason"));
        assertEquals("5000", fields.get("amount"));
        assertEquals("云端数据有限公司", fields.get("pay_object"));
        assertEquals("招商银行", fields.get("opening_bank"));
        assertEquals("6225880112345678", fields.get("bank_account"));
        assertEquals(List.of("13800000002", "13800000001"), Host.approvers(record));
        assertEquals(1, ((List<?>) record.get("imgs")).size());
    }

    @Test
    public void aStandbyFundRequestSendsItsUseAndReturnDates() throws Exception {
        // No photos are added for this form, and the submit still succeeds.
        Activity form = open("13800000005", "备用金申请");
        assertEquals("人事行政部", text(form, R.id.tv_department));
        Host.type(form, R.id.et_reserve_application_use, "团建活动");
        Host.type(form, R.id.et_need_number, "3000");
        Host.pickDate(form, R.id.tv_start_time, "2031-12-01 09:00");
        Host.pickDate(form, R.id.tv_end_time, "2031-12-15 18:00");

        Map<String, Object> record = Host.submit(form, "提交申请成功");
        assertEquals("standby", record.get("model"));
        Map<?, ?> fields = (Map<?, ?>) record.get("fields");
        assertEquals("团建活动", fields.get("reason"));
        assertEquals("3000", fields.get("amount"));
        assertEquals(Host.seconds("2031-12-01 09:00"), fields.get("use_date"));
        assertEquals(Host.seconds("2031-12-15 18:00"), fields.get("return_date"));
        assertEquals(List.of("13800000001"), Host.approvers(record));
        assertEquals(List.of("13800000006"), record.get("cc"));
        assertEquals("13800000001", record.get("current_approver"));
    }

    @Test
    public void eachFormRefusesMissingOrIncompleteFieldsWithItsOwnMessageAndSendsNothing() throws Exception {
        Activity main = Host.login("13800000003", "123456");
        // Taken before any refused submit, so the final equality proves none of the four forms
        // reached the server.
        int before = Host.server().records().size();

        Activity reimburse = Host.tile(main, R.id.rv_finance, "报销");
        refused(reimburse, "请输入报销类别");
        Host.type(reimburse, R.id.et_type, "交通");
        // Waits until the approver list holds three entries before the next submit, so the
        // following refusal is the one about rows.
        Host.waitFor(() -> ((RecyclerView) reimburse.findViewById(R.id.rv_approver)).getAdapter().getItemCount() == 3);
        refused(reimburse, "请至少填写一条明细");
        row(reimburse, 0, R.id.et_name, "出租车");
        refused(reimburse, "请将明细填写完整");

        Activity travel = Host.tile(main, R.id.rv_finance, "差旅费");
        refused(travel, "请选择出差日期");
        Host.pickDate(travel, R.id.tv_start_date, "2031-10-09 08:00");
        // An end earlier than the start is refused with the order message even though both dates
        // are set.
        Host.pickDate(travel, R.id.tv_end_date, "2031-10-08 08:00");
        refused(travel, "出差日期不能大于返回日期");
        Host.pickDate(travel, R.id.tv_end_date, "2031-10-10 08:00");
        Host.type(travel, R.id.et_reason, "会议");
        refused(travel, "请至少填写一条行程");
        // The row has places and a fare but no transport chosen, so it counts as incomplete.
        row(travel, 0, R.id.et_go_location, "北京", R.id.et_return_location, "天津", R.id.et_money, "60");
        refused(travel, "请将行程填写完整");

        Activity pay = Host.tile(main, R.id.rv_finance, "付款申请");
        refused(pay, "请输入付款事由");
        Host.type(pay, R.id.et_pay_use, "采购");
        Host.type(pay, R.id.et_need_number, "100");
        // Reason and amount are filled, so the missing pay way is what the form reports next.
        refused(pay, "请选择付款方式");

        Activity standby = Host.tile(main, R.id.rv_finance, "备用金申请");
        refused(standby, "请选择使用时间");
        Host.pickDate(standby, R.id.tv_start_time, "2031-12-02 09:00");
        // The return time is a day before the use time, which the form refuses.
        Host.pickDate(standby, R.id.tv_end_time, "2031-12-01 09:00");
        refused(standby, "使用时间不能大于归还时间");

        assertEquals(before, Host.server().records().size());
    }

    @Test
    public void aReimbursementWithOnlyBlankRowsIsRefusedAndARemovedPhotoIsNotSent() throws Exception {
        Activity form = open("13800000004", "报销");
        Host.type(form, R.id.et_type, "餐费");
        Host.addPhotos(form, R.id.rv_document, Host.image("a.png", 40), Host.image("b.png", 40));
        RecyclerView photos = form.findViewById(R.id.rv_document);
        // Two images give three adapter items, one more than the images themselves.
        assertEquals(3, photos.getAdapter().getItemCount());
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_delect).performClick();
        Host.idle();
        assertEquals(2, photos.getAdapter().getItemCount());
        int before = Host.server().records().size();
        Host.click(form, R.id.tv_right);
        Host.waitFor(() -> "请至少填写一条明细".equals(Host.toast()));
        // A refused form stays open, while a successful submit would finish it.
        assertTrue(!form.isFinishing());
        assertEquals(before, Host.server().records().size());

        row(form, 0, R.id.et_name, "午餐", R.id.et_sum, "4", R.id.et_price, "25");
        Map<String, Object> record = Host.submit(form, "提交成功");
        // The one row is 4 x 25 = 100.0.
        assertEquals("100.0", ((Map<?, ?>) record.get("fields")).get("total_money"));
        assertEquals(1, ((List<?>) record.get("imgs")).size());
    }

    /** Opens a finance tile as the user and waits for the default people. */
    private static Activity open(String mobile, String tile) throws Exception {
        Activity form = Host.tile(Host.login(mobile, "123456"), R.id.rv_finance, tile);
        RecyclerView cc = form.findViewById(R.id.rv_cc);
        // The two default copy-to people arrive asynchronously. Filling before they load would let
        // submit go out without them.
        Host.waitFor(() -> cc.getAdapter().getItemCount() == 2);
        return form;
    }

    /** Picks a row's means of transport from the picker its label opens. */
    private static void tool(Activity form, int index, String tool) {
        ((LinearLayout) form.findViewById(R.id.ll_project)).getChildAt(index).findViewById(R.id.tv_tool).performClick();
        // The form's rows are the children of ll_project in order, so index picks the journey row
        // whose transport label opens the picker.
        Host.pickItem(tool);
    }
}
