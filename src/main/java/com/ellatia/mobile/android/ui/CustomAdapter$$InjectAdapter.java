package com.ellatia.mobile.android.ui;

import com.ellatia.mobile.android.util.FloatPreference;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding that injects the members of a CustomAdapter.
 */
public final class CustomAdapter$$InjectAdapter extends Binding<CustomAdapter> implements MembersInjector<CustomAdapter> {
  private Binding<FloatPreference> mFontScalePreference;

  public CustomAdapter$$InjectAdapter() {
    // The provide key is null, so this binding only injects members into an existing CustomAdapter
    // and never constructs one.
    super(null, "members/com.ellatia.mobile.android.ui.CustomAdapter", false, CustomAdapter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override 
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key must match the @FontScale qualifier and the FloatPreference type exactly, or the
    // linker cannot resolve it.
    mFontScalePreference = (Binding<FloatPreference>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.FontScale()/com.ellatia.mobile.android.util.FloatPreference", CustomAdapter.class, getClass().getClassLoader());
  }

  /**
   * Used internally retrieve injection dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mFontScalePreference);
  }

  /**
   * Used internally to inject a class's dependencies.
   */
  @Override
  public void injectMembers(CustomAdapter object) {
    // attach must have run first, or the binding field is still null.
    object.mFontScalePreference = mFontScalePreference.get();
  }

}
