/*
 * Walks the app from its launcher activity to home twice and prints each screen it opens with its
 * visible texts; it asserts nothing. It gets the launch intent from the package manager and opens
 * it. On the guide screen it jumps to page 2, prints and presses goato; on any other screen it
 * advances the main looper by one second. It then opens the next started intent that names a
 * component. The loop ends only once a MainActivity opens, so a screen that never starts one keeps
 * it looping.
 */
package com.a261441919.gpn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The README's start command: starts the replacement server, launches the manifest's launcher
 * activity in Robolectric and prints each screen it reaches with its visible texts. Its name does
 * not end in Test, so the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("replacement server at " + Backend.SERVER.baseUrl());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The second launch shows the path taken after the first launch has already passed the
        // splash and guide.
        for (int launch = 1; launch <= 2; launch++) {
            System.out.println("== launch " + launch);
            Activity screen = open(launcher);
            while (!(screen instanceof MainActivity)) {
                if (screen instanceof FristStartActivity) {
                    ((ViewPager) screen.findViewById(R.id.viewpager)).setCurrentItem(2);
                    print(screen);
                    screen.findViewById(R.id.goato).performClick();
                } else {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                }
                Intent next = shadowOf(screen).getNextStartedActivity();
                // Intents with no component are skipped. If none is left, the same screen is idled
                // again on the next pass.
                while (next != null && next.getComponent() == null) {
                    next = shadowOf(screen).getNextStartedActivity(); // e.g. the system's permission request
                }
                if (next != null) {
                    screen = open(next);
                }
            }
        }
    }

    private static Activity open(Intent intent) throws Exception {
        // Turns the intent's component class name into an Activity class and sets it up with that
        // intent, so extras carry over.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        print(activity);
        return activity;
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println(activity.getClass().getSimpleName() + ":" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // Views that are not VISIBLE are skipped together with their whole subtree. Empty
        // TextViews add nothing, and the texts of the others are appended depth first.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
