package com.ellatia.mobile.android.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellatia.mobile.android.Idle;
import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.provider.EllaTiaContract;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.DateGridFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import hirondelle.date4j.DateTime;

import static com.ellatia.mobile.android.ui.CalendarTest.*;
import static com.ellatia.mobile.android.ui.TreatmentRows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    static String dmy(String pattern, long millis) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void tap(DateGridFragment grid, DateTime day) {
        int position = grid.getGridAdapter().getDatetimeList().indexOf(day);
        grid.getGridView().performItemClick(cell(grid, day), position, position);
    }

    @Test
    public void historyPaintsPeriodsListsThemAndOpensPeriodStart() throws Exception {
        awayFromMidnight(2);
        validation(1, "Colirio", day(-40, 540), 1);
        appointment("Consulta 1", day(-5, 600), "10:00");
        appointment("Consulta 9", day(3, 600), "10:00");

        TreatmentMenuActivity menu = Robolectric.buildActivity(TreatmentMenuActivity.class).setup().get();
        HistoryActivity screen = open(menu, R.id.btn_history, HistoryActivity.class);
        HistoryFragment history = (HistoryFragment) screen.getSupportFragmentManager().findFragmentByTag("single_pane");
        Idle.until(() -> history.mListView.getAdapter() != null && history.mListView.getAdapter().getCount() == 2);
        CaldroidFragment caldroid = caldroid(screen);

        // Two periods: from the first validation to the day before the appointment, then up to yesterday.
        int[][] painted = {{-40, R.color.gota_morado}, {-6, R.color.gota_morado}, {-5, R.color.gota_verde}, {-1, R.color.gota_verde}};
        for (int[] p : painted) {
            assertEquals(color(p[1]), ((ColorDrawable) caldroid.getBackgroundForDateTimeMap().get(dt(day(p[0], 0)))).getColor());
            assertEquals(Integer.valueOf(android.R.color.white), caldroid.getTextColorForDateTimeMap().get(dt(day(p[0], 0))));
        }
        assertNull(caldroid.getBackgroundForDateTimeMap().get(dt(day(0, 0))));
        assertNull(caldroid.getBackgroundForDateTimeMap().get(dt(day(-41, 0))));
        assertNotNull(cell(grid(caldroid, day(-5, 0)), dt(day(-5, 0))).getCompoundDrawables()[3]);

        ListView list = history.mListView;
        ListAdapter adapter = list.getAdapter();
        View first = adapter.getView(0, null, list);
        View second = adapter.getView(1, null, list);
        assertEquals(R.drawable.icon_gota_morado, icon(first, R.id.history_list_icon));
        assertEquals(dmy("d.M.yyyy", day(-40, 0)) + " hasta " + dmy("d.M.yyyy", day(-6, 0)),
                text(first, R.id.history_first_date) + " " + text(first, R.id.history_middle_text) + " " + text(first, R.id.history_last_date));
        assertEquals(R.drawable.icon_gota_verde, icon(second, R.id.history_list_icon));
        assertEquals(dmy("d.M.yyyy", day(-5, 0)) + " hasta " + dmy("d.M.yyyy", day(-1, 0)),
                text(second, R.id.history_first_date) + " " + text(second, R.id.history_middle_text) + " " + text(second, R.id.history_last_date));

        // The first row moves the calendar to its month, where its first day opens the day detail.
        first.performClick();
        assertEquals((int) dt(day(-40, 0)).getMonth(), caldroid.getMonth());
        DateGridFragment month = grid(caldroid, day(-40, 0));
        tap(month, dt(day(-40, 0)));
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(HistoryDayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(day(-40, 0), intent.getLongExtra("time", 0));
        assertEquals(new Date(day(-40, 0)), intent.getSerializableExtra("startDate"));
        assertEquals(dmy("d.M.yyyy", day(-6, 0)), dmy("d.M.yyyy", ((Date) intent.getSerializableExtra("endDate")).getTime()));
        assertEquals(R.color.gota_morado, intent.getIntExtra("color", 0));

        // A day without data only shows a toast.
        DateTime empty = dt(day(-40, 0)).getDay() == 1 ? dt(day(-39, 0)) : dt(day(-40, 0)).getStartOfMonth();
        tap(month, empty);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Sin información", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyDayShowsPeriodDayAndItsDosesAndAppointments() throws Exception {
        awayFromMidnight(2);
        validation(1, "Colirio", day(-3, 540), 1);
        validation(1, "Colirio", day(-3, 1260), 2);
        validation(1, "Colirio", day(-4, 540), 1);
        appointment("Consulta 2", day(-3, 600), "10:00");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryDayActivity.class)
                .putExtra("time", day(-3, 0))
                .putExtra("startDate", new Date(day(-10, 0)))
                .putExtra("endDate", new Date(day(-1, 0)))
                .putExtra("color", R.color.gota_verde);
        HistoryDayActivity screen = Robolectric.buildActivity(HistoryDayActivity.class, intent).setup().get();
        ListView list = ((ListFragment) screen.getSupportFragmentManager().findFragmentByTag("single_pane")).getListView();
        Idle.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        ListAdapter adapter = list.getAdapter();

        View header = adapter.getView(0, null, list);
        View footer = adapter.getView(4, null, list);
        assertEquals(dmy("dd.MM.yyyy", day(-10, 0)), text(header, R.id.date_inicio));
        assertEquals(dmy("dd.MM.yyyy", day(-3, 0)), text(header, R.id.date_hoje));
        assertEquals(dmy("dd.MM.yyyy", day(-1, 0)), text(footer, R.id.date_fim));
        assertEquals(color(R.color.gota_verde), ((TextView) header.findViewById(R.id.date_inicio)).getCurrentTextColor());
        assertEquals(color(R.color.gota_verde), ((TextView) footer.findViewById(R.id.date_fim)).getCurrentTextColor());

        int[] icons = {R.drawable.icon_gota_verde, R.drawable.icon_consulta_dr, R.drawable.icon_gota_verde_linea};
        String[] hours = {"09:00", "10:00", "21:00"};
        for (int i = 0; i < 3; i++) {
            View row = adapter.getView(i + 1, null, list);
            assertEquals(icons[i], icon(row, R.id.history_icon));
            assertEquals(hours[i], text(row, R.id.time));
        }
    }

    /** Opens the history as the menu does and waits for {@code periods} rows. */
    static HistoryActivity openHistory(int periods) {
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)).setup().get();
        HistoryFragment history = (HistoryFragment) screen.getSupportFragmentManager().findFragmentByTag("single_pane");
        Idle.until(() -> history.mListView.getAdapter() != null && history.mListView.getAdapter().getCount() == periods);
        return screen;
    }

    static void assertPainted(CaldroidFragment caldroid, int colorRes, int... days) {
        for (int d : days) {
            assertEquals(color(colorRes), ((ColorDrawable) caldroid.getBackgroundForDateTimeMap().get(dt(day(d, 0)))).getColor());
        }
    }

    @Test
    public void periodsStartAtTheOldestAppointmentOrValidation() throws Exception {
        awayFromMidnight(2);
        // Appointments only: the first one opens the first period, the next one the second.
        appointment("Consulta 1", day(-20, 600), "10:00");
        appointment("Consulta 2", day(-10, 600), "10:00");
        CaldroidFragment caldroid = caldroid(openHistory(2));
        assertPainted(caldroid, R.color.gota_morado, -20, -11);
        assertPainted(caldroid, R.color.gota_verde, -10, -1);
        assertTrue(caldroid.getExtraData().containsKey(dt(day(-10, 0)).toString()));

        // An appointment before the first validation starts the only period, painted up to yesterday.
        RuntimeEnvironment.getApplication().getContentResolver().delete(EllaTiaContract.Appointments.CONTENT_URI, null, null);
        appointment("Consulta 1", day(-20, 600), "10:00");
        validation(1, "Colirio", day(-10, 540), 1);
        HistoryActivity screen = openHistory(1);
        assertPainted(caldroid(screen), R.color.gota_morado, -20, -10, -1);
        assertNull(caldroid(screen).getBackgroundForDateTimeMap().get(dt(day(0, 0))));
        HistoryFragment history = (HistoryFragment) screen.getSupportFragmentManager().findFragmentByTag("single_pane");
        View row = history.mListView.getAdapter().getView(0, null, history.mListView);
        assertEquals(dmy("d.M.yyyy", day(-20, 0)), text(row, R.id.history_first_date));
        assertEquals(dmy("d.M.yyyy", day(-1, 0)), text(row, R.id.history_last_date));
    }
}
