/*
 * Supplies AdvicesIntroActivity instances to Dagger and fills their one injected field, the font
 * scale. attach must run first to resolve the scale binding and the superclass members binding.
 * get builds a new activity and then injects it, and injectMembers fills this class's field before
 * handing the object to the superclass binding.
 */
package com.ellatia.mobile.android.ui;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AdvicesIntroActivity$$InjectAdapter extends Binding<AdvicesIntroActivity> implements Provider<AdvicesIntroActivity>, MembersInjector<AdvicesIntroActivity> {
  private Binding<Float> mFontScale;
  private Binding<CustomActionBarActivity> supertype;

  public AdvicesIntroActivity$$InjectAdapter() {
    // Not a singleton, so each get call returns a new activity.
    super("com.ellatia.mobile.android.ui.AdvicesIntroActivity", "members/com.ellatia.mobile.android.ui.AdvicesIntroActivity", false, AdvicesIntroActivity.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mFontScale = (Binding<Float>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.FontScale()/java.lang.Float", AdvicesIntroActivity.class, getClass().getClassLoader());
    supertype = (Binding<CustomActionBarActivity>) linker.requestBinding("members/com.ellatia.mobile.android.ui.CustomActionBarActivity", AdvicesIntroActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the members set is filled, since construction takes no arguments.
    injectMembersBindings.add(mFontScale);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AdvicesIntroActivity get() {
    AdvicesIntroActivity result = new AdvicesIntroActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AdvicesIntroActivity object) {
    object.mFontScale = mFontScale.get();
    // This class's field is set first, then the inherited fields.
    supertype.injectMembers(object);
  }

}
