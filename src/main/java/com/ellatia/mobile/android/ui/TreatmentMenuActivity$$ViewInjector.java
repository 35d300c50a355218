/*
 * Binds TreatmentMenuActivity's three text views and three image views to its fields. It routes
 * clicks on the calendar, appointments and history buttons to onNavigationClicked and passes the
 * clicked view, so one handler can branch on its id. reset clears the view fields but leaves the
 * click listeners in place.
 */
package com.ellatia.mobile.android.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellatia.mobile.android.R;

public class TreatmentMenuActivity$$ViewInjector<T extends com.ellatia.mobile.android.ui.TreatmentMenuActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the field description when the id is missing, and castView fails
    // the same way when the view's type does not match the field.
    view = finder.findRequiredView(source, R.id.calendar, "field 'mCalendarView'");
    target.mCalendarView = finder.castView(view, R.id.calendar, "field 'mCalendarView'");
    view = finder.findRequiredView(source, R.id.appointment, "field 'mAppointmentView'");
    target.mAppointmentView = finder.castView(view, R.id.appointment, "field 'mAppointmentView'");
    view = finder.findRequiredView(source, R.id.history, "field 'mHistoryView'");
    target.mHistoryView = finder.castView(view, R.id.history, "field 'mHistoryView'");
    view = finder.findRequiredView(source, R.id.calendar_img, "field 'mCalendarImageView'");
    target.mCalendarImageView = finder.castView(view, R.id.calendar_img, "field 'mCalendarImageView'");
    view = finder.findRequiredView(source, R.id.appointment_img, "field 'mAppointmentImageView'");
    target.mAppointmentImageView = finder.castView(view, R.id.appointment_img, "field 'mAppointmentImageView'");
    view = finder.findRequiredView(source, R.id.history_img, "field 'mHistoryImageView'");
    target.mHistoryImageView = finder.castView(view, R.id.history_img, "field 'mHistoryImageView'");
    view = finder.findRequiredView(source, R.id.btn_calendar, "method 'onNavigationClicked'");
    // The debouncing listener ignores clicks that follow one another too quickly, which guards
    // against a double tap starting the same activity twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onNavigationClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_appointments, "method 'onNavigationClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onNavigationClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_history, "method 'onNavigationClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onNavigationClicked(p0);
        }
      });
  }

  /**
   * Nulls the six view fields so the target no longer holds its views after teardown.
   */
  @Override public void reset(T target) {
    target.mCalendarView = null;
    target.mAppointmentView = null;
    target.mHistoryView = null;
    target.mCalendarImageView = null;
    target.mAppointmentImageView = null;
    target.mHistoryImageView = null;
  }
}
