/*
 * Starts the office server, launches the app, and, when given -Dlogin=mobile/password, types both
 * into the login screen and taps login. It prints the server's base URL, the activity that ends up
 * shown, and the path of a PNG of that screen under target/start.
 */
package com.weldeto.oa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (README): the stand-in office server on this machine, then the app in Robolectric as Android starts it,
 * BaseApplication and the manifest's launcher activity. With -Dlogin=mobile/password it logs in. Prints the screen
 * shown and saves a PNG of it in target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The port comes from -Dport, or 8866 when unset.
        System.out.println("office server: " + Host.server(Integer.getInteger("port", 8866)).baseUrl());
        Activity screen = Host.launch();
        String login = System.getProperty("login");
        if (login != null && login.contains("/")) {
            // Splits at the first slash only, so the password may itself contain slashes.
            String[] account = login.split("/", 2);
            Activity loginScreen = screen;
            Host.type(loginScreen, R.id.et_mobile, account[0]);
            Host.type(loginScreen, R.id.et_password, account[1]);
            Host.click(loginScreen, R.id.tv_login);
            // The wait ends on either a toast, which is the refusal, or a started activity, which
            // is the next screen.
            Host.waitFor(() -> Host.toast() != null || shadowOf(loginScreen).peekNextStartedActivity() != null);
            if (shadowOf(loginScreen).peekNextStartedActivity() != null) {
                screen = Host.next(loginScreen);
            } else {
                System.out.println("login refused: " + Host.toast());
            }
        }
        // The file is named after the class of the activity shown.
        File png = Host.png(screen, new File("target/start/" + screen.getClass().getSimpleName() + ".png"));
        System.out.println("screen shown: " + screen.getClass().getName());
        System.out.println("picture: " + png.getAbsolutePath());
    }
}
