/*
 * Binds AppointmentEditor's seven view fields to views looked up by id in the source, using Butter
 * Knife's Finder. The Active switch and the date and hour buttons also get click listeners that
 * call back into the editor. inject must run after the editor's layout is set, so every id can be
 * found. reset only nulls the fields and leaves the listeners on the views.
 */
package com.ellatia.mobile.android.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ellatia.mobile.android.R;

// Generated code from Butter Knife. Do not modify!
public class AppointmentEditor$$ViewInjector<T extends AppointmentEditor> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, quoting this description, and castView
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.appointment_centro_edit, "field 'mCentroView'");
    target.mCentroView = finder.castView(view, R.id.appointment_centro_edit, "field 'mCentroView'");
    view = finder.findRequiredView(source, R.id.appointment_localizacion_edit, "field 'mLocalizacionView'");
    target.mLocalizacionView = finder.castView(view, R.id.appointment_localizacion_edit, "field 'mLocalizacionView'");
    view = finder.findRequiredView(source, R.id.appointment_numero_edit, "field 'mNumeroView'");
    target.mNumeroView = finder.castView(view, R.id.appointment_numero_edit, "field 'mNumeroView'");
    view = finder.findRequiredView(source, R.id.appointment_nombre_edit, "field 'mNombreView'");
    target.mNombreView = finder.castView(view, R.id.appointment_nombre_edit, "field 'mNombreView'");
    view = finder.findRequiredView(source, R.id.active, "field 'mActiveView' and method 'onActiveClicked'");
    target.mActiveView = finder.castView(view, R.id.active, "field 'mActiveView'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap opens at
    // most one handler call.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // onActiveClicked takes no arguments, so the clicked view p0 is not passed on.
          target.onActiveClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.alarm_date, "field 'mAlarmDateBtn' and method 'onDateChanged'");
    target.mAlarmDateBtn = finder.castView(view, R.id.alarm_date, "field 'mAlarmDateBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The date and hour handlers receive the clicked view, matching their View parameter.
          target.onDateChanged(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.alarm_hour, "field 'mAlarmHourBtn' and method 'onHourChanged'");
    target.mAlarmHourBtn = finder.castView(view, R.id.alarm_hour, "field 'mAlarmHourBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onHourChanged(p0);
        }
      });
  }

  /**
   * Clearing the references keeps the target from holding views after unbinding; listeners already
   * set are untouched.
   */
  @Override public void reset(T target) {
    target.mCentroView = null;
    target.mLocalizacionView = null;
    target.mNumeroView = null;
    target.mNombreView = null;
    target.mActiveView = null;
    target.mAlarmDateBtn = null;
    target.mAlarmHourBtn = null;
  }
}
