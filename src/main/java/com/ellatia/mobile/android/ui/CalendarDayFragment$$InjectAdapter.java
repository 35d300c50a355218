package com.ellatia.mobile.android.ui;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for Dagger to instantiate
 * com.ellatia.mobile.android.ui.CalendarDayFragment members.
 *
 */
public final class CalendarDayFragment$$InjectAdapter extends Binding<CalendarDayFragment>
        implements Provider<CalendarDayFragment>, MembersInjector<CalendarDayFragment> {
  private Binding<Float> mFontScale;

  public CalendarDayFragment$$InjectAdapter() {
    super("com.ellatia.mobile.android.ui.CalendarDayFragment", "members/com.ellatia.mobile.android.ui.CalendarDayFragment", false, CalendarDayFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key must match the qualifier and type of the provided binding exactly, or linking cannot
    // resolve it.
    mFontScale = (Binding<Float>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.FontScale()/java.lang.Float", CalendarDayFragment.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies for the Provider.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members dependency because the value goes into a field, not the constructor.
    injectMembersBindings.add(mFontScale);
  }

  /**
   * Returns the fully-injected instance.
   */
  @Override
  public CalendarDayFragment get() {
    // No-arg construction, then field injection.
    CalendarDayFragment result = new CalendarDayFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CalendarDayFragment object) {
    // mFontScale stays null until this runs, and FontUtils.applyScalingFactor receives it in every
    // newView.
    object.mFontScale = mFontScale.get();
  }

}
