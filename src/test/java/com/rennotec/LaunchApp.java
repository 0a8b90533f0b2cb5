package com.rennotec;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, inside Robolectric, against the back-end stand-in: the manifest's
 * Application, then its launcher activity, and prints what the screen shows; then goes on as a first
 * start does (agreement, guide) to the login screen and prints it. Run by `mvn -q test-compile exec:java`
 * (not a test).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    public static void main(String[] args) {
        // Runs the class through JUnit so the Robolectric runner sets up the Application and the
        // main looper; calling launch() directly would have neither.
        Result r = JUnitCore.runClasses(LaunchApp.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // Robolectric leaves non-daemon threads alive: exit explicitly
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Activity a = AppFlow.launch();
        System.out.println("app=" + RuntimeEnvironment.getApplication().getClass().getName() + " launcher=" + a.getClass().getName());
        // The decor view is the window's root, so the dump covers everything the window shows.
        dump(a.getWindow().getDecorView());
        Activity login = AppFlow.toLogin();
        System.out.println("-> " + login.getClass().getName());
        dump(login.getWindow().getDecorView());
    }

    private static void dump(View v) {
        // Only texts that are on screen and not empty are printed, so hidden views and blank
        // labels leave no lines.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            System.out.println(v.getClass().getSimpleName() + ": " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i));
        }
    }
}
