package com.ellatia.mobile.android.ui;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing a concrete class.
 */
public final class FaqActivity$$InjectAdapter extends Binding<FaqActivity> implements Provider<FaqActivity>, MembersInjector<FaqActivity> {
  private Binding<Float> mFontScale;
  private Binding<CustomActionBarActivity> supertype;

  public FaqActivity$$InjectAdapter() {
    // Both keys are given, so this binding can build a FaqActivity through its no-arg constructor
    // as well as inject an existing one.
    super("com.ellatia.mobile.android.ui.FaqActivity", "members/com.ellatia.mobile.android.ui.FaqActivity", false, FaqActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override 
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mFontScale = (Binding<Float>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.FontScale()/java.lang.Float", FaqActivity.class, getClass().getClassLoader());
    // This binding injects the @Inject members declared in CustomActionBarActivity.
    supertype = (Binding<CustomActionBarActivity>) linker.requestBinding("members/com.ellatia.mobile.android.ui.CustomActionBarActivity", FaqActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve injection dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectInjections) {
    // Both bindings are listed as member-injection dependencies so the linker resolves them before
    // injectMembers runs.
    injectInjections.add(mFontScale);
    injectInjections.add(supertype);
  }

  /**
   * Used internally to create instances of FaqActivity. This method returns
   * a fully injected instance.
   */
  @Override
  public FaqActivity get() {
    FaqActivity result = new FaqActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject a class's dependencies.
   */
  @Override
  public void injectMembers(FaqActivity object) {
    // This class's own field is set first, then the superclass's members are injected through
    // supertype.
    object.mFontScale = mFontScale.get();
    supertype.injectMembers(object);
  }

}
