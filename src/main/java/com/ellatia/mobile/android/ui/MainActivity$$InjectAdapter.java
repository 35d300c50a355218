package com.ellatia.mobile.android.ui;

import com.ellatia.mobile.android.util.BooleanPreference;
import com.ellatia.mobile.android.util.FloatPreference;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link MainActivity}'s members.
 */
public final class MainActivity$$InjectAdapter extends Binding<MainActivity> implements Provider<MainActivity>, MembersInjector<MainActivity> {
    private Binding<FloatPreference> mFontScalePreference;
    private Binding<BooleanPreference> mReminderDayNotifiedPreference;
    private Binding<BooleanPreference> mReminderNotificationsPreference;
    private Binding<CustomActionBarActivity> supertype;

    /**
     * Registered under both the class name and the "members/" key, so it can serve as a provider
     * and as a members injector.
     */
    public MainActivity$$InjectAdapter() {
        super("com.ellatia.mobile.android.ui.MainActivity", "members/com.ellatia.mobile.android.ui.MainActivity", false, MainActivity.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mFontScalePreference = (Binding<FloatPreference>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.FontScale()/com.ellatia.mobile.android.util.FloatPreference", MainActivity.class, getClass().getClassLoader());
        mReminderDayNotifiedPreference = (Binding<BooleanPreference>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.ReminderDayNotified()/com.ellatia.mobile.android.util.BooleanPreference", MainActivity.class, getClass().getClassLoader());
        mReminderNotificationsPreference = (Binding<BooleanPreference>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.ReminderNotifications()/com.ellatia.mobile.android.util.BooleanPreference", MainActivity.class, getClass().getClassLoader());
        // Binding for CustomActionBarActivity's own injected members, used after this class's
        // fields are set.
        supertype = (Binding<CustomActionBarActivity>) linker.requestBinding("members/com.ellatia.mobile.android.ui.CustomActionBarActivity", MainActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Used internally to obtain dependencies for an injectable
     * type.  This can be used to traverse the dependency graph.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mFontScalePreference);
        injectMembersBindings.add(mReminderDayNotifiedPreference);
        injectMembersBindings.add(mReminderNotificationsPreference);
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns the fully provisioned instance satisfying this binding.
     */
    @Override
    public MainActivity get() {
        // Builds the activity with its no-argument constructor, then fills its fields.
        MainActivity result = new MainActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying the dependencies of all injectable types.
     */
    @Override
    public void injectMembers(MainActivity object) {
        // Assigns fields directly, so the @Inject fields in MainActivity must not be private.
        object.mFontScalePreference = mFontScalePreference.get();
        object.mReminderDayNotifiedPreference = mReminderDayNotifiedPreference.get();
        object.mReminderNotificationsPreference = mReminderNotificationsPreference.get();
        // Superclass members are injected after this class's fields.
        supertype.injectMembers(object);
    }

}
