/*
 * Drives the punch screen, the field punch, the attendance calendar and the month statistics
 * against the shared test server. Times come from the server's clock, which clock() fixes and each
 * test resets in a finally block so later tests see real time again. Helpers stand in for the
 * device: connect fakes a Wi-Fi connection and announces it, answerPermission completes a pending
 * runtime permission request, and MediaScanner with takePhoto plays the camera by writing a JPEG
 * to the capture output. calendar seeds late punches by sending requests straight to the server
 * with the session's credentials before it opens the calendar screen.
 */
package com.weldeto.oa;

import static com.weldeto.oa.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weldeto.oa.ui.activity.attendance.CustomActivity;
import com.weldeto.oa.ui.activity.attendance.GoOutPunchListActivity;
import com.weldeto.oa.ui.activity.attendance.GoOutPunchViewActivity;
import com.weldeto.oa.ui.activity.attendance.PunchActivity;
import com.weldeto.oa.ui.activity.attendance.StatisticsMonthActivity;
import com.weldeto.oa.ui.fragment.HomeFragment;
import com.weldeto.oa.util.networkutil.entry.SessionManager;
import com.weldeto.oa.widgets.calendarview.CalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.FileOutputStream;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Attendance (issue 11): the Wi-Fi punch, the field punch with location and camera photos, the attendance calendar
 * and the month statistics, each from the home tile "打卡".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AttendanceTest {

    /**
     * The BSSID sent with punches that calendar seeds directly. The circle test connects with a
     * different last byte and is still treated as inside the office range.
     */
    private static final String OFFICE = "02:00:00:00:01:00";

    @Test
    public void onTheOfficeWifiThePunchCircleClocksInAndOut() throws Exception {
        try {
            Activity punch = punchScreen("13800000006");
            assertEquals("刘洋", text(punch, R.id.tv_name));
            assertEquals("会计", text(punch, R.id.tv_position));
            Host.waitFor(() -> "上班时间 09:00".equals(text(punch, R.id.tv_up_time)));
            assertEquals("下班时间 18:00", text(punch, R.id.tv_down_time));
            // The current time is shown and ticks with seconds.
            assertTrue(text(punch, R.id.tv_down_now_date).matches("\\d\\d:\\d\\d:\\d\\d"));
            assertEquals("请连接指定办公Wifi：", text(punch, R.id.tv_down_attendance_toast));
            assertEquals("查看Wifi", text(punch, R.id._tv_down_look_wifi));
            // The hint above the circle changes once the connected network counts as the office's.
            connect(punch, "02:00:00:00:01:7f");
            assertEquals("已进入Wifi考勤范围内：", text(punch, R.id.tv_down_attendance_toast));

            // Only the server's clock is fixed, so the punch times and statuses shown come from
            // the server. 08:50 is before the 09:00 start and counts as normal; 17:30 is before
            // the 18:00 finish and counts as leaving early.
            clock(LocalDateTime.of(2030, 6, 3, 8, 50));
            Host.click(punch, R.id.ll_down_cricle_punch);
            // The first punch asks for coarse location under request code 0, and the punch goes
            // ahead only after it is granted.
            answerPermission(punch, 0, Manifest.permission.ACCESS_COARSE_LOCATION, true);
            Host.waitFor(() -> "打卡时间：08:50".equals(text(punch, R.id.tv_up_punch_time)));
            assertEquals("正常", text(punch, R.id.tv_up_status));
            assertEquals("打卡成功", Host.toast());
            clock(LocalDateTime.of(2030, 6, 3, 17, 30));
            Host.click(punch, R.id.ll_down_cricle_punch);
            Host.waitFor(() -> "打卡时间：17:30".equals(text(punch, R.id.tv_down_punch_time)));
            assertEquals("早退", text(punch, R.id.tv_down_status));

            // Punches are filed under a yyyyMMdd date key. go_out "0" marks these Wi-Fi punches,
            // while the field punch below is stored with "1".
            List<Map<String, Object>> kept = punchesOn("13800000006", "20300603");
            assertEquals(2, kept.size());
            assertEquals("正常", kept.get(0).get("state"));
            assertEquals("0", kept.get(1).get("go_out"));
            // A fresh screen started with the same intent shows both punches again, so they are
            // reloaded from the server rather than kept in the first screen.
            Activity again = Host.start(punch.getIntent());
            Host.waitFor(() -> "打卡时间：17:30".equals(text(again, R.id.tv_down_punch_time)));
            assertEquals("打卡时间：08:50", text(again, R.id.tv_up_punch_time));
            assertEquals("早退", text(again, R.id.tv_down_status));
        } finally {
            Host.server().setClock(Clock.systemDefaultZone());
        }
    }

    @Test
    public void thePunchIsRefusedOffTheOfficeWifiAndADeniedLocationLeadsToTheSettings() throws Exception {
        Activity punch = punchScreen("13800000001");
        Host.waitFor(() -> "上班时间 09:00".equals(text(punch, R.id.tv_up_time)));
        Host.click(punch, R.id.ll_down_cricle_punch);
        // Denying location leads to a popup, and its OK button opens this app's details page in
        // the system settings.
        answerPermission(punch, 0, Manifest.permission.ACCESS_COARSE_LOCATION, false);
        assertEquals("没有定位权限将无法进行打卡操作，请您前往设置页面打开定位权限！", Host.popupText(R.id.pop_tv_message));
        Host.clickPopup(R.id.pop_tv_ok);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(punch).getNextStartedActivity().getAction());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Host.click(punch, R.id.ll_down_cricle_punch);
        // With location granted but no Wi-Fi connected, the punch is refused with a toast.
        assertEquals("请在连接办公Wifi后再进行打卡操作", Host.toast());
        connect(punch, "aa:bb:cc:dd:ee:ff");
        assertEquals("请连接指定办公Wifi：", text(punch, R.id.tv_down_attendance_toast));
        // The count shows that the second tap raised a new toast, not that the earlier toast's
        // text was read again.
        int toasts = ShadowToast.shownToastCount();
        Host.click(punch, R.id.ll_down_cricle_punch);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请在连接办公Wifi后再进行打卡操作", Host.toast());
        assertTrue(Host.server().punches("13800000001").isEmpty());
    }

    @Test
    public void aFieldPunchWithANoteAndCameraPhotosIsListedAtTheReportedLocation() throws Exception {
        System.setProperty("oa.location.address", "上海市浦东新区世纪大道100号");
        System.setProperty("oa.location.city", "上海市");
        try {
            clock(LocalDateTime.of(2030, 6, 4, 10, 5));
            Activity punch = punchScreen("13800000005");
            Host.click(punch, R.id.tv_right);
            Activity list = Host.next(punch);
            assertTrue(list instanceof GoOutPunchListActivity);
            // The field punch list asks for fine location under request code 1.
            answerPermission(list, 1, Manifest.permission.ACCESS_FINE_LOCATION, true);
            // The place is shown as the address property followed by the city property in
            // brackets.
            String place = "上海市浦东新区世纪大道100号(上海市)";
            Host.waitFor(() -> place.equals(text(list, R.id.tv_location)) && "0".equals(text(list, R.id.tv_punch_number)));
            // A refresh that gets no location keeps the last one and closes its loading dialog.
            System.setProperty("oa.location.address", "");
            Host.click(list, R.id.tv_refresh_location);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(place, text(list, R.id.tv_location));
            System.setProperty("oa.location.address", "上海市浦东新区世纪大道100号");

            Host.click(list, R.id.ll_down_cricle_punch);
            Activity form = Host.next(list);
            assertTrue(form instanceof GoOutPunchViewActivity);
            assertEquals(place, text(form, R.id.tv_sign_address));
            assertTrue(text(form, R.id.tv_sign_time).matches("\\d\\d:\\d\\d:\\d\\d"));
            // Submitting without a memo is refused before the photo and memo checks below.
            Host.click(form, R.id.tv_right);
            assertEquals("请填写打卡备注", Host.toast());
            // Only the first photo asks for the camera permission (request code 2); once it is
            // granted, later taps go straight to the capture intent.
            takePhoto(form, true);
            for (int i = 0; i < 4; i++) takePhoto(form, false);
            RecyclerView grid = form.findViewById(R.id.rv_check_photo);
            // 6 = five photos plus the add tile at index 5. Tapping that tile at the limit is
            // refused.
            assertEquals(6, grid.getAdapter().getItemCount());
            grid.getChildAt(5).findViewById(R.id.img_photo).performClick();
            assertEquals("您已选择五张图片", Host.toast());
            Host.type(form, R.id.et_memo, "拜访客户");
            Host.lostPhotoRefused(form, R.id.rv_check_photo);
            // After Host.lostPhotoRefused, five fresh photos are taken, and exactly five reach the
            // server, as checked below.
            for (int i = 0; i < 5; i++) takePhoto(form, false);
            Host.click(form, R.id.tv_right);
            Host.waitFor(form::isFinishing);
            assertEquals("打卡成功", Host.toast());

            // Robolectric does not deliver a finished activity's result on its own, so the form's
            // result code is handed to the list, which then reloads its punches.
            shadowOf(list).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
            Host.waitFor(() -> "1".equals(text(list, R.id.tv_punch_number)));
            View row = ((RecyclerView) list.findViewById(R.id.rv_punch_list)).getChildAt(0);
            assertEquals("地址：" + place, text(row, R.id.tv_sign_address));
            assertEquals("备注： 拜访客户", text(row, R.id.tv_memo));
            // 10:05 comes from the server clock fixed at the start of the test, not from the
            // device.
            assertEquals("签到时间： 10:05", text(row, R.id.tv_sign_time));
            assertEquals(5, ((LinearLayout) row.findViewById(R.id.ll_photo)).getChildCount());
            Map<String, Object> kept = punchesOn("13800000005", "20300604").get(0);
            assertEquals("1", kept.get("go_out"));
            assertEquals(place, kept.get("address"));
            assertEquals("拜访客户", kept.get("note"));
            List<?> photos = (List<?>) kept.get("imgs");
            assertEquals(5, photos.size());
            // The stored photo URL is fetched over HTTP, and a body over 100 bytes shows that real
            // image data was uploaded.
            try (okhttp3.Response photo = new OkHttpClient().newCall(new Request.Builder().url((String) photos.get(0)).build()).execute()) {
                assertEquals(200, photo.code());
                assertTrue(photo.body().bytes().length > 100);
            }
        } finally {
            // Both properties and the clock are cleared even if an assertion fails, so later tests
            // start from defaults.
            System.clearProperty("oa.location.address");
            System.clearProperty("oa.location.city");
            Host.server().setClock(Clock.systemDefaultZone());
        }
    }

    @Test
    public void theCalendarMarksLateDaysOfThisAndThePreviousMonthAndShowsADaysPunches() throws Exception {
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // A late punch is seeded at 09:20 on the first of this month and at 09:30 on the first of
        // the previous month.
        Activity calendar = calendar("13800000004", first.minusMonths(1));
        CalendarView days = calendar.findViewById(R.id.calendarView);
        // Days are found by a yyyyMMdd tag, and a late day's text carries the late label once the
        // month's punches have loaded.
        Host.waitFor(() -> day(days, first).getText().toString().contains("迟到"));
        day(days, first).performClick();
        Host.idle();
        assertEquals("上班时间 09:20", text(calendar, R.id.tv_up_time));
        assertEquals(first.getMonthValue() + "月1日", text(calendar, R.id.tv_month_day));
        // The same day a year before shows no punches.
        Host.click(calendar, R.id.tv_month_day);
        // Choosing the previous year keeps the month and day but loads that earlier day, which has
        // no punches, so only the label remains.
        Host.pickItem(String.valueOf(first.getYear() - 1));
        assertEquals(first.getMonthValue() + "月1日", text(calendar, R.id.tv_month_day));
        assertEquals("上班时间 ", text(calendar, R.id.tv_up_time));
        Host.click(calendar, R.id.fl_current);

        ((ViewGroup) days.getChildAt(0)).getChildAt(0).performClick();
        LocalDate before = first.minusMonths(1);
        assertTrue(day(days, before).getText().toString().contains("迟到"));
        day(days, before).performClick();
        Host.idle();
        assertEquals("上班时间 09:30", text(calendar, R.id.tv_up_time));
        assertEquals(before.getMonthValue() + "月1日", text(calendar, R.id.tv_month_day));

        // The current button jumps back to today in both the header and the grid.
        Host.click(calendar, R.id.fl_current);
        LocalDate today = LocalDate.now();
        assertEquals(today.getMonthValue() + "月" + today.getDayOfMonth() + "日", text(calendar, R.id.tv_month_day));
        assertNotNull(day(days, today));
    }

    @Test
    public void theMonthStatisticsShowEachCategorysTotalAndRecords() throws Exception {
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // No earlier month is given, so only this month's late punch at 09:20 is seeded.
        Activity calendar = calendar("13800000006", null);
        Host.click(calendar, R.id.tv_right);
        Activity statistics = Host.next(calendar);
        assertTrue(statistics instanceof StatisticsMonthActivity);
        RecyclerView totals = statistics.findViewById(R.id.rv_statistice);
        // The statistics load in the background, so the test waits until all six category rows are
        // present.
        Host.waitFor(() -> totals.getChildCount() == 6);
        View late = totals.getChildAt(0);
        assertEquals("迟到", text(late, R.id.tv_name));
        assertTrue(Integer.parseInt(text(late, R.id.tv_number)) >= 1);
        // Each category's number has its own ARGB colour: late and leave are checked here, and the
        // field-work colour after switching.
        assertEquals(0xFFF77373, ((TextView) late.findViewById(R.id.tv_number)).getCurrentTextColor());
        assertEquals("请假", text(totals.getChildAt(5), R.id.tv_name));
        assertEquals(0xFFF8B551, ((TextView) totals.getChildAt(5).findViewById(R.id.tv_number)).getCurrentTextColor());
        assertEquals("迟到统计", text(statistics, R.id.tv_statistice_title));
        RecyclerView records = statistics.findViewById(R.id.rv_statistice_view);
        // Records show a two-digit month and day followed by the punch time.
        String when = first.format(DateTimeFormatter.ofPattern("MM月dd日")) + " 09:20";
        assertTrue(hasRecord(records, "迟到时间：", when));

        // Tapping the fourth total switches the title and the record list to that category, so the
        // late record disappears.
        totals.getChildAt(3).performClick();
        Host.idle();
        assertEquals("外勤统计", text(statistics, R.id.tv_statistice_title));
        assertEquals(0xFF8DC03F, ((TextView) totals.getChildAt(3).findViewById(R.id.tv_number)).getCurrentTextColor());
        assertFalse(hasRecord(records, "迟到时间：", when));
    }

    /** Logs in, opens the punch screen from the home tile. */
    private static Activity punchScreen(String mobile) throws Exception {
        Activity main = Host.login(mobile, "123456");
        // The tile is found by its label rather than by position, after waiting for the home tiles
        // to load.
        RecyclerView tiles = Host.view(main, HomeFragment.class, R.id.rv_attendance);
        Host.waitFor(() -> tiles.getChildCount() > 0);
        for (int i = 0; i < tiles.getChildCount(); i++) {
            if ("打卡".equals(text(tiles.getChildAt(i), R.id.tv_name))) {
                tiles.getChildAt(i).findViewById(R.id.ll_root).performClick();
                Activity punch = Host.next(main);
                assertTrue(punch instanceof PunchActivity);
                return punch;
            }
        }
        throw new AssertionError("no tile 打卡");
    }

    /**
     * Clocks in late (09:20) on the first of this month, and at 09:30 on the first of an earlier month if one is
     * given, then opens the attendance calendar from the punch screen.
     */
    private static Activity calendar(String mobile, LocalDate earlier) throws Exception {
        Activity punch = punchScreen(mobile);
        // The session's credentials let the test send punch requests directly, bypassing the
        // screen and its Wi-Fi check.
        String credential = SessionManager.getInstance(punch).getCredentials();
        try {
            if (earlier != null) {
                clock(earlier.atTime(9, 30));
                // Request 60007 with the office BSSID is stored at whatever time the fixed clock
                // holds.
                Host.send(credential, "60007", Map.of("mac", OFFICE));
            }
            clock(LocalDate.now().withDayOfMonth(1).atTime(9, 20));
            Host.send(credential, "60007", Map.of("mac", OFFICE));
        } finally {
            // The clock is reset even if a send fails, because the server is shared by later
            // tests.
            Host.server().setClock(Clock.systemDefaultZone());
        }
        Host.click(punch, R.id.tv_attendance_list);
        Activity calendar = Host.next(punch);
        assertTrue(calendar instanceof CustomActivity);
        return calendar;
    }

    /** Connects the device to a Wi-Fi network with the BSSID (also in the scan results) and tells the app. */
    private static void connect(Activity activity, String bssid) {
        // The same network state is set on the services reached from both contexts, so whichever
        // one the app asks sees the connection.
        for (Context context : new Context[]{RuntimeEnvironment.getApplication(), activity}) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setBSSID(bssid);
            shadowOf(info).setSSID("office");
            shadowOf(wifi).setConnectionInfo(info);
            // The scan list holds the same BSSID at -50 dBm on 2412 MHz, so a check against scan
            // results agrees with the connection info.
            shadowOf(wifi).setScanResults(List.of(ShadowScanResult.newInstance("office", bssid, "", -50, 2412)));
            ConnectivityManager network = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        }
        // The broadcast lets the app react to the change, and idling runs its receivers before the
        // caller reads the screen.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.idle();
    }

    /** Answers the runtime permission request the screen made last. */
    private static void answerPermission(Activity activity, int requestCode, String permission, boolean grant) {
        // The request code and the single requested permission are checked before answering, so a
        // test fails if the screen asked for something else.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        assertEquals(List.of(permission), List.of(request.requestedPermissions));
        if (grant) {
            // The permission is granted before the callback runs, so any check made inside the
            // callback already sees it.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        // Android would call this callback itself after the user answers; here it is called
        // directly with one result per requested permission.
        activity.onRequestPermissionsResult(requestCode, request.requestedPermissions,
                new int[]{grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        Host.idle();
    }

    /**
     * The device's media provider, which Android asks to scan a capture intent's file output when the app targets an
     * SDK before 30; it answers with the file's own Uri, which the camera writes to.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            // Whatever path arrives in arg is answered with a file Uri for that same path, which
            // the camera then writes to.
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true makes the provider usable. Its other methods support nothing and
            // return null or 0.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps the photo grid's add tile and answers the camera's capture intent with a picture in its output. */
    private static void takePhoto(Activity form, boolean askFirst) throws Exception {
        // The provider is registered before the tap so the capture intent built by the form can
        // reach it.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        RecyclerView grid = form.findViewById(R.id.rv_check_photo);
        // The last child of the grid is the add tile.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.img_photo).performClick();
        if (askFirst) {
            answerPermission(form, 2, Manifest.permission.CAMERA, true);
        }
        Intent capture = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A solid 64×48 picture is written as JPEG to the EXTRA_OUTPUT path, just as a camera app
        // fills the file it was given.
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(200, 120, 40));
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK is sent with no data intent, so the form has to read the picture from the
        // output it chose.
        shadowOf(form).receiveResult(capture, Activity.RESULT_OK, null);
        Host.idle();
    }

    private static void clock(LocalDateTime time) {
        ZoneId zone = ZoneId.systemDefault();
        // The wall time is read in the system zone; for example, 08:50 here is 08:50 local time on
        // the server.
        Host.server().setClock(Clock.fixed(time.atZone(zone).toInstant(), zone));
    }

    private static List<Map<String, Object>> punchesOn(String mobile, String date) {
        // The date must be in yyyyMMdd form, the form the server stores punches under.
        return Host.server().punches(mobile).stream().filter(p -> date.equals(p.get("date"))).toList();
    }

    private static TextView day(CalendarView days, LocalDate date) {
        // Returns null when the calendar is not showing that day.
        return days.findViewWithTag(date.format(DateTimeFormatter.BASIC_ISO_DATE));
    }

    private static boolean hasRecord(RecyclerView records, String label, String time) {
        // Only rows currently attached as children are searched, so records scrolled out of view
        // are not seen.
        for (int i = 0; i < records.getChildCount(); i++) {
            View row = records.getChildAt(i);
            if (label.equals(text(row, R.id.tv_name)) && time.equals(text(row, R.id.tv_time_one))) return true;
        }
        return false;
    }
}
