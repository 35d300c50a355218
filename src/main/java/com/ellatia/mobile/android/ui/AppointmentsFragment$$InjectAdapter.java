/*
 * Lets a Dagger object graph build an AppointmentsFragment and fill its injected fields. attach
 * looks up three bindings: the notifications preference, the font scale and the members of
 * ObservableListFragment. getDependencies reports all three as members-injection dependencies.
 * injectMembers copies the two values into the fragment and then passes the same object to the
 * supertype binding, and get creates a fragment with the no-argument constructor before calling
 * injectMembers. attach must run before get or injectMembers, since until then the binding fields
 * are null.
 */
package com.ellatia.mobile.android.ui;

import com.ellatia.mobile.android.util.BooleanPreference;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class for Dependency Injection by Dagger.
 */
public final class AppointmentsFragment$$InjectAdapter extends Binding<AppointmentsFragment> implements Provider<AppointmentsFragment>, MembersInjector<AppointmentsFragment> {
    private Binding<BooleanPreference> mNotificationsPreference;
    private Binding<Float> mFontScale;
    private Binding<ObservableListFragment> supertype;

    public AppointmentsFragment$$InjectAdapter() {
        // The first key requests the fragment itself and the "members/" key requests injection
        // into an existing instance; false marks the binding as not a singleton, so each get
        // builds a new fragment.
        super("com.ellatia.mobile.android.ui.AppointmentsFragment", "members/com.ellatia.mobile.android.ui.AppointmentsFragment", false, AppointmentsFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each key joins a qualifier annotation with a type, so it has to match the @Notifications
        // and @FontScale qualifiers on the fragment's fields.
        mNotificationsPreference = (Binding<BooleanPreference>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.Notifications()/com.ellatia.mobile.android.util.BooleanPreference", AppointmentsFragment.class, getClass().getClassLoader());
        mFontScale = (Binding<Float>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.FontScale()/java.lang.Float", AppointmentsFragment.class, getClass().getClassLoader());
        // The "members/" key asks only for injection of the superclass's fields, not for a way to
        // construct it.
        supertype = (Binding<ObservableListFragment>) linker.requestBinding("members/com.ellatia.mobile.android.ui.ObservableListFragment", AppointmentsFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mNotificationsPreference);
        injectMembersBindings.add(mFontScale);
        injectMembersBindings.add(supertype);
    }

    @Override
    public AppointmentsFragment get() {
        AppointmentsFragment result = new AppointmentsFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(AppointmentsFragment object) {
        object.mNotificationsPreference = mNotificationsPreference.get();
        object.mFontScale = mFontScale.get();
        supertype.injectMembers(object);
    }

}
