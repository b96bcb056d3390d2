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
import com.weldeto.oa.util.LoginCache;
import com.weldeto.oa.util.SharedPrefsHelper;
import com.weldeto.oa.util.networkutil.entry.SessionManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.OfficeServer;

/**
 * Runs the app in Robolectric as Android does, against the stand-in office server started in this JVM.
 */
public final class Host {

    private static OfficeServer server;

    private Host() {
    }

    /** The stand-in server, started once on a free loopback port (or the port given), and the app pointed at it. */
    public static synchronized OfficeServer server(int port) {
        if (server == null) {
            server = OfficeServer.start(port);
            System.setProperty("oa.server", server.baseUrl());
        }
        return server;
    }

    public static OfficeServer server() {
        return server(0);
    }

    /** BaseApplication is up (Robolectric made it); starts the manifest's launcher activity. */
    public static Activity launch() throws Exception {
        server();
        forgetSingletons();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    /** Logs in from the launcher screen and returns the screen that opens. */
    public static Activity login(String mobile, String password) throws Exception {
        Activity login = launch();
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_password, password);
        click(login, R.id.tv_login);
        return next(login);
    }

    /** Starts the activity that an intent names, through its whole start-up. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Waits for the activity that `from` starts, and starts it. */
    public static Activity next(Activity from) throws Exception {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return start(started[0]);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** A view of a fragment of the screen (the tabs of the main screen reuse ids). */
    public static <T extends View> T view(Activity activity, Class<? extends Fragment> fragment, int id) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no " + fragment.getSimpleName());
    }

    /** Clicks a view of the popup window shown last. */
    public static void clickPopup(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
        idle();
    }

    public static String toast() {
        idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Runs the main looper until the condition holds, while the app's requests go to the server. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's window into a PNG. */
    public static File png(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The app keeps the first Application's preferences in static singletons; each Robolectric test has a new one. */
    private static void forgetSingletons() throws Exception {
        LoginCache.instance = null;
        forget(SessionManager.class, "instance");
        forget(SharedPrefsHelper.class, "instance");
        forget(SharedPrefsHelper.class, "sharedPreferences");
    }

    private static void forget(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** A finger drag over the list: down (1) pulls to refresh, up (-1) pulls up for more; then the list settles. */
    public static void pull(RecyclerView list, int direction) {
        // A refresh or load ends 300 ms after its answer; a pull down starts from the top of the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        if (direction > 0) {
            list.scrollToPosition(0);
            idle();
        }
        View layout = (View) list.getParent().getParent();
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = direction > 0 ? 10 : layout.getHeight() - 10;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + direction * i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x, y + direction * 800, 0));
        idle();
    }

    /** A request of a seeded user (password 123456) sent as the app sends it, after that user's own login: what other users do. */
    public static JsonObject ask(String mobile, String code, Map<String, String> params) throws Exception {
        Map<String, String> login = new LinkedHashMap<>();
        login.put("mobile", mobile);
        login.put("password", String.format("%032x",
                new BigInteger(1, MessageDigest.getInstance("MD5").digest("123456".getBytes("UTF-8")))));
        String credential = send("", "60001", login).getAsJsonObject("data").get("login_credentials").getAsString();
        return send(credential, code, params);
    }

    private static JsonObject send(String credential, String code, Map<String, String> params) throws Exception {
        JsonObject request = new JsonObject();
        request.addProperty("code", code);
        request.addProperty("credentials", credential);
        JsonObject p = new JsonObject();
        params.forEach(p::addProperty);
        request.add("params", p);
        Request post = new Request.Builder().url(server().baseUrl() + "api")
                .post(new FormBody.Builder().add("requestData", request.toString()).build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(post).execute()) {
            JsonObject answer = new JsonParser().parse(response.body().string()).getAsJsonObject();
            if (!"2000".equals(answer.getAsJsonObject("status").get("status_code").getAsString())) {
                throw new AssertionError(answer.toString());
            }
            return answer;
        }
    }
}
