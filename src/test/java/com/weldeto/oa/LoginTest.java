/*
 * Runs the login and logout flows end to end through Host against the in-JVM server, using
 * accounts seeded with the password 123456. Each test starts from launch, which resets the app's
 * singletons, so tests do not depend on one another's login state. Several checks go around the
 * UI: one edits the cached login so that a wait passes only after the server's reply, and another
 * sends a credential with Host.post before and after logout.
 */
package com.weldeto.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.weldeto.oa.entry.LoginBean;
import com.weldeto.oa.ui.activity.LoginActivity;
import com.weldeto.oa.ui.activity.MainActivity;
import com.weldeto.oa.ui.fragment.HomeFragment;
import com.weldeto.oa.ui.fragment.MineFragment;
import com.weldeto.oa.util.LoginCache;
import com.weldeto.oa.util.networkutil.entry.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * Logging in and out from the app's start (issues 4 and 5).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * The launcher comes from the manifest, not from a class named in the test.
     */
    @Test
    public void theLauncherFromTheManifestIsTheLoginScreen() throws Exception {
        Activity start = Host.launch();
        assertTrue(start instanceof LoginActivity);
        assertTrue(start.findViewById(R.id.tv_login).isShown());
    }

    @Test
    public void aSeededAccountLogsInToTheMainScreenThatGreetsTheUser() throws Exception {
        // Logs in through the launcher screen and follows the screen it opens.
        Activity main = Host.login("13800000003", "123456");
        assertTrue(main instanceof MainActivity);
        // Waits, because the greeting is filled in only after the server answers.
        Host.waitFor(() -> Host.<TextView>view(main, HomeFragment.class, R.id.tv_name).getText().toString().contains("张伟"));
        assertEquals("示例科技有限公司", Host.<TextView>view(main, HomeFragment.class, R.id.tv_title).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysOnTheLoginScreen() throws Exception {
        Activity login = Host.launch();
        Host.type(login, R.id.et_mobile, "13800000003");
        Host.type(login, R.id.et_password, "wrong-password");
        Host.click(login, R.id.tv_login);
        Host.waitFor(() -> "账号或密码错误".equals(Host.toast()));
        // A wrong password must not start any other screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void theMineTabShowsTheUserRefreshedByTheServerAndHidesTheManagersEntriesFromAnOrdinaryUser() throws Exception {
        // An ordinary account: the managers' entries must be hidden.
        Activity main = mineTab("13800000003");
        assertEquals("Android工程师", Host.<TextView>view(main, MineFragment.class, R.id.tv_job_title).getText().toString());
        assertEquals("示例科技有限公司", Host.<TextView>view(main, MineFragment.class, R.id.tv_company_name).getText().toString());
        assertEquals(View.GONE, Host.view(main, MineFragment.class, R.id.ll_look_weekly).getVisibility());
        assertEquals(View.GONE, Host.view(main, MineFragment.class, R.id.ll_company_attendance).getVisibility());

        // A second login in the same test; launch resets the singletons, so the first session does
        // not carry over.
        Activity managers = mineTab("13800000002");
        assertEquals(View.VISIBLE, Host.view(managers, MineFragment.class, R.id.ll_company_attendance).getVisibility());
    }

    /**
     * Logs in and opens the "mine" tab, whose name is first read from the cached login (marked here) and then
     * refreshed by the server's answer to 60002, which the test waits for.
     */
    private static Activity mineTab(String mobile) throws Exception {
        Activity main = Host.login(mobile, "123456");
        LoginCache cache = LoginCache.getInstance(main);
        LoginBean cached = cache.loadLoginBean(LoginBean.class);
        String name = cached.getUser().getName();
        // The cached name becomes "?", so the wait below passes only once the server's answer has
        // rewritten it.
        cached.getUser().setName("?");
        cache.saveObject(cached);
        Host.click(main, R.id.tv_tab_mine);
        Host.waitFor(() -> name.equals(Host.<TextView>view(main, MineFragment.class, R.id.tv_name).getText().toString()));
        return main;
    }

    @Test
    public void logoutAsksToConfirmAndTheOldCredentialIsRefusedAfterwards() throws Exception {
        Activity main = Host.login("13800000004", "123456");
        // Shows that the credential is accepted before logout, so the refusal at the end is caused
        // by logging out.
        String credential = SessionManager.getInstance(main).getCredentials();
        assertEquals("2000", Host.post(credential, "60002", Map.of()).getAsJsonObject("status").get("status_code").getAsString());
        Host.click(main, R.id.tv_tab_mine);
        Host.view(main, MineFragment.class, R.id.tv_login_out).performClick();
        Host.clickPopup(R.id.pop_tv_ok);
        Activity login = Host.next(main);
        assertTrue(login instanceof LoginActivity);
        // Logging out leaves an empty stored credential.
        assertEquals("", SessionManager.getInstance(login).getCredentials());
        JsonObject refused = Host.post(credential, "60002", Map.of()).getAsJsonObject("status");
        // The old credential is now answered with 4010 and the same message that expiredPage waits
        // for.
        assertEquals("4010", refused.get("status_code").getAsString());
        assertEquals("登录已失效，请重新登录", refused.get("status_message").getAsString());
    }
}
