/*
 * Checks, under Robolectric, how the Caldroid month calendar paints and disables days from seeded
 * alerts, validations and appointments. loaded waits until the first grid adapter has a minimum
 * date, which is taken as the sign that its data has arrived. The tests then read colours,
 * disabled dates, the minimum date and cell icons from that adapter and its cells. Taps are
 * checked through the intent the screen starts. The last test destroys the screen while work from
 * its first background pass is still queued.
 */
package com.ellatia.mobile.android.ui;

import com.ellatia.mobile.android.Idle;
import com.ellatia.mobile.android.IntervalType;
import com.ellatia.mobile.android.R;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static com.ellatia.mobile.android.ui.TreatmentKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    static CaldroidFragment loaded(CalendarActivity screen) {
        CaldroidFragment caldroid = caldroid(screen);
        Idle.until(() -> caldroid.getDatePagerAdapters().get(0).getMinDateTime() != null);
        return caldroid;
    }

    @Test
    public void calendarFromHomePaintsDaysAndOpensDayAndValidations() throws Exception {
        awayFromMidnight(2);
        // Clearing tomorrow's weekday bit from ALL_DAYS leaves an alert that covers every weekday
        // but that one, so tomorrow is expected disabled and the day after enabled.
        alert(1, "Colirio", day(-3, 570), IntervalType.ALL_DAYS & ~IntervalType.getFlagFromCalendarDay(day(1, 0)), 600, -1);
        validation(day(-1, 540), 1);
        validation(day(-1, 1260), 1);
        validation(day(-2, 540), 1);
        validation(day(-2, 1260), 2);
        appointment("Consulta 3", day(-5, 600), "10:00");
        appointment("Consulta 4", day(0, 630), "10:30");

        CustomActionBarActivity.flag = true; // home's start-up popups already shown
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TreatmentMenuActivity menu = open(home, R.id.btn_my_treatment, TreatmentMenuActivity.class);
        CalendarActivity screen = open(menu, R.id.btn_calendar, CalendarActivity.class);
        CaldroidFragment caldroid = loaded(screen);

        // Day +2 has only the alert and is grey. Day -1, with both validations at action 1, is
        // purple. Day -2, with one validation at 1 and one at 2, is purple_white.
        assertPainted(caldroid, R.color.grey, 2);
        assertPainted(caldroid, R.color.purple, -1);
        assertPainted(caldroid, R.color.purple_white, -2);
        // The weekday the alert leaves out is disabled, and so is every day before the oldest data.
        CaldroidGridAdapter adapter = caldroid.getDatePagerAdapters().get(0);
        assertTrue(adapter.getDisableDates().contains(dt(1)));
        assertFalse(adapter.getDisableDates().contains(dt(2)));
        // The appointment five days back is older than the alert's start at day -3, so it sets the
        // minimum date.
        assertEquals(dt(-5), adapter.getMinDateTime());
        // Appointment days carry the "Consulta" icon.
        assertNotNull(cell(caldroid, dt(0)).getCompoundDrawables()[3]);
        // The control cell is yesterday, or tomorrow when today is the 1st, so it stays in the
        // shown month and has no appointment.
        assertNull(cell(caldroid, dt(dt(0).getDay() == 1 ? 1 : -1)).getCompoundDrawables()[3]);

        tap(caldroid, dt(0));
        Intent dayIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(CalendarDayActivity.class.getName(), dayIntent.getComponent().getClassName());
        assertEquals(day(0, 0), dayIntent.getLongExtra("time", 0));

        // Day -6 lies before the minimum date of day -5. If it falls in the previous month, the
        // grid pages back first so the tap reaches its cell, and the tap must start nothing.
        if (!dt(-6).getMonth().equals(dt(0).getMonth())) {
            caldroid.getLeftArrowButton().performClick();
        }
        tap(caldroid, dt(-6));
        assertNull(shadowOf(screen).getNextStartedActivity());

        click(screen, R.id.validations);
        assertEquals(ValidationsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyDaysNoAlertCoversAreDisabledAndUnconfirmedDaysKeepTheirAlertColour() throws Exception {
        awayFromMidnight(2);
        int plus1 = IntervalType.getFlagFromCalendarDay(day(1, 0));
        int plus2 = IntervalType.getFlagFromCalendarDay(day(2, 0));
        // Created at different hours: their days still compare as days.
        alert(1, "Colirio", day(-3, 552), IntervalType.ALL_DAYS & ~plus1 & ~plus2, 600, -1);
        alert(2, "Gotas", day(-3, 1000), IntervalType.ALL_DAYS & ~plus1, 540, -1);
        // Both validations on day -1 carry action 2, and that day is expected grey like the
        // untouched day +2, not painted as confirmed.
        validation(day(-1, 600), 2);
        validation(day(-1, 540), 2);

        CaldroidFragment caldroid = loaded(start(CalendarActivity.class, new Intent()));
        CaldroidGridAdapter adapter = caldroid.getDatePagerAdapters().get(0);
        assertTrue(adapter.getDisableDates().contains(dt(1)));
        assertFalse(adapter.getDisableDates().contains(dt(2)));
        assertPainted(caldroid, R.color.grey, 2, -1);
        // Without appointments the oldest data is the alerts' start.
        assertEquals(dt(-3), adapter.getMinDateTime());
        assertTrue(caldroid.getExtraData().isEmpty());
    }

    @Test
    public void aDayStaysEnabledWhileAnyAlertCoversIt() throws Exception {
        awayFromMidnight(2);
        int plus1 = IntervalType.getFlagFromCalendarDay(day(1, 0));
        int plus2 = IntervalType.getFlagFromCalendarDay(day(2, 0));
        // The first two alerts leave no day out in common; the third leaves tomorrow's weekday out again.
        alert(1, "Colirio", day(-3, 600), IntervalType.ALL_DAYS & ~plus1, 600, -1);
        alert(2, "Gotas", day(-3, 600), IntervalType.ALL_DAYS & ~plus2, 540, -1);
        alert(3, "Lagrimas", day(-3, 600), IntervalType.ALL_DAYS & ~plus1, 480, -1);

        CaldroidGridAdapter adapter = loaded(start(CalendarActivity.class, new Intent())).getDatePagerAdapters().get(0);
        // Tomorrow stays enabled because alert 2 still covers it, and the day after stays enabled
        // because alerts 1 and 3 cover it; only a day that every alert leaves out is expected
        // disabled.
        assertFalse(adapter.getDisableDates().contains(dt(1)));
        assertFalse(adapter.getDisableDates().contains(dt(2)));
    }

    @Test
    public void leavingTheCalendarWhileItsFirstPassRunsCrashesNothing() throws Exception {
        List<Runnable> passes = new ArrayList<>();
        // Background tasks are collected in the list instead of being run, so the test chooses
        // when each pass executes.
        ShadowPausedAsyncTask.overrideExecutor(passes::add);
        alert(1, "Colirio", day(-3, 600), IntervalType.ALL_DAYS, 600, -1);
        ActivityController<CalendarActivity> screen = Robolectric.buildActivity(CalendarActivity.class).setup();
        Idle.until(() -> !passes.isEmpty());
        passes.get(0).run(); // the alerts pass ends; its onPostExecute waits on the main looper

        // The screen is torn down with that onPostExecute still queued; idling the main looper
        // runs it afterwards, and the test only needs nothing to throw.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
