package com.ellatia.mobile.android.ui;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final  class HistoryFragment$$InjectAdapter extends Binding<HistoryFragment> implements Provider<HistoryFragment>, MembersInjector<HistoryFragment> {
  private Binding<Float> mFontScale;

  public HistoryFragment$$InjectAdapter() {
    super("com.ellatia.mobile.android.ui.HistoryFragment", "members/com.ellatia.mobile.android.ui.HistoryFragment", false, HistoryFragment.class);
  }

  /**
   * Used internally to link bindings/providers together 
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key must match the module's @FontScale Float provider, or linking cannot find the
    // binding.
    mFontScale = (Binding<Float>)linker.requestBinding("@com.ellatia.mobile.android.qualifier.FontScale()/java.lang.Float", HistoryFragment.class, getClass().getClassLoader());
  }

  /**
   * Used internally get dependencies bindings for Dagger's object graph traversal 
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The Float is a member dependency only, because HistoryFragment is built with its no-argument
    // constructor.
    injectMembersBindings.add(mFontScale);
  }

  /**
   * Returns a fully-injected instance of {@link com.ellatia.mobile.android.ui.HistoryFragment}.  
   *
   */
  @Override
  public HistoryFragment get() {
    HistoryFragment result = new HistoryFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance 
   */
  @Override
  public void injectMembers(HistoryFragment object) {
    // This assigns the field directly, so mFontScale must not be private.
    object.mFontScale = mFontScale.get();
  }

}
