/*
 * Runs when an alarm fires for a dose alert or an appointment, and posts a notification for it.
 * For a first dose alarm it also records a pending validation, arms an optional repeat, and starts
 * AlarmService with ACTION_SET_ALERT for the alert. onHandleIntent injects the three system
 * services, reads the intent extras, counts pending validations through the content resolver, and
 * then picks sendAppointmentNotification or sendNotification. Both paths post under
 * NOTIFICATION_ID, so each post replaces the previous one. Repeat alarms come back through
 * AlarmReceiver with is_repeat set, so the next run only notifies.
 */
package com.ellatia.mobile.android.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.ellatia.mobile.android.EllaTia;
import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.provider.EllaTiaContract;
import com.ellatia.mobile.android.receiver.AlarmReceiver;
import com.ellatia.mobile.android.ui.AppointmentsActivity;
import com.ellatia.mobile.android.ui.ValidationsActivity;
import com.ellatia.mobile.android.util.CalendarUtils;

import java.util.Calendar;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Handles Notification and Schedule next repeat
 */

public class SchedulingService extends IntentService {

    /**
     * This single id is shared by every notification this service posts, so a new post replaces
     * the one already showing.
     */
    public static final int NOTIFICATION_ID = 1;
    @Inject NotificationManager mNotificationManager;
    @Inject ContentResolver mResolver;
    @Inject AlarmManager mAlarmManager;

    public SchedulingService() {
        super("SchedulingService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The injected fields stay null until this line runs, so it must come before any resolver,
        // alarm or notification call below.
        EllaTia.getInstance(this).inject(this);

        // Missing extras fall back to -1 for the alert id, 0 for repeat and false for both flags,
        // while time may be null.
        int alertId = intent.getIntExtra("_id", -1);
        int repeat = intent.getIntExtra("repeat", 0);
        String time = intent.getStringExtra("time");
        boolean isRepeat = intent.getBooleanExtra("is_repeat", false);
        boolean isAppointment = intent.getBooleanExtra("is_appointment", false);

        // get pending count
        int count = getNumberPendingValidations();
        // For an appointment, name holds the medico extra; otherwise it holds the dose name, which
        // also labels the new validation row.
        String name;

        if (isAppointment) {
            name = intent.getStringExtra("medico");
            // Chooses between the week-before message and the one-day message in
            // sendAppointmentNotification.
            Boolean isWeekBefore = intent.getBooleanExtra("is_weekbefore", false);
            sendAppointmentNotification(name,time,count, isWeekBefore);
        } else {
            name = intent.getStringExtra("name");
            sendNotification(name, time, count);
        }

        // Only a first-time dose alarm gets past this check. Repeat runs and appointments skip the
        // validation row, the repeat scheduling and the AlarmService call.
        if (!(isRepeat || isAppointment)) {
            // The new row has action 0, so it counts as pending. count was read before the insert,
            // hence the count + 1 passed below.
            int valId = createValidation(alertId, name);
            // Post notification with a new pending count
            sendNotification(name, time, count + 1);
            // repeat is an index into R.array.alarm_values, and 0 means no repeat is armed.
            if (repeat > 0) {
                scheduleRepeat(alertId, name, time, repeat, valId);
            }
            // Passes this alert's URI to AlarmService with ACTION_SET_ALERT so that it handles the
            // alert's alarm.
            Intent alarmIntent = new Intent(this, AlarmService.class);
            alarmIntent.setData(EllaTiaContract.Alerts.buildAlertUri(String.valueOf(alertId)));
            alarmIntent.setAction(AlarmService.ACTION_SET_ALERT);
            startService(alarmIntent);
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        AlarmReceiver.completeWakefulIntent(intent);
    }

    private void scheduleRepeat(int alertId, String name, String time, int repeat, int valId) {
        // The array entry is a number of minutes added to now; for example, an entry of 10 fires
        // the repeat ten minutes after this run. An index past the end of the array throws
        // ArrayIndexOutOfBoundsException.
        int whichAlarm = getResources().getIntArray(R.array.alarm_values)[repeat];
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, whichAlarm);
        Intent alarmIntent = new Intent(this, AlarmReceiver.class);
        alarmIntent.putExtra("name", name);
        alarmIntent.putExtra("_id", alertId);
        // With is_repeat true, the repeat run only notifies. No repeat extra is sent, so the
        // repeat run reads repeat as 0.
        alarmIntent.putExtra("is_repeat", true);
        alarmIntent.putExtra("time", time);
        // The request code is -valId, for example -17: below zero it never equals a dose's or an
        // appointment's code (their row ids). PendingIntents match on request code and target,
        // not extras, so cancel() drops an earlier alarm with the same code.
        PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(this, -valId,
                alarmIntent, 0);
        Timber.d("Repeat at: " + CalendarUtils.formatModifiedDate(cal.getTimeInMillis()));
        mAlarmManager.cancel(alarmPendingIntent);
        // RTC_WAKEUP uses wall-clock time and wakes the device, and set fires once.
        mAlarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), alarmPendingIntent);
    }

    /**
     * Counts rows with action = 0 through the count path under the validations URI. The provider
     * must return at least one row whose first column holds the count.
     */
    private int getNumberPendingValidations() {
        // getting count
        Cursor cursor = mResolver.query(EllaTiaContract.Validations.CONTENT_URI.buildUpon().appendPath("count").build(),
                new String[]{"count(*) AS count"}, "action = 0", null, null);
        cursor.moveToFirst();
        int count = cursor.getInt(0); // Number of pending validations
        cursor.close();
        return count;
    }

    private int createValidation(int alertId, String name) {
        ContentValues values = new ContentValues();
        values.put("alert_id", alertId);
        values.put("vname", name);
        // Stores the moment of creation in epoch milliseconds, not the scheduled time string from
        // the intent.
        values.put("time", Calendar.getInstance().getTimeInMillis());
        values.put("action", 0);
        // create a validation
        Uri valUri = mResolver.insert(
                EllaTiaContract.Validations.CONTENT_URI,
                values
        );
        // The returned id becomes the negated request code of the repeat alarm in scheduleRepeat.
        int valId = Integer.valueOf(EllaTiaContract.Validations.getValidationId(valUri));
        return valId;
    }

    private void sendNotification(String name, String time, int count) {
        Timber.d("Posting Notification for: " + name);
        Calendar cal = Calendar.getInstance();
        // The ticker and expanded text show timeNow, the current hour, while the collapsed text
        // shows the scheduled time from the intent.
        String timeNow = CalendarUtils.formatHour(cal.getTimeInMillis());

        Intent resultIntent = new Intent(this, ValidationsActivity.class);

        // Tapping the notification opens ValidationsActivity over its parent stack. Request code 0
        // with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extras.
        PendingIntent resultPendingIntent =
                TaskStackBuilder.create(this)
                        .addNextIntentWithParentStack(resultIntent)
                        .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        // Add stuff to notification
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(getString(R.string.notification_message, name, time))
                        .setAutoCancel(true)
                        .setNumber(count)
                        .setDefaults(Notification.DEFAULT_ALL)  // Important for heads-up notification
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setTicker(getString(R.string.notification_message, name, timeNow))
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(getString(R.string.notification_message, name, timeNow)))
                        .setContentIntent(resultPendingIntent);

        // Post Notification
        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    private void sendAppointmentNotification(String medico, String time, int count, Boolean isWeekBefore) {
        Timber.d("Posting Notification for: " + medico);
        Calendar cal = Calendar.getInstance();
        // The time argument reaches only this log; neither message below uses it.
        Timber.d("TIMEEEE " + time);
        String timeNow = CalendarUtils.formatHour(cal.getTimeInMillis());

        // Both branches open AppointmentsActivity and differ only in their message text.
        Intent resultIntent = new Intent(this, AppointmentsActivity.class);
        // Add stuff to notification
        NotificationCompat.Builder builder;

        // The week-before message takes today's day and month plus the current hour, and the
        // one-day message takes only the current hour.
        if (isWeekBefore) {
            String dateNow = CalendarUtils.formatDayMonth(cal.getTimeInMillis());
            PendingIntent resultPendingIntent =
                    TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(resultIntent)
                            .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder =
                    new NotificationCompat.Builder(this)
                            .setContentTitle(getString(R.string.app_name))
                            .setContentText(getString(R.string.notification_message_one_week, dateNow, timeNow))
                            .setAutoCancel(true)
                            .setNumber(count)
                            .setDefaults(Notification.DEFAULT_ALL)  // Important for heads-up notification
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setTicker(getString(R.string.notification_message_one_week, dateNow, timeNow))
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(getString(R.string.notification_message_one_week, dateNow, timeNow)))
                            .setContentIntent(resultPendingIntent);
        } else {
            PendingIntent resultPendingIntent =
                    TaskStackBuilder.create(this)
                            .addNextIntentWithParentStack(resultIntent)
                            .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            builder =
                    new NotificationCompat.Builder(this)
                            .setContentTitle(getString(R.string.app_name))
                            .setContentText(getString(R.string.notification_message_one_day, timeNow))
                            .setAutoCancel(true)
                            .setNumber(count)
                            .setDefaults(Notification.DEFAULT_ALL)  // Important for heads-up notification
                            .setPriority(NotificationCompat.PRIORITY_HIGH)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setTicker(getString(R.string.notification_message_one_day, timeNow))
                            .setStyle(new NotificationCompat.BigTextStyle()
                                    .bigText(getString(R.string.notification_message_one_day, timeNow)))
                            .setContentIntent(resultPendingIntent);
        }


        // Post Notification
        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
