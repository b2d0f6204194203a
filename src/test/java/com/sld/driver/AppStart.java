package com.sld.driver;

import android.app.Activity;

import com.miretor.wingdriver.ui.WelcomeActivity;
import com.sld.driver.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (scripts/start.sh runs it with the backend stand-in up): a new user's first
 * launch from the manifest's launcher activity. Prints the text of each screen the app shows and
 * writes its screenshot to target/screens/. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity screen = Host.launch(WelcomeActivity.class);
        Object answered = null;
        while (shadowOf(screen).getLastRequestedPermission() != answered) {
            answered = shadowOf(screen).getLastRequestedPermission();
            Host.grantRequestedPermissions(screen);
        }
        for (int i = 1; screen != null && i <= 3; i++) {
            show(screen, i);
            screen = Host.followStart(screen, 20_000);
        }
    }

    private static void show(Activity activity, int index) throws Exception {
        File png = new File("target/screens/" + index + "-" + activity.getClass().getSimpleName() + ".png");
        Host.screenshot(activity, png);
        System.out.println("=== Screen " + index + ": " + activity.getClass().getName() + " (" + png + ")");
        System.out.println(Host.screenText(activity));
    }
}
