/*
 * Binds the AdvicesActivity views from its layout to its fields and wires two click handlers: the
 * settings button calls showSeekBar, and the container view calls containerClick. inject runs the
 * lookups in order, and each lookup fails if its id is missing from source. reset clears the six
 * fields afterwards but leaves the listeners on the views.
 */
package com.ellatia.mobile.android.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellatia.mobile.android.R;

public class AdvicesActivity$$ViewInjector<T extends com.ellatia.mobile.android.ui.AdvicesActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when no view has the id, and the quoted text names the field in the
    // error message.
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.circlePageIndicator, "field 'circleIndicator'");
    target.circleIndicator = finder.castView(view, R.id.circlePageIndicator, "field 'circleIndicator'");
    view = finder.findRequiredView(source, R.id.textViewWarning, "field 'tvWarning'");
    target.tvWarning = finder.castView(view, R.id.textViewWarning, "field 'tvWarning'");
    view = finder.findRequiredView(source, R.id.imageDoctor, "field 'imgDoctor'");
    target.imgDoctor = finder.castView(view, R.id.imageDoctor, "field 'imgDoctor'");
    view = finder.findRequiredView(source, R.id.font_adjust, "field 'mFontAdjust'");
    target.mFontAdjust = finder.castView(view, R.id.font_adjust, "field 'mFontAdjust'");
    // settingsBtt is both stored and given a click listener, so one lookup serves both purposes.
    view = finder.findRequiredView(source, R.id.settingsBtt, "field 'mSettingsBtt' and method 'showSeekBar'");
    target.mSettingsBtt = finder.castView(view, R.id.settingsBtt, "field 'mSettingsBtt'");
    // The debouncing listener ignores further clicks until its re-enable runs on the main thread's
    // next pass.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showSeekBar();
        }
      });
    // The container view is looked up only to attach its listener and is kept in no field, so
    // reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.container, "method 'containerClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.containerClick();
        }
      });
  }

  @Override public void reset(T target) {
    target.pager = null;
    target.circleIndicator = null;
    target.tvWarning = null;
    target.imgDoctor = null;
    target.mFontAdjust = null;
    target.mSettingsBtt = null;
  }
}
