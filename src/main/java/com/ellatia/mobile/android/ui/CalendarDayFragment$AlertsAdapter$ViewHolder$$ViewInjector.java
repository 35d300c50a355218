/*
 * Wires the views of one AlertsAdapter row into its ViewHolder. inject finds each required id in
 * source through the ButterKnife finder and casts it into the matching field. reset clears the
 * same three fields so the holder stops referencing the row's views.
 */
package com.ellatia.mobile.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ellatia.mobile.android.R;

public class CalendarDayFragment$AlertsAdapter$ViewHolder$$ViewInjector<T extends com.ellatia.mobile.android.ui.CalendarDayFragment.AlertsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.medication, "field 'name'");
    target.name = finder.castView(view, R.id.medication, "field 'name'");
    view = finder.findRequiredView(source, R.id.time, "field 'hours'");
    target.hours = finder.castView(view, R.id.time, "field 'hours'");
    view = finder.findRequiredView(source, R.id.alert_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.alert_icon, "field 'icon'");
  }

  @Override public void reset(T target) {
    target.name = null;
    target.hours = null;
    target.icon = null;
  }
}
