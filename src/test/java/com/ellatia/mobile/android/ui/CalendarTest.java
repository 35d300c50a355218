package com.ellatia.mobile.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.widget.GridView;
import android.widget.TextView;

import com.ellatia.mobile.android.Idle;
import com.ellatia.mobile.android.IntervalType;
import com.ellatia.mobile.android.R;
import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.DateGridFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import hirondelle.date4j.DateTime;

import static com.ellatia.mobile.android.ui.TreatmentRows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @Before
    public void popupsAlreadyShown() {
        CustomActionBarActivity.flag = true;
    }

    static DateTime dt(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return new DateTime(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH), 0, 0, 0, 0);
    }

    /** Clicks a ButterKnife-bound view, then idles so its debounce (static) lets the next click through. */
    static void click(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a view of {@code from} and returns the activity it starts, created and visible. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) {
        click(from, viewId);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static CaldroidFragment caldroid(Activity screen) {
        return (CaldroidFragment) ((SimpleSinglePaneActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("single_pane").getChildFragmentManager().findFragmentById(R.id.calendar);
    }

    /** The month grid of the month holding {@code millis} (its 15th cell is always inside its month). */
    static DateGridFragment grid(CaldroidFragment caldroid, long millis) {
        for (DateGridFragment f : caldroid.getFragments()) {
            DateTime middle = f.getGridAdapter().getDatetimeList().get(14);
            if (middle.getMonth().equals(dt(millis).getMonth()) && middle.getYear().equals(dt(millis).getYear())) {
                return f;
            }
        }
        throw new AssertionError("no grid for the month");
    }

    /** The cell the grid's adapter paints for a day. */
    static TextView cell(DateGridFragment grid, DateTime day) {
        CaldroidGridAdapter adapter = grid.getGridAdapter();
        return (TextView) adapter.getView(adapter.getDatetimeList().indexOf(day), null, grid.getGridView());
    }

    static int color(int res) {
        return ContextCompat.getColor(org.robolectric.RuntimeEnvironment.getApplication(), res);
    }

    @Test
    public void calendarFromHomePaintsDaysAndOpensDayAndValidations() throws Exception {
        awayFromMidnight(2);
        int tomorrowFlag = IntervalType.getFlagFromCalendarDay(day(1, 0));
        alert(1, "Colirio", day(-3, 570), IntervalType.ALL_DAYS & ~tomorrowFlag, 600, -1);
        validation(1, "Colirio", day(-1, 540), 1);
        validation(1, "Colirio", day(-1, 1260), 1);
        validation(1, "Colirio", day(-2, 540), 1);
        validation(1, "Colirio", day(-2, 1260), 2);
        appointment("Consulta 3", day(-5, 600), "10:00");
        appointment("Consulta 4", day(0, 630), "10:30");

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TreatmentMenuActivity menu = open(home, R.id.btn_my_treatment, TreatmentMenuActivity.class);
        CalendarActivity screen = open(menu, R.id.btn_calendar, CalendarActivity.class);
        CaldroidFragment caldroid = caldroid(screen);
        Idle.until(() -> caldroid.getDatePagerAdapters().get(0).getMinDateTime() != null);

        // Alert day grey, all-confirmed day purple, mixed day purple_white, all with white text.
        assertEquals(color(R.color.grey), ((ColorDrawable) caldroid.getBackgroundForDateTimeMap().get(dt(day(2, 0)))).getColor());
        assertEquals(color(R.color.purple), ((ColorDrawable) caldroid.getBackgroundForDateTimeMap().get(dt(day(-1, 0)))).getColor());
        assertEquals(color(R.color.purple_white), ((ColorDrawable) caldroid.getBackgroundForDateTimeMap().get(dt(day(-2, 0)))).getColor());
        for (int d : new int[]{2, -1, -2}) {
            assertEquals(Integer.valueOf(android.R.color.white), caldroid.getTextColorForDateTimeMap().get(dt(day(d, 0))));
        }
        // The day the alert's interval leaves out is disabled, and so is every day before the oldest data.
        CaldroidGridAdapter adapter = caldroid.getDatePagerAdapters().get(0);
        assertTrue(adapter.getDisableDates().contains(dt(day(1, 0))));
        assertFalse(adapter.getDisableDates().contains(dt(day(2, 0))));
        assertEquals(dt(day(-5, 0)), adapter.getMinDateTime());

        // Appointment days carry the "Consulta" icon.
        DateGridFragment month = grid(caldroid, day(0, 0));
        assertNotNull(cell(month, dt(day(0, 0))).getCompoundDrawables()[3]);
        DateTime other = dt(day(dt(day(0, 0)).getDay() == 1 ? 1 : -1, 0));
        assertNull(cell(month, other).getCompoundDrawables()[3]);

        // Tapping today opens its day; the button opens the validations.
        GridView gridView = month.getGridView();
        int today = month.getGridAdapter().getDatetimeList().indexOf(dt(day(0, 0)));
        gridView.performItemClick(cell(month, dt(day(0, 0))), today, today);
        Intent dayIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(CalendarDayActivity.class.getName(), dayIntent.getComponent().getClassName());
        assertEquals(day(0, 0), dayIntent.getLongExtra("time", 0));

        // A day before the oldest data opens nothing.
        if (!dt(day(-6, 0)).getMonth().equals(dt(day(0, 0)).getMonth())) {
            caldroid.getLeftArrowButton().performClick();
        }
        DateGridFragment before = grid(caldroid, day(-6, 0));
        int early = before.getGridAdapter().getDatetimeList().indexOf(dt(day(-6, 0)));
        before.getGridView().performItemClick(cell(before, dt(day(-6, 0))), early, early);
        assertNull(shadowOf(screen).getNextStartedActivity());

        click(screen, R.id.validations);
        assertEquals(ValidationsActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyDaysNoAlertCoversAreDisabledAndUnconfirmedDaysKeepTheirAlertColour() throws Exception {
        awayFromMidnight(2);
        int plus1 = IntervalType.getFlagFromCalendarDay(day(1, 0));
        int plus2 = IntervalType.getFlagFromCalendarDay(day(2, 0));
        alert(1, "Colirio", day(-3, 0), IntervalType.ALL_DAYS & ~plus1 & ~plus2, 600, -1);
        alert(2, "Gotas", day(-3, 0), IntervalType.ALL_DAYS & ~plus1, 540, -1);
        validation(1, "Colirio", day(-1, 600), 2);
        validation(2, "Gotas", day(-1, 540), 2);

        CalendarActivity screen = Robolectric.buildActivity(CalendarActivity.class,
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CalendarActivity.class)).setup().get();
        CaldroidFragment caldroid = caldroid(screen);
        Idle.until(() -> caldroid.getDatePagerAdapters().get(0).getMinDateTime() != null);

        CaldroidGridAdapter adapter = caldroid.getDatePagerAdapters().get(0);
        assertTrue(adapter.getDisableDates().contains(dt(day(1, 0))));
        assertFalse(adapter.getDisableDates().contains(dt(day(2, 0))));
        assertEquals(color(R.color.grey), ((ColorDrawable) caldroid.getBackgroundForDateTimeMap().get(dt(day(2, 0)))).getColor());
        assertEquals(color(R.color.grey), ((ColorDrawable) caldroid.getBackgroundForDateTimeMap().get(dt(day(-1, 0)))).getColor());
        // Without appointments the oldest data is the alerts' start.
        assertEquals(dt(day(-3, 0)), adapter.getMinDateTime());
        assertTrue(caldroid.getExtraData().isEmpty());
    }
}
