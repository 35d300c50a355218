/*
 * Supplies the application's shared objects to Dagger: three system objects and one private
 * SharedPreferences file, all taken from the EllaTia instance given to the constructor. Each of
 * six settings has two providers. One is a singleton wrapper built over that SharedPreferences
 * with a fixed key and default. The other is an unscoped provider that returns the wrapper's get
 * result at injection time. Qualifier annotations separate settings of the same type, such as the
 * two IntPreference wrappers.
 */
package com.ellatia.mobile.android;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;

import com.ellatia.mobile.android.qualifier.BadgeCounter;
import com.ellatia.mobile.android.qualifier.FontScale;
import com.ellatia.mobile.android.qualifier.Notifications;
import com.ellatia.mobile.android.qualifier.ReminderDayNotified;
import com.ellatia.mobile.android.qualifier.ReminderNotifications;
import com.ellatia.mobile.android.qualifier.WarningConfirmation;
import com.ellatia.mobile.android.service.AlarmService;
import com.ellatia.mobile.android.service.SchedulingService;
import com.ellatia.mobile.android.ui.AdviceSlideFragment;
import com.ellatia.mobile.android.ui.AdvicesActivity;
import com.ellatia.mobile.android.ui.AdvicesIntroActivity;
import com.ellatia.mobile.android.ui.AlertsFragment;
import com.ellatia.mobile.android.ui.AppointmentEditor;
import com.ellatia.mobile.android.ui.AppointmentReminderDialog;
import com.ellatia.mobile.android.ui.AppointmentsActivity;
import com.ellatia.mobile.android.ui.AppointmentsFragment;
import com.ellatia.mobile.android.ui.CalendarDayFragment;
import com.ellatia.mobile.android.ui.CalendarFragment;
import com.ellatia.mobile.android.ui.FaqActivity;
import com.ellatia.mobile.android.ui.FaqDescriptionActivity;
import com.ellatia.mobile.android.ui.HistoryActivity;
import com.ellatia.mobile.android.ui.HistoryDayActivity;
import com.ellatia.mobile.android.ui.HistoryDayFragment;
import com.ellatia.mobile.android.ui.HistoryFragment;
import com.ellatia.mobile.android.ui.ListFaqActivity;
import com.ellatia.mobile.android.ui.MainActivity;
import com.ellatia.mobile.android.ui.TreatmentMenuActivity;
import com.ellatia.mobile.android.ui.ValidationsFragment;
import com.ellatia.mobile.android.util.BooleanPreference;
import com.ellatia.mobile.android.util.FloatPreference;
import com.ellatia.mobile.android.util.IntPreference;

import dagger.Provides;

import javax.inject.Singleton;

/** @noinspection UnusedDeclaration*/
@dagger.Module(
        injects = {AlertsFragment.class, ValidationsFragment.class, CalendarFragment.class,
                ValidationsFragment.class, CalendarDayFragment.class, MainActivity.class,
                AlarmService.class, SchedulingService.class, FaqActivity.class,
                ListFaqActivity.class, FaqDescriptionActivity.class, AdvicesActivity.class,
                AdviceSlideFragment.class, AdvicesIntroActivity.class, TreatmentMenuActivity.class,
                AppointmentsActivity.class, AppointmentEditor.class, AppointmentsFragment.class,
                AppointmentReminderDialog.class, HistoryActivity.class,
                HistoryFragment.class, HistoryDayActivity.class, HistoryDayFragment.class
        },
        library = true
)
public final class LinceModule {

    // Source of every system service and of the preferences file. The module holds it for its
    // whole life.
    private final EllaTia mApp;

    // The name passed to getSharedPreferences. Every wrapper reads from this one file.
    private static final String PREFERENCES_NAME = "ellatia";

    // Passed as the default argument of the Notifications wrapper.
    private static final boolean DEFAULT_NOTIFICATIONS = true;

    private static final boolean DEFAULT_REMINDER_NOTIFICATIONS = true;

    private static final boolean DEFAULT_REMINDER_DAY_NOTIFIED = true;

    // The default given to the BadgeCounter wrapper.
    private static final int DEFAULT_BADGE_COUNTER = 0;

    private static final int DEFAULT_WARNING_CONFIRMATION = 0;

    // The default given to the FontScale wrapper.
    private static final float DEFAULT_FONT_SCALE = 0f;

    /** Creates the module for the specified application. */
    LinceModule(EllaTia app) {
        // The constructor is package-private, so only code in this package can create the module.
        mApp = app;
    }

    @Provides @Singleton
    ContentResolver provideContentResolver() {
        return mApp.getContentResolver();
    }

    @Provides @Singleton
    NotificationManager provideNotificationManager() {
        // getSystemService returns Object, so the result is cast to the type that this key binds.
        return (NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides @Singleton
    AlarmManager provideAlarmManager() {
        return (AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE);
    }

    @Provides @Singleton
    SharedPreferences provideSharedPreferences() {
        // MODE_PRIVATE limits the file to this application. As a singleton, the one instance is
        // handed to every wrapper provider.
        return mApp.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    @Provides @Singleton @Notifications
    BooleanPreference provideNotificationsPreference(SharedPreferences preferences) {
        // The wrapper receives the shared preferences, the key "notifications" and its default.
        // Being a singleton, one wrapper serves both Notifications bindings.
        return new BooleanPreference(preferences, "notifications", DEFAULT_NOTIFICATIONS);
    }

    @Provides @Notifications
    Boolean provideNotifications(@Notifications BooleanPreference pref) {
        // Unscoped, so each injection calls pref.get() again rather than reusing an earlier value.
        return pref.get();
    }

    @Provides @Singleton @BadgeCounter
    IntPreference provideBadgetCounterPreference(SharedPreferences preferences) {
        // The odd spelling is matched by the adapter's call and its method-name string, so a
        // rename must change all three.
        return new IntPreference(preferences, "badge_counter", DEFAULT_BADGE_COUNTER);
    }

    @Provides @BadgeCounter
    Integer provideBadgeCounter(@BadgeCounter IntPreference pref) {
        return pref.get();
    }

    @Provides @Singleton @WarningConfirmation
    IntPreference provideWarningConfirmationPreference(SharedPreferences preferences) {
        // Same type as the badge counter wrapper. Only the WarningConfirmation qualifier and the
        // key "warning_confirmation" separate them.
        return new IntPreference(preferences, "warning_confirmation", DEFAULT_WARNING_CONFIRMATION);
    }

    @Provides @WarningConfirmation
    Integer provideWarningConfirmation(@WarningConfirmation IntPreference pref) {
        return pref.get();
    }

    @Provides @Singleton @FontScale
    FloatPreference provideFontScalePreference(SharedPreferences preferences) {
        // Stored under "font_scale", with the default value 0f.
        return new FloatPreference(preferences, "font_scale", DEFAULT_FONT_SCALE);
    }

    @Provides @FontScale
    Float provideFontScale(@FontScale FloatPreference pref) {
        return pref.get();
    }



    /** Reminder PROVIDERS */

    @Provides @Singleton @ReminderNotifications
    BooleanPreference provideReminderNotificationsPreference(SharedPreferences preferences) {
        // The key differs from "notifications", so the two Boolean settings are stored apart.
        return new BooleanPreference(preferences, "reminder_notifications", DEFAULT_REMINDER_NOTIFICATIONS);
    }

    @Provides @ReminderNotifications
    Boolean provideReminderNotifications(@ReminderNotifications BooleanPreference pref) {
        return pref.get();
    }

    @Provides @Singleton @ReminderDayNotified
    BooleanPreference provideReminderDayNotifiedPreference(SharedPreferences preferences) {
        // The last wrapper. Its value provider below rereads it on every injection, like the other
        // value providers.
        return new BooleanPreference(preferences, "reminder_day_notified", DEFAULT_REMINDER_DAY_NOTIFIED);
    }

    @Provides @ReminderDayNotified
    Boolean provideReminderDayNotified(@ReminderDayNotified BooleanPreference pref) {
        return pref.get();
    }
}
