/*
 * Binds the four view fields of an AdviceSlideFragment to views looked up in source by id, and
 * sets them back to null in reset. findRequiredView fails when an id is absent, and its error
 * names the quoted field. castView then converts each view to the field's declared type. The
 * fields are written directly, so they must not be private in the target.
 */
package com.ellatia.mobile.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ellatia.mobile.android.R;

public class AdviceSlideFragment$$ViewInjector<T extends com.ellatia.mobile.android.ui.AdviceSlideFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The source is the inflated fragment root passed to ButterKnife.inject in onCreateView.
    view = finder.findRequiredView(source, R.id.consejos_image, "field 'image'");
    target.image = finder.castView(view, R.id.consejos_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.consejos_number, "field 'number'");
    target.number = finder.castView(view, R.id.consejos_number, "field 'number'");
    view = finder.findRequiredView(source, R.id.consejos_text, "field 'textView'");
    target.textView = finder.castView(view, R.id.consejos_text, "field 'textView'");
    view = finder.findRequiredView(source, R.id.slide_container, "field 'slideContainer'");
    target.slideContainer = finder.castView(view, R.id.slide_container, "field 'slideContainer'");
  }

  @Override public void reset(T target) {
    target.image = null;
    target.number = null;
    target.textView = null;
    target.slideContainer = null;
  }
}
