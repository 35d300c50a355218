/*
 * Binds a history row's drop icon and its first-date, last-date and middle texts from the row view
 * into the ViewHolder fields, and clears them again. Each view is looked up as required by id in
 * source, then cast to its field's type; the quoted string names the field for lookup messages.
 */
package com.ellatia.mobile.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ellatia.mobile.android.R;

public class HistoryFragment$HistoryListAdapter$ViewHolder$$ViewInjector<T extends HistoryFragment.HistoryListAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.history_list_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.history_list_icon, "field 'icon'");
    view = finder.findRequiredView(source, R.id.history_first_date, "field 'firstDate'");
    target.firstDate = finder.castView(view, R.id.history_first_date, "field 'firstDate'");
    view = finder.findRequiredView(source, R.id.history_last_date, "field 'lastDate'");
    target.lastDate = finder.castView(view, R.id.history_last_date, "field 'lastDate'");
    view = finder.findRequiredView(source, R.id.history_middle_text, "field 'middleText'");
    target.middleText = finder.castView(view, R.id.history_middle_text, "field 'middleText'");
  }

  /**
   * Nulls exactly the four fields that inject sets.
   */
  @Override public void reset(T target) {
    target.icon = null;
    target.firstDate = null;
    target.lastDate = null;
    target.middleText = null;
  }
}
