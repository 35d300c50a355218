/*
 * Supplies AlertsFragment instances and fills their injected fields for the dependency graph.
 * attach must run first, because get and injectMembers read the bindings it stores. It looks up
 * the two qualified value bindings and the superclass's members binding through the Linker. get
 * builds the fragment with its no-argument constructor and then injects it, and injectMembers sets
 * the two fields before handing the object to the superclass binding.
 */
package com.ellatia.mobile.android.ui;

import com.ellatia.mobile.android.util.BooleanPreference;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AlertsFragment$$InjectAdapter extends Binding<AlertsFragment> implements Provider<AlertsFragment>, MembersInjector<AlertsFragment> {
  private Binding<BooleanPreference> mNotificationsPreference;
  private Binding<Float> mFontScale;
  private Binding<ObservableListFragment> supertype;

  public AlertsFragment$$InjectAdapter() {
    super("com.ellatia.mobile.android.ui.AlertsFragment", "members/com.ellatia.mobile.android.ui.AlertsFragment", false, AlertsFragment.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key pairs the qualifier annotation with the type, so only a binding under that same
    // qualifier matches.
    mNotificationsPreference = (Binding<BooleanPreference>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.Notifications()/com.ellatia.mobile.android.util.BooleanPreference", AlertsFragment.class, getClass().getClassLoader());
    mFontScale = (Binding<Float>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.FontScale()/java.lang.Float", AlertsFragment.class, getClass().getClassLoader());
    supertype = (Binding<ObservableListFragment>) linker.requestBinding("members/com.ellatia.mobile.android.ui.ObservableListFragment", AlertsFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mNotificationsPreference);
    injectMembersBindings.add(mFontScale);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AlertsFragment get() {
    AlertsFragment result = new AlertsFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AlertsFragment object) {
    object.mNotificationsPreference = mNotificationsPreference.get();
    object.mFontScale = mFontScale.get();
    // The superclass's fields are set last, after this class's own two fields.
    supertype.injectMembers(object);
  }

}
