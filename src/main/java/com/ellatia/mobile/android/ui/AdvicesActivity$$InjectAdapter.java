/*
 * Supplies AdvicesActivity instances to Dagger and fills their injected fields. attach looks up
 * three bindings by key, getDependencies reports them to the graph, and get or injectMembers reads
 * them. attach must run before get or injectMembers, because both read the binding fields that
 * attach sets.
 */
package com.ellatia.mobile.android.ui;

import com.ellatia.mobile.android.util.FloatPreference;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AdvicesActivity$$InjectAdapter extends Binding<AdvicesActivity> implements Provider<AdvicesActivity>, MembersInjector<AdvicesActivity> {
  private Binding<Float> mFontScale;
  private Binding<FloatPreference> mFontScalePreference;
  private Binding<CustomActionBarActivity> supertype;

  public AdvicesActivity$$InjectAdapter() {
    // The first key provides the activity and the second injects members into an existing one.
    // False marks the binding as not a singleton, so each get call builds a new activity.
    super("com.ellatia.mobile.android.ui.AdvicesActivity", "members/com.ellatia.mobile.android.ui.AdvicesActivity", false, AdvicesActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mFontScale = (Binding<Float>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.FontScale()/java.lang.Float", AdvicesActivity.class, getClass().getClassLoader());
    mFontScalePreference = (Binding<FloatPreference>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.FontScale()/com.ellatia.mobile.android.util.FloatPreference", AdvicesActivity.class, getClass().getClassLoader());
    // The superclass members binding is requested so that CustomActionBarActivity's own injected
    // fields are filled as well.
    supertype = (Binding<CustomActionBarActivity>) linker.requestBinding("members/com.ellatia.mobile.android.ui.CustomActionBarActivity", AdvicesActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings go into the members set and none into the get set, because the activity
    // is built with its no-argument constructor.
    injectMembersBindings.add(mFontScale);
    injectMembersBindings.add(mFontScalePreference);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AdvicesActivity get() {
    AdvicesActivity result = new AdvicesActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AdvicesActivity object) {
    object.mFontScale = mFontScale.get();
    object.mFontScalePreference = mFontScalePreference.get();
    // This class's fields are set first, then the superclass binding fills the inherited ones.
    supertype.injectMembers(object);
  }

}
