/*
 * Wires the reminder dialog's close button to onCloseClick through Butter Knife; no fields are
 * bound, so reset has nothing to clear.
 */
package com.ellatia.mobile.android.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellatia.mobile.android.R;

// Generated code from Butter Knife. Do not modify!
public class AppointmentReminderDialog$$ViewInjector<T extends AppointmentReminderDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the inflated layout lacks this button, naming the method in its
    // message.
    view = finder.findRequiredView(source, R.id.gracias_btn, "method 'onCloseClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onCloseClick();
        }
      });
  }

  @Override public void reset(T target) {
  }
}
