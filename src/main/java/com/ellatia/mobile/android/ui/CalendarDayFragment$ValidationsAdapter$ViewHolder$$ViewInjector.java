/*
 * Wires the six views of one ValidationsAdapter row into its ViewHolder. inject resolves each id
 * from source through the ButterKnife finder and casts the result into the field that the
 * adapter's bindView writes to. reset sets those fields back to null. The id list matches the
 * hybrid row injector, since both holders bind the same row layout.
 */
package com.ellatia.mobile.android.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ellatia.mobile.android.R;

public class CalendarDayFragment$ValidationsAdapter$ViewHolder$$ViewInjector<T extends com.ellatia.mobile.android.ui.CalendarDayFragment.ValidationsAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  /**
   * Each required lookup throws on a missing id, so a layout without, for example,
   * R.id.action_not_confirm leaves notConfirm and icon unassigned.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.medication, "field 'name'");
    target.name = finder.castView(view, R.id.medication, "field 'name'");
    view = finder.findRequiredView(source, R.id.time, "field 'hours'");
    target.hours = finder.castView(view, R.id.time, "field 'hours'");
    view = finder.findRequiredView(source, R.id.action, "field 'action'");
    target.action = finder.castView(view, R.id.action, "field 'action'");
    view = finder.findRequiredView(source, R.id.action_confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.action_confirm, "field 'confirm'");
    view = finder.findRequiredView(source, R.id.action_not_confirm, "field 'notConfirm'");
    target.notConfirm = finder.castView(view, R.id.action_not_confirm, "field 'notConfirm'");
    view = finder.findRequiredView(source, R.id.alert_icon, "field 'icon'");
    target.icon = finder.castView(view, R.id.alert_icon, "field 'icon'");
  }

  /**
   * Nulls every field that inject assigned, in the same order.
   */
  @Override public void reset(T target) {
    target.name = null;
    target.hours = null;
    target.action = null;
    target.confirm = null;
    target.notConfirm = null;
    target.icon = null;
  }
}
