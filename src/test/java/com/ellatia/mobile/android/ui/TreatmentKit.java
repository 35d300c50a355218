/*
 * Times are built from local midnight with Calendar, so inserted rows and asserted Caldroid days
 * share the same day offsets. Rows go through the application's ContentResolver and so reach
 * whichever provider is registered for the authority, including a test subclass. The screen
 * helpers find the Caldroid fragment inside the single-pane fragment, then the month grid,
 * position and cell of a day, which tap and cell build on.
 */
package com.ellatia.mobile.android.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.ellatia.mobile.android.Clicks;
import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.provider.EllaTiaContract;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.DateGridFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

import hirondelle.date4j.DateTime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Rows (through the app's provider, days relative to today) and screen helpers for the calendar and history tests. */
final class TreatmentKit {

    /** Local midnight of today plus {@code days}, plus {@code minutes}. */
    static long day(int days, int minutes) {
        // The time fields are cleared before adding, so the base is exact midnight. Days are added
        // before minutes, so minutes past 1440 roll into the next day; day(-3, 540) is 09:00 three
        // days ago.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        c.add(Calendar.MINUTE, minutes);
        return c.getTimeInMillis();
    }

    /** The Caldroid day of today plus {@code days}. */
    static DateTime dt(int days) {
        // Only the date fields are read, so the time of day is dropped; Calendar months start at 0
        // and DateTime months at 1, hence the +1.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new DateTime(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), 0, 0, 0, 0);
    }

    /** Keeps a test clear of midnight: waits while fewer than {@code minutes} of today are left. */
    static void awayFromMidnight(int minutes) throws InterruptedException {
        // At 23:59:30 with minutes 2, left is 30 s, under 120 s, so the call sleeps 31 s into the
        // next day; otherwise it returns at once.
        long left = day(1, 0) - System.currentTimeMillis();
        if (left < minutes * 60_000L) {
            Thread.sleep(left + 1000);
        }
    }

    static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Inserts an active alert with an explicit _id, a start time, an interval and two dose hours.
     */
    static void alert(int id, String name, long start, int interval, int dose1, int dose2) {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("name", name);
        v.put("active", 1);
        v.put("start_date", start);
        v.put("interval", interval);
        v.put("dose1_hour", dose1);
        v.put("dose2_hour", dose2);
        resolver().insert(EllaTiaContract.Alerts.CONTENT_URI, v);
    }

    /**
     * Every validation belongs to alert 1; the new row id is parsed from the URI the insert
     * returns.
     */
    static long validation(long time, int action) {
        ContentValues v = new ContentValues();
        v.put("alert_id", 1);
        v.put("vname", "Colirio");
        v.put("time", time);
        v.put("action", action);
        return ContentUris.parseId(resolver().insert(EllaTiaContract.Validations.CONTENT_URI, v));
    }

    /**
     * Inserts an active appointment with no reminders; the "data" column is a fixed string, while
     * the screens read "time" and "hora".
     */
    static void appointment(String local, long time, String hora) {
        ContentValues v = new ContentValues();
        v.put("active", 1);
        v.put("centro", "Hospital");
        v.put("local", local);
        v.put("contato", "600000000");
        v.put("medico", "Dra. Ruiz");
        v.put("time", time);
        v.put("hora", hora);
        v.put("data", "01-01-2000");
        v.put("popup_day_before", 0);
        v.put("popup_week_before", 0);
        resolver().insert(EllaTiaContract.Appointments.CONTENT_URI, v);
    }

    /** Clicks a ButterKnife-bound view of the screen through {@link Clicks#click}. */
    static void click(Activity screen, int viewId) {
        Clicks.click(screen.findViewById(viewId));
    }

    /** Clicks a view of {@code from} and returns the activity it starts, created and visible. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
        // The started intent is popped from the shadow, checked and used to build the next screen,
        // so its extras carry over.
        click(from, viewId);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass points the intent at the screen, so callers may pass a bare Intent holding only
        // extras.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static CaldroidFragment caldroid(Activity screen) {
        // The screen must be a SimpleSinglePaneActivity; the calendar is the child fragment with
        // id R.id.calendar inside its "single_pane" fragment.
        return (CaldroidFragment) ((SimpleSinglePaneActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("single_pane").getChildFragmentManager().findFragmentById(R.id.calendar);
    }

    /** The grid of the month holding {@code day} (a grid's 15th cell is always inside its month). */
    static DateGridFragment grid(CaldroidFragment caldroid, DateTime day) {
        for (DateGridFragment f : caldroid.getFragments()) {
            DateTime middle = f.getGridAdapter().getDatetimeList().get(14);
            if (middle.getMonth().equals(day.getMonth()) && middle.getYear().equals(day.getYear())) {
                return f;
            }
        }
        // Thrown when none of the Caldroid grid fragments holds the day's month.
        throw new AssertionError("no grid for " + day);
    }

    /** The cell the grid adapter paints for a day. */
    static TextView cell(CaldroidFragment caldroid, DateTime day) {
        DateGridFragment grid = grid(caldroid, day);
        CaldroidGridAdapter adapter = grid.getGridAdapter();
        // indexOf relies on DateTime equality, so the day must be built at midnight as dt does; a
        // day not in the grid gives -1.
        return (TextView) adapter.getView(adapter.getDatetimeList().indexOf(day), null, grid.getGridView());
    }

    static void tap(CaldroidFragment caldroid, DateTime day) {
        DateGridFragment grid = grid(caldroid, day);
        int position = grid.getGridAdapter().getDatetimeList().indexOf(day);
        // performItemClick invokes the grid's item-click listener with the cell and its position,
        // as a real tap would.
        grid.getGridView().performItemClick(cell(caldroid, day), position, position);
    }

    static int color(int res) {
        return ContextCompat.getColor(RuntimeEnvironment.getApplication(), res);
    }

    /** Asserts the background colour of the days (relative to today) and their white text. */
    static void assertPainted(CaldroidFragment caldroid, int colorRes, int... days) {
        for (int d : days) {
            // The background map holds Drawables; the ColorDrawable cast fails for any other kind,
            // and a missing day fails on null.
            assertEquals(color(colorRes), ((ColorDrawable) caldroid.getBackgroundForDateTimeMap().get(dt(d))).getColor());
            // The text colour is stored as a resource id, not a colour value.
            assertEquals(Integer.valueOf(android.R.color.white), caldroid.getTextColorForDateTimeMap().get(dt(d)));
        }
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
