/*
 * Drives the profile screens end to end under Robolectric against the test server reached through
 * Host. Each test logs in as a seeded account, walks from the mine tab to a screen, works its
 * widgets, dialogs and popups, and then checks three things: the shown text, the login cache read
 * by cached, and the server's stored user. Tests that change a password or a mobile put the
 * account back in a finally block through setPassword or setMobile, which send server codes
 * directly, so later tests can still log in with the seeded values. Helpers build a large noisy
 * photo, render what an image view shows, and compare a centre pixel with a colour.
 */
package com.weldeto.oa;

import static com.weldeto.oa.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldeto.oa.entry.LoginBean;
import com.weldeto.oa.ui.activity.LoginActivity;
import com.weldeto.oa.ui.activity.MainActivity;
import com.weldeto.oa.ui.activity.user.ChangePasswordActivity;
import com.weldeto.oa.ui.activity.user.ForgetPasswordActivity;
import com.weldeto.oa.ui.activity.user.PersonalInformationActivity;
import com.weldeto.oa.ui.fragment.MineFragment;
import com.weldeto.oa.util.CommonUtils;
import com.weldeto.oa.util.LoginCache;
import com.weldeto.oa.util.networkutil.entry.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.Random;

/**
 * Personal information, the avatar, the password and the phone number (issue 8).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @Test
    public void theSexChosenInTheDialogIsShownCachedAndStoredByTheServer() throws Exception {
        // The stored record is read before any change, so the expected sex and birthday follow
        // whatever the server holds rather than fixed values.
        Map<String, Object> kept = Host.server().user("13800000006");
        Activity info = personalInformation(Host.login("13800000006", "123456"));
        assertEquals("个人信息", text(info, R.id.tv_title));
        assertEquals("刘洋", text(info, R.id.tv_nick_name));
        // The server's sex field is compared with the integer 1; 1 maps to one label and any other
        // value maps to the other.
        assertEquals(kept.get("sex").equals(1) ? "男" : "女", text(info, R.id.tv_sex));
        assertEquals(kept.get("birthday"), text(info, R.id.tv_birthday));

        // Picks the opposite code: a stored 1 gives 2, and anything else gives 1.
        int other = kept.get("sex").equals(1) ? 2 : 1;
        Host.click(info, R.id.ll_sex);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("性别", shadowOf(dialog).getTitle().toString());
        // Dialog items are zero-based while the sex codes start at 1, so code 2 is item 1.
        shadowOf(dialog).clickOnItem(other - 1);
        // The change is asynchronous, and the cache is only written after the server accepts it,
        // so the test waits on the cache before reading the label.
        Host.waitFor(() -> cached(info).getUser().getSex() == other);
        assertEquals(other == 1 ? "男" : "女", text(info, R.id.tv_sex));
        assertEquals(other, Host.server().user("13800000006").get("sex"));

        // A change the server refuses (the session is not accepted) leaves the saved sex shown.
        SessionManager session = SessionManager.getInstance(info);
        // The working credential is kept so it can be put back once the refused request has been
        // seen.
        String credential = session.getCredentials();
        session.saveCredentials("expired");
        Host.click(info, R.id.ll_sex);
        // 2 - other selects the opposite choice again: with other = 2 it clicks item 0 (code 1),
        // and with other = 1 it clicks item 1 (code 2).
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2 - other);
        Host.waitFor(() -> "登录已失效，请重新登录".equals(Host.toast()));
        session.saveCredentials(credential);
        // After the refusal the label must still show the value the server accepted earlier, not
        // the value just clicked.
        assertEquals(other == 1 ? "男" : "女", text(info, R.id.tv_sex));
    }

    @Test
    public void theBirthdayPickedOnTheDateTimePickerIsShownCachedAndStoredByTheServer() throws Exception {
        Activity info = personalInformation(Host.login("13800000006", "123456"));
        Host.click(info, R.id.ll_birthday);
        // The birthday picker is a support-library dialog rather than a platform AlertDialog, so
        // it is taken from ShadowDialog and its title is read from the appcompat title view.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请选择时间", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // Only the date part is offered; the time picker in the shared widget stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.widget_time_picker).getVisibility());
        ((DatePicker) dialog.findViewById(R.id.widget_date_picker)).updateDate(1991, 5, 15);
        // DatePicker months are zero-based, so month 5 is June and the preview reads 1991-06-15.
        assertEquals("1991-06-15", ((TextView) dialog.findViewById(R.id.widget_picked_text)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> "1991-06-15".equals(cached(info).getUser().getBirthday()));
        assertEquals("1991-06-15", text(info, R.id.tv_birthday));
        assertEquals("1991-06-15", Host.server().user("13800000006").get("birthday"));
    }

    @Test
    public void anAvatarTakenWithTheCameraPermissionIsCompressedUploadedAndShownOnTheMineTab() throws Exception {
        // The main activity is kept so that its mine tab avatar can be checked after the upload.
        Activity main = Host.login("13800000003", "123456");
        Activity info = personalInformation(main);
        Host.click(info, R.id.ll_head);
        // Once camera permission is granted, the screen starts the image picker for a result
        // instead of taking a photo itself.
        Host.answerPermission(info, Manifest.permission.CAMERA, true);

        ShadowActivity.IntentForResult picker = shadowOf(info).getNextStartedActivityForResult();
        // The started component is checked by class name because the picker activity comes from a
        // library.
        assertEquals("com.zhihu.matisse.ui.MatisseActivity", picker.intent.getComponent().getClassName());
        // The photo helper writes a PNG larger than 100 KB, so the upload path has to compress it.
        File photo = photo(0x2E8B57);
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(photo));
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The result carries both the URI list and the path list under the picker's extra keys, as
        // the picker itself would return them.
        shadowOf(info).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("extra_result_selection", uris)
                .putStringArrayListExtra("extra_result_selection_path", paths));

        // The success toast appears only after the upload and the profile update have both
        // finished.
        Host.waitFor(() -> "修改成功".equals(Host.toast()));
        String face = (String) Host.server().user("13800000003").get("face");
        assertEquals(face, cached(info).getUser().getFace());
        // The server serves stored files under files/ below its base URL, and the saved face must
        // be a JPEG.
        assertTrue(face.startsWith(Host.server().baseUrl() + "files/") && face.endsWith(".jpg"));
        byte[] stored = Host.fetch(face);
        // The uploaded bytes are smaller than the PNG, which shows that compression took place
        // before sending.
        assertTrue(stored.length < photo.length());
        // The decoded upload must still keep the photo's colour within the tolerance of near.
        assertTrue(near(0x2E8B57, BitmapFactory.decodeByteArray(stored, 0, stored.length)));
        assertTrue(near(0x2E8B57, shown(info.findViewById(R.id.img_head))));
        ImageView mine = Host.view(main, MineFragment.class, R.id.img_head);
        // The mine tab loads the avatar on its own, so the test waits for it rather than checking
        // at once.
        Host.waitFor(() -> near(0x2E8B57, shown(mine)));
    }

    @Test
    public void aCameraPermissionRefusedForGoodLeadsToTheAppsSettings() throws Exception {
        Activity info = personalInformation(Host.login("13800000006", "123456"));
        Host.click(info, R.id.ll_head);
        // Refusing for good must not start the picker; a popup explains instead.
        Host.answerPermission(info, Manifest.permission.CAMERA, false);
        assertEquals(null, shadowOf(info).getNextStartedActivity());
        assertEquals("没有相机权限您就不能进行拍照哦，请您前往设置页面打开拍照权限！", Host.popupText(R.id.pop_tv_message));
        Host.clickPopup(R.id.pop_tv_ok);
        // The popup's OK button opens the system details page for this app's own package.
        Intent settings = shadowOf(info).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.weldeto.oa", settings.getDataString());
    }

    @Test
    public void aChangedPasswordSendsTheUserBackToLoginWhereOnlyTheNewOneWorks() throws Exception {
        // Old password, new password, confirmation popup, then a return to login is the order the
        // form requires.
        Activity form = changePassword(Host.login("13800000004", "123456"));
        try {
            Host.type(form, R.id.et_old_password, "123456");
            Host.type(form, R.id.et_new_password, "abc12345");
            Host.click(form, R.id.tv_submit);
            // Submit only asks for confirmation; the request is sent from the popup's OK button.
            Host.clickPopup(R.id.pop_tv_ok);
            Activity login = Host.next(form);
            assertTrue(login instanceof LoginActivity);
            assertEquals("密码更改成功，请重新登录系统", Host.toast());
            assertEquals("abc12345", Host.server().user("13800000004").get("password"));
            // Logging in with the old password must now be refused by the server.
            logIn(login, "13800000004", "123456");
            Host.waitFor(() -> "账号或密码错误".equals(Host.toast()));
            logIn(login, "13800000004", "abc12345");
            assertTrue(Host.next(login) instanceof MainActivity);
        } finally {
            // Restores the account even when an assertion failed; setPassword returns early if the
            // password was never changed.
            setPassword("13800000004", "abc12345");
        }
    }

    @Test
    public void theChangePasswordFormRefusesBlankOrShortPasswordsAndShowsTheServersRefusal() throws Exception {
        // Each local check is shown as a toast before any request is made, in the order old
        // password, new password, length.
        Activity form = changePassword(Host.login("13800000004", "123456"));
        Host.click(form, R.id.tv_submit);
        assertEquals("请输入原密码", Host.toast());
        // 1234567 is the wrong old password for the seeded account, so after the local checks pass
        // the server refuses the change.
        Host.type(form, R.id.et_old_password, "1234567");
        Host.click(form, R.id.tv_submit);
        assertEquals("请输入新密码", Host.toast());
        // Five characters falls below the six-character minimum.
        Host.type(form, R.id.et_new_password, "12345");
        Host.click(form, R.id.tv_submit);
        assertEquals("密码长度需在6-20之间", Host.toast());
        Host.type(form, R.id.et_new_password, "abc12345");
        Host.click(form, R.id.tv_submit);
        Host.clickPopup(R.id.pop_tv_ok);
        Host.waitFor(() -> "原密码错误".equals(Host.toast()));
        // A server refusal keeps the form open and leaves the stored password at its seeded value.
        assertTrue(!form.isFinishing());
        assertEquals("123456", Host.server().user("13800000004").get("password"));
    }

    @Test
    public void aForgottenPasswordIsResetWithTheTextedCodeAfterAWrongCodeIsRefused() throws Exception {
        // Starts from the launch screen without logging in, because the forgotten-password form is
        // opened from login.
        Activity login = Host.launch();
        Host.click(login, R.id.tv_forget_password);
        Activity form = Host.next(login);
        assertTrue(form instanceof ForgetPasswordActivity);
        try {
            Host.type(form, R.id.et_phone, "13800000002");
            Host.click(form, R.id.tv_get_vcode);
            TextView getCode = form.findViewById(R.id.tv_get_vcode);
            // After a code is requested, the button shows a 60-second countdown and stays
            // disabled.
            Host.waitFor(() -> "60秒".equals(getCode.getText().toString()));
            assertTrue(!getCode.isEnabled());
            // The code is read from the server's record of the last code sent to this number.
            String code = Host.server().lastCode("13800000002");
            // The countdown's interval times its ticks by the real clock, so the looper's clock is moved on
            // until the 60 ticks have run.
            for (int i = 0; i < 60 && !getCode.isEnabled(); i++) {
                // Each pass moves the main looper's clock on by 60 s; the loop ends as soon as the
                // button is enabled again, after at most 60 passes.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
            }
            assertEquals("再次获取", getCode.getText().toString());
            assertTrue(getCode.isEnabled());

            // The wrong code is chosen so that it always differs from the real one: a real 000000
            // gives 111111, and anything else gives 000000.
            Host.type(form, R.id.et_vcode, code.equals("000000") ? "111111" : "000000");
            Host.type(form, R.id.et_password, "new-pass-1");
            Host.click(form, R.id.tv_next);
            Host.waitFor(() -> "验证码错误".equals(Host.toast()));
            Host.type(form, R.id.et_vcode, code);
            Host.click(form, R.id.tv_next);
            Activity back = Host.next(form);
            assertTrue(back instanceof LoginActivity);
            assertEquals("设置新密码成功", Host.toast());
            logIn(back, "13800000002", "new-pass-1");
            assertTrue(Host.next(back) instanceof MainActivity);
        } finally {
            // Puts the seeded password back whether or not the test reached the reset.
            setPassword("13800000002", "new-pass-1");
        }
    }

    @Test
    public void aNewPhoneNumberConfirmedWithItsCodeAndThePasswordBecomesTheLogin() throws Exception {
        Activity main = Host.login("13800000001", "123456");
        Host.click(main, R.id.tv_tab_mine);
        Host.view(main, MineFragment.class, R.id.ll_security).performClick();
        Activity security = Host.next(main);
        Host.click(security, R.id.ll_change_phone);
        Activity form = Host.next(security);
        try {
            Host.type(form, R.id.et_phone_new, "13900000011");
            Host.click(form, R.id.tv_get_vcode);
            TextView getCode = form.findViewById(R.id.tv_get_vcode);
            Host.waitFor(() -> "60秒".equals(getCode.getText().toString()));
            // The hint shows that the field named for the old phone takes the account password.
            assertEquals("请输入密码", ((TextView) form.findViewById(R.id.et_phone_old)).getHint().toString());
            Host.type(form, R.id.et_phone_old, "123456");
            Host.type(form, R.id.et_vcode, Host.server().lastCode("13900000011"));
            Host.click(form, R.id.tv_next);
            Activity login = Host.next(form);
            assertTrue(login instanceof LoginActivity);
            assertEquals("更换手机号码成功，请重新登录", Host.toast());
            // The account moves to the new number: the old number no longer resolves, and the new
            // one holds the same user.
            assertEquals(null, Host.server().user("13800000001"));
            assertEquals("王建国", Host.server().user("13900000011").get("name"));
            logIn(login, "13900000011", "123456");
            assertTrue(Host.next(login) instanceof MainActivity);
        } finally {
            // Moves the account back to the seeded number; setMobile does nothing if the move
            // never happened.
            setMobile("13900000011", "13800000001");
        }
    }

    @Test
    public void codesAndChangesTheServerRefusesShowItsMessageAndTheCodeButtonWorksAgain() throws Exception {
        Activity login = Host.launch();
        Host.click(login, R.id.tv_forget_password);
        Activity forgot = Host.next(login);
        // A seven-digit number is refused locally, before any request is sent.
        Host.type(forgot, R.id.et_phone, "1380000");
        Host.click(forgot, R.id.tv_get_vcode);
        assertEquals("请输入正确的手机号码", Host.toast());
        Host.type(forgot, R.id.et_phone, "13800000099");
        Host.click(forgot, R.id.tv_get_vcode);
        // An unregistered number is refused by the server, and the code button becomes usable
        // again afterwards.
        Host.waitFor(() -> "该手机号未注册".equals(Host.toast()));
        assertTrue(forgot.findViewById(R.id.tv_get_vcode).isEnabled());

        Activity main = Host.login("13800000005", "123456");
        Host.click(main, R.id.tv_tab_mine);
        Host.view(main, MineFragment.class, R.id.ll_security).performClick();
        Activity security = Host.next(main);
        Host.click(security, R.id.ll_change_phone);
        Activity change = Host.next(security);
        // A number already held by another seeded account is refused in the same way.
        Host.type(change, R.id.et_phone_new, "13800000004");
        Host.click(change, R.id.tv_get_vcode);
        Host.waitFor(() -> "该手机号已被使用".equals(Host.toast()));
        assertTrue(change.findViewById(R.id.tv_get_vcode).isEnabled());
        Host.type(change, R.id.et_phone_new, "13900000012");
        Host.click(change, R.id.tv_get_vcode);
        // Waits until the server has recorded a code, because the request is asynchronous.
        Host.waitFor(() -> Host.server().lastCode("13900000012") != null);
        // The correct code with a wrong password is still refused, the form stays open, and the
        // account keeps its number.
        Host.type(change, R.id.et_phone_old, "wrong-password");
        Host.type(change, R.id.et_vcode, Host.server().lastCode("13900000012"));
        Host.click(change, R.id.tv_next);
        Host.waitFor(() -> "密码错误".equals(Host.toast()));
        assertTrue(!change.isFinishing());
        assertEquals("13800000005", Host.server().user("13800000005").get("mobile"));
    }

    /**
     * Opens the mine tab, taps the profile header, and returns the activity that the tap started.
     */
    private static Activity personalInformation(Activity main) throws Exception {
        Host.click(main, R.id.tv_tab_mine);
        Host.view(main, MineFragment.class, R.id.rl_mine_data).performClick();
        Activity info = Host.next(main);
        assertTrue(info instanceof PersonalInformationActivity);
        return info;
    }

    /**
     * Goes through the security screen, whose title is checked on the way, to the change-password
     * form.
     */
    private static Activity changePassword(Activity main) throws Exception {
        Host.click(main, R.id.tv_tab_mine);
        Host.view(main, MineFragment.class, R.id.ll_security).performClick();
        Activity security = Host.next(main);
        assertEquals("账户与安全", text(security, R.id.tv_title));
        Host.click(security, R.id.ll_change_password);
        Activity form = Host.next(security);
        assertTrue(form instanceof ChangePasswordActivity);
        return form;
    }

    /**
     * Only types and taps; callers then wait for a toast or take the next activity.
     */
    private static void logIn(Activity login, String mobile, String password) {
        Host.type(login, R.id.et_mobile, mobile);
        Host.type(login, R.id.et_password, password);
        Host.click(login, R.id.tv_login);
    }

    /**
     * Reads the login bean that the screens rewrite after a successful change, so tests can see
     * what was cached.
     */
    private static LoginBean cached(Activity activity) {
        return LoginCache.getInstance(activity).loadLoginBean(LoginBean.class);
    }

    /** A picture of one colour with a little noise, so that it is well above the compressor's 100 KB. */
    private static File photo(int rgb) throws Exception {
        // A 400 × 400 image gives 160000 pixels.
        int side = 400;
        int[] pixels = new int[side * side];
        // Seeding with the colour makes the same colour produce the same noise on every run.
        Random random = new Random(rgb);
        for (int i = 0; i < pixels.length; i++) {
            // The noise runs from -3 to 3, and multiplying by 0x010101 adds it equally to the red,
            // green and blue bytes; the alpha byte is forced to opaque.
            int noise = random.nextInt(7) - 3;
            pixels[i] = 0xff000000 | (rgb + noise * 0x010101);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, side, side, Bitmap.Config.ARGB_8888);
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "camera_" + rgb + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG at quality 100 is lossless, so the noise keeps the file from shrinking far.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Fails early if the file came out too small to make the app compress it.
        assertTrue(file.length() > 100 * 1024);
        return file;
    }

    /** What an image view shows once its fade-in has ended, drawn into a bitmap. */
    private static Bitmap shown(ImageView view) {
        // Draws onto a fixed 100 × 100 canvas; with no drawable, the bitmap returned stays
        // transparent.
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Drawable drawable = view.getDrawable();
        if (drawable instanceof TransitionDrawable) {
            // Layer 1 of a fade is the picture being faded in.
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, 100, 100);
            drawable.draw(new Canvas(bitmap));
        }
        return bitmap;
    }

    /** Whether the middle of a picture has the colour, give or take what JPEG and the noise change. */
    private static boolean near(int rgb, Bitmap bitmap) {
        // Only the centre pixel is compared, which keeps the test independent of any scaling or
        // cropping around the edges.
        int pixel = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        // Shifts 0, 8 and 16 read the blue, green and red bytes; alpha is not compared.
        for (int shift = 0; shift <= 16; shift += 8) {
            // Each channel may differ by up to 10: an expected 0x57 against a shown 0x5F differs
            // by 8 and passes.
            if (Math.abs(((rgb >> shift) & 0xFF) - ((pixel >> shift) & 0xFF)) > 10) return false;
        }
        return true;
    }

    // ---- putting the seeded accounts back as they were, through the server's own codes ----

    private static void setPassword(String mobile, String password) throws Exception {
        // Returns early when the password is already the seeded one, for example when the test
        // stopped before changing it.
        if (Host.server().user(mobile).get("password").equals("123456")) return;
        // Logs in with the current password and sends its MD5 as the old password, with the seeded
        // one as the new.
        Host.send(Host.credential(mobile, password), "60003", Map.of("oldpass", CommonUtils.md5(password), "newpass", "123456"));
    }

    private static void setMobile(String mobile, String seeded) throws Exception {
        // Returns when the new number has no account, meaning the move never took place.
        if (Host.server().user(mobile) == null) return;
        // Logs in under the moved number with the seeded password, which the phone change leaves
        // unchanged.
        String credential = Host.credential(mobile, "123456");
        Host.send(credential, "60009", Map.of("mobile", seeded, "type", "2"));
        // Uses the code that the previous request made the server record for the seeded number, so
        // both requests must be sent in this order.
        Host.send(credential, "60010", Map.of("password", "123456", "newmobile", seeded, "code", Host.server().lastCode(seeded)));
    }
}
