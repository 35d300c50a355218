/*
 * Finds the listview_faq view in source, casts it to the field's type and stores it in
 * target.lv_faq, labelled as that field for error messages. reset sets the field back to null.
 */
package com.ellatia.mobile.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ellatia.mobile.android.R;

public class ListFaqActivity$$ViewInjector<T extends ListFaqActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview_faq, "field 'lv_faq'");
    target.lv_faq = finder.castView(view, R.id.listview_faq, "field 'lv_faq'");
  }

  @Override public void reset(T target) {
    target.lv_faq = null;
  }
}
