package com.valrivio.makeownmusic;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does (the manifest's application, then its launcher activity, then
 * each activity that one starts, the main looper run on) and prints the screen it reaches.
 * Run it with the README's start command; the tests start the app through launch().
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("Reached screen: " + launch().getClass().getName());
    }

    static Activity launch() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        Activity activity = open(Class.forName(launcher.activityInfo.name), intent);
        // an intent without a component, such as the permission request, is the system's to show
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null; ) {
            activity = open(Class.forName(next.getComponent().getClassName()), next);
        }
        return activity;
    }

    /** Creates, starts and resumes the activity, then runs the main looper on for 5 s. */
    static Activity open(Class<?> type, Intent intent) {
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return activity;
    }

    /** Starts the app with consent stored, answers the permission request as granted and waits for the grid. */
    static MainActivity catalogue() throws Exception {
        MyApplication.putbool(true);
        final MainActivity main = (MainActivity) launch();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(main.perms);
        main.onRequestPermissionsResult(50, main.perms, new int[3]);
        waitFor(() -> main.recyclerview != null && main.recyclerview.getChildCount() == 3);
        return main;
    }

    /** Runs the main looper until the condition holds, while background threads post to it. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(10)) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
        }
    }
}
