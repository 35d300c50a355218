/*
 * Tests the Friday reminder dialog on MainActivity. setUp inserts one active alert into the
 * content provider, and each test opens home through homeOn. homeOn fixes Calendar.getInstance to
 * a chosen weekday with clockOn, builds the activity, then waits with Idle.until before it looks
 * for a showing ReminderDialog. The tests then check the dialog's buttons against the
 * "reminder_day_notified" and "reminder_notifications" preferences.
 */
package com.ellatia.mobile.android.ui;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.ellatia.mobile.android.Idle;
import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.provider.EllaTiaContract.Alerts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static com.ellatia.mobile.android.Clicks.click;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mockStatic;

/**
 * The weekly reminder on Fridays. The home screen reads the day from
 * Calendar.getInstance(), so the test sets that clock to the coming Thursday or Friday at the
 * current time of day.
 */
@RunWith(RobolectricTestRunner.class)
public class WeeklyReminderTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() {
        // The static flag is reset before each test so that a value left by an earlier test does
        // not carry over into this one.
        CustomActionBarActivity.flag = false;
        Context context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("ellatia", Context.MODE_PRIVATE);
        ContentValues v = new ContentValues();
        v.put(Alerts.NAME, "Timolol");
        v.put(Alerts.ACTIVE, 1);
        v.put(Alerts.START_DATE, System.currentTimeMillis());
        v.put(Alerts.INTERVAL, 1);
        v.put(Alerts.DOSE1_HOUR, 480);
        context.getContentResolver().insert(Alerts.CONTENT_URI, v);
    }

    /** Calendar.getInstance() answers the next given weekday (today if it is one) at this hour. */
    private static MockedStatic<Calendar> clockOn(int dayOfWeek) {
        Calendar day = new GregorianCalendar();
        // The loop stops at once if today is already that weekday. Otherwise it takes at most six
        // steps; from a Tuesday, asking for FRIDAY adds three days.
        while (day.get(Calendar.DAY_OF_WEEK) != dayOfWeek) {
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        // The instant is captured once, so every mocked getInstance call answers the same moment.
        long millis = day.getTimeInMillis();
        // CALLS_REAL_METHODS keeps every other static Calendar method working for real.
        MockedStatic<Calendar> clock = mockStatic(Calendar.class, CALLS_REAL_METHODS);
        clock.when(Calendar::getInstance).thenAnswer(i -> {
            // A fresh calendar is built on each call, so a caller that changes its copy does not
            // shift the time for later callers.
            Calendar c = new GregorianCalendar();
            c.setTimeInMillis(millis);
            return c;
        });
        return clock;
    }

    private static ReminderDialog reminder() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ReminderDialog && d.isShowing()) {
                return (ReminderDialog) d;
            }
        }
        return null;
    }

    /** Opens home on the given day; on a Friday waits for the reminder to show. */
    private ReminderDialog homeOn(int dayOfWeek) {
        // Try-with-resources closes the static mock when homeOn returns, so only the activity
        // setup and the waiting see the fixed day.
        try (MockedStatic<Calendar> clock = clockOn(dayOfWeek)) {
            Robolectric.buildActivity(MainActivity.class).setup();
            if (dayOfWeek == Calendar.FRIDAY) {
                Idle.until(() -> reminder() != null);
            } else {
                // With a default of true, this wait ends only once the preference has actually
                // been stored as false.
                Idle.until(() -> !prefs.getBoolean("reminder_day_notified", true));
            }
            return reminder();
        }
    }

    @Test
    public void fridayReminderOkMarksTheDay() {
        // On a Thursday no reminder shows, and the day flag is written as false.
        assertTrue(homeOn(Calendar.THURSDAY) == null);
        assertFalse(prefs.getBoolean("reminder_day_notified", true));

        ReminderDialog dialog = homeOn(Calendar.FRIDAY);
        click(dialog.findViewById(R.id.drop));
        assertFalse(dialog.isShowing());
        // A default of false makes this pass only if the flag was stored as true.
        assertTrue(prefs.getBoolean("reminder_day_notified", false));
    }

    @Test
    public void dontNotifyTurnsRemindersOff() {
        // The flag is stored as false first, matching the state the Thursday visit leaves behind.
        prefs.edit().putBoolean("reminder_day_notified", false).commit();
        ReminderDialog dialog = homeOn(Calendar.FRIDAY);
        click(dialog.findViewById(R.id.dont_notify));
        assertFalse(dialog.isShowing());
        // A default of true makes this pass only if reminders were stored as turned off.
        assertFalse(prefs.getBoolean("reminder_notifications", true));
    }
}
