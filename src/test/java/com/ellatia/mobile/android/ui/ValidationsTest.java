/*
 * Inserts validation rows directly, opens ValidationsActivity and waits until the rows exist both
 * in the adapter and as child views. It then taps row buttons and checks the stored action, the
 * SharedPreferences counters, the dialogs and the shadow AlarmManager. Action 0 rows are the
 * pending ones listed; the tests read 1 after a confirm and 2 after a not-confirm. The counters
 * "warning_confirmation" and "badge_counter" are preset so that one tap crosses a threshold.
 */
package com.ellatia.mobile.android.ui;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellatia.mobile.android.Idle;
import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.provider.EllaTiaContract.Validations;
import com.ellatia.mobile.android.receiver.AlarmReceiver;
import com.ellatia.mobile.android.util.CalendarUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The validations screen lists pending doses, confirms or not, ages old rows, awards
 * badges, warns every third "not confirmed" and cancels each dose's repeat alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class ValidationsTest {

    private static final long HOUR = 3600_000L;

    private Context context;
    private ContentResolver resolver;
    private AlarmManager alarmManager;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The preferences file whose counters the screen changes and the tests preset and read.
        prefs = context.getSharedPreferences("ellatia", Context.MODE_PRIVATE);
    }

    private int insert(int alertId, String name, long time, int action) {
        ContentValues v = new ContentValues();
        v.put("alert_id", alertId);
        v.put("vname", name);
        v.put("time", time);
        v.put("action", action);
        // getValidationId extracts the new row's id from the inserted URI as a string.
        return Integer.parseInt(Validations.getValidationId(resolver.insert(Validations.CONTENT_URI, v)));
    }

    /** A dose's repeat alarm as SchedulingService sets it: request code minus the validation id. */
    private void setRepeat(int validationId, long at) {
        Intent i = new Intent(context, AlarmReceiver.class).putExtra("is_repeat", true);
        // The request code is the negated validation id; validation 5 gets -5, which lets the test
        // tell each dose's alarm apart.
        alarmManager.set(AlarmManager.RTC_WAKEUP, at,
                PendingIntent.getBroadcast(context, -validationId, i, 0));
    }

    private int action(int id) {
        try (Cursor c = resolver.query(Validations.CONTENT_URI, new String[]{"action"},
                "_id = ?", new String[]{String.valueOf(id)}, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** Opens the screen with the intent the dose notification carries. */
    private ListView openList(int rows) {
        ValidationsActivity activity = Robolectric.buildActivity(ValidationsActivity.class,
                new Intent(context, ValidationsActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The child count matters too: tap reaches rows through getChildAt, which has them only
        // after layout.
        Idle.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows
                && list.getChildCount() == rows);
        return list;
    }

    private void tap(ListView list, int row, int button) {
        list.getChildAt(row).findViewById(button).performClick();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsPendingOldestFirstAndConfirmsOrNot() {
        long now = System.currentTimeMillis();
        int late = insert(3, "Timolol", now - HOUR, 0);
        int early = insert(4, "Xalatan", now - 2 * HOUR, 0);
        // An action 1 row is not pending and stays off the list.
        insert(5, "Done", now - 3 * HOUR, 1);
        setRepeat(early, now + HOUR);
        setRepeat(late, now + HOUR);

        ListView list = openList(2);
        View first = list.getChildAt(0);
        // Oldest first: Xalatan, two hours old, comes before Timolol.
        assertEquals("Xalatan", text(first, R.id.medication));
        assertEquals(CalendarUtils.formatHour(now - 2 * HOUR), text(first, R.id.time));
        assertEquals(CalendarUtils.formatDate(now - 2 * HOUR), text(first, R.id.date));
        assertEquals("Timolol", text(list.getChildAt(1), R.id.medication));

        tap(list, 0, R.id.confirmed);
        Idle.until(() -> list.getChildCount() == 1);
        assertEquals(1, action(early));
        assertEquals("Timolol", text(list.getChildAt(0), R.id.medication));
        // After early is confirmed, only late's repeat alarm is left, identified by its request
        // code -late.
        assertEquals(1, shadowOf(alarmManager).getScheduledAlarms().size());
        assertEquals(-late, shadowOf(shadowOf(alarmManager).getNextScheduledAlarm().operation)
                .getRequestCode());

        tap(list, 0, R.id.not_confirmed);
        Idle.until(() -> list.getChildCount() == 0);
        // Not confirming stores action 2 and cancels the last alarm.
        assertEquals(2, action(late));
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
    }

    @Test
    public void oldRowsTurnNotConfirmedAndEveryThirdNotConfirmedWarns() {
        long now = System.currentTimeMillis();
        // The 13-hour-old pending row is set to action 2 when the screen loads, leaving the three
        // recent rows listed; the +i offsets give them distinct times.
        int old = insert(1, "Old", now - 13 * HOUR, 0);
        for (int i = 0; i < 3; i++) {
            insert(2, "Recent", now - HOUR + i, 0);
        }
        prefs.edit().putInt("warning_confirmation", 1).commit();

        ListView list = openList(3);
        assertEquals(2, action(old));
        AlertDialog loadWarning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.warning_not_confirm_message),
                shadowOf(loadWarning).getMessage().toString());
        loadWarning.dismiss();

        tap(list, 0, R.id.not_confirmed);
        Idle.until(() -> list.getChildCount() == 2);
        assertEquals(2, prefs.getInt("warning_confirmation", 0));
        // The same dialog object shows no new warning after this tap, while the counter went from
        // 1 to 2.
        assertSame(loadWarning, ShadowAlertDialog.getLatestAlertDialog());

        tap(list, 0, R.id.not_confirmed);
        Idle.until(() -> list.getChildCount() == 1);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(loadWarning, warning);
        assertTrue(warning.isShowing());
        assertEquals(context.getString(R.string.warning_not_confirm_message),
                shadowOf(warning).getMessage().toString());
        // The tap that shows the warning removes the counter key instead of writing 0.
        assertFalse(prefs.contains("warning_confirmation"));
    }

    @Test
    public void seventhThirtiethAndHundredEightiethConfirmationShowBadges() {
        long now = System.currentTimeMillis();
        for (int i = 0; i < 4; i++) {
            insert(2, "Dose", now - HOUR + i, 0);
        }
        ListView list = openList(4);
        // Counter values before each tap; the tap takes them to 7, 8, 30 and 180, and 8 shows no
        // badge, marked by the 0 in texts.
        int[] before = {6, 7, 29, 179};
        int[] texts = {R.string.bronze_message_text, 0, R.string.gold_message_text,
                R.string.platinum_message_text};
        for (int i = 0; i < 4; i++) {
            // Reset so getLatestDialog sees only this round's dialog, or null if none.
            ShadowDialog.reset();
            prefs.edit().putInt("badge_counter", before[i]).commit();
            tap(list, 0, R.id.confirmed);
            // Each confirm removes the top row, leaving 3, 2, 1 and then 0 rows.
            int left = 3 - i;
            Idle.until(() -> list.getChildCount() == left);
            assertEquals(before[i] + 1, prefs.getInt("badge_counter", 0));
            Dialog badge = ShadowDialog.getLatestDialog();
            if (texts[i] == 0) {
                assertNull(badge);
            } else {
                assertTrue(badge instanceof BadgeDialog);
                assertEquals(context.getString(texts[i]), text(badge.findViewById(android.R.id.content),
                        R.id.badge_text));
            }
        }
    }
}
