package com.ellatia.mobile.android.ui;

import com.ellatia.mobile.android.util.FloatPreference;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing the {@code members/} binding fpr field and method injections.
 * This isnt used in normal injection, but rather to inject members into types
 * that otherwise couldnt be constructed (such as those instantiated by the Android SDK)
 */
public final class FaqDescriptionActivity$$InjectAdapter extends Binding<FaqDescriptionActivity> implements Provider<FaqDescriptionActivity>, MembersInjector<FaqDescriptionActivity> {
  private Binding<FloatPreference> mFontScalePreference;
  private Binding<Float> mFontScale;
  private Binding<CustomActionBarActivity> supertype;

  public FaqDescriptionActivity$$InjectAdapter() {
    // The first key provides the type, the second injects members. false means get() builds a new
    // instance each time.
    super("com.ellatia.mobile.android.ui.FaqDescriptionActivity", "members/com.ellatia.mobile.android.ui.FaqDescriptionActivity", false, FaqDescriptionActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key joins the qualifier annotation and the type. It must match a binding declared with
    // the same @FontScale qualifier.
    mFontScalePreference = (Binding<FloatPreference>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.FontScale()/com.ellatia.mobile.android.util.FloatPreference", FaqDescriptionActivity.class, getClass().getClassLoader());
    mFontScale = (Binding<Float>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.FontScale()/java.lang.Float", FaqDescriptionActivity.class, getClass().getClassLoader());
    supertype = (Binding<CustomActionBarActivity>) linker.requestBinding("members/com.ellatia.mobile.android.ui.CustomActionBarActivity", FaqDescriptionActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Collects reference to the dependencies of this binding by adding them
   * to the given set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mFontScalePreference);
    injectMembersBindings.add(mFontScale);
    injectMembersBindings.add(supertype);
  }

  /**
   * Obtains an instance of {@code com.ellatia.mobile.android.ui.FaqDescriptionActivity}
   * with its dependencies fully-injected.
   */
  @Override
  public FaqDescriptionActivity get() {
    FaqDescriptionActivity result = new FaqDescriptionActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects the dependencies of {@code object}.
   */
  @Override
  public void injectMembers(FaqDescriptionActivity object) {
    // The fields of this class are set before the supertype's members.
    object.mFontScalePreference = mFontScalePreference.get();
    object.mFontScale = mFontScale.get();
    supertype.injectMembers(object);
  }
}
