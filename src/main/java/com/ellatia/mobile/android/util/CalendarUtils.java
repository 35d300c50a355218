/*
 * Turns epoch milliseconds into display strings in the device's default locale and time zone, and
 * answers two age checks. Every formatter first loads the value into the single static Calendar,
 * sDate, that they all share. It then formats the value with a new SimpleDateFormat.
 */
package com.ellatia.mobile.android.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

public class CalendarUtils {
  /**
   *
   * @param date time in milliseconds from the epoch
   * @return A string formatted, example: Mon, 16 Feb 2009 21:31:45 CST
   */
  public static String formatModifiedDate(long date) {
    sDate.setTimeInMillis(date);
    SimpleDateFormat mDateFormat = new SimpleDateFormat(
        "EEE, dd MMM yyyy HH:mm:ss z");
    mDateFormat.setTimeZone(TimeZone.getDefault());
    return mDateFormat.format(sDate.getTime());
  }

  /**
   * Although declared after formatModifiedDate, this is set during class initialisation, so it
   * exists before any method runs.
   */
  private static final Calendar sDate = Calendar.getInstance();

  public static String formatDate(long date) {
    sDate.setTimeInMillis(date);
    SimpleDateFormat mDateFormat = new SimpleDateFormat(
        "EEEE, dd MMMM");
    mDateFormat.setTimeZone(TimeZone.getDefault());
    return mDateFormat.format(sDate.getTime());
  }

  public static String formatDayMonth(long date) {
    sDate.setTimeInMillis(date);
    SimpleDateFormat mDateFormat = new SimpleDateFormat(
        "dd MMMM");
    mDateFormat.setTimeZone(TimeZone.getDefault());
    return mDateFormat.format(sDate.getTime());
  }
  public static String formatCalendar(long date) {
    sDate.setTimeInMillis(date);
    SimpleDateFormat mDateFormat = new SimpleDateFormat(
        "dd MMMM yyyy");
    mDateFormat.setTimeZone(TimeZone.getDefault());
    return mDateFormat.format(sDate.getTime());
  }

  public static String formatHour(long date) {
    sDate.setTimeInMillis(date);
    SimpleDateFormat mDateFormat = new SimpleDateFormat(
            "HH:mm");
    mDateFormat.setTimeZone(TimeZone.getDefault());
    return mDateFormat.format(sDate.getTime());
  }



  /**
   * Same day means the day of month, month and year match in the default time zone. The hours are
   * ignored, so 00:05 and 23:55 on one date both count.
   */
  public static boolean isToday(long fetchTime) {
    Calendar calendarFetch = Calendar.getInstance();
    calendarFetch.setTimeInMillis(fetchTime);
    Calendar calendarNow = Calendar.getInstance();
    return calendarNow.get(Calendar.DAY_OF_MONTH) == calendarFetch.get(Calendar.DAY_OF_MONTH) &&
            calendarNow.get(Calendar.MONTH) == calendarFetch.get(Calendar.MONTH) &&
            calendarNow.get(Calendar.YEAR) == calendarFetch.get(Calendar.YEAR);
  }

  public static boolean isOlderThanTwelveHours(long fetchTime) {
    Calendar now = Calendar.getInstance();
    long timeNow = now.getTimeInMillis();
    // Twelve hours is 43,200,000 ms. The test is strict, so exactly 12 hours is not older, and a
    // future fetchTime gives a negative difference and false.
    return timeNow - fetchTime > 12 * 60 * 60 * 1000;
  }
}
