/*
 * Tests the content provider end to end through ContentResolver under Robolectric, covering row
 * inserts, queries, updates and deletes, the custom day, count and popup paths, MIME types,
 * refusal of unknown URIs, and applyBatch. The tests expect row ids to start at 1 in each test, so
 * they rely on an empty database per test. The helpers at the bottom build ContentValues with the
 * columns the provider needs. rows() flattens a cursor into "a|b|c" strings, so each result can be
 * compared to a literal list.
 */
package com.ellatia.mobile.android.provider;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.ellatia.mobile.android.IntervalType;
import com.ellatia.mobile.android.provider.EllaTiaContract.Alerts;
import com.ellatia.mobile.android.provider.EllaTiaContract.Appointments;
import com.ellatia.mobile.android.provider.EllaTiaContract.Validations;
import com.ellatia.mobile.android.util.DbUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The provider as the manifest registers it, driven through ContentResolver with the URIs,
 * projections and arguments the screens and services pass.
 */
@RunWith(RobolectricTestRunner.class)
public class EllaTiaProviderTest {

    /**
     * Returned URIs are compared as whole strings, so this prefix must match the provider's
     * authority exactly.
     */
    private static final String BASE = "content://com.ellatia.mobile.android/";
    /**
     * Appointment and validation times are epoch milliseconds, so offsets are built from this hour
     * in milliseconds.
     */
    private static final long HOUR = 3600000L;

    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Robolectric's application resolver reaches the provider the manifest registers, so every
        // call below goes through the real URI matching.
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void insertQueryUpdateDeleteOnEachTableReturnRowUris() {
        // Alerts: the insert now names the new row, like the other tables.
        assertEquals(BASE + "alerts/1", resolver.insert(Alerts.CONTENT_URI, alert("Timolol", 127, 1200, -1)).toString());
        // Ids follow insert order in the empty table, so the second alert is row 2.
        Uri second = resolver.insert(Alerts.CONTENT_URI, alert("Xalatan", 127, 480, 600));
        assertEquals(BASE + "alerts/2", second.toString());
        // AlertsFragment's list, by first dose.
        assertEquals(Arrays.asList("Xalatan", "Timolol"), rows(resolver.query(Alerts.CONTENT_URI, null, null, null, "dose1_hour ASC"), "name"));
        // The id and the caller's selection are ANDed: an inactive filter leaves the active row alone.
        ContentValues off = new ContentValues();
        off.put("name", "Xal");
        off.put("active", false);
        // The row is still active, so "active = 0" ANDed with its id matches nothing and the
        // update count is 0.
        assertEquals(0, resolver.update(second, off, "active = ?", new String[]{"0"}));
        // With no selection only the id restricts the update, so exactly this row changes.
        assertEquals(1, resolver.update(second, off, null, null));
        Cursor edited = resolver.query(second, null, null, null, null);
        assertTrue(edited.moveToFirst());
        // Only name and active were in the update, so the dose columns keep their inserted 480 and
        // 600.
        assertEquals("Xal|480|600", String.join("|", DbUtils.getString(edited, "name"),
                DbUtils.getString(edited, "dose1_hour"), DbUtils.getString(edited, "dose2_hour")));
        // AlarmService re-reads an alert only while it is active.
        assertEquals(0, resolver.query(second, new String[]{"_id"}, "active= 1", null, null).getCount());
        // Deleting by row URI removes only that row, leaving Timolol as the single alert.
        assertEquals(1, resolver.delete(second, null, null));
        assertEquals(Arrays.asList("Timolol"), rows(resolver.query(Alerts.CONTENT_URI, null, null, null, null), "name"));

        // Validations: SchedulingService parses the id from the returned URI.
        Uri v1 = resolver.insert(Validations.CONTENT_URI, validation(1, "Timolol", 5000, 0));
        // This second validation becomes id 2, which the update below targets.
        resolver.insert(Validations.CONTENT_URI, validation(1, "Timolol", 3000, 0));
        assertEquals("1", Validations.getValidationId(v1));
        // The returned URI names the row it was given for.
        assertEquals(Arrays.asList("5000"), rows(resolver.query(v1, null, null, null, null), "time"));
        // Marking validation 2 as acted on leaves only validation 1 with action 0.
        assertEquals(1, resolver.update(Validations.buildValidationUri("2"), action(1), null, null));
        Cursor pending = resolver.query(Validations.CONTENT_URI, new String[]{"_id", "vname", "time", "alert_id"}, "action= 0", null, "time ASC");
        assertEquals(Arrays.asList("1"), rows(pending, "_id"));
        // Both validations carry alert_id 1, so this one selection removes both.
        assertEquals(2, resolver.delete(Validations.CONTENT_URI, "alert_id = ?", new String[]{"1"}));

        // Appointments: the list comes by time whatever the insert order.
        assertEquals(BASE + "appointments/1", resolver.insert(Appointments.CONTENT_URI, appointment("Later", 9 * HOUR, 0, 0)).toString());
        // Inserted after "Later" but at 02:00 against 09:00, so it sorts first by time.
        Uri early = resolver.insert(Appointments.CONTENT_URI, appointment("Earlier", 2 * HOUR, 0, 0));
        assertEquals(BASE + "appointments/2", early.toString());
        assertEquals(Arrays.asList("Earlier", "Later"), rows(resolver.query(Appointments.CONTENT_URI, null, null, null, "time ASC"), "local"));
        ContentValues popped = new ContentValues();
        popped.put("popup_day_before", true);
        // Only popup_day_before is written; the other appointment columns keep the helper's
        // values, which the next checks read back.
        assertEquals(1, resolver.update(early, popped, null, null));
        Cursor editor = resolver.query(early, null, null, null, null);
        assertTrue(editor.moveToFirst());
        assertEquals("555123", DbUtils.getString(editor, "contato"));
        assertTrue(DbUtils.getBoolean(editor, "popup_day_before"));
        assertEquals(1, resolver.delete(early, null, null));
        assertEquals(Arrays.asList("Later"), rows(resolver.query(Appointments.CONTENT_URI, null, null, null, null), "local"));
    }

    @Test
    public void dayPathsReturnThatDaysAlertsValidationsAndAppointments() {
        Calendar day = Calendar.getInstance();
        // clear() zeroes every field, so the set below gives exactly midnight with no leftover
        // time from the current clock.
        day.clear();
        day.set(2030, Calendar.JANUARY, 7); // a Monday, 00:00 local time
        long start = day.getTimeInMillis();
        String from = String.valueOf(start);
        // The day ends one millisecond before the next midnight: start + 86,399,999.
        String to = String.valueOf(start + 24 * HOUR - 1); // as the screens build the end
        // The weekday flag of the start day; the calendar paths compare it with each alert's
        // interval bitmask.
        String monday = String.valueOf(IntervalType.getFlagFromCalendarDay(start));
        assertEquals(String.valueOf(IntervalType.ALL_MONDAYS.getFlag()), monday);

        // The interval ORs the Monday and Wednesday flags, so this alert covers the queried
        // Monday.
        resolver.insert(Alerts.CONTENT_URI, alert("Mon", IntervalType.ALL_MONDAYS.getFlag() | IntervalType.ALL_WEDNESDAY.getFlag(), 480, 1200));
        // A Tuesday-only alert must be missing from the Monday results.
        resolver.insert(Alerts.CONTENT_URI, alert("Tue", IntervalType.ALL_TUESDAYS.getFlag(), 540, -1));
        resolver.insert(Appointments.CONTENT_URI, appointment("Hospital", start + 10 * HOUR, 0, 0));
        // At start + 34 h this falls at 10:00 of the next day, outside [from, to].
        resolver.insert(Appointments.CONTENT_URI, appointment("NextDay", start + 34 * HOUR, 0, 0));
        resolver.insert(Validations.CONTENT_URI, validation(1, "Mon", start + 8 * HOUR, 1));
        // Sixteen hours before start lands on the previous day, so this validation must not
        // appear.
        resolver.insert(Validations.CONTENT_URI, validation(1, "Mon", start - 16 * HOUR, 2));

        // Future day (CalendarDayFragment): the day's doses of the alerts covering it, then its appointment.
        Cursor future = resolver.query(Uri.parse(BASE + "alerts/calendar"), null, null,
                new String[]{monday, monday, monday, from, to}, null);
        // The Monday alert yields one row per used dose, 480 and 1200, as type 1. The appointment
        // follows as type 2 with its hora text as doseHour.
        assertEquals(Arrays.asList("Mon|480|1", "Mon|1200|1", "Hospital|10:00|2"), rows(future, "name", "doseHour", "type"));

        // Today (CalendarDayFragment at 10:00): the day's validation, doses still due, the appointment.
        Cursor today = resolver.query(Uri.parse(BASE + "alerts/calendar_day"), null, null,
                new String[]{from, to, monday, "600", monday, "600", monday, "600", from, to}, null);
        // "600" is 10:00 in minutes, so dose 480 has passed and only 1200 remains as type 0. The
        // 08:00 validation comes as type 1 with its time in milliseconds as doseHour, then the
        // appointment as type 2.
        assertEquals(Arrays.asList("Mon|1200|0|0", "Mon|" + (start + 8 * HOUR) + "|1|1", "Hospital|10:00|2|0"),
                rows(today, "name", "doseHour", "type", "action"));

        // Past day (CalendarDayFragment, HistoryDayFragment): validations and appointments by time.
        Cursor past = resolver.query(Uri.parse(BASE + "validations/calendar_day"), null, null, new String[]{from, to, from, to}, null);
        // Only the 08:00 validation of that day appears, as type 1 with action 1 and alert_id 1;
        // the appointment row shows 0 for both.
        assertEquals(Arrays.asList("Mon|1|1|1", "Hospital|2|0|0"), rows(past, "name", "type", "action", "alert_id"));

        // HistoryFragment only opens a day that has an appointment or a validation.
        Uri history = Uri.parse(BASE + "appointments/calendar_day");
        // The Monday holds both the appointment and a validation, so at least one row comes back.
        assertTrue(resolver.query(history, new String[]{"_id"}, null, new String[]{from, to, from, to}, null).getCount() > 0);
        // Wednesday runs from start + 48 h to start + 71 h. The Monday/Wednesday alert covers it,
        // but it has no appointment or validation, so this path must return nothing.
        String wednesday = String.valueOf(start + 48 * HOUR), wednesdayEnd = String.valueOf(start + 71 * HOUR);
        assertEquals(0, resolver.query(history, new String[]{"_id"}, null,
                new String[]{wednesday, wednesdayEnd, wednesday, wednesdayEnd}, null).getCount());
    }

    @Test
    public void countPopupAndAppointmentOrderPaths() {
        resolver.insert(Validations.CONTENT_URI, validation(1, "Late", 9000, 0));
        resolver.insert(Validations.CONTENT_URI, validation(1, "Early", 1000, 0));
        // Action 1 marks this validation as handled, so it is left out of both counts below.
        resolver.insert(Validations.CONTENT_URI, validation(1, "Done", 5000, 1));
        // SchedulingService's badge number.
        Cursor count = resolver.query(Uri.parse(BASE + "validations/count"), new String[]{"count(*) AS count"}, "action = 0", null, null);
        assertTrue(count.moveToFirst());
        assertEquals(2, count.getInt(0));
        // With "0" as the action argument, the two pending validations come by time, Early at 1000
        // before Late at 9000, each as type 1.
        assertEquals(Arrays.asList("Early|1000|1", "Late|9000|1"),
                rows(resolver.query(Uri.parse(BASE + "validations/count_action"), null, null, new String[]{"0"}, null), "name", "doseHour", "type"));

        // Popup and before-date checks use the real clock, since the appointment times are offsets
        // from it.
        long now = System.currentTimeMillis();
        resolver.insert(Appointments.CONTENT_URI, appointment("Both shown", now - HOUR, 1, 1));
        resolver.insert(Appointments.CONTENT_URI, appointment("Week shown", now + 50 * HOUR, 0, 1));
        resolver.insert(Appointments.CONTENT_URI, appointment("None shown", now + 20 * HOUR, 0, 0));
        resolver.insert(Appointments.CONTENT_URI, appointment("Old", now - 72 * HOUR, 0, 0));
        // MainActivity's start-up popups: appointments with a popup still to show, by time.
        Cursor popups = resolver.query(Appointments.CONTENT_URI_POPUP_DAY_BEFORE, new String[]{"_id"}, "popup_day_before = ?", new String[]{"0", "0"}, null);
        popups.moveToFirst();
        // Every appointment shares the helper's medico, hora and data, so only the time shows that
        // the first row is Old.
        assertEquals("Dr. Ruiz|10:00|01-01-2030|" + (now - 72 * HOUR), String.join("|", DbUtils.getString(popups, "medico"),
                DbUtils.getString(popups, "hora"), DbUtils.getString(popups, "data"), String.valueOf(DbUtils.getLong(popups, "time"))));
        // rows() starts with moveToNext, so the cursor is rewound to before the first row to read
        // all three.
        popups.moveToPosition(-1);
        assertEquals(Arrays.asList("Old|0|0|4", "None shown|0|0|3", "Week shown|0|1|2"),
                rows(popups, "local", "popup_day_before", "popup_week_before", "_id"));

        // Ascending by time: Old −72 h, Both shown −1 h, None shown +20 h, Week shown +50 h.
        assertEquals(Arrays.asList("Old", "Both shown", "None shown", "Week shown"),
                rows(resolver.query(Uri.parse(BASE + "appointments/ascending"), null, null, null, null), "local"));
        // HistoryFragment: appointments before a date.
        assertEquals(Arrays.asList("Old", "Both shown"), rows(resolver.query(Uri.parse(BASE + "appointments/beforedate"),
                null, null, new String[]{String.valueOf(now)}, "time ASC"), "local"));
    }

    @Test
    public void unknownUrisAreRefusedAndTypesNamed() {
        // Directory URIs map to each table's CONTENT_TYPE and row URIs to its CONTENT_ITEM_TYPE.
        assertEquals(Alerts.CONTENT_TYPE, resolver.getType(Alerts.CONTENT_URI));
        assertEquals(Alerts.CONTENT_ITEM_TYPE, resolver.getType(Alerts.buildAlertUri("3")));
        assertEquals(Validations.CONTENT_TYPE, resolver.getType(Validations.CONTENT_URI));
        assertEquals(Validations.CONTENT_ITEM_TYPE, resolver.getType(Validations.buildValidationUri("3")));
        assertEquals(Appointments.CONTENT_TYPE, resolver.getType(Appointments.CONTENT_URI));
        assertEquals(Appointments.CONTENT_ITEM_TYPE, resolver.getType(Appointments.buildAppointmentUri("3")));
        Uri unknown = Uri.parse(BASE + "doses");
        try {
            // getType reports an unmatched path with IllegalArgumentException, unlike the other
            // operations, which refused() checks for UnsupportedOperationException.
            resolver.getType(unknown);
            fail("type of an unknown URI");
        } catch (IllegalArgumentException expected) {
        }
        refused(() -> resolver.query(unknown, null, null, null, null));
        refused(() -> resolver.insert(unknown, alert("x", 1, 60, -1)));
        // A path that answers queries is still refused for update.
        refused(() -> resolver.update(Uri.parse(BASE + "alerts/calendar"), alert("x", 1, 60, -1), null, null));
        refused(() -> resolver.delete(unknown, null, null));
    }

    @Test
    public void applyBatchCommitsWithBackReferencesAndRollsBackOnFailure() throws Exception {
        ArrayList<ContentProviderOperation> ok = new ArrayList<>();
        ok.add(ContentProviderOperation.newInsert(Alerts.CONTENT_URI).withValues(alert("Timolol", 127, 480, -1)).build());
        // The back reference puts the id returned by operation 0 into alert_id, which is 1 in the
        // empty table.
        ok.add(ContentProviderOperation.newInsert(Validations.CONTENT_URI).withValues(validation(0, "Timolol", 1000, 0))
                .withValueBackReference("alert_id", 0).build());
        // Result index 1 belongs to the validation insert, which returns the new row's URI.
        assertEquals(BASE + "validations/1", resolver.applyBatch(EllaTiaContract.CONTENT_AUTHORITY, ok)[1].uri.toString());
        assertEquals(Arrays.asList("1"), rows(resolver.query(Validations.CONTENT_URI, null, null, null, null), "alert_id"));

        ArrayList<ContentProviderOperation> failing = new ArrayList<>();
        failing.add(ContentProviderOperation.newInsert(Alerts.CONTENT_URI).withValues(alert("Xalatan", 127, 600, -1)).build());
        // A delete placed between the good insert and the failing one must also be undone by the
        // rollback.
        failing.add(ContentProviderOperation.newDelete(Validations.CONTENT_URI).build());
        ContentValues noName = alert("x", 127, 60, -1);
        noName.remove("name");
        // Without a name the third insert throws, so the whole batch must fail.
        failing.add(ContentProviderOperation.newInsert(Alerts.CONTENT_URI).withValues(noName).build());
        try {
            resolver.applyBatch(EllaTiaContract.CONTENT_AUTHORITY, failing);
            fail("an alert without a name must fail the batch");
        } catch (RuntimeException expected) {
        }
        // Neither Xalatan nor the delete of validations survived: the first batch's alert and
        // validation are the only rows left.
        assertEquals(Arrays.asList("Timolol"), rows(resolver.query(Alerts.CONTENT_URI, null, null, null, null), "name"));
        assertEquals(1, resolver.query(Validations.CONTENT_URI, null, null, null, null).getCount());
    }

    /**
     * start_date is 0 and the alert is active; callers pass -1 for an unused dose hour.
     */
    private static ContentValues alert(String name, int interval, int dose1, int dose2) {
        ContentValues v = new ContentValues();
        v.put("name", name);
        v.put("active", true);
        v.put("start_date", 0L);
        v.put("interval", interval);
        v.put("dose1_hour", dose1);
        v.put("dose2_hour", dose2);
        return v;
    }

    /**
     * Starts from the action-only values so the same helper can also feed the update on the
     * validation row.
     */
    private static ContentValues validation(int alertId, String name, long time, int action) {
        ContentValues v = action(action);
        v.put("alert_id", alertId);
        v.put("vname", name);
        v.put("time", time);
        return v;
    }

    private static ContentValues action(int action) {
        ContentValues v = new ContentValues();
        v.put("action", action);
        return v;
    }

    /**
     * Apart from local and time, every column is fixed, so tests tell appointments apart only by
     * those two. The popup flags are stored as ints 0 or 1.
     */
    private static ContentValues appointment(String local, long time, int dayShown, int weekShown) {
        ContentValues v = new ContentValues();
        v.put("active", true);
        v.put("centro", "Centro");
        v.put("local", local);
        v.put("contato", "555123");
        v.put("medico", "Dr. Ruiz");
        v.put("time", time);
        v.put("hora", "10:00");
        v.put("data", "01-01-2030");
        v.put("popup_day_before", dayShown);
        v.put("popup_week_before", weekShown);
        return v;
    }

    /**
     * Any exception other than UnsupportedOperationException escapes and fails the test too.
     */
    private static void refused(Runnable call) {
        try {
            call.run();
            fail("an unknown URI must be refused");
        } catch (UnsupportedOperationException expected) {
        }
    }

    /** Each row as its columns' text joined by "|". */
    private static List<String> rows(Cursor c, String... columns) {
        List<String> out = new ArrayList<>();
        // Reads from the cursor's current position forward; an empty cursor yields an empty list.
        while (c.moveToNext()) {
            String[] values = new String[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = DbUtils.getString(c, columns[i]);
            }
            out.add(String.join("|", values));
        }
        // The cursor is closed here, so callers cannot reuse it afterwards.
        c.close();
        return out;
    }
}
