/*
 * Finds the notifications switch in a view tree, stores it on the fragment and forwards every
 * check change to onNotificationsChanged; reset drops the reference once the view is gone.
 */
package com.ellatia.mobile.android.ui;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.ellatia.mobile.android.R;

public class AppointmentsFragment$$ViewInjector<T extends AppointmentsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with this description when the layout lacks the id.
    view = finder.findRequiredView(source, R.id.notifications, "field 'mNotificationsView' and method 'onNotificationsChanged'");
    target.mNotificationsView = finder.castView(view, R.id.notifications, "field 'mNotificationsView'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          // The button and new state are ignored, because the fragment reads isChecked itself.
          target.onNotificationsChanged();
        }
      });
  }

  @Override public void reset(T target) {
    target.mNotificationsView = null;
  }
}
