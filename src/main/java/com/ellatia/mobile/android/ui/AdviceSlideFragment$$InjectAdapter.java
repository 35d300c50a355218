/*
 * Supplies AdviceSlideFragment instances and injects their mFontScale field from the Float binding
 * qualified by @FontScale. attach resolves that binding, getDependencies lists it as a
 * member-injection dependency, and get constructs the fragment and injects it. attach must run
 * before get or injectMembers.
 */
package com.ellatia.mobile.android.ui;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AdviceSlideFragment$$InjectAdapter extends Binding<AdviceSlideFragment> implements Provider<AdviceSlideFragment>, MembersInjector<AdviceSlideFragment> {
  private Binding<Float> mFontScale;

  public AdviceSlideFragment$$InjectAdapter() {
    super("com.ellatia.mobile.android.ui.AdviceSlideFragment", "members/com.ellatia.mobile.android.ui.AdviceSlideFragment", false, AdviceSlideFragment.class);
  }

  @Override public void attach(Linker linker) {
    // The key joins the qualifier and the type, so only a Float bound with @FontScale matches it,
    // not a plain Float.
    mFontScale = (Binding<Float>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.FontScale()/java.lang.Float", AdviceSlideFragment.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mFontScale);
  }

  @Override public AdviceSlideFragment get() {
    AdviceSlideFragment result = new AdviceSlideFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Copies the binding's current value; it is a boxed Float and may be unboxed later by the
   * fragment.
   */
  @Override public void injectMembers(AdviceSlideFragment object) {
    object.mFontScale = mFontScale.get();
  }
}
