package com.ellatia.mobile.android;

import com.ellatia.mobile.android.ui.MainActivity;
import com.ellatia.mobile.android.ui.ValidationsFragment;
import com.ellatia.mobile.android.util.BooleanPreference;
import com.ellatia.mobile.android.util.FloatPreference;
import com.ellatia.mobile.android.util.IntPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import dagger.ObjectGraph;

import static org.junit.Assert.assertEquals;

/**
 * The settings the screens are injected with keep their values when the app builds a new object
 * graph (as it does on every start); the badge counter falls back to its default when deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void injectedPreferencesKeepValuesAcrossANewObjectGraph() throws Exception {
        EllaTia app = (EllaTia) RuntimeEnvironment.getApplication();
        MainActivity home = ObjectGraph.create(new LinceModule(app)).inject(new MainActivity());
        ValidationsFragment validations = ObjectGraph.create(new LinceModule(app)).inject(new ValidationsFragment());
        FloatPreference fontScale = field(home, "mFontScalePreference");
        BooleanPreference reminders = field(home, "mReminderNotificationsPreference");
        IntPreference badges = field(validations, "mBadgeCounterPreference");
        assertEquals("0.0 true 0", fontScale.get() + " " + reminders.get() + " " + badges.get());
        fontScale.set(0.3f);
        reminders.set(false);
        badges.set(7);

        ObjectGraph next = ObjectGraph.create(new LinceModule(app));
        MainActivity home2 = next.inject(new MainActivity());
        ValidationsFragment validations2 = next.inject(new ValidationsFragment());
        fontScale = field(home2, "mFontScalePreference");
        reminders = field(home2, "mReminderNotificationsPreference");
        badges = field(validations2, "mBadgeCounterPreference");
        assertEquals("0.3 false 7", fontScale.get() + " " + reminders.get() + " " + badges.get());
        // The plain value a screen is injected with is read from the stored setting.
        assertEquals(0.3f, (Float) field(validations2, "mFontScale"), 0f);

        badges.delete();
        assertEquals(0, badges.get());
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(owner);
    }
}
