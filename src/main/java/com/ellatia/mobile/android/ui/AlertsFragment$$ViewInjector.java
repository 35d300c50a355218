/*
 * Binds the notifications switch found in the header view to the fragment's field. It routes the
 * switch's checked-change events to onNotificationsChanged, which ignores the button and state
 * arguments and reads the switch itself.
 */
package com.ellatia.mobile.android.ui;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.ellatia.mobile.android.R;

public class AlertsFragment$$ViewInjector<T extends com.ellatia.mobile.android.ui.AlertsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notifications, "field 'mNotificationsView' and method 'onNotificationsChanged'");
    target.mNotificationsView = finder.castView(view, R.id.notifications, "field 'mNotificationsView'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton p0,
          boolean p1
        ) {
          target.onNotificationsChanged();
        }
      });
  }

  /**
   * Only the field is cleared; the checked-change listener stays attached to the view.
   */
  @Override public void reset(T target) {
    target.mNotificationsView = null;
  }
}
