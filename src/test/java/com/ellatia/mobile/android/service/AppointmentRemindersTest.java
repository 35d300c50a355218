/*
 * Tests appointment reminders. AlarmService sets a day-before and a week-before alarm for active
 * appointments whose reminder time is still ahead today, and cancels them by row or all at once. A
 * fired reminder goes through AlarmReceiver and SchedulingService into one notification that opens
 * AppointmentsActivity. setUp pins the clock to local noon and a Spanish locale, so the reminder
 * times and notification texts are fixed; tearDown restores both.
 */
package com.ellatia.mobile.android.service;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.ellatia.mobile.android.provider.EllaTiaContract;
import com.ellatia.mobile.android.receiver.AlarmReceiver;
import com.ellatia.mobile.android.ui.AppointmentsActivity;
import com.ellatia.mobile.android.ui.AppointmentsTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Appointment reminders: AlarmService sets and cancels the day-before and week-before alarms; a
 * fired one posts the appointment notification through AlarmReceiver and SchedulingService.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentRemindersTest {

    private static final long HOUR = 3600000L;
    private static final long DAY = 24 * HOUR;

    /**
     * Captured when the test object is built, before setUp changes the default zone and locale.
     */
    private final TimeZone savedZone = TimeZone.getDefault();
    private final Locale savedLocale = Locale.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();
    private long now;

    @Before
    public void setUp() {
        // The service reads the wall clock through Calendar in the default zone: pick a zone
        // without summer time where it is now about noon, so "later today" always exists. Whole
        // minutes, as appointments are stored to the minute.
        now = System.currentTimeMillis() / 60000 * 60000;
        // The offset is noon minus UTC's time of day, so the truncated now reads exactly 12:00
        // locally; after UTC noon the offset is negative.
        TimeZone.setDefault(new SimpleTimeZone((int) (12 * HOUR - now % DAY), "Noon"));
        // The asserted notification texts are Spanish, so the locale must be es-ES.
        Locale.setDefault(new Locale("es", "ES"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(savedZone);
        Locale.setDefault(savedLocale);
    }

    private Uri insert(long time, boolean active) {
        return AppointmentsTest.insert(app.getContentResolver(), time, "Hospital Norte", active);
    }

    private void run(String action, Uri uri) {
        Intent intent = new Intent(app, AlarmService.class).setAction(action).setData(uri);
        Robolectric.buildService(AlarmService.class, intent).create().get().onHandleIntent(intent);
    }

    private List<ScheduledAlarm> scheduled() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * Finds the alarm by exact trigger time, and fails with an AssertionError naming the time when
     * none matches.
     */
    private Intent alarmAt(long triggerAt) {
        for (ScheduledAlarm alarm : scheduled()) {
            if (alarm.triggerAtTime == triggerAt) return shadowOf(alarm.operation).getSavedIntent();
        }
        throw new AssertionError("no alarm at " + triggerAt);
    }

    /** Delivers a fired alarm to the receiver, runs the service it starts, returns the text. */
    private String fire(Intent alarm) {
        new AlarmReceiver().onReceive(app, alarm);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(SchedulingService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(SchedulingService.class, service).create().get().onHandleIntent(service);
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        // Exactly one notification may stay posted, so a second fire must replace the first rather
        // than add to it.
        assertEquals(1, posted.size());
        Intent[] opens = shadowOf(posted.get(0).contentIntent).getSavedIntents();
        // The content intent's last saved intent must open AppointmentsActivity.
        assertEquals(AppointmentsActivity.class.getName(), opens[opens.length - 1].getComponent().getClassName());
        return shadowOf(posted.get(0)).getContentText().toString();
    }

    @Test
    public void setsCancelsAndFiresDayAndWeekBeforeReminders() {
        // Appointment 25 h ahead: its day-before reminder is at now + 1 h, 13:00 today.
        long dayAhead = now + DAY + HOUR;
        // Seven days and 2 h ahead: its week-before reminder is at now + 2 h, also today.
        long weekAhead = now + 7 * DAY + 2 * HOUR;
        Uri day = insert(dayAhead, true);
        insert(weekAhead, true);
        insert(now + DAY - HOUR, true);        // its day-before time has passed
        insert(now + 3 * DAY, true);           // nothing due today

        run(AlarmService.ACTION_SET_ALL_APPOINTMENTS, null);
        // Only the two reminders due later today are set; the appointments 23 h and 3 days ahead
        // get none.
        assertEquals(2, scheduled().size());
        Intent dayAlarm = alarmAt(dayAhead - DAY);
        // The default of true makes this check prove the extra is explicitly false.
        assertFalse(dayAlarm.getBooleanExtra("is_weekbefore", true));
        assertEquals(Integer.parseInt(day.getLastPathSegment()), dayAlarm.getIntExtra("_id", -1));
        Intent weekAlarm = alarmAt(weekAhead - 7 * DAY);
        assertTrue(weekAlarm.getBooleanExtra("is_weekbefore", false));

        run(AlarmService.ACTION_CANCEL_APPOINTMENT, day);
        assertEquals(1, scheduled().size());
        assertEquals(weekAhead - 7 * DAY, scheduled().get(0).triggerAtTime);
        run(AlarmService.ACTION_CANCEL_ALL_APPOINTMENTS, null);
        assertEquals(0, scheduled().size());
        // An inactive appointment gets no alarm even though its reminder would be due today.
        run(AlarmService.ACTION_SET_APPOINTMENT, insert(now + DAY + 3 * HOUR, false));
        assertEquals(0, scheduled().size());
        run(AlarmService.ACTION_SET_APPOINTMENT, day);
        assertEquals(dayAhead - DAY, scheduled().get(0).triggerAtTime);

        assertTrue(fire(dayAlarm).startsWith("Mañana tienes consulta ("));
        assertTrue(fire(weekAlarm).endsWith(": tienes consulta dentro de una semana"));
        // Appointment reminders record no validation, unlike dose alarms.
        Cursor validations = app.getContentResolver().query(EllaTiaContract.Validations.CONTENT_URI, null, null, null, null);
        assertEquals(0, validations.getCount());
        validations.close();
    }

    @Test
    public void aSlashSeparatedDateStillGetsItsReminder() {
        long dayAhead = now + DAY + HOUR;
        Uri day = insert(dayAhead, true);
        ContentValues slashed = new ContentValues();
        // The data column is rewritten in dd/MM/yyyy, formatted in the noon zone, while time stays
        // unchanged.
        slashed.put("data", new SimpleDateFormat("dd/MM/yyyy").format(dayAhead));
        app.getContentResolver().update(day, slashed, null, null);
        run(AlarmService.ACTION_SET_APPOINTMENT, day);
        assertEquals(dayAhead - DAY, scheduled().get(0).triggerAtTime);
    }
}
