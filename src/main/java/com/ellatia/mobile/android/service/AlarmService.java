/*
 * An IntentService that sets one-shot RTC_WAKEUP alarms, delivered to AlarmReceiver, for
 * medication alerts and appointment reminders read through the ContentResolver. The static start
 * helpers send an action, plus an optional row Uri, to onHandleIntent, which injects the
 * AlarmManager and ContentResolver and then routes to a query method. Each query method walks its
 * cursor and hands each row to processAlert, processAppointment or startProccessCancelAppointment.
 * scheduleDailyWakeup registers a daily repeating alarm from the next midnight that reruns
 * ACTION_SET_ALL_ALERTS, because an alert run only sets dose times still ahead of now on the
 * current day.
 */
package com.ellatia.mobile.android.service;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.ellatia.mobile.android.IntervalType;
import com.ellatia.mobile.android.EllaTia;
import com.ellatia.mobile.android.provider.EllaTiaContract;
import com.ellatia.mobile.android.receiver.AlarmReceiver;
import com.ellatia.mobile.android.util.CalendarUtils;
import com.ellatia.mobile.android.util.DbUtils;
import com.ellatia.mobile.android.util.TimeUtils;

import java.util.Calendar;

import javax.inject.Inject;

import timber.log.Timber;

public class AlarmService extends IntentService {

  public static final String ACTION_SET_ALL_ALERTS = "com.ellatia.mobile.android.action.SET_ALL_ALERTS";
  public static final String ACTION_SET_ALERT = "com.ellatia.mobile.android.action.SET_ALERT";
  public static final String ACTION_CANCEL_ALL_APPOINTMENTS =
          "com.ellatia.mobile.android.action.CANCEL_ALL_APPOINTMENTS";
  public static final String ACTION_SET_ALL_APPOINTMENTS =
          "com.ellatia.mobile.android.action.SET_ALL_APPOINTMENTS";
  public static final String ACTION_SET_APPOINTMENT =
          "com.ellatia.mobile.android.action.SET_APPOINTMENT";
  public static final String ACTION_CANCEL_APPOINTMENT =
          "com.ellatia.mobile.android.action.CANCEL_APPOINTMENT";
  /**
   * The dose*_hour values are minutes from midnight (see getTimeMillisForDose). dose2 and dose3
   * use -1 when unused; dose1 has no such check.
   */
  private static final String[] PROJECTION =
      new String[] {
          "dose1_hour", "dose1_repeat",
          "dose2_hour", "dose2_repeat",
          "dose3_hour", "dose3_repeat",
          "start_date",
          "interval", "name", "_id"
      };
  /**
   * Together, hora and data give the appointment instant through TimeUtils.getTimeInMillisecs.
   */
  private static final String[] PROJECTION_APPOINTMENT =
          new String[] {
                  "_id", "contato", "centro",
                  "medico", "hora", "data",
                  "local"
          };
  /**
   * Both fields stay null until onHandleIntent calls inject, so no handler may run before that
   * call.
   */
  @Inject AlarmManager mAlarmManager;
  @Inject ContentResolver mResolver;

  public AlarmService() {
    super("AlarmService");
  }

  /**
   * Schedules all alarms.
   *
   * @param context A Context to start the service.
   */
  public static void startAlarmService(Context context) {

    Intent intent = new Intent(context, AlarmService.class);
    intent.setAction(ACTION_SET_ALL_ALERTS);
    context.startService(intent);
  }

  /**
   * Schedules a specific alarm
   *
   * @param context A Context to start the service.
   */
  public static void startAlarmService(Context context, Uri alertUri) {

    Intent intent = new Intent(context, AlarmService.class);
    intent.setAction(ACTION_SET_ALERT);
    // onHandleIntent does nothing for this action when the data Uri is null.
    intent.setData(alertUri);
    context.startService(intent);
  }

  /**
   * Schedules all appointments alarms.
   *
   * @param context A Context to start the service.
   */
  public static void startAppointmentService(Context context){
    Intent intent = new Intent(context, AlarmService.class);
    intent.setAction(ACTION_SET_ALL_APPOINTMENTS);
    context.startService(intent);
  }

  /**
   * Cancels the pending reminder for the appointment row at alertUri. The row is looked up without
   * the active filter, so deactivated rows can still be cancelled.
   */
  public static void startCancelAppointmentService(Context context, Uri alertUri){
    Intent intent = new Intent(context, AlarmService.class);
    intent.setAction(ACTION_CANCEL_APPOINTMENT);
    intent.setData(alertUri);
    context.startService(intent);
  }

  /**
   * Cancels pending reminders only for rows with active = 1.
   */
  public static void startCancelAppointmentService(Context context){
    Intent intent = new Intent(context, AlarmService.class);
    intent.setAction(ACTION_CANCEL_ALL_APPOINTMENTS);
    context.startService(intent);
  }
  /**
   * Schedules a specific appointment alarm
   *
   * @param context A Context to start the service.
   */
  public static void startAppointmentService(Context context, Uri alertUri){
    Intent intent = new Intent(context, AlarmService.class);
    intent.setAction(ACTION_SET_APPOINTMENT);
    intent.setData(alertUri);
    context.startService(intent);
  }

  /**
   * Sets repeating alarm to schedule this service.
   */
  public static void scheduleDailyWakeup(Context context) {
    Timber.d("Schedulling daily wakeup");
    Intent intent = new Intent(context, AlarmService.class);
    intent.setAction(AlarmService.ACTION_SET_ALL_ALERTS);
    // Calendar.add rolls over month and year ends. For example, 15:30 on the 31st becomes 00:00:00
    // on the 1st of the next month. Milliseconds are not cleared, so the first trigger can land up
    // to 999 ms after midnight.
    Calendar calendar = Calendar.getInstance();
    calendar.add(Calendar.DATE, 1);
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);

    // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call. The
    // cancel below therefore removes the previous repeating alarm, and repeated calls leave only
    // one daily wakeup.
    PendingIntent pendingIntent =
        PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    alarmManager.cancel(pendingIntent);
    alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
        AlarmManager.INTERVAL_DAY,
        pendingIntent);
  }

  @Override protected void onHandleIntent(Intent intent) {

    // IntentService runs this on its worker thread, one intent at a time. Injection repeats for
    // each intent but only overwrites the two fields.
    EllaTia.getInstance(this).inject(this);

    final String action = intent.getAction();
     // Unknown actions fall through and do nothing.
     if (ACTION_SET_ALL_ALERTS.equals(action)) {

      Timber.d("Scheduling all alerts");
      setAllAlarms();
    } else if (ACTION_SET_ALERT.equals(action)) {
       final Uri uri = intent.getData();

       if (uri != null) {
         Timber.d("Scheduling alert: " + uri);
         setAlarm(uri);
       }
     }else if (ACTION_SET_ALL_APPOINTMENTS.equals(action)) {

       Timber.d("Scheduling all alerts");
       setAllAppointments();
     } else if (ACTION_SET_APPOINTMENT.equals(action)) {
           final Uri uri = intent.getData();

           if (uri != null) {
             Timber.d("Scheduling alert: " + uri);
             setAppointment(uri);
           }
     } else if (ACTION_CANCEL_ALL_APPOINTMENTS.equals(action)) {

            Timber.d("Cancelling all appointments");
            cancelAllAppointment();
          }else if (ACTION_CANCEL_APPOINTMENT.equals(action)) {
              final Uri uri = intent.getData();

              if (uri != null) {
                Timber.d("Scheduling alert: " + uri);
                cancelAppointment(uri);
              }
          }
  }

  private void setAlarm(Uri uri) {

    // If the row is inactive, the cursor is empty and no alarm is set. Only the first row is
    // processed.
    Cursor cursor = mResolver.query(uri, PROJECTION, "active= 1", null, null);

    if (cursor.moveToNext()) {
      processAlert(cursor);
    }
    cursor.close();
  }

  private void setAppointment(Uri uri) {
    Cursor cursor = mResolver.query(uri, PROJECTION_APPOINTMENT, "active= 1", null, null);
    if(cursor.moveToNext()){
      processAppointment(cursor);
    }
    cursor.close();
  }

  private void cancelAppointment(Uri uri){
    Cursor cursor = mResolver.query(uri, PROJECTION_APPOINTMENT, null, null, null);
    if(cursor.moveToNext()){
      startProccessCancelAppointment(cursor);
    }
    cursor.close();
  }

  /**
   * Schedules at most one dose per call: the first of dose1, dose2 and dose3 whose time today is
   * still ahead and that passes IntervalType.isSameDay. For example, with dose1 at 480 (08:00),
   * dose2 at 1200 (20:00) and now at 13:00, dose1 has passed, so only dose2 at 20:00 is set.
   */
  private void processAlert(Cursor cursor) {

    int dose1Hour = DbUtils.getInt(cursor, "dose1_hour");
    int dose1Repeat = DbUtils.getInt(cursor, "dose1_repeat");
    int dose2Hour = DbUtils.getInt(cursor, "dose2_hour");
    int dose2Repeat = DbUtils.getInt(cursor, "dose2_repeat");
    int dose3Hour = DbUtils.getInt(cursor, "dose3_hour");
    int dose3Repeat = DbUtils.getInt(cursor, "dose3_repeat");
    String alertName = DbUtils.getString(cursor, "name");
    int alertId = DbUtils.getInt(cursor, "_id");
    int interval = DbUtils.getInt(cursor, "interval");

    Timber.d("Interval is: " + IntervalType.toText(interval));

    long doseMilliSec = getTimeMillisForDose(dose1Hour);

    if (IntervalType.isSameDay(interval, doseMilliSec)
        && System.currentTimeMillis() < doseMilliSec) {

      Timber.d("Scheduling first dose");
      setAlarmForAlert(alertId, alertName, doseMilliSec, dose1Repeat);
    } else if (dose2Hour != -1 && IntervalType.isSameDay(interval, (doseMilliSec = getTimeMillisForDose(dose2Hour)))
        && System.currentTimeMillis() < doseMilliSec) {

      Timber.d("Scheduling second dose");
      setAlarmForAlert(alertId, alertName, doseMilliSec, dose2Repeat);
    } else if (dose3Hour != -1 && IntervalType.isSameDay(interval, (doseMilliSec = getTimeMillisForDose(dose3Hour)))
        && System.currentTimeMillis() < doseMilliSec) {

      Timber.d("Scheduling third dose");
      setAlarmForAlert(alertId, alertName, doseMilliSec, dose3Repeat);
    }
  }

  /**
   * Sets reminders one day and seven days before the appointment, at the same clock time. Each is
   * set only when it falls today and is still ahead. For 10:00 on the 15th, they are 10:00 on the
   * 14th and 10:00 on the 8th. Both can never be due on the same day, so sharing request code
   * appointmentId loses neither.
   */
  private void processAppointment(Cursor cursor) {
    String doctorName = DbUtils.getString(cursor, "medico");
    int appointmentId = DbUtils.getInt(cursor, "_id");

    String hora = DbUtils.getString(cursor, "hora");
    String data = DbUtils.getString(cursor, "data");

    // hora and data are the strings stored on the row; their parsing rules are owned by TimeUtils.
    long timeInMillisecs = TimeUtils.getTimeInMillisecs(hora, data);

    Timber.d("time in millisecs "+timeInMillisecs);
    Timber.d("data "+data);
    Timber.d("hora "+hora);

    Calendar calendar = Calendar.getInstance();
    Calendar appointmentCal = Calendar.getInstance();
    // A fixed 24-hour offset is subtracted, and the result is then compared by calendar date in
    // the device's default time zone.
    appointmentCal.setTimeInMillis(timeInMillisecs - TimeUtils.ONE_DAY_MS);

    Timber.d("appointmentCal = " + appointmentCal.getTime().toString());
    Timber.d("calendar = " + calendar.getTime().toString());

    // The reminder is set only if it falls on today's date and is strictly later than now. A
    // reminder that fell earlier today is skipped.
    if(calendar.get(Calendar.MONTH) == appointmentCal.get(Calendar.MONTH)
            && calendar.get(Calendar.DAY_OF_MONTH) == appointmentCal.get(Calendar.DAY_OF_MONTH)
            && calendar.get(Calendar.YEAR) == appointmentCal.get(Calendar.YEAR)
            && calendar.getTimeInMillis() < appointmentCal.getTimeInMillis()) {
      setAlarmForAppointment(appointmentId, doctorName, appointmentCal.getTimeInMillis(), false);
    }

    // appointmentCal is reused for the week-before check. The value passed at the call below
    // equals appointmentCal's time.
    appointmentCal.setTimeInMillis(timeInMillisecs - TimeUtils.ONE_WEEK_MS);

    Timber.d("appointmentCal = " + appointmentCal.getTime().toString());
    Timber.d("calendar = " + calendar.getTime().toString());

    if(calendar.get(Calendar.MONTH) == appointmentCal.get(Calendar.MONTH)
            && calendar.get(Calendar.DAY_OF_MONTH) == appointmentCal.get(Calendar.DAY_OF_MONTH)
            && calendar.get(Calendar.YEAR) == appointmentCal.get(Calendar.YEAR)
            && calendar.getTimeInMillis() < appointmentCal.getTimeInMillis()) {
      setAlarmForAppointment(appointmentId, doctorName, timeInMillisecs - TimeUtils.ONE_WEEK_MS, true);
    }
  }

  /**
   * AlarmManager.cancel matches on request code appointmentId and the intent's component and data,
   * ignoring extras. This removes whichever appointment reminder is pending for the row.
   */
  private void startProccessCancelAppointment(Cursor cursor){
    String doctorName = DbUtils.getString(cursor, "medico");
    int appointmentId = DbUtils.getInt(cursor, "_id");

    String hora = DbUtils.getString(cursor, "hora");
    String data = DbUtils.getString(cursor, "data");

    long timeInMillisecs = TimeUtils.getTimeInMillisecs(hora, data);

    Timber.d("time in millisecs "+timeInMillisecs);
    Timber.d("data "+data);
    Timber.d("hora "+hora);

    // The extras mirror setAlarmForAppointment but play no part in matching. The component, the
    // data Uri and request code appointmentId must all match exactly.
    Intent intent = new Intent(this, AlarmReceiver.class);
    intent.putExtra("medico", doctorName);
    intent.putExtra("_id", appointmentId);
    intent.putExtra("time", CalendarUtils.formatHour(timeInMillisecs));
    intent.putExtra("is_appointment", true);
    intent.setData(EllaTiaContract.Appointments.buildAppointmentUri(String.valueOf(appointmentId)));
    // With flags 0 this returns the matching PendingIntent, or creates one. Cancelling when no
    // alarm is pending has no effect.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(this, appointmentId, intent, 0);

    Timber.d("Cancel appointment");
    mAlarmManager.cancel(pendingIntent);
  }

  /**
   * Each active alert gets its own alarm because the request code is the alert's _id.
   */
  private void setAllAlarms() {
    Cursor cursor = mResolver.query(EllaTiaContract.Alerts.CONTENT_URI, PROJECTION, "active= 1", null, null);

    while (cursor.moveToNext()) {
      processAlert(cursor);
    }
    cursor.close();
  }

  private void setAllAppointments() {
    // Full projection: processAppointment reads the doctor, time and date columns
    Cursor cursor = mResolver.query(EllaTiaContract.Appointments.CONTENT_URI, PROJECTION_APPOINTMENT
            , "active= 1", null, null);
    // Each row is processed on its own; a row whose reminders are not due today sets nothing.
    while(cursor.moveToNext()){
      processAppointment(cursor);
    }
    cursor.close();
  }

  private void cancelAllAppointment(){
    Cursor cursor = mResolver.query(EllaTiaContract.Appointments.CONTENT_URI, PROJECTION_APPOINTMENT
            , "active= 1", null, null);
    // Only rows with active = 1 are reached here. Inactive rows need the Uri variant, which skips
    // the filter.
    while(cursor.moveToNext()){
      startProccessCancelAppointment(cursor);
    }
    cursor.close();
  }

  /**
   * Uses today's date with the given clock time. For example, 1230 gives 20 hours and 30 minutes,
   * so 20:30:00 today. The Calendar is lenient by default, so 1500 gives hour 25, which rolls to
   * 01:00 tomorrow. Milliseconds keep their current value.
   */
  private long getTimeMillisForDose(int minutesFromMidnight) {

    Calendar calendar = Calendar.getInstance();

    int hours = minutesFromMidnight / 60;
    int minutes = minutesFromMidnight % 60;

    calendar.set(Calendar.HOUR_OF_DAY, hours);
    calendar.set(Calendar.MINUTE, minutes);
    calendar.set(Calendar.SECOND, 0);

    return calendar.getTimeInMillis();
  }

  /**
   * Request code alertId allows one pending alarm per alert, and cancel then set replaces any
   * earlier one; FLAG_CANCEL_CURRENT drops the earlier PendingIntent, so the alarm carries this
   * call's extras. The alarm fires once. "repeat" is sent only when it is positive.
   */
  private void setAlarmForAlert(int alertId, String alertName, long timeInMillis, int repeat) {
    Intent intent = new Intent(this, AlarmReceiver.class);
    intent.putExtra("name", alertName);
    intent.putExtra("_id", alertId);
    // "time" carries the dose's clock time as formatted by CalendarUtils.formatHour, for the
    // receiver's use.
    intent.putExtra("time", CalendarUtils.formatHour(timeInMillis));
    // When repeat is zero or negative, the extra is absent rather than zero.
    if (repeat > 0) intent.putExtra("repeat", repeat);

    PendingIntent pendingIntent =
        PendingIntent.getBroadcast(this, alertId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

    Timber.d("Next alarm for: " + CalendarUtils.formatModifiedDate(timeInMillis));
    mAlarmManager.cancel(pendingIntent);
    // Any earlier alarm with this request code and target was removed by the cancel above, so at
    // most one alarm per alertId stays pending.
    mAlarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
  }

  /**
   * Uses the same request-code rule as alerts; the appointment's Uri as data keeps it apart from
   * an alert with the same _id. "is_weekbefore" tells the receiver which of the two reminders
   * fired.
   */
  private void setAlarmForAppointment(int appointmentId, String doctorName, long timeInMillis, Boolean weekBefore) {
    Timber.d("setAlarmForAppointment");
    Intent intent = new Intent(this, AlarmReceiver.class);
    intent.putExtra("medico", doctorName);
    intent.putExtra("_id", appointmentId);
    intent.putExtra("time", CalendarUtils.formatHour(timeInMillis));
    intent.putExtra("is_appointment", true);
    // weekBefore is a boxed Boolean, so this call resolves to putExtra(String, Serializable).
    // getBooleanExtra still reads it, because the stored value is a Boolean.
    intent.putExtra("is_weekbefore", weekBefore);
    intent.setData(EllaTiaContract.Appointments.buildAppointmentUri(String.valueOf(appointmentId)));

    PendingIntent pendingIntent =
        PendingIntent.getBroadcast(this, appointmentId, intent, PendingIntent.FLAG_CANCEL_CURRENT);

    Timber.d("Next alarm for: " + CalendarUtils.formatModifiedDate(timeInMillis));
    // Cancel then set keeps at most one pending reminder per appointment. When both the day-before
    // and week-before checks pass in one run, the later call's time wins.
    mAlarmManager.cancel(pendingIntent);
    mAlarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
  }
}
