/*
 * Lets the dependency injector create and fill TreatmentMenuActivity. attach resolves bindings for
 * the three qualified preferences and for the superclass's members, and getDependencies reports
 * all four as member dependencies. get builds the activity with its no-arg constructor, and
 * injectMembers sets the three fields and then hands the object to the superclass binding. attach
 * must run before get or injectMembers, because the bindings are null until then.
 */
package com.ellatia.mobile.android.ui;

import com.ellatia.mobile.android.util.BooleanPreference;
import com.ellatia.mobile.android.util.FloatPreference;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TreatmentMenuActivity$$InjectAdapter extends Binding<TreatmentMenuActivity>
    implements Provider<TreatmentMenuActivity>, MembersInjector<TreatmentMenuActivity> {
  private Binding<FloatPreference> mFontScalePreference;
  private Binding<BooleanPreference> mReminderDayNotifiedPreference;
  private Binding<BooleanPreference> mReminderNotificationsPreference;
  private Binding<CustomActionBarActivity> supertype;

  public TreatmentMenuActivity$$InjectAdapter() {
    // Registers the provide key and the members key for the class; false marks it as not a
    // singleton, so each get returns a new instance.
    super("com.ellatia.mobile.android.ui.TreatmentMenuActivity", "members/com.ellatia.mobile.android.ui.TreatmentMenuActivity", false, TreatmentMenuActivity.class);
  }

  @Override public void attach(Linker linker) {
    // Each key pairs a qualifier annotation with the type, so the two BooleanPreference fields
    // resolve to different bindings.
    mFontScalePreference = (Binding<FloatPreference>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.FontScale()/com.ellatia.mobile.android.util.FloatPreference", TreatmentMenuActivity.class, getClass().getClassLoader());
    mReminderDayNotifiedPreference = (Binding<BooleanPreference>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.ReminderDayNotified()/com.ellatia.mobile.android.util.BooleanPreference", TreatmentMenuActivity.class, getClass().getClassLoader());
    mReminderNotificationsPreference = (Binding<BooleanPreference>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.ReminderNotifications()/com.ellatia.mobile.android.util.BooleanPreference", TreatmentMenuActivity.class, getClass().getClassLoader());
    // The superclass members binding lets injectMembers also fill the fields declared in
    // CustomActionBarActivity.
    supertype = (Binding<CustomActionBarActivity>) linker.requestBinding("members/com.ellatia.mobile.android.ui.CustomActionBarActivity", TreatmentMenuActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mFontScalePreference);
    injectMembersBindings.add(mReminderDayNotifiedPreference);
    injectMembersBindings.add(mReminderNotificationsPreference);
    injectMembersBindings.add(supertype);
  }

  @Override public TreatmentMenuActivity get() {
    TreatmentMenuActivity result = new TreatmentMenuActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(TreatmentMenuActivity object) {
    object.mFontScalePreference = mFontScalePreference.get();
    object.mReminderDayNotifiedPreference = mReminderDayNotifiedPreference.get();
    object.mReminderNotificationsPreference = mReminderNotificationsPreference.get();
    supertype.injectMembers(object);
  }
}
