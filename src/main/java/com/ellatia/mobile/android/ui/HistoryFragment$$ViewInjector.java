/*
 * Fills the history fragment's list view, periods caption and empty-list text from the inflated
 * layout, and empties them again. Each view is looked up as required by its id in source, then
 * cast to the field's declared type before it is assigned.
 */
package com.ellatia.mobile.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ellatia.mobile.android.R;

public class HistoryFragment$$ViewInjector<T extends HistoryFragment> implements ButterKnife.Injector<T> {
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.history_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.history_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.periodos_text, "field 'mPeriodosText'");
    target.mPeriodosText = finder.castView(view, R.id.periodos_text, "field 'mPeriodosText'");
    view = finder.findRequiredView(source, R.id.empty_list_item, "field 'mEmptyListView'");
    target.mEmptyListView = finder.castView(view, R.id.empty_list_item, "field 'mEmptyListView'");
  }

  /**
   * Nulls the same three fields that inject sets, so the fragment stops holding these views.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.mPeriodosText = null;
    target.mEmptyListView = null;
  }
}
