/*
 * Checks the launcher flow on the Application Robolectric builds from the manifest. It resolves
 * the package's launch intent, builds the splash activity from it and steps the main looper by
 * 1500 ms and then 1000 ms more to reach both timed steps. The home activity is then built from
 * the splash's intent to check the injected font preference is set.
 */
package com.ellatia.mobile.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.ellatia.mobile.android.EllaTia;
import com.ellatia.mobile.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start job: the launcher activity from the manifest shows its image, swaps it after 1.5 s and
 * opens the home screen after 2.5 s, which the Application's object graph injects.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void resetStartFlag() {
        // The static flag outlives activities, so it is cleared before the home screen is built.
        CustomActionBarActivity.flag = false;
    }

    @Test
    public void launcherShowsSplashThenOpensInjectedHome() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof EllaTia);
        // The launch intent comes from the manifest's launcher entry, whose component must be the
        // splash activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<SplashScreenActivity> splash =
                Robolectric.buildActivity(SplashScreenActivity.class, launch).setup();
        ImageView image = splash.get().findViewById(R.id.splash_image);
        assertEquals(R.drawable.splash, shadowOf(image.getDrawable()).getCreatedFromResId());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(R.drawable.splashroxo, shadowOf(image.getDrawable()).getCreatedFromResId());
        // At 1.5 s the image has changed but no activity has started yet.
        assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());

        // The extra 1000 ms brings the total to 2.5 s, when home starts and the splash finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // A non-null preference shows the Application's object graph injected the home screen.
        assertNotNull(main.mFontScalePreference);
    }
}
