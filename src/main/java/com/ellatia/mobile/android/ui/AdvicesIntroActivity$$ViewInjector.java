/*
 * Binds the intro text, doctor image and container views of AdvicesIntroActivity to its fields,
 * and makes taps on the go container call goToConsejos. A missing id makes inject throw; reset
 * nulls the three fields but leaves the click listener in place.
 */
package com.ellatia.mobile.android.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellatia.mobile.android.R;

public class AdvicesIntroActivity$$ViewInjector<T extends com.ellatia.mobile.android.ui.AdvicesIntroActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvIntroAdvices, "field 'intro'");
    target.intro = finder.castView(view, R.id.tvIntroAdvices, "field 'intro'");
    view = finder.findRequiredView(source, R.id.imageDoctor, "field 'doctorImageView'");
    target.doctorImageView = finder.castView(view, R.id.imageDoctor, "field 'doctorImageView'");
    view = finder.findRequiredView(source, R.id.introAdviceContainer, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.introAdviceContainer, "field 'mContainer'");
    // This view is looked up only to attach the debounced listener and is not stored.
    view = finder.findRequiredView(source, R.id.consejos_go_container, "method 'goToConsejos'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.goToConsejos();
        }
      });
  }

  @Override public void reset(T target) {
    target.intro = null;
    target.doctorImageView = null;
    target.mContainer = null;
  }
}
