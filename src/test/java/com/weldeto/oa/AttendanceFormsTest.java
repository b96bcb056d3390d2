/*
 * Drives each attendance form the way a user would, under Robolectric. Host.login returns the main
 * activity, and Host.tile opens a form by its tile label. The Host helpers then fill the form's
 * views, and Host.submit taps submit, waits for the given success toast and returns the record the
 * test server stored, which each test checks field by field. The names helper turns a people strip
 * into comma-terminated text, so waits can poll it until the default approvers and CCs have loaded
 * in the background. The server is shared across tests, so checks compare record counts before and
 * after instead of assuming an empty store.
 */
package com.weldeto.oa;

import static com.weldeto.oa.Host.refused;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.weldeto.oa.ui.activity.attendance.LeaveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/**
 * The attendance forms (issue 12): leave, overtime, go-out, business trip and contract, each opened from its home tile,
 * filled through its own views and submitted to the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AttendanceFormsTest {

    @Test
    public void aLeaveApplicationGoesToTheManagerWithItsTypeTimesAndReason() throws Exception {
        Activity form = Host.tile(Host.login("13800000003", "123456"), R.id.rv_attendance, "请假");
        assertTrue(form instanceof LeaveActivity);
        // The default people arrive after the form opens, so the test polls until both strips show
        // them before touching any field.
        Host.waitFor(() -> names(form, R.id.rv_approver).equals("李明,王建国,") && names(form, R.id.rv_cc).equals("陈静,"));
        Host.click(form, R.id.tv_leave_type);
        Host.pickItem("病假");
        assertEquals("病假", ((TextView) form.findViewById(R.id.tv_leave_type)).getText().toString());
        Host.pickDate(form, R.id.tv_start_date, "2031-03-04 09:00");
        Host.pickDate(form, R.id.tv_end_date, "2031-03-05 18:00");
        Host.type(form, R.id.et_leave, "回家办事");

        Map<String, Object> record = Host.submit(form, "提交申请成功");
        assertEquals("leave", record.get("model"));
        Map<?, ?> fields = (Map<?, ?>) record.get("fields");
        // The picked leave type travels as a code rather than its label; the item picked here is
        // sent as "2".
        assertEquals("2", fields.get("type"));
        // Host.seconds converts the same text the picker was given, so this comparison holds in
        // any time zone.
        assertEquals(Host.seconds("2031-03-04 09:00"), fields.get("start_time"));
        assertEquals(Host.seconds("2031-03-05 18:00"), fields.get("end_time"));
        assertEquals("回家办事", fields.get("note"));
        // Approvers go in chain order, and the first one in the list also becomes
        // current_approver.
        assertEquals(List.of("13800000002", "13800000001"), Host.approvers(record));
        assertEquals(List.of("13800000005"), record.get("cc"));
        assertEquals("13800000002", record.get("current_approver"));
    }

    @Test
    public void overtimeShowsItsDurationAndSendsThePeopleAsTheStripsWereAddedRemovedAndDragged() throws Exception {
        Activity form = Host.tile(Host.login("13800000003", "123456"), R.id.rv_attendance, "加班");
        Host.waitFor(() -> names(form, R.id.rv_approver).equals("李明,王建国,"));
        Host.pickDate(form, R.id.tv_start_date, "2031-04-01 18:00");
        Host.pickDate(form, R.id.tv_end_date, "2031-04-02 19:30");
        // The duration is derived from the two picks: 18:00 to 19:30 the next day is 25 h 30 min,
        // shown as 1 day, 1 hour and 30 minutes.
        assertEquals("1天1小时30分钟", ((TextView) form.findViewById(R.id.tv_over_time)).getText().toString());
        Host.type(form, R.id.et_over_time_reason, "版本上线");
        Host.addPerson(form, R.id.rv_approver, "刘洋");
        assertEquals("李明,王建国,刘洋,", names(form, R.id.rv_approver));
        // Dragging position 2 onto position 0 moves the newly added person to the front. The
        // submitted approver list and current_approver below follow this new order.
        drag(form.findViewById(R.id.rv_approver), 2, 0);
        assertEquals("刘洋,李明,王建国,", names(form, R.id.rv_approver));
        Host.addPerson(form, R.id.rv_cc, "赵丽");
        Host.addPerson(form, R.id.rv_cc, "陈静");
        // Adding someone already in the CC strip is refused with a toast and leaves the strip as
        // it was.
        assertEquals("已存在该人员", Host.toast());
        ((RecyclerView) form.findViewById(R.id.rv_cc)).getChildAt(0).findViewById(R.id.img_select_people).performClick();
        Host.clickPopup(R.id.pop_tv_ok);
        assertEquals("赵丽,", names(form, R.id.rv_cc));

        Map<String, Object> record = Host.submit(form, "提交申请成功");
        assertEquals("overtime", record.get("model"));
        Map<?, ?> fields = (Map<?, ?>) record.get("fields");
        assertEquals(Host.seconds("2031-04-01 18:00"), fields.get("start_time"));
        assertEquals(Host.seconds("2031-04-02 19:30"), fields.get("end_time"));
        assertEquals("版本上线", fields.get("note"));
        assertEquals(List.of("13800000006", "13800000002", "13800000001"), Host.approvers(record));
        assertEquals(List.of("13800000004"), record.get("cc"));
        assertEquals("13800000006", record.get("current_approver"));
        // Submitting also leaves a notice for whoever is now first in the approver chain.
        assertTrue(Host.server().notices("13800000006").stream().anyMatch(n -> String.valueOf(n).contains("张伟提交了加班申请，请您审批")));
    }

    @Test
    public void aGoOutApplicationCopiesTheDefaultPeopleAndGoesToTheManagerChain() throws Exception {
        Activity form = Host.tile(Host.login("13800000004", "123456"), R.id.rv_attendance, "外出");
        Host.waitFor(() -> names(form, R.id.rv_cc).equals("陈静,"));
        Host.pickDate(form, R.id.tv_start_date, "2031-05-06 14:00");
        Host.pickDate(form, R.id.tv_end_date, "2031-05-06 17:30");
        assertEquals("2031-05-06 17:30", ((TextView) form.findViewById(R.id.tv_end_date)).getText().toString());
        Host.type(form, R.id.et_go_out, "拜访客户");

        Map<String, Object> record = Host.submit(form, "提交申请成功");
        assertEquals("goout", record.get("model"));
        Map<?, ?> fields = (Map<?, ?>) record.get("fields");
        assertEquals(Host.seconds("2031-05-06 14:00"), fields.get("start_time"));
        assertEquals(Host.seconds("2031-05-06 17:30"), fields.get("end_time"));
        assertEquals("拜访客户", fields.get("reason"));
        assertEquals(List.of("13800000002", "13800000001"), Host.approvers(record));
        assertEquals(List.of("13800000005"), record.get("cc"));
    }

    @Test
    public void aBusinessTripShowsTheDepartmentAndItsPickersOpen() throws Exception {
        Activity form = Host.tile(Host.login("13800000003", "123456"), R.id.rv_attendance, "出差");
        // The department is shown at once, without the wait the people strips need.
        assertEquals("移动开发部", ((TextView) form.findViewById(R.id.tv_department)).getText().toString());
        Host.waitFor(() -> names(form, R.id.rv_approver).equals("李明,王建国,"));
        Host.pickDate(form, R.id.tv_start_date, "2031-06-01 08:00");
        Host.pickDate(form, R.id.tv_end_date, "2031-06-03 20:00");
        Host.type(form, R.id.et_travel, "客户现场部署");
        Host.type(form, R.id.et_destination, "上海");

        Map<String, Object> record = Host.submit(form, "提交申请成功");
        assertEquals("evection", record.get("model"));
        Map<?, ?> fields = (Map<?, ?>) record.get("fields");
        assertEquals(Host.seconds("2031-06-01 08:00"), fields.get("start_time"));
        assertEquals(Host.seconds("2031-06-03 20:00"), fields.get("end_time"));
        assertEquals("客户现场部署", fields.get("note"));
        // The destination is sent under the key "bourn".
        assertEquals("上海", fields.get("bourn"));
        assertEquals(List.of("13800000002", "13800000001"), Host.approvers(record));
        assertEquals("13800000002", record.get("current_approver"));
    }

    @Test
    public void aContractWithAPhotoThatOpensInTheViewerIsCompressedAndUploaded() throws Exception {
        Activity form = Host.tile(Host.login("13800000003", "123456"), R.id.rv_attendance, "合同申请");
        Host.waitFor(() -> names(form, R.id.rv_approver).equals("李明,王建国,"));
        Host.type(form, R.id.et_contract_id, "HT-2031-007");
        Host.pickDate(form, R.id.tv_date, "2031-07-08 10:00");
        Host.type(form, R.id.et_a_company_name, "示例科技有限公司");
        Host.type(form, R.id.et_a_principal, "王建国");
        Host.type(form, R.id.et_b_company_name, "星河软件有限公司");
        Host.type(form, R.id.et_b_principal, "周强");
        Host.type(form, R.id.et_contract_content, "移动办公系统开发");
        File photo = Host.image("contract.png", 400);
        // Two small images are added and then handled by Host.lostPhotoRefused. The count of 2
        // checked below shows that only the large photo added next remains, next to the add tile.
        Host.addPhotos(form, R.id.rv_photo, Host.image("lost.png", 40), Host.image("kept.png", 40));
        Host.lostPhotoRefused(form, R.id.rv_photo);
        Host.addPhotos(form, R.id.rv_photo, photo);

        RecyclerView photos = form.findViewById(R.id.rv_photo);
        assertEquals(2, photos.getAdapter().getItemCount());
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_photo).performClick();
        // The viewer is started from the intent after a parcel round trip, so its extras must
        // survive parcelling just as they would on a device.
        Activity viewer = Host.start(parcelled(shadowOf(form).getNextStartedActivity()));
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.vp_photos)).getAdapter().getCount());

        Map<String, Object> record = Host.submit(form, "提交成功");
        assertEquals("contract_apply", record.get("model"));
        Map<?, ?> fields = (Map<?, ?>) record.get("fields");
        assertEquals("HT-2031-007", fields.get("contract_no"));
        assertEquals(Host.seconds("2031-07-08 10:00"), fields.get("sign_time"));
        assertEquals("示例科技有限公司", fields.get("a_company"));
        assertEquals("王建国", fields.get("a_principal"));
        assertEquals("星河软件有限公司", fields.get("b_company"));
        assertEquals("周强", fields.get("b_principal"));
        assertEquals("移动办公系统开发", fields.get("content"));
        assertEquals(List.of("13800000002", "13800000001"), Host.approvers(record));
        List<?> imgs = (List<?>) record.get("imgs");
        assertEquals(1, imgs.size());
        byte[] uploaded = Host.fetch(imgs.get(0));
        // FF D8 is the JPEG start-of-image marker, so the PNG source was re-encoded before upload
        // rather than sent as is.
        assertTrue("compressed to a JPEG", (uploaded[0] & 0xff) == 0xff && (uploaded[1] & 0xff) == 0xd8);
        assertTrue(uploaded.length < photo.length());
    }

    @Test
    public void eachFormRefusesMissingOrWrongFieldsWithItsOwnMessageAndSendsNothing() throws Exception {
        Activity main = Host.login("13800000003", "123456");
        // The server store is shared with other tests, so only growth from this point counts.
        int before = Host.server().records().size();

        Activity leave = Host.tile(main, R.id.rv_attendance, "请假");
        Host.waitFor(() -> names(leave, R.id.rv_approver).equals("李明,王建国,"));
        // Each step fills just the field the previous message asked for, so every refused call
        // checks the next rule in the form's validation order.
        refused(leave, "请选择开始时间");
        Host.pickDate(leave, R.id.tv_start_date, "2031-08-02 09:00");
        refused(leave, "请选择结束时间");
        // An end time earlier than the start time is refused on the device, before any request is
        // made.
        Host.pickDate(leave, R.id.tv_end_date, "2031-08-01 09:00");
        refused(leave, "开始时间不能大于结束时间");
        Host.pickDate(leave, R.id.tv_end_date, "2031-08-03 09:00");
        refused(leave, "请输入请假原因");
        Host.type(leave, R.id.et_leave, "事假");
        // The default approvers are deleted one at a time. Each delete shifts the list, so
        // position 0 is tapped both times, and each delete is confirmed with OK.
        for (int i = 0; i < 2; i++) {
            ((RecyclerView) leave.findViewById(R.id.rv_approver)).findViewHolderForAdapterPosition(0).itemView.performClick();
            Host.clickPopup(R.id.pop_tv_ok);
        }
        // An empty result means only the add tile is left, because names skips items with no name.
        assertEquals("", names(leave, R.id.rv_approver));
        refused(leave, "请选择审批人");

        // The forms below are opened without waiting for their people. Their refusals come from
        // fields checked before the approvers.
        Activity overtime = Host.tile(main, R.id.rv_attendance, "加班");
        refused(overtime, "请选择开始时间");
        Host.pickDate(overtime, R.id.tv_start_date, "2031-08-02 19:00");
        Host.pickDate(overtime, R.id.tv_end_date, "2031-08-02 21:00");
        refused(overtime, "请输入加班事由");

        Activity goOut = Host.tile(main, R.id.rv_attendance, "外出");
        refused(goOut, "请选择开始时间");
        Host.pickDate(goOut, R.id.tv_start_date, "2031-08-02 15:00");
        Host.pickDate(goOut, R.id.tv_end_date, "2031-08-02 14:00");
        refused(goOut, "开始时间不能大于结束时间");

        Activity trip = Host.tile(main, R.id.rv_attendance, "出差");
        refused(trip, "请选择出差时间");
        Host.pickDate(trip, R.id.tv_start_date, "2031-08-02 08:00");
        Host.pickDate(trip, R.id.tv_end_date, "2031-08-04 08:00");
        Host.type(trip, R.id.et_travel, "培训");
        refused(trip, "请输入出差目的地");

        Activity contract = Host.tile(main, R.id.rv_attendance, "合同申请");
        refused(contract, "请输入合同编号");
        Host.type(contract, R.id.et_contract_id, "HT-1");
        refused(contract, "请选择签约时间");
        Host.pickDate(contract, R.id.tv_date, "2031-08-02 10:00");
        Host.type(contract, R.id.et_a_company_name, "甲方公司");
        refused(contract, "请输入甲方负责人");

        // None of the refusals above reached the server.
        assertEquals(before, Host.server().records().size());
    }

    @Test
    public void theServersRefusalIsShownAndTheFormStaysOpenToBeMended() throws Exception {
        Activity form = Host.tile(Host.login("13800000004", "123456"), R.id.rv_attendance, "请假");
        Host.waitFor(() -> names(form, R.id.rv_approver).equals("李明,王建国,"));
        Host.pickDate(form, R.id.tv_start_date, "2031-09-01 09:00");
        // Equal start and end times pass the device's check, which only refuses a start after the
        // end, but the server refuses them with its own message.
        Host.pickDate(form, R.id.tv_end_date, "2031-09-01 09:00");
        Host.type(form, R.id.et_leave, "看病");
        int before = Host.server().records().size();
        Host.click(form, R.id.tv_right);
        Host.waitFor(() -> "结束时间必须晚于开始时间".equals(Host.toast()));
        // After the server's refusal the form stays open and nothing is stored, so the same screen
        // can be corrected and sent again.
        assertTrue(!form.isFinishing());
        assertEquals(before, Host.server().records().size());

        Host.pickDate(form, R.id.tv_end_date, "2031-09-01 12:00");
        assertEquals("leave", Host.submit(form, "提交申请成功").get("model"));
    }

    @Test
    public void theContractTakesTenPhotosAtMost() throws Exception {
        Activity form = Host.tile(Host.login("13800000003", "123456"), R.id.rv_attendance, "合同申请");
        File[] ten = new File[10];
        for (int i = 0; i < ten.length; i++) ten[i] = Host.image("ten" + i + ".png", 8);
        Host.addPhotos(form, R.id.rv_photo, ten);
        RecyclerView photos = form.findViewById(R.id.rv_photo);
        // 11 = the ten photos plus the add tile, which sits at position 10.
        assertEquals(11, photos.getAdapter().getItemCount());
        // Tapping the add tile at the limit shows a toast and starts no picker, so no next
        // activity is recorded.
        photos.findViewHolderForAdapterPosition(10).itemView.findViewById(R.id.img_photo).performClick();
        assertEquals("您已选择十张图片", Host.toast());
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    /** The intent as the system hands it on: written to a parcel and read back. */
    private static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read must start from the beginning of the parcel; without rewinding,
        // createFromParcel would read past the written data.
        parcel.setDataPosition(0);
        Intent out = Intent.CREATOR.createFromParcel(parcel);
        // The parcel goes back to the pool once the copy has been made.
        parcel.recycle();
        return out;
    }

    /** Long-presses an approver and drags it by touch onto another's place. */
    private static void drag(RecyclerView strip, int from, int to) {
        // The gesture starts at the centre of the dragged item, with coordinates taken relative to
        // the strip.
        View item = strip.findViewHolderForAdapterPosition(from).itemView;
        float x = item.getX() + item.getWidth() / 2f;
        float y = item.getY() + item.getHeight() / 2f;
        // a little past the target's edge, as a finger goes
        float step = (strip.findViewHolderForAdapterPosition(to).itemView.getX() - item.getX()) * 1.2f / 10f;
        // The down event comes first so that the long click and the moves that follow form one
        // gesture starting at the item's centre.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        item.performLongClick();
        for (int i = 1; i <= 10; i++) {
            strip.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i, MotionEvent.ACTION_MOVE, x + step * i, y, 0));
            // Idling 20 ms between moves lets work the strip posts, such as item animations, run
            // as it would during a real drag.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, x + step * 10, y, 0));
        // The final 500 ms idle lets the drop finish before the caller reads the order.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The names a people strip shows, each followed by a comma (the add tile shows none). */
    private static String names(Activity form, int strip) {
        RecyclerView list = form.findViewById(strip);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns null for positions that are not laid out,
            // so this expects every item in the strip to be bound.
            String name = ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name)).getText().toString();
            // The add tile's name is empty and is left out, so a strip with only that tile reads
            // as "".
            if (!name.isEmpty()) out.append(name).append(',');
        }
        return out.toString();
    }
}
