/*
 * Robolectric tests of the history screens. Validations and appointments are inserted through the
 * app's provider with the TreatmentKit helpers, then a screen is built. Each test reads the
 * Caldroid calendar's background, text-colour and extra-data maps, and the period rows from the
 * list adapter. A period starts at the oldest validation or appointment, each later past
 * appointment starts a new one, and each period ends the day before the next period or yesterday.
 * Day taps are checked for the HistoryDayActivity intent they start or the toast they show. A
 * provider subclass records the day-query cursors so the first test can check they end closed.
 */
package com.ellatia.mobile.android.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellatia.mobile.android.Idle;
import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.provider.EllaTiaContract;
import com.ellatia.mobile.android.provider.EllaTiaProvider;
import com.roomorama.caldroid.CaldroidFragment;

import hirondelle.date4j.DateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.ellatia.mobile.android.ui.TreatmentKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    static String date(String pattern, int days) {
        return new SimpleDateFormat(pattern).format(new Date(day(days, 0)));
    }

    /**
     * Reads, through the Robolectric shadow, the resource id the ImageView's drawable was created
     * from, so an icon compares directly with an R.drawable id.
     */
    static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Waits for {@code count} periods and returns the list rows. */
    static View[] periods(HistoryActivity screen, int count) {
        // The fragment is looked up by its "single_pane" tag and its mListView field is read
        // directly, so HistoryActivity must host a HistoryFragment under that tag.
        ListView list = ((HistoryFragment) screen.getSupportFragmentManager().findFragmentByTag("single_pane")).mListView;
        // The adapter is filled asynchronously; waiting for the exact count keeps the test from
        // reading an empty or partly filled list.
        Idle.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        View[] rows = new View[count];
        for (int i = 0; i < count; i++) {
            // Each row is built without a convertView and is not attached to the list, so rows[]
            // holds independent views whose click handlers still work.
            rows[i] = list.getAdapter().getView(i, null, list);
        }
        return rows;
    }

    /**
     * The three TextViews are joined with single spaces, so the whole "first hasta last" line
     * compares as one string, with dates in d.M.yyyy form.
     */
    static void assertPeriod(View row, int drop, int first, int last) {
        assertEquals(drop, icon(row, R.id.history_list_icon));
        assertEquals(date("d.M.yyyy", first) + " hasta " + date("d.M.yyyy", last), text(row, R.id.history_first_date)
                + " " + text(row, R.id.history_middle_text) + " " + text(row, R.id.history_last_date));
    }

    /** The app's provider, keeping the cursors that a day tap's query hands out. */
    public static class DayQueries extends EllaTiaProvider {
        /**
         * Static, so it is reachable from the provider instance Robolectric creates; it survives
         * between tests, which is why the first test clears it.
         */
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            Cursor c = super.query(uri, projection, selection, args, order);
            // Only calendar-day queries are kept; the other queries the screens make are passed
            // through untouched.
            if (uri.getPath().equals("/appointments/calendar_day")) {
                cursors.add(c);
            }
            return c;
        }
    }

    @Test
    public void historyPaintsPeriodsListsThemAndOpensPeriodStart() throws Exception {
        // Keeps "today" fixed between inserting rows and reading the calendar, so day offsets stay
        // valid.
        awayFromMidnight(2);
        // Registers DayQueries for the app's authority in place of the plain provider, so this
        // test's day queries are recorded.
        Robolectric.setupContentProvider(DayQueries.class, EllaTiaContract.CONTENT_AUTHORITY);
        DayQueries.cursors.clear();
        // Two validations at 09:00 (540 minutes) on days -40 and -39 make day -40 the oldest entry
        // and so the first period's start.
        validation(day(-40, 540), 1);
        validation(day(-39, 540), 1);
        // The past appointment on day -5 starts the second period; the one on day +3 lies ahead
        // and adds none, as the count of 2 below shows.
        appointment("Consulta 1", day(-5, 600), "10:00");
        appointment("Consulta 9", day(3, 600), "10:00");

        TreatmentMenuActivity menu = Robolectric.buildActivity(TreatmentMenuActivity.class).setup().get();
        HistoryActivity screen = open(menu, R.id.btn_history, HistoryActivity.class);
        View[] rows = periods(screen, 2);
        CaldroidFragment caldroid = caldroid(screen);

        // From the first validation to the day before the appointment, then from it up to yesterday.
        assertPainted(caldroid, R.color.gota_morado, -40, -6);
        assertPainted(caldroid, R.color.gota_verde, -5, -1);
        // Today and the day before the first validation stay unpainted.
        assertNull(caldroid.getBackgroundForDateTimeMap().get(dt(0)));
        assertNull(caldroid.getBackgroundForDateTimeMap().get(dt(-41)));
        // Index 3 of getCompoundDrawables is the bottom drawable, which marks the appointment
        // day's cell.
        assertNotNull(cell(caldroid, dt(-5)).getCompoundDrawables()[3]);
        assertPeriod(rows[0], R.drawable.icon_gota_morado, -40, -6);
        assertPeriod(rows[1], R.drawable.icon_gota_verde, -5, -1);

        // The last period's first day opens its day without an end, on a fresh screen too.
        tap(caldroid, dt(-5));
        // getNextStartedActivity pops the intent the tap started, so the next call sees only the
        // following tap's intent.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // startDate is the period's first day at local midnight, compared as a Date.
        assertEquals(new Date(day(-5, 0)), intent.getSerializableExtra("startDate"));
        assertFalse(intent.hasExtra("endDate"));
        assertEquals(R.color.gota_verde, intent.getIntExtra("color", 0));

        // A row moves the calendar to its month, where the period's first day opens the day.
        rows[0].performClick();
        // Clicking the row moves the calendar to the month of day -40, where grid() finds that
        // day's cell for the tap.
        assertEquals((int) dt(-40).getMonth(), caldroid.getMonth());
        tap(caldroid, dt(-40));
        intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(HistoryDayActivity.class.getName(), intent.getComponent().getClassName());
        // "time" carries the tapped day's local midnight in milliseconds.
        assertEquals(day(-40, 0), intent.getLongExtra("time", 0));
        assertEquals(new Date(day(-40, 0)), intent.getSerializableExtra("startDate"));
        // The end date is compared only as a formatted day, so its time of day does not matter.
        assertEquals(date("d.M.yyyy", -6), new SimpleDateFormat("d.M.yyyy").format(intent.getSerializableExtra("endDate")));
        assertEquals(R.color.gota_morado, intent.getIntExtra("color", 0));

        // Any other day, with doses or without data, only shows a toast, whatever was tapped before.
        for (DateTime other : new DateTime[]{dt(-39), dt(-40).getDay() == 1 ? dt(-38) : dt(-40).getStartOfMonth()}) {
            tap(caldroid, other);
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertEquals("Sin información", ShadowToast.getTextOfLatestToast());
        }
        // Four taps were made and four day queries are expected, each cursor closed once the
        // screen is done with it.
        assertEquals(4, DayQueries.cursors.size());
        for (Cursor c : DayQueries.cursors) {
            assertTrue(c.isClosed());
        }
    }

    @Test
    public void periodsStartAtTheOldestAppointmentOrValidation() throws Exception {
        awayFromMidnight(2);
        // Appointments only: the first one opens the first period, the next one the second.
        appointment("Consulta 1", day(-20, 600), "10:00");
        appointment("Consulta 2", day(-10, 600), "10:00");
        HistoryActivity screen = start(HistoryActivity.class, new Intent());
        periods(screen, 2);
        assertPainted(caldroid(screen), R.color.gota_morado, -20, -11);
        assertPainted(caldroid(screen), R.color.gota_verde, -10, -1);
        // The appointment day is keyed in the extra data by the DateTime's string form.
        assertTrue(caldroid(screen).getExtraData().containsKey(dt(-10).toString()));

        // An appointment before the first validation starts the only period, painted up to yesterday.
        resolver().delete(EllaTiaContract.Appointments.CONTENT_URI, null, null);
        appointment("Consulta 1", day(-20, 600), "10:00");
        // A validation after the first appointment starts no new period, leaving one period from
        // day -20 to day -1.
        validation(day(-10, 540), 1);
        screen = start(HistoryActivity.class, new Intent());
        assertPeriod(periods(screen, 1)[0], R.drawable.icon_gota_morado, -20, -1);
        assertPainted(caldroid(screen), R.color.gota_morado, -20, -10, -1);
        assertNull(caldroid(screen).getBackgroundForDateTimeMap().get(dt(0)));
    }

    @Test
    public void comingBackKeepsThePeriodsListedWhileTheyAreWorkedOutAgain() throws Exception {
        awayFromMidnight(2);
        validation(day(-10, 540), 1);
        appointment("Consulta 1", day(-5, 600), "10:00");
        ActivityController<HistoryActivity> screen = Robolectric.buildActivity(HistoryActivity.class).setup();
        periods(screen.get(), 2);

        // Robolectric's paused AsyncTasks are queued here instead of run, so the test decides when
        // each recomputation pass runs.
        List<Runnable> passes = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(passes::add);
        // Passing through stop and restart makes the screen work out the periods again.
        screen.pause().stop().restart().start().resume();
        Idle.until(() -> !passes.isEmpty());
        passes.get(0).run(); // the validations pass, while the list is on screen
        ListView list = ((HistoryFragment) screen.get().getSupportFragmentManager().findFragmentByTag("single_pane")).mListView;
        // The list still holds both earlier periods while the recomputation is unfinished.
        assertEquals(2, list.getAdapter().getCount());
        assertPeriod(list.getAdapter().getView(1, null, list), R.drawable.icon_gota_verde, -5, -1);

        screen.pause().stop().destroy(); // the user leaves before the pass has handed over
        // The main looper runs the tasks left after destroy; the test fails if any of them throws.
        // The remaining queued passes are never run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void historyDayShowsPeriodDayAndItsDosesAndAppointments() throws Exception {
        awayFromMidnight(2);
        // Doses at 09:00 and 21:00 (540 and 1260 minutes) on day -3 and an appointment at 10:00
        // that day. The day -4 dose must stay out of the day's list.
        validation(day(-3, 540), 1);
        validation(day(-3, 1260), 2);
        validation(day(-4, 540), 1);
        appointment("Consulta 2", day(-3, 600), "10:00");

        HistoryDayActivity screen = start(HistoryDayActivity.class, new Intent().putExtra("time", day(-3, 0))
                .putExtra("startDate", new Date(day(-10, 0))).putExtra("endDate", new Date(day(-1, 0)))
                .putExtra("color", R.color.gota_verde));
        ListView list = ((ListFragment) screen.getSupportFragmentManager().findFragmentByTag("single_pane")).getListView();
        // Five items: the header, the three entries of day -3 and the footer.
        Idle.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        ListAdapter adapter = list.getAdapter();

        View header = adapter.getView(0, null, list);
        View footer = adapter.getView(4, null, list);
        assertEquals(date("dd.MM.yyyy", -10), text(header, R.id.date_inicio));
        assertEquals(date("dd.MM.yyyy", -3), text(header, R.id.date_hoje));
        assertEquals(date("dd.MM.yyyy", -1), text(footer, R.id.date_fim));
        assertEquals(color(R.color.gota_verde), ((TextView) header.findViewById(R.id.date_inicio)).getCurrentTextColor());
        assertEquals(color(R.color.gota_verde), ((TextView) footer.findViewById(R.id.date_fim)).getCurrentTextColor());

        // Entries come in time order: the action 1 dose, the appointment, then the action 2 dose,
        // which gets the "_linea" drop icon.
        int[] icons = {R.drawable.icon_gota_verde, R.drawable.icon_consulta_dr, R.drawable.icon_gota_verde_linea};
        String[] hours = {"09:00", "10:00", "21:00"};
        for (int i = 0; i < 3; i++) {
            View row = adapter.getView(i + 1, null, list);
            assertEquals(icons[i], icon(row, R.id.history_icon));
            assertEquals(hours[i], text(row, R.id.time));
        }
    }
}
