/*
 * Tests dose scheduling by running AlarmService directly and inspecting Robolectric's shadow
 * AlarmManager, and tests fired alarms by passing them through AlarmReceiver into
 * SchedulingService. setUp shifts the default time zone so local time is just past noon, which
 * makes 08:00 a passed dose and 14:00 a coming one; restoreZone puts the zone back. Alerts are
 * inserted through the provider, and their row URIs are passed as intent data. The helper today()
 * must run after setUp, because it reads the zone setUp installs.
 */
package com.ellatia.mobile.android.service;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.ellatia.mobile.android.IntervalType;
import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.provider.EllaTiaContract.Alerts;
import com.ellatia.mobile.android.provider.EllaTiaContract.Validations;
import com.ellatia.mobile.android.receiver.AlarmReceiver;
import com.ellatia.mobile.android.ui.AppointmentsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scheduling of alert doses by AlarmService and the alarm firing through AlarmReceiver to
 * SchedulingService. The services read the wall clock in the default time zone, which is set so
 * that it is about noon locally whenever the tests run: 08:00 has passed, 14:00 is ahead.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertSchedulingTest {

    /**
     * One day in milliseconds; used with modulo to find the time of day in UTC.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private TimeZone savedZone;
    private Application app;
    private ContentResolver resolver;
    private AlarmManager alarms;

    @Before
    public void setUp() {
        savedZone = TimeZone.getDefault();
        long minute = 60 * 1000L;
        // The offset moves UTC's time of day, cut to whole minutes, onto 12:00. At 09:30:20 UTC it
        // is +2 h 30 min, giving 12:00:20 local; at 18:00 UTC it is −6 h. It stays within ±12 h,
        // so the int cast below holds it.
        long noon = DAY / 2 - System.currentTimeMillis() % DAY / minute * minute;
        // SimpleTimeZone built this way has no summer time, so the offset does not change during a
        // test.
        TimeZone.setDefault(new SimpleTimeZone((int) noon, "Noon"));
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(savedZone);
    }

    /** Inserts an alert; hours are minutes from midnight, -1 for an unused dose. */
    private Uri alert(String name, boolean active, int interval, int... hoursAndRepeats) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("active", active);
        values.put("interval", interval);
        values.put("start_date", System.currentTimeMillis());
        for (int dose = 0; dose < 3; dose++) {
            values.put("dose" + (dose + 1) + "_hour", hoursAndRepeats[2 * dose]);
            values.put("dose" + (dose + 1) + "_repeat", hoursAndRepeats[2 * dose + 1]);
        }
        return resolver.insert(Alerts.CONTENT_URI, values);
    }

    private void runAlarmService(String action, Uri data) {
        Intent intent = new Intent(app, AlarmService.class).setAction(action).setData(data);
        // The service is created and its onHandleIntent called on the test thread, so the alarms
        // are set before this returns.
        Robolectric.buildService(AlarmService.class, intent).create().get().onHandleIntent(intent);
    }

    /**
     * Today's date in the shifted default zone, with seconds and milliseconds zeroed.
     */
    private static long today(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Checks an alarm set for AlarmReceiver at the hour, with the alert's extras. */
    private static Intent assertDoseAlarm(ScheduledAlarm alarm, Uri alert, String name, int hour) {
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // The dose time keeps the milliseconds of the moment it was computed.
        long late = alarm.getTriggerAtMs() - today(hour, 0);
        // The trigger may exceed the whole hour by up to 999 ms but never fall before it.
        assertTrue(late >= 0 && late < 1000);
        assertTrue(shadowOf(alarm.operation).isBroadcast());
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
        assertEquals(name, fired.getStringExtra("name"));
        // The _id extra must equal the alert's row id, the last segment of its URI.
        assertEquals(Integer.parseInt(alert.getLastPathSegment()), fired.getIntExtra("_id", -1));
        assertEquals(String.format("%02d:00", hour), fired.getStringExtra("time"));
        return fired;
    }

    @Test
    public void setAllAlertsSchedulesNextDoseOfActiveAlertsOnly() {
        // Doses at 08:00, 14:00 (repeat 3) and 20:00; at about noon 14:00 is the next one ahead.
        Uri timolol = alert("Timolol", true, IntervalType.ALL_DAYS, 480, 0, 840, 3, 1200, 0);
        // Inactive, so no alarm despite its 13:00 dose still being ahead.
        alert("Inactiva", false, IntervalType.ALL_DAYS, 780, 0, -1, 0, -1, 0);
        // Both doses, 07:00 and 08:00, have passed, and the single-alarm check below shows it gets
        // no alarm.
        alert("Pasada", true, IntervalType.ALL_DAYS, 420, 0, 480, 0, -1, 0);

        runAlarmService(AlarmService.ACTION_SET_ALL_ALERTS, null);

        List<ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, scheduled.size());
        Intent fired = assertDoseAlarm(scheduled.get(0), timolol, "Timolol", 14);
        assertEquals(3, fired.getIntExtra("repeat", 0));
    }

    @Test
    public void nextDoseIsFirstAheadTodayInDoseOrderOnAllowedDays() {
        // Flag of the current local weekday, so the first alert's interval allows only today.
        int today = IntervalType.getFlagFromCalendarDay(System.currentTimeMillis());
        // The first dose wins when still ahead, even with later doses after it; no repeat extra.
        Uri first = alert("Primera", true, today, 780, 0, 900, 2, -1, 0);
        // An unused second dose is skipped for the third.
        Uri third = alert("Tercera", true, IntervalType.ALL_DAYS, 420, 1, -1, 0, 1080, 4);
        // No alarm on a day the interval leaves out.
        Uri otherDays = alert("Otro día", true, IntervalType.ALL_DAYS & ~today, 780, 0, -1, 0, -1, 0);

        runAlarmService(AlarmService.ACTION_SET_ALERT, first);
        // The shadow's getNextScheduledAlarm consumes the alarm it returns, so each check sees
        // only what the last run added.
        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // 13:00 is ahead and is dose 1, so it wins over the 15:00 dose 2. Its repeat of 0 leaves
        // out the repeat extra.
        assertFalse(assertDoseAlarm(alarm, first, "Primera", 13).hasExtra("repeat"));
        runAlarmService(AlarmService.ACTION_SET_ALERT, third);
        alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The 07:00 dose has passed and dose 2 is -1, so the 18:00 third dose is set, carrying its
        // repeat of 4.
        assertEquals(4, assertDoseAlarm(alarm, third, "Tercera", 18).getIntExtra("repeat", 0));
        runAlarmService(AlarmService.ACTION_SET_ALERT, otherDays);
        // Clearing today's bit from ALL_DAYS leaves nothing scheduled.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void firedAlarmNotifiesRecordsValidationSchedulesRepeatAndRearms() {
        // Mimics a dose alarm for alert 7 at 14:00 with repeat index 2.
        Intent alarm = new Intent(app, AlarmReceiver.class)
                .putExtra("name", "Timolol").putExtra("_id", 7).putExtra("time", "14:00")
                .putExtra("repeat", 2);
        long before = System.currentTimeMillis();
        fire(alarm);

        NotificationManager notifications =
                (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(notifications).getNotification(SchedulingService.NOTIFICATION_ID);
        assertEquals(app.getString(R.string.notification_message, "Timolol", "14:00"),
                posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // One validation with action 0 is recorded by this fire, and the notification number is 1.
        assertEquals(1, posted.number);

        Cursor validation = resolver.query(Validations.CONTENT_URI, null, null, null, null);
        assertEquals(1, validation.getCount());
        validation.moveToFirst();
        assertEquals(7, validation.getInt(validation.getColumnIndexOrThrow("alert_id")));
        assertEquals("Timolol", validation.getString(validation.getColumnIndexOrThrow("vname")));
        assertEquals(0, validation.getInt(validation.getColumnIndexOrThrow("action")));
        int valId = validation.getInt(validation.getColumnIndexOrThrow("_id"));
        validation.close();

        // R.array.alarm_values[2] is 10 minutes.
        ScheduledAlarm repeat = shadowOf(alarms).getNextScheduledAlarm();
        long tenMinutes = 10 * 60 * 1000L;
        // The repeat is ten minutes after firing; the one-second slack below the lower bound
        // covers times cut to the second.
        assertTrue(repeat.getTriggerAtMs() >= before + tenMinutes - 1000);
        assertTrue(repeat.getTriggerAtMs() <= System.currentTimeMillis() + tenMinutes);
        // The repeat's request code is the negated validation id.
        assertEquals(-valId, shadowOf(repeat.operation).getRequestCode());
        Intent repeated = shadowOf(repeat.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), repeated.getComponent().getClassName());
        assertTrue(repeated.getBooleanExtra("is_repeat", false));
        assertEquals("Timolol", repeated.getStringExtra("name"));

        Intent rearm = shadowOf(app).getNextStartedService();
        // After firing, the service starts AlarmService again so the alert's next dose is set.
        assertEquals(AlarmService.ACTION_SET_ALERT, rearm.getAction());
        assertEquals(Alerts.buildAlertUri("7"), rearm.getData());

        // The repeat only posts the notification again.
        notifications.cancelAll();
        fire(repeated);
        posted = shadowOf(notifications).getNotification(SchedulingService.NOTIFICATION_ID);
        assertEquals(app.getString(R.string.notification_message, "Timolol", "14:00"),
                posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The repeat sets no alarm, starts no service and records no validation, as the checks
        // below show.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertNull(shadowOf(app).getNextStartedService());
        validation = resolver.query(Validations.CONTENT_URI, null, null, null, null);
        assertEquals(1, validation.getCount());
        validation.close();
    }

    /** Delivers a fired alarm through AlarmReceiver and runs the SchedulingService it starts. */
    private void fire(Intent alarm) {
        new AlarmReceiver().onReceive(app, alarm);
        Intent service = shadowOf(app).getNextStartedService();
        // AlarmReceiver must hand the alarm to SchedulingService; its started-service intent is
        // then run directly.
        assertEquals(SchedulingService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(SchedulingService.class, service).create().get().onHandleIntent(service);
    }

    /** Each pending alarm as "name time", "repeat name time" or "appointment medico". */
    private List<String> pending() {
        List<String> texts = new ArrayList<>();
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent i = shadowOf(alarm.operation).getSavedIntent();
            // Appointment alarms carry is_appointment and are shown by medico; dose alarms by name
            // and time, prefixed when is_repeat is set.
            texts.add(i.getBooleanExtra("is_appointment", false) ? "appointment " + i.getStringExtra("medico")
                    : (i.getBooleanExtra("is_repeat", false) ? "repeat " : "")
                    + i.getStringExtra("name") + " " + i.getStringExtra("time"));
        }
        // Sorted so comparisons do not depend on the shadow's order of alarms.
        Collections.sort(texts);
        return texts;
    }

    @Test
    public void dosesRepeatsAndAppointmentRemindersKeepTheirOwnAlarms() {
        Uri timolol = alert("Timolol", true, IntervalType.ALL_DAYS, 840, 1, -1, 0, -1, 0);
        alert("Latanoprost", true, IntervalType.ALL_DAYS, 900, 1, -1, 0, -1, 0);
        runAlarmService(AlarmService.ACTION_SET_ALL_ALERTS, null);
        // Appointment _id 1, whose day-before reminder is due later today.
        long appointment = System.currentTimeMillis() / 60000 * 60000 + DAY + 4 * 3600000L;
        runAlarmService(AlarmService.ACTION_SET_APPOINTMENT,
                AppointmentsTest.insert(resolver, appointment, "Hospital Norte", true));
        assertEquals(Arrays.asList("Latanoprost 15:00", "Timolol 14:00", "appointment Dra. Ruiz"), pending());

        // Timolol rings, records validation 1 and arms its repeat; the app sets Timolol again.
        fire(shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent());
        runAlarmService(AlarmService.ACTION_SET_ALERT, timolol);
        // The re-set 14:00 dose alarm sits beside the repeat alarm, and Latanoprost and the
        // appointment reminder are untouched.
        assertEquals(Arrays.asList("Latanoprost 15:00", "Timolol 14:00", "appointment Dra. Ruiz",
                "repeat Timolol 14:00"), pending());
    }

    @Test
    public void editedDoseRingsWithItsNewHourAndRepeat() {
        Uri timolol = alert("Timolol", true, IntervalType.ALL_DAYS, 840, 1, -1, 0, -1, 0);
        runAlarmService(AlarmService.ACTION_SET_ALERT, timolol);
        ContentValues edit = new ContentValues();
        // 17:45 as minutes from midnight is 1065, still ahead at noon.
        edit.put("dose1_hour", 17 * 60 + 45);
        edit.put("dose1_repeat", 0);
        resolver.update(timolol, edit, null, null);
        runAlarmService(AlarmService.ACTION_SET_ALERT, timolol);

        // The second run replaced the 14:00 alarm instead of adding one next to it.
        assertEquals(Arrays.asList("Timolol 17:45"), pending());
        assertFalse(shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent()
                .hasExtra("repeat"));
    }
}
