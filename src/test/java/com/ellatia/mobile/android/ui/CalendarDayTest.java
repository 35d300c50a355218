/*
 * Checks, under Robolectric, what the screen for a single calendar day lists and how its rows
 * behave. dayList starts the screen with the day's midnight in the "time" extra and waits for the
 * expected row count. rows inflates every row afresh, and texts flattens each row into its name,
 * its time and markers for the confirm boxes or doctor icon, so a whole day compares as one list
 * of strings. The tests also read a validation's stored action to see what the boxes write.
 */
package com.ellatia.mobile.android.ui;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ellatia.mobile.android.Idle;
import com.ellatia.mobile.android.IntervalType;
import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.provider.EllaTiaContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.ellatia.mobile.android.ui.TreatmentKit.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CalendarDayTest {

    /** Opens the day as the calendar does and returns its list once it has {@code count} rows. */
    static ListView dayList(long midnight, int count) {
        CalendarDayActivity screen = start(CalendarDayActivity.class, new Intent().putExtra("time", midnight));
        ListView list = ((ListFragment) screen.getSupportFragmentManager().findFragmentByTag("single_pane")).getListView();
        // Right after start the adapter can be null or not yet full, so the wait is on the exact
        // count; returning earlier would hand callers a half-filled list.
        Idle.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /** The rows of a day list, each drawn afresh. */
    static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // A null convert view makes the adapter inflate a new row for each position, so no row
            // carries state from another; recycling is tested separately by passing an old row.
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** Opens the day as the calendar does and returns its {@code count} rows once loaded. */
    static List<View> openDay(long midnight, int count) {
        return rows(dayList(midnight, count));
    }

    /** "name time" of each row, plus " +boxes" when the confirm boxes show and " +icon" for the doctor icon. */
    static List<String> texts(List<View> rows) {
        List<String> out = new ArrayList<>();
        for (View row : rows) {
            out.add(text(row, R.id.medication) + " " + text(row, R.id.time)
                    + (row.findViewById(R.id.action).getVisibility() == View.VISIBLE ? " +boxes" : "")
                    + (row.findViewById(R.id.alert_icon).getVisibility() == View.VISIBLE ? " +icon" : ""));
        }
        return out;
    }

    /**
     * Reads the action column of one validation from the provider: here 0 is pending with no box
     * ticked, 2 follows a not-confirm tap and 1 follows a confirm tap.
     */
    static int action(long validationId) {
        try (Cursor c = resolver().query(
                EllaTiaContract.Validations.CONTENT_URI, new String[]{"action"}, "_id = ?",
                new String[]{String.valueOf(validationId)}, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void todayListsDueAlertsValidationsToConfirmAndAppointments() throws Exception {
        awayFromMidnight(2);
        alert(1, "Colirio", day(-3, 0), IntervalType.ALL_DAYS, 0, 1439);
        long pending = validation(day(0, 1), 0);
        appointment("Consulta 4", day(0, 630), "10:30");

        // Alert doses come before the validation and the appointment rather than in clock order,
        // as 23:59 ahead of 00:01 shows.
        List<View> rows = openDay(day(0, 0), 3);
        // The 00:00 dose is past at any hour; the 23:59 one is still due.
        assertEquals(Arrays.asList("Colirio 23:59", "Colirio 00:01 +boxes", "Consulta 4 10:30 +icon"), texts(rows));

        CheckBox confirm = rows.get(1).findViewById(R.id.action_confirm);
        CheckBox notConfirm = rows.get(1).findViewById(R.id.action_not_confirm);
        assertFalse(confirm.isChecked() || notConfirm.isChecked());
        notConfirm.performClick();
        Idle.until(() -> action(pending) == 2);
        // Ticking confirm must clear not-confirm, so the stored action moves from 2 to 1 rather
        // than the row holding both.
        confirm.performClick();
        assertFalse(notConfirm.isChecked());
        Idle.until(() -> action(pending) == 1);
    }

    @Test
    public void pastDayListsValidationsAndFutureDayItsAlerts() throws Exception {
        awayFromMidnight(2);
        alert(1, "Colirio", day(-3, 0), IntervalType.ALL_DAYS, 600, -1);
        validation(day(-2, 540), 1);
        validation(day(-2, 1260), 2);
        appointment("Consulta 2", day(-2, 600), "10:00");
        appointment("Consulta 5", day(2, 675), "11:15");

        // On the past day only the two validations and the appointment are listed, in time order
        // 09:00, 10:00, 21:00; the alert's 10:00 dose adds no row there, yet on day +2 it is
        // listed without boxes.
        ListView list = dayList(day(-2, 0), 3);
        List<View> past = rows(list);
        assertEquals(Arrays.asList("Colirio 09:00 +boxes", "Consulta 2 10:00 +icon", "Colirio 21:00 +boxes"), texts(past));
        // Action 1 shows as a ticked confirm box, and action 2 as a ticked not-confirm box.
        assertTrue(((CheckBox) past.get(0).findViewById(R.id.action_confirm)).isChecked());
        assertTrue(((CheckBox) past.get(2).findViewById(R.id.action_not_confirm)).isChecked());
        // Scrolled, the appointment's row comes back for a validation: its boxes show again, not the icon.
        View recycled = list.getAdapter().getView(2, past.get(1), list);
        assertEquals(Arrays.asList("Colirio 21:00 +boxes"), texts(Arrays.asList(recycled)));

        assertEquals(Arrays.asList("Colirio 10:00", "Consulta 5 11:15 +icon"), texts(openDay(day(2, 0), 2)));
    }
}
