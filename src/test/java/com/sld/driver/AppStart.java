/*
 * Runs under Robolectric with native graphics, so the screenshots contain rendered pixels. start
 * launches WelcomeActivity and grants its permission requests. It follows on to the login screen,
 * submits the first account, waits for login to finish, then follows welcome to the next screen.
 * show writes each screen's PNG, named by index and class, and prints the screen's text.
 */
package com.sld.driver;

import android.app.Activity;
import android.widget.TextView;

import com.miretor.wingdriver.ui.WelcomeActivity;
import com.sld.driver.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;


/**
 * The start command (scripts/start.sh runs it with the backend stand-in up): a new user's first
 * launch from the manifest's launcher activity, then the driver's sign-in. Prints the text of each screen the app shows and
 * writes its screenshot to target/screens/. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity welcome = Host.launch(WelcomeActivity.class);
        Host.grantEveryRequest(welcome);
        show(welcome, 1);
        Activity login = Host.followStart(welcome, 20_000);
        show(login, 2);
        // The driver signs in with the stand-in's first account (stubs/backend/data.json).
        ((TextView) login.findViewById(R.id.et_login)).setText("driver1");
        ((TextView) login.findViewById(R.id.et_password)).setText("secret1");
        Host.tap(login.findViewById(R.id.btLogin));
        Host.runUntil(login::isFinishing, 20_000);
        // The screen after sign-in is started from welcome, not from login, so welcome is followed
        // again.
        Activity main = Host.followStart(welcome, 20_000);
        // When nothing further starts, the run ends after two screens.
        if (main != null) {
            // A condition that is never true runs the app for the full 2000 ms, so the main screen
            // can load before it is captured.
            Host.runUntil(() -> false, 2000);
            show(main, 3);
        }
    }

    private static void show(Activity activity, int index) throws Exception {
        // For example, the second capture of LoginActivity is written to
        // target/screens/2-LoginActivity.png.
        File png = new File("target/screens/" + index + "-" + activity.getClass().getSimpleName() + ".png");
        Host.screenshot(activity, png);
        System.out.println("=== Screen " + index + ": " + activity.getClass().getName() + " (" + png + ")");
        System.out.println(Host.screenText(activity));
    }
}
