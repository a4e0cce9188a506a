/*
 * Opens the app the way a launcher would, under Robolectric, and prints where it lands. The
 * backend replacement starts first, so its address is in place before app classes load. Then the
 * manifest's launcher activity is built and resumed, one second of main-looper time passes, and
 * the activity it started next is built as well.
 */
package com.lornevel.ucfreeapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the backend replacement on loopback, then the app opened from its
 * launcher activity, as its host would, reporting the screen it reaches. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws Exception {
        System.out.println("Backend replacement: " + TestBackend.start().baseUrl());
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so the class is resolved by
        // name at run time.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        System.out.println("Launched: " + activity.getLocalClassName());
        // If the launcher screen starts nothing within that second, next is null and the run stops
        // with an exception at getComponent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(activity).getNextStartedActivity();
        Activity reached = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        System.out.println("Screen reached: " + reached.getLocalClassName());
    }
}
