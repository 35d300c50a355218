package com.ellatia.mobile.android.ui;

import com.ellatia.mobile.android.util.IntPreference;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A type adapter for ValidationsFragment.
 */
@SuppressWarnings("unchecked")
public final class ValidationsFragment$$InjectAdapter extends Binding<ValidationsFragment>
        implements Provider<ValidationsFragment>, MembersInjector<ValidationsFragment> {
  /**
   * Each binding is filled in attach(); all of them are null before linking.
   */
  private Binding<IntPreference> mBadgeCounterPreference;
  private Binding<IntPreference> mWarningConfirmationPreference;
  private Binding<Float> mFontScale;
  private Binding<ObservableListFragment> supertype;

  public ValidationsFragment$$InjectAdapter() {
    // The first key provides the fragment and the second injects its members. false means it is
    // not a singleton, so get() builds a new instance each time.
    super("com.ellatia.mobile.android.ui.ValidationsFragment", "members/com.ellatia.mobile.android.ui.ValidationsFragment", false, ValidationsFragment.class);
  }

  /**
   * Used internally by the Linker to prepare this Binding for use.
   * @param linker The linker that may create needed bindings.
   */
  @Override public void attach(Linker linker) {
    // These keys, qualifier plus type, must equal those of the module providers. Otherwise linking
    // fails for this field.
    mBadgeCounterPreference = (Binding<IntPreference>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.BadgeCounter()/com.ellatia.mobile.android.util.IntPreference", ValidationsFragment.class, getClass().getClassLoader());
    mWarningConfirmationPreference = (Binding<IntPreference>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.WarningConfirmation()/com.ellatia.mobile.android.util.IntPreference", ValidationsFragment.class, getClass().getClassLoader());
    mFontScale = (Binding<Float>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.FontScale()/java.lang.Float", ValidationsFragment.class, getClass().getClassLoader());
    // The supertype binding lets ObservableListFragment inject its own members. The two flags
    // relax the linker's requirements for it.
    supertype = (Binding<ObservableListFragment>) linker.requestBinding("members/com.ellatia.mobile.android.ui.ObservableListFragment", ValidationsFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by the Linker to inform the Binding of its dependencies.
   * @param getBindings Set of library bindings.
   * @param injectMembersBindings Set of members injection-only bindings.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is registered for member injection only, so the linker validates them
    // before use.
    injectMembersBindings.add(mBadgeCounterPreference);
    injectMembersBindings.add(mWarningConfirmationPreference);
    injectMembersBindings.add(mFontScale);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of our ValidationsFragment.
   * @return The injected ValidationsFragment instance.
   */
  @Override public ValidationsFragment get() {
    ValidationsFragment result = new ValidationsFragment();
    // The no-arg constructor runs first; fields are filled afterwards, so the constructor must not
    // use them.
    injectMembers(result);
    return result;
  }

  /**
   * Injects the provided object with its dependencies.
   * @param object The object to inject dependencies into.
   */
  @Override public void injectMembers(ValidationsFragment object) {
    object.mBadgeCounterPreference = mBadgeCounterPreference.get();
    object.mWarningConfirmationPreference = mWarningConfirmationPreference.get();
    object.mFontScale = mFontScale.get();
    // This class's fields are assigned before the superclass members are injected.
    supertype.injectMembers(object);
  }
}
