/*
 * Writes one alert row to the Alerts content provider from values collected by a Builder: a name,
 * interval, active flag, an id and three doses. insert(), update() and delete() each start an
 * asynchronous provider call through an anonymous AsyncQueryHandler with no result callbacks, so
 * the caller is not told when or whether the change lands. update() and delete() address the row
 * by the id given to withId().
 */
package com.ellatia.mobile.android.util;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;

import com.ellatia.mobile.android.provider.EllaTiaContract;

import java.util.Calendar;

public final class AlertHelper {

  private final ContentResolver resolver;
  private final String name;
  private final Doses first;
  private final Doses second;
  private final Doses third;
  private final int interval;
  private final String alertId;
  private final boolean active;

  private AlertHelper(Builder builder) {
    resolver = builder.resolver;
    alertId = builder.alertId;
    name = builder.name;
    interval = builder.interval;
    active = builder.active;
    first = builder.first;
    second = builder.second;
    third = builder.third;
  }

  public void insert() {
    final ContentValues values = new ContentValues();
    values.put("active", active);
    values.put("interval", interval);
    values.put("name", name);
    // Only insert() stamps start_date with the current time; update() leaves the stored start date
    // unchanged.
    values.put("start_date", Calendar.getInstance().getTimeInMillis());
    values.put("dose1_hour", first.minutesFromMidnight);
    values.put("dose1_repeat", first.repeat);
    values.put("dose2_hour", second.minutesFromMidnight);
    values.put("dose2_repeat", second.repeat);
    values.put("dose3_hour", third.minutesFromMidnight);
    values.put("dose3_repeat", third.repeat);
    // Token -1 and a null cookie are passed because no completion handler is overridden to read
    // them.
    new AsyncQueryHandler(resolver) {
    }.startInsert(-1, null, EllaTiaContract.Alerts.CONTENT_URI, values);
  }

  public void update() {
    final ContentValues values = new ContentValues();
    values.put("active", active);
    values.put("interval", interval);
    values.put("name", name);
    values.put("dose1_hour", first.minutesFromMidnight);
    values.put("dose1_repeat", first.repeat);
    values.put("dose2_hour", second.minutesFromMidnight);
    values.put("dose2_repeat", second.repeat);
    values.put("dose3_hour", third.minutesFromMidnight);
    values.put("dose3_repeat", third.repeat);
    new AsyncQueryHandler(resolver) {
    }.startUpdate(-1, null, EllaTiaContract.Alerts.buildAlertUri(alertId), values, null, null);
  }

  public void delete() {
    new AsyncQueryHandler(resolver) {
    }.startDelete(-1, null, EllaTiaContract.Alerts.buildAlertUri(alertId), null, null);
  }

  /**
   * Holds a dose time in minutes after midnight (8:30 is 510) and a repeat value. A value of -1 in
   * either field means it was never set through the Builder.
   */
  static class Doses {

    int minutesFromMidnight = -1;
    int repeat = -1;

    public Doses() {
    }
  }

  public static final class Builder {

    private final ContentResolver resolver;
    private String name;
    /**
     * If interval() is never called, -1 is written to the interval column. active stays true
     * unless it is changed.
     */
    private int interval = -1;
    private boolean active = true;
    /**
     * These Doses objects pass to the built AlertHelper by reference, so dose setters called after
     * build() still change that helper's values.
     */
    private Doses first = new Doses();
    private Doses second = new Doses();
    private Doses third = new Doses();
    private String alertId;

    public Builder(ContentResolver resolver) {
      this.resolver = resolver;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder interval(int interval) {
      this.interval = interval;
      return this;
    }

    public Builder active(boolean active) {
      this.active = active;
      return this;
    }

    public Builder withId(String id) {
      this.alertId = id;
      return this;
    }

    public Builder firstDose(int minutesFromMidnight, int repeat) {
      this.first.minutesFromMidnight = minutesFromMidnight;
      this.first.repeat = repeat;
      return this;
    }

    public Builder secondDose(int minutesFromMidnight, int repeat) {
      this.second.minutesFromMidnight = minutesFromMidnight;
      this.second.repeat = repeat;
      return this;
    }

    public Builder thirdDose(int minutesFromMidnight, int repeat) {
      this.third.minutesFromMidnight = minutesFromMidnight;
      this.third.repeat = repeat;
      return this;
    }

    public AlertHelper build() {
      return new AlertHelper(this);
    }

  }
}
