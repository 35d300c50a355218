package com.ellatia.mobile.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellatia.mobile.android.R;

public class HistoryDayFragment$ValidationsAdapter$ViewHolder$$ViewInjector<T extends HistoryDayFragment.ValidationsAdapter.ViewHolder> implements butterknife.ButterKnife.Injector<T> {
  @Override public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id.
    view = (View) finder.findRequiredView(source, R.id.time, "field 'hours'");
    target.hours = (TextView) finder.castView(view, R.id.time, "field 'hours'");
    view = (View) finder.findRequiredView(source, R.id.history_icon, "field 'icon'");
    target.icon = (ImageView) finder.castView(view, R.id.history_icon, "field 'icon'");
  }

  /**
   * Clearing the fields drops the holder's references to the views.
   */
  @Override public void reset(T target) {
    target.hours = null;
    target.icon = null;
  }
}
