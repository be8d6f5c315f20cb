/*
 * Launches the start activity under Robolectric and waits 2.5 s. It then replays the steps held in
 * the app.steps property, one at a time, through the driver. After the launch and after every step
 * it dumps the current screen.
 */
package com.renmefen.tjp;

import android.widget.Toast;

import com.renmefen.tjp.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The app's run for the start command ({@link AppStart}): prints the screen after launch and after each step. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppSession {

    /**
     * The toast already printed. It is kept across calls, so a toast that is still the latest
     * after later steps is reported only once.
     */
    private static Toast lastToast;

    @Test
    public void run() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launch(StartActivity.class);
        driver.settle(2500);
        show(driver, 0, "launch");
        // Steps arrive joined by newlines. Blank ones are skipped without advancing n, so screens
        // are numbered 0 for the launch and 1, 2 and so on for real steps only.
        String steps = System.getProperty("app.steps", "");
        int n = 0;
        for (String step : steps.split("\n")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            driver.step(step.trim());
            show(driver, ++n, step.trim());
        }
    }

    private static void show(AppDriver driver, int n, String step) throws Exception {
        // A null current activity ends the report for that step, and no screenshot is taken.
        if (driver.current() == null) {
            System.out.println("== " + n + " " + step + " -> no screen: the app has closed");
            return;
        }
        File png = new File("target/screens/" + n + ".png");
        driver.screenshot(png);
        System.out.println("== " + n + " " + step + " -> " + driver.current().getClass().getName() + " (" + png + ")");
        for (String text : driver.texts()) {
            System.out.println("   " + text);
        }
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            System.out.println("   [toast] " + ShadowToast.getTextOfLatestToast());
        }
    }
}
