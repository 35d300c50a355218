/*
 * Binds a ValidationsAdapter.ViewHolder's views from a source: inject looks up R.id.time into
 * hours and R.id.history_icon into icon, and findRequiredView fails if either view is absent.
 * reset nulls both fields so the holder stops referencing the views.
 */
package com.ellatia.mobile.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ellatia.mobile.android.R;

public class HistoryDayFragment$ValidationsAdapter$ViewHolder$$ViewInjector<T extends HistoryDayFragment.ValidationsAdapter.ViewHolder> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.time, "field 'hours'");
    target.hours = finder.castView(view, R.id.time, "field 'hours'");
    view = finder.findRequiredView(source, R.id.history_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.history_icon, "field 'icon'");
  }

  @Override public void reset(T target) {
    target.hours = null;
    target.icon = null;
  }
}
