/*
 * Drives the app inside Robolectric for tests, against one OfficeServer started in this JVM whose
 * base URL is published in the "oa.server" system property before any screen is launched. launch
 * clears the app's static singletons and starts the manifest's launcher activity, and next and
 * start follow each activity that a screen asks to start. The screen helpers type or click and
 * then drain the main looper with idle, while waitFor alternates idle and short sleeps so that
 * replies from the server's threads reach the UI. The form helpers build on these, and submit
 * compares the server's record list before and after a tap. A second path (post, send, credential,
 * ask) talks to the same server directly with OkHttp, putting each request's JSON in a requestData
 * form field.
 */
package com.weldeto.oa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.LoginCache;
import com.weldeto.oa.util.SharedPrefsHelper;
import com.weldeto.oa.util.networkutil.entry.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import server.OfficeServer;

/**
 * Runs the app in Robolectric as Android does, against the stand-in office server started in this JVM.
 */
public final class Host {

    /**
     * Shared by every test in the JVM; server(int) sets it once and never resets it, so the port
     * given to any later call is ignored.
     */
    private static OfficeServer server;

    private Host() {
    }

    /** The stand-in server, started once on a free loopback port (or the port given), and the app pointed at it. */
    public static synchronized OfficeServer server(int port) {
        // Synchronized with a null check so only the first caller starts a server, and the system
        // property is set in the same step, before launch starts any activity.
        if (server == null) {
            server = OfficeServer.start(port);
            System.setProperty("oa.server", server.baseUrl());
        }
        return server;
    }

    /**
     * Starts the server on port 0 if none is running yet; every helper that needs the base URL or
     * the records goes through here.
     */
    public static OfficeServer server() {
        return server(0);
    }

    /** BaseApplication is up (Robolectric made it); starts the manifest's launcher activity. */
    public static Activity launch() throws Exception {
        // Makes sure the server and its system property exist before the first activity is
        // created.
        server();
        // Runs before the launcher starts so that the new screen builds its singletons against
        // this test's Application and not a previous one's.
        forgetSingletons();
        Context app = RuntimeEnvironment.getApplication();
        // Resolves the manifest's launcher component; start then loads that class by name.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Logs in from the launcher screen and returns the screen that opens. */
    public static Activity login(String mobile, String password) throws Exception {
        Activity login = launch();
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
        // next waits for the login screen to start another activity, so a login that fails makes
        // this time out after 30 s rather than return.
        return next(login);
    }

    /** Starts the activity that an intent names, through its whole start-up. */
    public static Activity start(Intent intent) throws Exception {
        // Class.forName fails if the intent has no component class, and asSubclass throws
        // ClassCastException if the class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and making it visible; idle
        // then runs whatever those steps posted to the main looper.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Waits for the activity that `from` starts, and starts it. */
    public static Activity next(Activity from) throws Exception {
        // A one-element array lets the lambda hand the intent out, because captured locals must be
        // effectively final.
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent from the shadow's queue, so successive calls
        // to next take started activities in the order they were started.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    /**
     * Only sets the text, without idling as click does; any work this posts to the looper runs at
     * the next idle.
     */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * A missing id gives a NullPointerException here. The idle after it runs what the click
     * posted, but not replies still in flight, for which callers use waitFor.
     */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** A view of a fragment of the screen, or of a fragment inside one (the tabs of the main screen reuse ids). */
    public static <T extends View> T view(Activity activity, Class<? extends Fragment> fragment, int id) {
        // The cast requires a FragmentActivity. The search runs through nested fragments as well,
        // because the same id may appear in several tabs.
        Fragment found = fragment(((FragmentActivity) activity).getSupportFragmentManager(), fragment);
        if (found == null) {
            throw new AssertionError("no " + fragment.getSimpleName());
        }
        // getView() is null for a fragment that has no view yet, which surfaces as a
        // NullPointerException.
        return found.getView().findViewById(id);
    }

    /**
     * Depth-first search: each fragment is checked and then its child manager is searched before
     * its next sibling is tried, so the first match in that order wins.
     */
    private static Fragment fragment(android.support.v4.app.FragmentManager manager, Class<? extends Fragment> type) {
        for (Fragment f : manager.getFragments()) {
            Fragment found = type.isInstance(f) ? f : fragment(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks a view of the popup window shown last. */
    public static void clickPopup(int id) {
        // Fails with a NullPointerException if no popup window has been shown in this test.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        idle();
    }

    public static String toast() {
        // Idles first so that a toast posted to the looper counts; returns null if no toast has
        // been shown.
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the condition holds, while the app's requests go to the server. */
    public static void waitFor(BooleanSupplier condition) {
        // The 30 s deadline is wall-clock time. Because the condition is checked right after each
        // idle, a condition that is already true returns without sleeping.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // The sleep gives the server's and the HTTP client's threads time to answer before
                // the next idle delivers the callbacks they posted.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs only the tasks that are due now on the paused main looper; delayed tasks wait for
     * idleFor, as pull uses.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's window into a PNG. */
    public static File png(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Both sides are raised to at least 1 because createBitmap rejects a width or height of 0,
        // which a window that has not been laid out reports.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        // Requires a file with a parent directory, since getParentFile() is null for a bare name.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The app keeps the first Application's preferences in static singletons; each Robolectric test has a new one. */
    private static void forgetSingletons() throws Exception {
        // LoginCache.instance is assigned directly; the other fields are cleared through
        // reflection by name.
        LoginCache.instance = null;
        forget(SessionManager.class, "instance");
        forget(SharedPrefsHelper.class, "instance");
        forget(SharedPrefsHelper.class, "sharedPreferences");
        forget(org.greenrobot.eventbus.EventBus.class, "defaultInstance"); // earlier tests' screens stay subscribed
    }

    /**
     * Throws NoSuchFieldException if a field is renamed. set(null, null) works only on static
     * fields.
     */
    private static void forget(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    // ---- application forms (issues 12, 13) ----

    /** Opens the screen of a home tile, found by its title in one of the home tab's grids. */
    public static Activity tile(Activity main, int grid, String title) throws Exception {
        // Only the tiles the RecyclerView has currently laid out are children, so a tile scrolled
        // out of view is not found.
        android.support.v7.widget.RecyclerView list = view(main, com.weldeto.oa.ui.fragment.HomeFragment.class, grid);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // Matches the tile's tv_name text exactly.
            if (title.equals(text(item, R.id.tv_name))) {
                item.performClick();
                return next(main);
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** Taps a date label and picks the time ("yyyy-MM-dd HH:mm") on the picker dialog that opens. */
    public static void pickDate(Activity form, int label, String time) throws Exception {
        click(form, label);
        java.util.Calendar c = java.util.Calendar.getInstance();
        // Parsed in the default time zone, as seconds() does, so the picked time and the expected
        // epoch seconds agree.
        c.setTime(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).parse(time));
        // The latest dialog is the one the label click just opened. Calendar.MONTH and updateDate
        // are both zero-based, so March is 2 in both.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.DatePicker) dialog.findViewById(R.id.widget_date_picker))
                .updateDate(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH), c.get(java.util.Calendar.DAY_OF_MONTH));
        android.widget.TimePicker clock = dialog.findViewById(R.id.widget_time_picker);
        // HOUR_OF_DAY is in 24-hour form, 0 to 23, which setHour expects.
        clock.setHour(c.get(java.util.Calendar.HOUR_OF_DAY));
        clock.setMinute(c.get(java.util.Calendar.MINUTE));
        ((android.support.v7.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle after the positive button runs the dialog's callback that fills in the label.
        idle();
    }

    /** Picks an item of the list dialog shown last (SinglePicker). */
    public static void pickItem(String item) {
        // Takes the first ListView found depth-first in the latest dialog's view tree.
        android.widget.ListView list = find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                android.widget.ListView.class);
        for (int i = 0; i < list.getCount(); i++) {
            // Items are compared through their toString, so the label must match exactly.
            if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
                // Passes a null view with both position and id set to i; the list's item-click
                // listener gets those values.
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /**
     * Checks root itself first and returns null when nothing in the tree matches.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                T found = find(((android.view.ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the form's "确认", waits for its toast and for it to close, and returns the record the server made. */
    public static java.util.Map<String, Object> submit(Activity form, String toast) {
        // The count is taken before the tap so that the new record can be found by index
        // afterwards.
        int before = server().records().size();
        click(form, R.id.tv_right);
        try {
            // If the form does not close, the AssertionError is replaced by one that carries the
            // latest toast.
            waitFor(form::isFinishing);
        } catch (AssertionError e) {
            throw new AssertionError("the form stayed open; last toast: " + toast());
        }
        // The expected text must be the latest toast; if there was none, toast() is null and the
        // check fails.
        if (!toast.equals(toast())) throw new AssertionError("toast " + toast());
        java.util.List<java.util.Map<String, Object>> records = server().records();
        // Exactly one new record must appear; the one at the old size is returned, since the count
        // went up by exactly one.
        if (records.size() != before + 1) throw new AssertionError("records " + before + " -> " + records.size());
        return records.get(before);
    }

    /** Epoch seconds of a "yyyy-MM-dd HH:mm" time, as the forms send it. */
    public static String seconds(String time) throws Exception {
        // Milliseconds are divided down to whole seconds; for example, 1,700,000,000,000 ms gives
        // "1700000000".
        return String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA).parse(time).getTime() / 1000);
    }

    /** The mobiles of a record's approvers, in order. */
    public static java.util.List<Object> approvers(java.util.Map<String, Object> record) {
        java.util.List<Object> out = new java.util.ArrayList<>();
        // Reads each step's "approver" in list order; a record without "steps" fails with a
        // NullPointerException.
        for (Object step : (java.util.List<?>) record.get("steps")) out.add(((java.util.Map<?, ?>) step).get("approver"));
        return out;
    }

    /** Taps a people strip's add tile, finds the person by name in the people picker that opens, and hands the pick back. */
    public static void addPerson(Activity form, int strip, String name) throws Exception {
        android.support.v7.widget.RecyclerView list = form.findViewById(strip);
        // The add tile is the strip's last child.
        View add = list.getChildAt(list.getChildCount() - 1);
        // The head image is clicked if it has its own listener, otherwise the whole tile.
        View head = add.findViewById(R.id.img_select_people);
        (head.hasOnClickListeners() ? head : add).performClick();
        // A start for a result is also kept in the plain started-activity queue, so that entry is
        // dropped as well and a later next does not pick up the picker.
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).getNextStartedActivity();
        Activity picker = start(asked.intent);
        type(picker, R.id.et_search, name);
        android.support.v7.widget.RecyclerView found = picker.findViewById(R.id.rv_name);
        // Search results come in asynchronously, so this waits until the first row shows exactly
        // the typed name.
        waitFor(() -> found.getChildCount() > 0
                && name.equals(text(found.getChildAt(0), R.id.tv_name)));
        // The first result must sit directly under the search box's container.
        org.junit.Assert.assertTrue(under((View) picker.findViewById(R.id.et_search).getParent(), found.getChildAt(0)));
        found.getChildAt(0).findViewById(R.id.rl_line).performClick();
        // The picker's result is handed to the form by hand, using the code and intent the picker
        // set when the row was tapped.
        shadowOf(form).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /** Whether the second view starts on the window right where the first one ends. */
    public static boolean under(View above, View below) {
        int[] a = new int[2], b = new int[2];
        above.getLocationInWindow(a);
        below.getLocationInWindow(b);
        // Compares vertical positions to the exact pixel, so a gap of even 1 px returns false.
        return a[1] + above.getHeight() == b[1];
    }

    /** Whether a grid tile's photo is square and whole inside the tile. */
    public static boolean wholeSquare(View tile) {
        View photo = tile.findViewById(R.id.img_photo);
        // Checks squareness and horizontal bounds only; the vertical position is not checked.
        return photo.getWidth() == photo.getHeight() && photo.getLeft() >= 0 && photo.getRight() <= tile.getWidth();
    }

    /** Taps a photo grid's add tile and answers the photo picker with these image files; returns the picker's request code. */
    public static int addPhotos(Activity form, int grid, File... files) {
        // CAMERA is granted before the tap, so the start taken next is expected to be the photo
        // picker's.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        android.support.v7.widget.RecyclerView list = form.findViewById(grid);
        org.junit.Assert.assertTrue(wholeSquare(list.getChildAt(list.getChildCount() - 1)));
        // The last child is the add tile, whose photo is checked to be whole before it is tapped.
        list.getChildAt(list.getChildCount() - 1).findViewById(R.id.img_photo).performClick();
        idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).getNextStartedActivity();
        java.util.ArrayList<android.net.Uri> uris = new java.util.ArrayList<>();
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        for (File f : files) {
            uris.add(android.net.Uri.fromFile(f));
            paths.add(f.getAbsolutePath());
        }
        // The URI list and the path list are built in the same order as the files given.
        Intent picked = new Intent().putParcelableArrayListExtra("extra_result_selection", uris)
                .putStringArrayListExtra("extra_result_selection_path", paths);
        shadowOf(form).receiveResult(asked.intent, Activity.RESULT_OK, picked);
        idle();
        return asked.requestCode;
    }

    /** A real PNG of random pixels (about 4 bytes a pixel, so large ones are above the compressor's 100 KB). */
    public static File image(String name, int side) throws Exception {
        // side * side is an int, so the product overflows for a side above 46340.
        int[] pixels = new int[side * side];
        // Seeded with the side length, so equal sizes give identical images. Each pixel is opaque
        // with random RGB and barely compresses; a side of 200 gives 40,000 pixels.
        java.util.Random random = new java.util.Random(side);
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        Bitmap bitmap = Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888);
        // Written under the app's external files directory.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The bytes the server serves at a URL it gave. */
    public static byte[] fetch(Object url) throws Exception {
        // String.valueOf turns any value that names a URL, such as one read from a record, into a
        // string.
        try (java.io.InputStream in = new java.net.URL(String.valueOf(url)).openStream()) {
            return in.readAllBytes();
        }
    }

    /** A finger drag over the list: down (1) pulls to refresh, up (-1) pulls up for more; then the list settles. */
    public static void pull(RecyclerView list, int direction) {
        // A refresh or load ends 300 ms after its answer; a pull starts from the list's top or end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Scrolls to item 0 for a pull down, or to the last item for a pull up.
        list.scrollToPosition(direction > 0 ? 0 : list.getAdapter().getItemCount() - 1);
        idle();
        // The list's grandparent receives the touches, so the list is expected to sit two levels
        // inside the layout that handles the pull.
        View layout = (View) list.getParent().getParent();
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // Starts 10 px in from the top edge for a pull down, or from the bottom edge for a pull
        // up.
        float y = direction > 0 ? 10 : layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            // Twenty moves of 40 px, 10 ms apart, add up to 800 px at t + 200, and the finger
            // lifts at that point at t + 220.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + direction * i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + direction * 800, 0));
        idle();
    }

    /** A request of a seeded user (password 123456) sent as the app sends it, after that user's own login: what other users do. */
    public static JsonObject ask(String mobile, String code, Map<String, String> params, File... files) throws Exception {
        // Logs in again on every call with the fixed seeded password, so each request carries a
        // new credential.
        return send(credential(mobile, "123456"), code, params, files);
    }

    /** The credential a user's own login gets. */
    public static String credential(String mobile, String password) throws Exception {
        Map<String, String> login = new LinkedHashMap<>();
        login.put("mobile", mobile);
        // The password is sent as its MD5 digest.
        login.put("password", CommonUtils.md5(password));
        // Logs in with an empty credential and code "60001"; send has already checked the status,
        // and the credential is read from data.login_credentials.
        return send("", "60001", login).getAsJsonObject("data").get("login_credentials").getAsString();
    }

    /** A request sent with a credential as RequestBuilder makes it, which the server must answer with success. */
    public static JsonObject send(String credential, String code, Map<String, String> params, File... files) throws Exception {
        JsonObject answer = post(credential, code, params, files);
        // Only a status_code of "2000" passes; any other answer fails with the whole answer in the
        // message.
        if (!"2000".equals(answer.getAsJsonObject("status").get("status_code").getAsString())) {
            throw new AssertionError(answer.toString());
        }
        return answer;
    }

    /** The server's answer to such a request, whatever it is; with files, a multipart form as an upload is. */
    public static JsonObject post(String credential, String code, Map<String, String> params, File... files) throws Exception {
        // Envelope: the code, the credential and a params object of string values, serialized into
        // a single requestData field.
        JsonObject request = new JsonObject();
        request.addProperty("code", code);
        request.addProperty("credentials", credential);
        JsonObject p = new JsonObject();
        params.forEach(p::addProperty);
        request.add("params", p);
        // A plain form body is the default; it is replaced by a multipart body when files are
        // given.
        RequestBody body = new FormBody.Builder().add("requestData", request.toString()).build();
        if (files.length > 0) {
            MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("requestData", request.toString());
            for (int i = 0; i < files.length; i++) {
                // Parts are named file0, file1 and so on, each sent as image/png whatever the file
                // holds.
                form.addFormDataPart("file" + i, files[i].getName(), RequestBody.create(MediaType.parse("image/png"), files[i]));
            }
            body = form.build();
        }
        // The base URL and "api" are joined without adding a separator.
        Request post = new Request.Builder().url(server().baseUrl() + "api").post(body).build();
        // Uses a new client per call and runs synchronously on the calling thread, so no looper
        // idling is involved.
        try (okhttp3.Response response = new OkHttpClient().newCall(post).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }

    /** The text a TextView of the screen or of a row shows. */
    public static String text(Activity activity, int id) {
        // The view must be a TextView, or the cast fails.
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps "确认" and expects the form's message, with the form left open. */
    public static void refused(Activity form, String message) {
        // click idles, so a toast posted by the tap is already shown when it is read.
        click(form, R.id.tv_right);
        org.junit.Assert.assertEquals(message, toast());
        org.junit.Assert.assertTrue(!form.isFinishing());
    }

    /** Types into the fields of row i of a form's item rows (id, text, id, text...). */
    public static void row(Activity form, int i, Object... idsAndTexts) {
        // Row i is the i-th child of the ll_project container.
        View row = ((android.view.ViewGroup) form.findViewById(R.id.ll_project)).getChildAt(i);
        // Steps through the arguments in pairs; an odd count throws
        // ArrayIndexOutOfBoundsException, and each id must be an Integer and each text a String.
        for (int k = 0; k < idsAndTexts.length; k += 2) {
            ((android.widget.TextView) row.findViewById((Integer) idsAndTexts[k])).setText((String) idsAndTexts[k + 1]);
        }
    }

    /** The text of a view of the popup window shown last. */
    public static String popupText(int id) {
        return text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), id);
    }

    /** Answers the system's permission screen that the activity started last for this permission, as Android does. */
    public static void answerPermission(Activity activity, String permission, boolean granted) {
        // Takes the permission request off the started-activity queue and checks its action and
        // requested permission.
        Intent asked = shadowOf(activity).getNextStartedActivity();
        org.junit.Assert.assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        org.junit.Assert.assertEquals(permission, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The permission is granted before the answer is delivered, so a check made while handling
        // it already sees the grant.
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
        }
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{granted
                        ? android.content.pm.PackageManager.PERMISSION_GRANTED : android.content.pm.PackageManager.PERMISSION_DENIED});
        // Delivered as a result to the activity that asked, in the result layout checked on the
        // previous lines.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, answer);
        idle();
    }

    /** Pulls up for a page that the server refuses for an expired session (its toast shown), then, the session back, pulls down. */
    public static void expiredPageThenRefresh(Activity activity, RecyclerView list) {
        expiredPage(activity, list);
        pull(list, 1);
    }

    /** Pulls up for a page that the server refuses for an expired session, until its toast shows; then the session is back. */
    public static void expiredPage(Activity activity, RecyclerView list) {
        // The real credential is kept so that it can be put back once the refused page has shown
        // its toast.
        SessionManager session = SessionManager.getInstance(activity);
        String credential = session.getCredentials();
        session.saveCredentials("expired");
        // Records the toast count first, so an identical toast shown earlier cannot satisfy the
        // wait.
        int shown = ShadowToast.shownToastCount();
        pull(list, -1);
        waitFor(() -> ShadowToast.shownToastCount() > shown && "登录已失效，请重新登录".equals(toast()));
        session.saveCredentials(credential);
    }

    /**
     * With two photos or more on a form and the file of the first one gone: the compressor's error is shown and nothing
     * is sent, while the other photos' answers come. The photos' tiles are removed after.
     */
    public static void lostPhotoRefused(Activity form, int grid) throws Exception {
        RecyclerView list = form.findViewById(grid);
        org.junit.Assert.assertTrue(list.getAdapter().getItemCount() > 2);
        // Deletes the file behind the first tile's URI; this assumes the adapter is a BaseAdapter
        // whose data holds URIs.
        new File(((android.net.Uri) ((com.weldeto.oa.base.BaseAdapter<?>) list.getAdapter()).getData().get(0)).getPath()).delete();
        click(form, R.id.tv_right);
        // Waits for either result, so that a form that closed fails at the assertions below
        // instead of timing out here.
        waitFor(() -> form.isFinishing() || "图片压缩失败，请重试".equals(toast()));
        // About a second of idling, 50 times 20 ms, lets the other photos' answers arrive, so a
        // late close would still be seen.
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(20);
        }
        org.junit.Assert.assertTrue(ShadowToast.showedToast("图片压缩失败，请重试"));
        org.junit.Assert.assertFalse(form.isFinishing());
        // Deletes the first tile repeatedly until only the add tile is left.
        while (list.getAdapter().getItemCount() > 1) {
            list.getChildAt(0).findViewById(R.id.img_delect).performClick();
            idle();
        }
    }
}
