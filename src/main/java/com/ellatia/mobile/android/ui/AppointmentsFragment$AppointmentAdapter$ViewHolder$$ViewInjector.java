/*
 * Stores the date and hour text views of one appointment row on its ViewHolder, and reset clears
 * both.
 */
package com.ellatia.mobile.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ellatia.mobile.android.R;

public class AppointmentsFragment$AppointmentAdapter$ViewHolder$$ViewInjector<T extends AppointmentsFragment.AppointmentAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Both views are required, so a row layout missing either id fails here rather than later in
    // bindView.
    view = finder.findRequiredView(source, R.id.appointment_date, "field 'date'");
    target.date = finder.castView(view, R.id.appointment_date, "field 'date'");
    view = finder.findRequiredView(source, R.id.appointment_hour, "field 'hour'");
    target.hour = finder.castView(view, R.id.appointment_hour, "field 'hour'");
  }

  @Override public void reset(T target) {
    target.date = null;
    target.hour = null;
  }
}
