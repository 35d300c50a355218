/*
 * Binds each view that AlertEditor declares to its layout id and routes that view's events to an
 * editor method. inject looks up every view with findRequiredView, casts it to the field's widget
 * type where the field is not a plain View, and attaches a listener that forwards to the editor.
 * reset clears the same twelve fields afterwards. inject must run after the editor's content view
 * is set, because the lookups search the source's view hierarchy.
 */
package com.ellatia.mobile.android.ui;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellatia.mobile.android.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AlertEditor$$ViewInjector<T extends AlertEditor> implements ButterKnife.Injector<T> {
  /**
   * Each lookup's description string names the field and, where one is bound, the handler method,
   * so a missing id can be reported against the right member.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'mNameView'");
    target.mNameView = finder.castView(view, R.id.name, "field 'mNameView'");
    // Only the selected position is forwarded, so onDosesSelected can treat it as the dose count
    // minus one. onNothingSelected is empty, so the dose rows keep whatever visibility was last
    // set.
    view = finder.findRequiredView(source, R.id.doses, "field 'mDosesView' and method 'onDosesSelected'");
    target.mDosesView = finder.castView(view, R.id.doses, "field 'mDosesView'");
    ((AdapterView<?>) view).setOnItemSelectedListener(
      new AdapterView.OnItemSelectedListener() {
        @Override public void onItemSelected(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.onDosesSelected(p2);
        }
        @Override public void onNothingSelected(
          AdapterView<?> p0
        ) {
        }
      });
    view = finder.findRequiredView(source, R.id.active, "field 'mActiveView' and method 'onActiveClicked'");
    target.mActiveView = finder.castView(view, R.id.active, "field 'mActiveView'");
    // DebouncingOnClickListener drops a click that follows another before its debounce resets, so
    // a quick double tap cannot open two dialogs.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onActiveClicked();
        }
      });
    // The dose rows are kept as plain Views with no cast, because the editor only toggles their
    // visibility.
    view = finder.findRequiredView(source, R.id.second_dose, "field 'mSecondDose'");
    target.mSecondDose = view;
    view = finder.findRequiredView(source, R.id.third_dose, "field 'mThirdDose'");
    target.mThirdDose = view;
    view = finder.findRequiredView(source, R.id.interval, "field 'mIntervalView' and method 'onIntervalClick'");
    target.mIntervalView = finder.castView(view, R.id.interval, "field 'mIntervalView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onIntervalClick();
        }
      });
    // All three hour buttons share onHourChanged and pass the clicked view, so the editor can tell
    // the dose slots apart by view id.
    view = finder.findRequiredView(source, R.id.first_hour, "field 'mFirstHourView' and method 'onHourChanged'");
    target.mFirstHourView = finder.castView(view, R.id.first_hour, "field 'mFirstHourView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onHourChanged(view);
        }
      });
    view = finder.findRequiredView(source, R.id.second_hour, "field 'mSecondHourView' and method 'onHourChanged'");
    target.mSecondHourView = finder.castView(view, R.id.second_hour, "field 'mSecondHourView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onHourChanged(view);
        }
      });
    view = finder.findRequiredView(source, R.id.third_hour, "field 'mThirdHourView' and method 'onHourChanged'");
    target.mThirdHourView = finder.castView(view, R.id.third_hour, "field 'mThirdHourView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onHourChanged(view);
        }
      });
    // The repeat buttons likewise share onRepeatClick, which records the clicked id for
    // RepeatDialog to read later.
    view = finder.findRequiredView(source, R.id.first_repeat, "field 'mFirstRepeatView' and method 'onRepeatClick'");
    target.mFirstRepeatView = finder.castView(view, R.id.first_repeat, "field 'mFirstRepeatView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onRepeatClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.second_repeat, "field 'mSecondRepeatView' and method 'onRepeatClick'");
    target.mSecondRepeatView = finder.castView(view, R.id.second_repeat, "field 'mSecondRepeatView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onRepeatClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.third_repeat, "field 'mThirdRepeatView' and method 'onRepeatClick'");
    target.mThirdRepeatView = finder.castView(view, R.id.third_repeat, "field 'mThirdRepeatView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onRepeatClick(view);
        }
      });
  }

  /**
   * Only the field references are cleared; listeners already attached to the views stay on them.
   */
  @Override public void reset(T target) {
    target.mNameView = null;
    target.mDosesView = null;
    target.mActiveView = null;
    target.mSecondDose = null;
    target.mThirdDose = null;
    target.mIntervalView = null;
    target.mFirstHourView = null;
    target.mSecondHourView = null;
    target.mThirdHourView = null;
    target.mFirstRepeatView = null;
    target.mSecondRepeatView = null;
    target.mThirdRepeatView = null;
  }
}
