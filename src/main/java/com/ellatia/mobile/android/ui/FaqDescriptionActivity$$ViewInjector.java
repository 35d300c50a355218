/*
 * Binds the FAQ description screen's views into the activity's fields and routes its clicks. Each
 * required view has to be present in whatever layout the activity set, while the description
 * container is looked up as optional and may end up null. Clicks on the settings button call
 * showSeekBar, and clicks on the container or scroll view call containerClick. Each click goes
 * through a debouncing listener, which drops rapid repeat clicks.
 */
package com.ellatia.mobile.android.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellatia.mobile.android.R;

public class FaqDescriptionActivity$$ViewInjector<T extends FaqDescriptionActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.faq_description_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.faq_description_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.faq_description_text, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.faq_description_text, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.faq_more_info, "field 'tvMoreInfo'");
    target.tvMoreInfo = finder.castView(view, R.id.faq_more_info, "field 'tvMoreInfo'");
    // The same view fills the mSettingsBtt field and also gets the click listener, so one lookup
    // serves both.
    view = finder.findRequiredView(source, R.id.settingsBtt, "field 'mSettingsBtt' and method 'showSeekBar'");
    target.mSettingsBtt = finder.castView(view, R.id.settingsBtt, "field 'mSettingsBtt'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showSeekBar();
        }
      });
    view = finder.findRequiredView(source, R.id.font_adjust, "field 'mFontAdjust'");
    target.mFontAdjust = finder.castView(view, R.id.font_adjust, "field 'mFontAdjust'");
    view = finder.findRequiredView(source, R.id.container, "field 'relativeLayout' and method 'containerClick'");
    target.relativeLayout = finder.castView(view, R.id.container, "field 'relativeLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.containerClick();
        }
      });
    // The optional lookup passes no description, so a missing view leaves the field null instead
    // of failing.
    view = finder.findOptionalView(source, R.id.faq_description_text_container, null);
    target.tvDescriptionContainer = finder.castView(view, R.id.faq_description_text_container, "field 'tvDescriptionContainer'");
    // The scroll view gets only a click handler and no field. It shares containerClick with the
    // container.
    view = finder.findRequiredView(source, R.id.scrollview, "method 'containerClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.containerClick();
        }
      });
  }

  /**
   * Clears only the fields. The click listeners set in inject stay attached to their views.
   */
  @Override public void reset(T target) {
    target.tvTitle = null;
    target.tvDescription = null;
    target.tvMoreInfo = null;
    target.mSettingsBtt = null;
    target.mFontAdjust = null;
    target.relativeLayout = null;
    target.tvDescriptionContainer = null;
  }
}
