package com.ellatia.mobile.android.ui;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class responsible for performing the dependency injection for {@link
 * CalendarFragment}.
 */
@SuppressWarnings("unused")
public final class CalendarFragment$$InjectAdapter extends Binding<CalendarFragment>
    implements Provider<CalendarFragment>, MembersInjector<CalendarFragment> {
  private Binding<Float> mFontScale;

  public CalendarFragment$$InjectAdapter() {
    // The arguments are the provide key, the members key, and false for not a singleton, so every
    // get call builds a new fragment.
    super("com.ellatia.mobile.android.ui.CalendarFragment", "members/com.ellatia.mobile.android.ui.CalendarFragment", false, CalendarFragment.class);
  }

  /**
   * Links Dagger with {@link CalendarFragment CalendarFragment}.
   */
  @Override public void attach(Linker linker) {
    // The key must match the qualifier and the type of the injected field exactly.
    mFontScale = (Binding<Float>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.FontScale()/java.lang.Float", CalendarFragment.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mFontScale);
  }

  /**
   * Performs dependency injection for a {@link CalendarFragment}.
   */
  @Override public CalendarFragment get() {
    CalendarFragment result = new CalendarFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Performs dependency injection for a {@link CalendarFragment}.
   */
  @Override public void injectMembers(CalendarFragment object) {
    // Only the font scale is injected here. Views are bound separately by ButterKnife.
    object.mFontScale = mFontScale.get();
  }

}
