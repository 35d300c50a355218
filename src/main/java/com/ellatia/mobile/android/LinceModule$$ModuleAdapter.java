/*
 * Registers each provider method of LinceModule with Dagger's object graph under a string key: the
 * type name, prefixed by a qualifier annotation where the method has one. getBindings gives the
 * BindingsGroup one nested adapter per key, and every adapter wraps the same module instance.
 * Adapters for system services and SharedPreferences call the module with no arguments. Each
 * preference adapter asks the Linker for the SharedPreferences binding in attach, and each value
 * adapter asks for its qualified preference binding. The Linker must call attach before get,
 * because get reads the binding field that attach sets; getDependencies reports that field so the
 * graph can check and order its links.
 */
package com.ellatia.mobile.android;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.SharedPreferences;

import com.ellatia.mobile.android.util.BooleanPreference;
import com.ellatia.mobile.android.util.FloatPreference;
import com.ellatia.mobile.android.util.IntPreference;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger {@link dagger.internal.ModuleAdapter} for {@link com.ellatia.mobile.android.LinceModule};
 * Dagger finds it by its class name.
 */
public final class LinceModule$$ModuleAdapter extends ModuleAdapter<LinceModule> {
    /**
     * Keys of the classes this module may inject members into. The "members/" prefix marks a
     * members-injection key rather than a provided type, and the list follows the injects
     * attribute on LinceModule.
     */
    private static final String[] INJECTS = new String[] { "members/com.ellatia.mobile.android.ui.AlertsFragment", "members/com.ellatia.mobile.android.ui.ValidationsFragment", "members/com.ellatia.mobile.android.ui.CalendarFragment", "members/com.ellatia.mobile.android.ui.ValidationsFragment", "members/com.ellatia.mobile.android.ui.CalendarDayFragment", "members/com.ellatia.mobile.android.ui.MainActivity", "members/com.ellatia.mobile.android.service.AlarmService", "members/com.ellatia.mobile.android.service.SchedulingService", "members/com.ellatia.mobile.android.ui.FaqActivity", "members/com.ellatia.mobile.android.ui.ListFaqActivity", "members/com.ellatia.mobile.android.ui.FaqDescriptionActivity", "members/com.ellatia.mobile.android.ui.AdvicesActivity", "members/com.ellatia.mobile.android.ui.AdviceSlideFragment", "members/com.ellatia.mobile.android.ui.AdvicesIntroActivity", "members/com.ellatia.mobile.android.ui.TreatmentMenuActivity", "members/com.ellatia.mobile.android.ui.AppointmentsActivity", "members/com.ellatia.mobile.android.ui.AppointmentEditor", "members/com.ellatia.mobile.android.ui.AppointmentsFragment", "members/com.ellatia.mobile.android.ui.AppointmentReminderDialog", "members/com.ellatia.mobile.android.ui.HistoryActivity", "members/com.ellatia.mobile.android.ui.HistoryFragment", "members/com.ellatia.mobile.android.ui.HistoryDayActivity", "members/com.ellatia.mobile.android.ui.HistoryDayFragment", };
    /**
     * Empty because the module declares neither static injections nor included modules.
     */
    private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {  };
    private static final Class<?>[] INCLUDES = new Class<?>[] {  };

    /**
     * Dagger calls this no-argument constructor when it loads the adapter, so it cannot take
     * parameters. The flags match the annotation: library=true, complete=true, and
     * overrides=false, so these bindings do not replace others under the same key.
     */
    public LinceModule$$ModuleAdapter() {
        super(LinceModule.class, INJECTS, STATIC_INJECTIONS, /*overrides=*/false, INCLUDES, /*complete=*/true, /*library=*/true);
    }

    /**
     * Runs once per module instance. Every adapter gets the same module, so all the providers
     * share the application object held in that module. Each key here must equal the key that the
     * adapter passes to its super constructor, and the key that other adapters use to request it.
     */
    @Override public void getBindings(BindingsGroup map, LinceModule module) {
        map.contributeProvidesBinding("android.content.ContentResolver", new ProvideContentResolverProvidesAdapter(module));
        map.contributeProvidesBinding("android.app.NotificationManager", new ProvideNotificationManagerProvidesAdapter(module));
        map.contributeProvidesBinding("android.app.AlarmManager", new ProvideAlarmManagerProvidesAdapter(module));
        map.contributeProvidesBinding("android.content.SharedPreferences", new ProvideSharedPreferencesProvidesAdapter(module));
        // Keys of the form "@qualifier()/type" let two bindings of one type coexist. For example,
        // BadgeCounter and WarningConfirmation both provide IntPreference under different keys.
        map.contributeProvidesBinding("@com.ellatia.mobile.android.qualifier.Notifications()/com.ellatia.mobile.android.util.BooleanPreference", new ProvideNotificationsPreferenceProvidesAdapter(module));
        // Each setting has two keys. The wrapper key is a singleton, and the plain value key below
        // it depends on that wrapper.
        map.contributeProvidesBinding("@com.ellatia.mobile.android.qualifier.Notifications()/java.lang.Boolean", new ProvideNotificationsProvidesAdapter(module));
        map.contributeProvidesBinding("@com.ellatia.mobile.android.qualifier.BadgeCounter()/com.ellatia.mobile.android.util.IntPreference", new ProvideBadgetCounterPreferenceProvidesAdapter(module));
        map.contributeProvidesBinding("@com.ellatia.mobile.android.qualifier.BadgeCounter()/java.lang.Integer", new ProvideBadgeCounterProvidesAdapter(module));
        map.contributeProvidesBinding("@com.ellatia.mobile.android.qualifier.WarningConfirmation()/com.ellatia.mobile.android.util.IntPreference", new ProvideWarningConfirmationPreferenceProvidesAdapter(module));
        map.contributeProvidesBinding("@com.ellatia.mobile.android.qualifier.WarningConfirmation()/java.lang.Integer", new ProvideWarningConfirmationProvidesAdapter(module));
        map.contributeProvidesBinding("@com.ellatia.mobile.android.qualifier.FontScale()/com.ellatia.mobile.android.util.FloatPreference", new ProvideFontScalePreferenceProvidesAdapter(module));
        map.contributeProvidesBinding("@com.ellatia.mobile.android.qualifier.FontScale()/java.lang.Float", new ProvideFontScaleProvidesAdapter(module));
        map.contributeProvidesBinding("@com.ellatia.mobile.android.qualifier.ReminderNotifications()/com.ellatia.mobile.android.util.BooleanPreference", new ProvideReminderNotificationsPreferenceProvidesAdapter(module));
        map.contributeProvidesBinding("@com.ellatia.mobile.android.qualifier.ReminderNotifications()/java.lang.Boolean", new ProvideReminderNotificationsProvidesAdapter(module));
        map.contributeProvidesBinding("@com.ellatia.mobile.android.qualifier.ReminderDayNotified()/com.ellatia.mobile.android.util.BooleanPreference", new ProvideReminderDayNotifiedPreferenceProvidesAdapter(module));
        map.contributeProvidesBinding("@com.ellatia.mobile.android.qualifier.ReminderDayNotified()/java.lang.Boolean", new ProvideReminderDayNotifiedProvidesAdapter(module));
    }

    /**
     * Exposes provideContentResolver, which has no dependencies, so it overrides neither attach
     * nor getDependencies.
     */
    public static final class ProvideContentResolverProvidesAdapter extends ProvidesBinding<ContentResolver>
            implements Provider<ContentResolver> {
        /**
         * The module instance passed to getBindings; get delegates every call to it.
         */
        private final LinceModule module;

        public ProvideContentResolverProvidesAdapter(LinceModule module) {
            // The second argument true makes this a singleton binding, so the graph calls get once
            // and caches the resolver. The last two strings name the providing class and method
            // for Dagger's messages.
            super("android.content.ContentResolver", true, "com.ellatia.mobile.android.LinceModule", "provideContentResolver");
            this.module = module;
            // Library bindings are not reported as unused when nothing in the graph injects them.
            setLibrary(true);
        }

        @Override
        public ContentResolver get() {
            // Reached only on the first request, because the singleton flag makes later requests
            // reuse the cached object.
            return module.provideContentResolver();
        }
    }

    /**
     * A singleton like the binding above.
     */
    public static final class ProvideNotificationManagerProvidesAdapter extends ProvidesBinding<NotificationManager>
            implements Provider<NotificationManager> {
        private final LinceModule module;

        public ProvideNotificationManagerProvidesAdapter(LinceModule module) {
            super("android.app.NotificationManager", true, "com.ellatia.mobile.android.LinceModule", "provideNotificationManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public NotificationManager get() {
            return module.provideNotificationManager();
        }
    }

    /**
     * Same shape as the two adapters above: a cached singleton with no dependencies, backed by
     * provideAlarmManager.
     */
    public static final class ProvideAlarmManagerProvidesAdapter extends ProvidesBinding<AlarmManager>
            implements Provider<AlarmManager> {
        private final LinceModule module;

        public ProvideAlarmManagerProvidesAdapter(LinceModule module) {
            super("android.app.AlarmManager", true, "com.ellatia.mobile.android.LinceModule", "provideAlarmManager");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public AlarmManager get() {
            return module.provideAlarmManager();
        }
    }

    /**
     * Root binding for all ten preference adapters. Each one requests this key in attach, so a
     * single cached SharedPreferences backs every wrapper.
     */
    public static final class ProvideSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences>
            implements Provider<SharedPreferences> {
        private final LinceModule module;

        public ProvideSharedPreferencesProvidesAdapter(LinceModule module) {
            // Singleton, so every wrapper below receives the same SharedPreferences object.
            super("android.content.SharedPreferences", true, "com.ellatia.mobile.android.LinceModule", "provideSharedPreferences");
            this.module = module;
            setLibrary(true);
        }

        @Override
        public SharedPreferences get() {
            return module.provideSharedPreferences();
        }
    }

    /**
     * The first of five wrapper adapters that share one shape: attach resolves SharedPreferences,
     * getDependencies reports it, and get passes its value to the module method.
     */
    public static final class ProvideNotificationsPreferenceProvidesAdapter extends ProvidesBinding<BooleanPreference>
            implements Provider<BooleanPreference> {
        /**
         * Null until attach runs. Calling get before linking would throw a NullPointerException.
         */
        private Binding<SharedPreferences> preferences;
        private final LinceModule module;

        public ProvideNotificationsPreferenceProvidesAdapter(LinceModule module) {
            super("@com.ellatia.mobile.android.qualifier.Notifications()/com.ellatia.mobile.android.util.BooleanPreference", true, "com.ellatia.mobile.android.LinceModule", "provideNotificationsPreference");
            this.module = module;
            setLibrary(true);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void attach(Linker linker) {
            // The Linker may return an unresolved binding and link it later. LinceModule.class is
            // passed as the class requesting it, for error messages.
            preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", LinceModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Declaring the link here lets the graph validate it and detect cycles. It is added to
            // getBindings because the adapter needs the provided object, not member injection.
            getBindings.add(preferences);
        }

        @Override
        public BooleanPreference get() {
            // Singleton, so this runs once, and later injections of the Notifications wrapper get
            // the cached instance.
            return module.provideNotificationsPreference(preferences.get());
        }
    }

    /**
     * The value adapters differ from the wrappers in one way: their singleton flag is false.
     */
    public static final class ProvideNotificationsProvidesAdapter extends ProvidesBinding<Boolean>
            implements Provider<Boolean> {
        private Binding<BooleanPreference> pref;
        private final LinceModule module;

        public ProvideNotificationsProvidesAdapter(LinceModule module) {
            // false means no caching. Every injection of the Notifications Boolean calls get again
            // and asks the wrapper anew, so a changed setting shows up in objects injected later.
            super("@com.ellatia.mobile.android.qualifier.Notifications()/java.lang.Boolean", false, "com.ellatia.mobile.android.LinceModule", "provideNotifications");
            this.module = module;
            setLibrary(true);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void attach(Linker linker) {
            // Requests the qualified wrapper key, not SharedPreferences. Value bindings therefore
            // resolve in the order SharedPreferences, wrapper, value.
            pref = (Binding<BooleanPreference>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.Notifications()/com.ellatia.mobile.android.util.BooleanPreference", LinceModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            // Recording the wrapper as a dependency lets a missing or misspelled wrapper key fail
            // during graph validation rather than at the first get.
            getBindings.add(pref);
        }

        @Override
        public Boolean get() {
            // pref.get() returns the cached singleton wrapper, and the module reads the value from
            // it.
            return module.provideNotifications(pref.get());
        }
    }

    /**
     * The adapter's name repeats the spelling of the module method provideBadgetCounterPreference,
     * and the string passed to super names that method too.
     */
    public static final class ProvideBadgetCounterPreferenceProvidesAdapter extends ProvidesBinding<IntPreference>
            implements Provider<IntPreference> {
        private Binding<SharedPreferences> preferences;
        private final LinceModule module;

        public ProvideBadgetCounterPreferenceProvidesAdapter(LinceModule module) {
            // Keyed by the BadgeCounter qualifier and IntPreference. It must differ from the
            // WarningConfirmation key, even though the type is the same.
            super("@com.ellatia.mobile.android.qualifier.BadgeCounter()/com.ellatia.mobile.android.util.IntPreference", true, "com.ellatia.mobile.android.LinceModule", "provideBadgetCounterPreference");
            this.module = module;
            setLibrary(true);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void attach(Linker linker) {
            preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", LinceModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(preferences);
        }

        @Override
        public IntPreference get() {
            // Calls the module method under its exact spelling, so renaming it in LinceModule also
            // requires changing this call and the method-name string above.
            return module.provideBadgetCounterPreference(preferences.get());
        }
    }

    /**
     * Unscoped Integer value of the badge counter, derived from the BadgeCounter wrapper.
     */
    public static final class ProvideBadgeCounterProvidesAdapter extends ProvidesBinding<Integer>
            implements Provider<Integer> {
        private Binding<IntPreference> pref;
        private final LinceModule module;

        public ProvideBadgeCounterProvidesAdapter(LinceModule module) {
            // Not a singleton, so each injection of the BadgeCounter Integer reflects the
            // wrapper's value at that moment.
            super("@com.ellatia.mobile.android.qualifier.BadgeCounter()/java.lang.Integer", false, "com.ellatia.mobile.android.LinceModule", "provideBadgeCounter");
            this.module = module;
            setLibrary(true);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void attach(Linker linker) {
            pref = (Binding<IntPreference>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.BadgeCounter()/com.ellatia.mobile.android.util.IntPreference", LinceModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(pref);
        }

        @Override
        public Integer get() {
            // Called each time the Integer is requested, with the same cached wrapper each time.
            return module.provideBadgeCounter(pref.get());
        }
    }

    /**
     * A second IntPreference wrapper, told apart from the badge counter only by the
     * WarningConfirmation qualifier in its key.
     */
    public static final class ProvideWarningConfirmationPreferenceProvidesAdapter extends ProvidesBinding<IntPreference>
            implements Provider<IntPreference> {
        private Binding<SharedPreferences> preferences;
        private final LinceModule module;

        public ProvideWarningConfirmationPreferenceProvidesAdapter(LinceModule module) {
            super("@com.ellatia.mobile.android.qualifier.WarningConfirmation()/com.ellatia.mobile.android.util.IntPreference", true, "com.ellatia.mobile.android.LinceModule", "provideWarningConfirmationPreference");
            this.module = module;
            setLibrary(true);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void attach(Linker linker) {
            // Same SharedPreferences key as every other wrapper, so it resolves to the single
            // cached instance.
            preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", LinceModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(preferences);
        }

        @Override
        public IntPreference get() {
            return module.provideWarningConfirmationPreference(preferences.get());
        }
    }

    /**
     * Unscoped Integer read through the WarningConfirmation wrapper.
     */
    public static final class ProvideWarningConfirmationProvidesAdapter extends ProvidesBinding<Integer>
            implements Provider<Integer> {
        private Binding<IntPreference> pref;
        private final LinceModule module;

        public ProvideWarningConfirmationProvidesAdapter(LinceModule module) {
            // The singleton flag is false, as it is for every value binding here.
            super("@com.ellatia.mobile.android.qualifier.WarningConfirmation()/java.lang.Integer", false, "com.ellatia.mobile.android.LinceModule", "provideWarningConfirmation");
            this.module = module;
            setLibrary(true);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void attach(Linker linker) {
            pref = (Binding<IntPreference>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.WarningConfirmation()/com.ellatia.mobile.android.util.IntPreference", LinceModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(pref);
        }

        @Override
        public Integer get() {
            return module.provideWarningConfirmation(pref.get());
        }
    }

    /**
     * FloatPreference wrapper keyed by the FontScale qualifier, and the only float-typed binding
     * in the module.
     */
    public static final class ProvideFontScalePreferenceProvidesAdapter extends ProvidesBinding<FloatPreference>
            implements Provider<FloatPreference> {
        private Binding<SharedPreferences> preferences;
        private final LinceModule module;

        public ProvideFontScalePreferenceProvidesAdapter(LinceModule module) {
            // A singleton, so all FontScale Float lookups go through one wrapper instance.
            super("@com.ellatia.mobile.android.qualifier.FontScale()/com.ellatia.mobile.android.util.FloatPreference", true, "com.ellatia.mobile.android.LinceModule", "provideFontScalePreference");
            this.module = module;
            setLibrary(true);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void attach(Linker linker) {
            preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", LinceModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(preferences);
        }

        @Override
        public FloatPreference get() {
            return module.provideFontScalePreference(preferences.get());
        }
    }

    /**
     * Float value binding that depends on the FontScale wrapper.
     */
    public static final class ProvideFontScaleProvidesAdapter extends ProvidesBinding<Float>
            implements Provider<Float> {
        private Binding<FloatPreference> pref;
        private final LinceModule module;

        public ProvideFontScaleProvidesAdapter(LinceModule module) {
            // Uncached, so get runs for every injection of the FontScale Float.
            super("@com.ellatia.mobile.android.qualifier.FontScale()/java.lang.Float", false, "com.ellatia.mobile.android.LinceModule", "provideFontScale");
            this.module = module;
            setLibrary(true);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void attach(Linker linker) {
            pref = (Binding<FloatPreference>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.FontScale()/com.ellatia.mobile.android.util.FloatPreference", LinceModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(pref);
        }

        @Override
        public Float get() {
            // Returns the Float from provideFontScale. The wrapper passed in is the cached
            // singleton resolved in attach.
            return module.provideFontScale(pref.get());
        }
    }

    /**
     * BooleanPreference wrapper for the ReminderNotifications qualifier, built the same way as the
     * Notifications wrapper but under its own key.
     */
    public static final class ProvideReminderNotificationsPreferenceProvidesAdapter extends ProvidesBinding<BooleanPreference>
            implements Provider<BooleanPreference> {
        private Binding<SharedPreferences> preferences;
        private final LinceModule module;

        public ProvideReminderNotificationsPreferenceProvidesAdapter(LinceModule module) {
            super("@com.ellatia.mobile.android.qualifier.ReminderNotifications()/com.ellatia.mobile.android.util.BooleanPreference", true, "com.ellatia.mobile.android.LinceModule", "provideReminderNotificationsPreference");
            this.module = module;
            setLibrary(true);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void attach(Linker linker) {
            preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", LinceModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(preferences);
        }

        @Override
        public BooleanPreference get() {
            return module.provideReminderNotificationsPreference(preferences.get());
        }
    }

    /**
     * Boolean value of the ReminderNotifications setting, read afresh on each injection.
     */
    public static final class ProvideReminderNotificationsProvidesAdapter extends ProvidesBinding<Boolean>
            implements Provider<Boolean> {
        private Binding<BooleanPreference> pref;
        private final LinceModule module;

        public ProvideReminderNotificationsProvidesAdapter(LinceModule module) {
            super("@com.ellatia.mobile.android.qualifier.ReminderNotifications()/java.lang.Boolean", false, "com.ellatia.mobile.android.LinceModule", "provideReminderNotifications");
            this.module = module;
            setLibrary(true);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void attach(Linker linker) {
            pref = (Binding<BooleanPreference>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.ReminderNotifications()/com.ellatia.mobile.android.util.BooleanPreference", LinceModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(pref);
        }

        @Override
        public Boolean get() {
            // Delegates to provideReminderNotifications with the linked wrapper's instance.
            return module.provideReminderNotifications(pref.get());
        }
    }

    /**
     * The last wrapper adapter, keyed by the ReminderDayNotified qualifier and built over the
     * shared SharedPreferences.
     */
    public static final class ProvideReminderDayNotifiedPreferenceProvidesAdapter extends ProvidesBinding<BooleanPreference>
            implements Provider<BooleanPreference> {
        private Binding<SharedPreferences> preferences;
        private final LinceModule module;

        public ProvideReminderDayNotifiedPreferenceProvidesAdapter(LinceModule module) {
            super("@com.ellatia.mobile.android.qualifier.ReminderDayNotified()/com.ellatia.mobile.android.util.BooleanPreference", true, "com.ellatia.mobile.android.LinceModule", "provideReminderDayNotifiedPreference");
            this.module = module;
            setLibrary(true);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void attach(Linker linker) {
            preferences = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", LinceModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(preferences);
        }

        @Override
        public BooleanPreference get() {
            return module.provideReminderDayNotifiedPreference(preferences.get());
        }
    }

    /**
     * The last value adapter. It completes the pairs: sixteen keys, made of four root bindings and
     * six wrapper/value pairs.
     */
    public static final class ProvideReminderDayNotifiedProvidesAdapter extends ProvidesBinding<Boolean>
            implements Provider<Boolean> {
        private Binding<BooleanPreference> pref;
        private final LinceModule module;

        public ProvideReminderDayNotifiedProvidesAdapter(LinceModule module) {
            // Not a singleton, so every ReminderDayNotified injection reads the wrapper at that
            // time.
            super("@com.ellatia.mobile.android.qualifier.ReminderDayNotified()/java.lang.Boolean", false, "com.ellatia.mobile.android.LinceModule", "provideReminderDayNotified");
            this.module = module;
            setLibrary(true);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void attach(Linker linker) {
            pref = (Binding<BooleanPreference>) linker.requestBinding("@com.ellatia.mobile.android.qualifier.ReminderDayNotified()/com.ellatia.mobile.android.util.BooleanPreference", LinceModule.class, getClass().getClassLoader());
        }

        @Override
        public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
            getBindings.add(pref);
        }

        @Override
        public Boolean get() {
            // Resolves the wrapper through the binding linked in attach and returns the module's
            // Boolean.
            return module.provideReminderDayNotified(pref.get());
        }
    }
}
