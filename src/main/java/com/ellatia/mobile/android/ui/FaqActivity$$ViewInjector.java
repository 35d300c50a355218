/*
 * Binds the six view fields of a FaqActivity. inject looks each view up by ID in the source's view
 * hierarchy and casts it to the field's type, and reset clears the fields again. FaqActivity calls
 * ButterKnife.inject(this) right after setContentView, so the layout's views exist when the
 * lookups run.
 */
package com.ellatia.mobile.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ellatia.mobile.android.R;

public class FaqActivity$$ViewInjector<T extends  com.ellatia.mobile.android.ui.FaqActivity > implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with this ID, and uses the quoted field
    // description in its message. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.listview_faq, "field 'lv_faq'");
    target.lv_faq = finder.castView(view, R.id.listview_faq, "field 'lv_faq'");
    view = finder.findRequiredView(source, R.id.background_preguntas, "field 'bgPreguntasImageView'");
    target.bgPreguntasImageView = finder.castView(view, R.id.background_preguntas, "field 'bgPreguntasImageView'");
    view = finder.findRequiredView(source, R.id.image_wrapper_relativelayout, "field 'imageWrapperRelativeLayout'");
    target.imageWrapperRelativeLayout = finder.castView(view, R.id.image_wrapper_relativelayout, "field 'imageWrapperRelativeLayout'");
    view = finder.findRequiredView(source, R.id.doctor_image, "field 'doctorImageView'");
    target.doctorImageView = finder.castView(view, R.id.doctor_image, "field 'doctorImageView'");
    view = finder.findRequiredView(source, R.id.faq_tv, "field 'tvFaq'");
    target.tvFaq = finder.castView(view, R.id.faq_tv, "field 'tvFaq'");
    view = finder.findRequiredView(source, R.id.background_pane, "field 'mBackgroundPane'");
    target.mBackgroundPane = finder.castView(view, R.id.background_pane, "field 'mBackgroundPane'");
  }

  /**
   * Sets every bound field back to null so that the activity no longer holds its views.
   */
  @Override public void reset(T target) {
    target.lv_faq = null;
    target.bgPreguntasImageView = null;
    target.imageWrapperRelativeLayout = null;
    target.doctorImageView = null;
    target.tvFaq = null;
    target.mBackgroundPane = null;
  }
}
