/*
 * Binds CalendarFragment's views from an inflated root: inject looks up the two text views by id
 * and stores them into the target's fields, then wires the validations button so a click calls
 * onValidationClicked through a debouncing listener. Each lookup is required, so a layout missing
 * one of these ids fails at inject time.
 */
package com.ellatia.mobile.android.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellatia.mobile.android.R;

public class CalendarFragment$$ViewInjector<T extends com.ellatia.mobile.android.ui.CalendarFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ya_aplicado_text, "field 'tvYaAplicado'");
    target.tvYaAplicado = finder.castView(view, R.id.ya_aplicado_text, "field 'tvYaAplicado'");
    view = finder.findRequiredView(source, R.id.consulta_text, "field 'tvConsulta'");
    target.tvConsulta = finder.castView(view, R.id.consulta_text, "field 'tvConsulta'");
    // The button is looked up only to attach the listener; it is not stored, so reset has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.validations, "method 'onValidationClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onValidationClicked(
          );
        }
      });
  }

  @Override public void reset(T target) {
    target.tvYaAplicado = null;
    target.tvConsulta = null;
  }
}
