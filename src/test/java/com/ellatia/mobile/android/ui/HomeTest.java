/*
 * Builds MainActivity with startHome, then drives taps and the font seek bar while stepping
 * Robolectric's main looper by 500 ms to finish the fades. Label sizes are compared in pixels as
 * 20sp times one plus the stored scale. The second test carries a stored scale into
 * TreatmentMenuActivity and checks its labels and buttons.
 */
package com.ellatia.mobile.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ellatia.mobile.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home job: five buttons open their screens; the settings button swaps in the font seek bar, whose
 * scale applies to the five labels, is stored on release and re-applied on start and resume.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The five home labels whose text size follows the stored font scale.
     */
    static final int[] LABELS = {R.id.medication_alert, R.id.my_treatment, R.id.faq, R.id.advices,
            R.id.contacts_text};

    @Before
    public void onlySegDialogAtStart() {
        // Resetting the static flag makes each build show the start-up dialog again, which
        // startHome then asserts is a SegDialog and dismisses.
        CustomActionBarActivity.flag = false;
    }

    /** Starts home and closes the start-up SegDialog, which belongs to another job. */
    static ActivityController<MainActivity> startHome() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog seg = ShadowDialog.getLatestDialog();
        assertTrue(seg instanceof SegDialog);
        seg.dismiss();
        return home;
    }

    /** A tap; ButterKnife's debouncing listener re-enables clicks on the next main-loop turn. */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Converts sp to pixels with the app's display metrics, the unit TextView.getTextSize returns.
     */
    static float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value,
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics());
    }

    static void assertLabelSizes(MainActivity home, float factor) {
        for (int id : LABELS) {
            // Each label must be 20sp times the factor, within 0.01 px.
            assertEquals(sp(20) * factor, ((TextView) home.findViewById(id)).getTextSize(), 0.01f);
        }
    }

    @Test
    public void buttonsOpenScreensAndSeekBarScalesLabels() {
        ActivityController<MainActivity> controller = startHome();
        MainActivity home = controller.get();
        int[] buttons = {R.id.btn_medication_alert, R.id.btn_my_treatment, R.id.btn_faq,
                R.id.btn_advice, R.id.btn_contacts};
        Class<?>[] screens = {AlertsActivity.class, TreatmentMenuActivity.class, FaqActivity.class,
                AdvicesIntroActivity.class, ContactAtivity.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(home.findViewById(buttons[i]));
            // getNextStartedActivity pops each intent, so each loop round sees only its own
            // button's start.
            assertEquals(screens[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        View settings = home.findViewById(R.id.settingsBtt);
        SeekBar bar = (SeekBar) home.findViewById(R.id.font_adjust);
        // The bar starts hidden; the settings tap shows it and hides the settings button.
        assertEquals(View.INVISIBLE, bar.getVisibility());
        tap(settings);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertFalse(settings.isShown());

        // Progress 3 gives factor 1.3 at once, and the stored value below is 0.3, so each step
        // adds 0.1. The value is stored only on onStopTrackingTouch, called by hand since no touch
        // takes place.
        bar.setProgress(3);
        assertLabelSizes(home, 1.3f);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(0.3f, home.mFontScalePreference.get(), 0f);

        // The fade-out ends: the bar is now open, so a button or back only closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        tap(home.findViewById(R.id.btn_faq));
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(View.VISIBLE, settings.getVisibility());
        // Closing fades too, so the bar turns invisible only after another 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.INVISIBLE, bar.getVisibility());
        tap(settings);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // With the bar open, back closes it and does not finish the activity.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(View.VISIBLE, settings.getVisibility());

        // The next start applies the stored scale, and so does onResume after a change elsewhere.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A new instance reads the stored 0.3 on start, giving factor 1.3 and bar progress 3.
        assertLabelSizes(next, 1.3f);
        assertEquals(3, ((SeekBar) next.findViewById(R.id.font_adjust)).getProgress());
        controller.pause();
        // Changing the preference while paused shows that resume re-reads it: 0.5 gives factor
        // 1.5.
        home.mFontScalePreference.set(0.5f);
        controller.resume();
        assertLabelSizes(home, 1.5f);
    }

    @Test
    public void treatmentMenuOpensItsScreensWithStoredScale() {
        MainActivity home = startHome().get();
        // A stored 0.2 makes each menu label 20sp times 1.2.
        home.mFontScalePreference.set(0.2f);
        tap(home.findViewById(R.id.btn_my_treatment));
        Intent intent = shadowOf(home).getNextStartedActivity();
        TreatmentMenuActivity menu =
                Robolectric.buildActivity(TreatmentMenuActivity.class, intent).setup().get();

        int[] labels = {R.id.calendar, R.id.appointment, R.id.history};
        int[] buttons = {R.id.btn_calendar, R.id.btn_appointments, R.id.btn_history};
        Class<?>[] screens = {CalendarActivity.class, AppointmentsActivity.class, HistoryActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(sp(20) * 1.2f, ((TextView) menu.findViewById(labels[i])).getTextSize(), 0.01f);
            tap(menu.findViewById(buttons[i]));
            assertEquals(screens[i].getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
