/*
 * Looks up the name and hours text views inside one alert row and stores them on its ViewHolder;
 * reset clears both references.
 */
package com.ellatia.mobile.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ellatia.mobile.android.R;

public class AlertsFragment$AlertAdapter$ViewHolder$$ViewInjector<T extends com.ellatia.mobile.android.ui.AlertsFragment.AlertAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if an id is missing, so the row layout must contain both ids.
    view = finder.findRequiredView(source, R.id.alert_name, "field 'name'");
    target.name = finder.castView(view, R.id.alert_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.alert_hours, "field 'hours'");
    target.hours = finder.castView(view, R.id.alert_hours, "field 'hours'");
  }

  @Override public void reset(T target) {
    target.name = null;
    target.hours = null;
  }
}
