package com.weldeto.oa;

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

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldeto.oa.ui.activity.application_record.AllApplicationRecordViewActivity;
import com.weldeto.oa.ui.fragment.HomeFragment;
import com.weldeto.oa.util.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Approvals (issue 15): the to-do list, my applications, the record screens and their actions.
 */
@RunWith(RobolectricTestRunner.class)
public class ApprovalsTest {

    private static final String ZHANG = "13800000003", LI = "13800000002", WANG = "13800000001", CHEN = "13800000005";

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
        assertEquals("陈静", text(detail, R.id.tv_cc_list));
        assertEquals(List.of("文件名称", "采购合同", "文件类型", "合同", "文件份数", "2", "印章类型", "合同章"),
                texts(detail, R.id.rv_details, R.id.tv_title, R.id.tv_message).subList(0, 8));
        assertEquals(List.of("发起申请   张伟", "研发经理   李明", "总经理   王建国"),
                texts(detail, R.id.rv_approval_process, R.id.tv_person));
        assertEquals("驳回", text(detail, R.id.tv_submit_one));
        act(todo, detail, R.id.tv_submit_two, null);
        Host.waitFor(() -> rowOf(todo, "1", title) == null);
        assertEquals(WANG, record(id).get("current_approver"));

        Activity next = todo(Host.login(WANG, "123456"));
        detail = open(next, "1", title);
        assertEquals("待王建国审批", text(detail, R.id.tv_status));
        act(next, detail, R.id.tv_submit_two, null);
        assertEquals(3, record(id).get("status"));
        Host.waitFor(() -> rowOf(next, "1", title) == null);

        Activity mine = mine(Host.login(ZHANG, "123456"), R.id.ll_application);
        assertEquals("已通过", ((TextView) row(mine, "2", title).findViewById(R.id.tv_status)).getText().toString());
        detail = open(mine, "2", title);
        assertEquals("已通过", text(detail, R.id.tv_status));
        assertEquals(View.GONE, detail.findViewById(R.id.ll_submit).getVisibility());
        List<String> times = texts(detail, R.id.rv_approval_process, R.id.tv_time);
        assertEquals(3, times.size());
        for (String t : times) assertTrue(t, !t.isEmpty());
    }

    // ---- helpers ----

    /** Opens the to-do list from its home tile. */
    private static Activity todo(Activity main) throws Exception {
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
        for (Fragment f : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && status.equals(f.getArguments().getString("status")) && f.getView() != null) {
                return f.getView().findViewById(f.getView().findViewById(R.id.rv_todo) != null ? R.id.rv_todo : R.id.rv_all_application);
            }
        }
        return null;
    }

    /** The row of a list that is shown with this title, or null. */
    private static View rowOf(Activity host, String status, String title) {
        RecyclerView list = list(host, status);
        if (list == null) return null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.isShown() && title.equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) return row;
        }
        return null;
    }

    /** Selects the tab of that status (where there are tabs) and waits for the record's row. */
    private static View row(Activity host, String status, String title) {
        int tabs = host.findViewById(R.id.tl_layout) != null ? R.id.tl_layout : R.id.tl_title;
        if (host.findViewById(tabs) != null) {
            ((TabLayout) host.findViewById(tabs)).getTabAt(Integer.parseInt(status) - 1).select();
            Host.idle();
        }
        Host.waitFor(() -> rowOf(host, status, title) != null);
        return rowOf(host, status, title);
    }

    /** Taps the record's row and returns its detail screen, loaded. */
    private static Activity open(Activity host, String status, String title) throws Exception {
        row(host, status, title).performClick();
        Activity detail = Host.next(host);
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        return detail;
    }

    /** Taps an action button, confirms its popup (typing the reason where asked), and hands the result back. */
    private static void act(Activity list, Activity detail, int button, String reason) {
        Host.click(detail, button);
        if (reason != null) {
            android.widget.EditText et = shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                    .getLatestPopupWindow().getContentView().findViewById(R.id.et_reject);
            et.setText(reason);
        }
        Host.clickPopup(R.id.pop_tv_ok);
        Host.waitFor(detail::isFinishing);
        assertEquals("操作成功", Host.toast());
        assertEquals(20, shadowOf(detail).getResultCode());
        shadowOf(list).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        Host.idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of these views in each row of a list, row by row. */
    private static List<String> texts(Activity a, int listId, int... ids) {
        RecyclerView list = a.findViewById(listId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : ids) out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Submits an application as its applicant through the server's own code; returns the new record's id. */
    private static String apply(String mobile, String code, String... keysAndValues) throws Exception {
        return apply(mobile, code, null, keysAndValues);
    }

    private static String apply(String mobile, String code, File photo, String... keysAndValues) throws Exception {
        JsonObject login = new JsonObject();
        login.addProperty("mobile", mobile);
        login.addProperty("password", CommonUtils.md5("123456"));
        String credential = post("60001", "", login, null).getAsJsonObject("data").get("login_credentials").getAsString();
        JsonObject params = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) params.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        JsonObject answer = post(code, credential, params, photo);
        assertEquals(answer.toString(), "2000", answer.getAsJsonObject("status").get("status_code").getAsString());
        List<Map<String, Object>> all = Host.server().records();
        return String.valueOf(all.get(all.size() - 1).get("id"));
    }

    private static JsonObject post(String code, String credential, JsonObject params, File photo) throws Exception {
        JsonObject request = new JsonObject();
        request.addProperty("code", code);
        request.addProperty("credentials", credential);
        request.add("params", params);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("requestData", request.toString());
        if (photo != null) body.addFormDataPart("file0", photo.getName(), RequestBody.create(MediaType.parse("image/png"), photo));
        Request post = new Request.Builder().url(Host.server().baseUrl() + "api").post(body.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(post).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    private static Map<String, Object> record(String id) {
        for (Map<String, Object> r : Host.server().records()) if (id.equals(String.valueOf(r.get("id")))) return r;
        throw new AssertionError("no record " + id);
    }
}
