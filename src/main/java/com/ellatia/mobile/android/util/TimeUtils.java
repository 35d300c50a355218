package com.ellatia.mobile.android.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
  /**
   *  method to convert from minutes to hours and minutes in the following format:
   *  00:00
   *  10:45
   *
   * @param t Total of minutes from midnight
   * @return String in a format hours:minutes, example: 10:30
   */
  public static String minutesToHoursAndMinutes(int t) {
    // e.g. 645 gives "10:45". Values of 1440 or more give hours above 23.
    int hours = (t / 60); //since both are ints, you get an int
    int minutes = (t % 60);
    return String.format("%02d:%02d", hours, minutes);
  }

  /**
   *
   * @param time String in a hh:mm format
   * @return first value hh, sencond mm
   */
  public static int[] stringHourtoIntArray(String time) {

    String[] stringTimeArray = time.split(":");
    return new int[]{ Integer.valueOf(stringTimeArray[0]), Integer.valueOf(stringTimeArray[1])};
  }

  public static int[] stringDatetoIntArray(String time) {

    String[] stringTimeArray = time.split("/");
    // Falls back to '-' when splitting on '/' gives fewer than three parts.
    if(stringTimeArray.length < 3)
    {
      stringTimeArray = time.split("-");
    }
    return new int[]{ Integer.valueOf(stringTimeArray[0]), Integer.valueOf(stringTimeArray[1]), Integer.valueOf(stringTimeArray[2])};
  }

  public static long getTimeInMillisecs(String h, String d) {
    int datearray[] = stringDatetoIntArray(d);
    int hoursarray[] = stringHourtoIntArray(h);

    // The formatter reads dd-MM-yyyy and a 24-hour HH:mm; a date it refuses, such as dd/MM/yyyy,
    // is built from the parts the array helpers read.
    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
    Date date = null;
    try {
      date = formatter.parse(d + " " + h);
      return date.getTime();
    } catch (ParseException e) {
      e.printStackTrace();
    }
    Calendar calendar = Calendar.getInstance();
    calendar.clear();
    calendar.set(datearray[2], datearray[1] - 1, datearray[0], hoursarray[0], hoursarray[1]);
    return calendar.getTimeInMillis();
  }

  /**
   * 86,400,000 ms a day and 604,800,000 ms a week. Both fit in int before widening to long.
   */
  public static final long ONE_DAY_MS = 1000 * 60 * 60 * 24;
  public static final long ONE_WEEK_MS = 1000 * 60 * 60 * 24 * 7;

  public static String calendarToStringFormat(Calendar c) {
    // MONTH is zero-based, hence +1. There is no zero padding, e.g. "5.3.2016".
    return c.get(Calendar.DAY_OF_MONTH) + "." + (c.get(Calendar.MONTH) + 1) + "." + c.get(Calendar.YEAR);
  }

  public static String calendarToStringFormat(Date date) {
    SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy", Locale.US);
    return formatter.format(date);
  }
}
