package com.weldeto.oa;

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
        System.out.println("office server: " + Host.server(Integer.getInteger("port", 8866)).baseUrl());
        Activity screen = Host.launch();
        String login = System.getProperty("login");
        if (login != null && login.contains("/")) {
            String[] account = login.split("/", 2);
            Host.type(screen, R.id.et_mobile, account[0]);
            Host.type(screen, R.id.et_password, account[1]);
            Host.click(screen, R.id.tv_login);
            Host.waitFor(() -> true);
            Thread.sleep(1500);
            Host.idle();
            Activity next = org.robolectric.Shadows.shadowOf(screen).peekNextStartedActivity() != null ? Host.next(screen) : screen;
            screen = next;
        }
        File png = Host.png(screen, new File("target/start/" + screen.getClass().getSimpleName() + ".png"));
        System.out.println("screen shown: " + screen.getClass().getName());
        System.out.println("picture: " + png.getAbsolutePath());
    }
}
