/*
 * Supplies HistoryDayFragment instances and fills in their members for Dagger. attach asks the
 * linker for the @FontScale Float binding, and getDependencies reports it as a members-injection
 * dependency. get builds a fragment and then calls injectMembers, which copies that binding's
 * value into mFontScale. attach must run before get or injectMembers, because mFontScale stays
 * null until then.
 */
package com.ellatia.mobile.android.ui;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class to define injection points for {@code HistoryDayFragment}.
 */
public final class HistoryDayFragment$$InjectAdapter extends Binding<HistoryDayFragment> implements Provider<HistoryDayFragment>, MembersInjector<HistoryDayFragment> {
  private Binding<Float> mFontScale;

  public HistoryDayFragment$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get() returns a new
    // fragment.
    super("com.ellatia.mobile.android.ui.HistoryDayFragment", "members/com.ellatia.mobile.android.ui.HistoryDayFragment", false, HistoryDayFragment.class);
  }

  @Override public void attach(Linker linker) {
    mFontScale = (Binding<Float>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.FontScale()/java.lang.Float", HistoryDayFragment.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The binding goes only into the members set because get() uses the no-argument constructor.
    injectMembersBindings.add(mFontScale);
  }

  @Override public HistoryDayFragment get() {
    HistoryDayFragment result = new HistoryDayFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(HistoryDayFragment object) {
    object.mFontScale = mFontScale.get();
  }
}
