/*
 * Wires ReminderDialog's two buttons: a click on the drop view calls onOkClick and a click on the
 * dont_notify view calls onDontNotify, each through a debouncing listener that ignores clicks
 * coming too quickly after one another.
 */
package com.ellatia.mobile.android.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellatia.mobile.android.R;

public class ReminderDialog$$ViewInjector<T extends com.ellatia.mobile.android.ui.ReminderDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is absent from the source view.
    view = finder.findRequiredView(source, R.id.drop, "method 'onOkClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onOkClick();
        }
      });
    view = finder.findRequiredView(source, R.id.dont_notify, "method 'onDontNotify'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onDontNotify();
        }
      });
  }

  /**
   * No fields are bound, so there is nothing to clear.
   */
  @Override public void reset(T target) {
  }
}
