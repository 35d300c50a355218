/*
 * Exercises the medication alert screens against the real content provider. Rows go in through
 * insertAlert, the list and editor activities are built with Robolectric, and results are read
 * back from the provider and from the services and alarms the screens start. The list test follows
 * the home button into the list, then covers the notifications switch, adding, opening, and a
 * two-row delete that survives recreation. The editor tests save a new alert, load and change it,
 * delete it, and refuse incomplete input. longPress, tap and selectDoses idle the main looper so
 * that posted work runs before the next assertion.
 */
package com.ellatia.mobile.android.ui;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.view.menu.ActionMenuItemView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.ellatia.mobile.android.Clicks;
import com.ellatia.mobile.android.Idle;
import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.provider.EllaTiaContract.Alerts;
import com.ellatia.mobile.android.service.AlarmService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Alerts list (reached from the home screen's medication alert button) and alert editor jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {

    private Context app;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        CustomActionBarActivity.flag = false;
        Clicks.enable();
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
    }

    /** Inserts an alert through the provider; hours are minutes from midnight, -1 for none. */
    public static Uri insertAlert(ContentResolver resolver, String name, boolean active, int interval,
            int dose1, int repeat1, int dose2, int dose3) {
        // Hours are minutes from midnight: 480 is 08:00 and 1200 is 20:00. start_date is stamped
        // with the current time.
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("active", active);
        values.put("interval", interval);
        values.put("start_date", System.currentTimeMillis());
        values.put("dose1_hour", dose1);
        values.put("dose1_repeat", repeat1);
        values.put("dose2_hour", dose2);
        values.put("dose3_hour", dose3);
        return resolver.insert(Alerts.CONTENT_URI, values);
    }

    private int alertCount() {
        // Queries the whole table with no selection, so the count covers every alert the test has
        // stored.
        Cursor c = resolver.query(Alerts.CONTENT_URI, null, null, null, null);
        int count = c.getCount();
        c.close();
        return count;
    }

    @Test
    public void listFromHomeShowsSwitchesAddsEditsAndDeletesSelected() {
        // Alerts are inserted out of first-dose order (480, 450, 1260), so the list order must
        // come from sorting: Latanoprost at 450 comes before Timolol at 480.
        insertAlert(resolver, "Timolol", true, 127, 480, 0, 840, 1200);
        Uri first = insertAlert(resolver, "Latanoprost", true, 127, 450, 0, -1, -1);
        insertAlert(resolver, "Brimonidina", true, 127, 1260, 0, -1, -1);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_medication_alert).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(AlertsActivity.class.getName(), open.getComponent().getClassName());
        // The controller is kept because the selection and deletion steps recreate the activity
        // through it.
        ActivityController<AlertsActivity> controller =
                Robolectric.buildActivity(AlertsActivity.class, open).setup();
        AlertsActivity activity = controller.get();

        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The four entries are the header and the three inserted alerts.
        Idle.until(() -> list.getCount() == 4);
        // Position 0 is the notifications switch header; rows follow ordered by first dose.
        assertRow(list, 1, "Latanoprost", "07:30");
        // Each set hour shows as HH:mm, joined by " | ": 480, 840 and 1200 give "08:00 | 14:00 |
        // 20:00", while Latanoprost's -1 doses leave "07:30" alone.
        assertRow(list, 2, "Timolol", "08:00 | 14:00 | 20:00");
        assertRow(list, 3, "Brimonidina", "21:00");

        // Notifications default on: opening rescheduled every alert and the daily wakeup.
        Switch notifications = (Switch) activity.findViewById(R.id.notifications);
        assertTrue(notifications.isChecked());
        assertSetAllAlerts(shadowOf(activity).getNextStartedService());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The scheduled alarm repeats once a day, and its PendingIntent wraps the same set-all
        // intent the screen started.
        ShadowAlarmManager.ScheduledAlarm wakeup = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, wakeup.getIntervalMs());
        assertSetAllAlerts(shadowOf(wakeup.operation).getSavedIntent());
        notifications.performClick();
        // The default passed is true, so this passes only if false was actually written; turning
        // it back on checks with the opposite default for the same reason.
        assertFalse(app.getSharedPreferences("ellatia", 0).getBoolean("notifications", true));
        // Turning notifications off starts no service at all.
        assertNull(shadowOf(activity).getNextStartedService());
        notifications.performClick();
        assertTrue(app.getSharedPreferences("ellatia", 0).getBoolean("notifications", false));
        assertSetAllAlerts(shadowOf(activity).getNextStartedService());

        shadowOf(activity).clickMenuItem(R.id.action_add);
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlertEditor.class.getName(), add.getComponent().getClassName());
        // An intent with no data opens the editor empty, for a new alert.
        assertNull(add.getData());

        // A long press checks a row; unchecking the last one ends the selection, and taps open
        // rows again.
        longPress(list, 1);
        assertTrue(list.isItemChecked(1));
        // Tapping the only checked row unchecks it, which ends the selection, so this tap starts
        // no editor.
        tap(list, 1);
        assertEquals(0, list.getCheckedItemCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
        tap(list, 1);
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlertEditor.class.getName(), edit.getComponent().getClassName());
        // first is Latanoprost's URI, which sorts to position 1.
        assertEquals(first, edit.getData());
        assertFalse(list.isItemChecked(1));

        // Two rows selected survive recreation; delete asks, the question survives another
        // recreation, and OK removes both.
        longPress(list, 1);
        tap(list, 3);
        assertEquals(2, list.getCheckedItemCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // recreate returns a new activity, so the list and other views are looked up again instead
        // of reused.
        activity = controller.recreate().get();
        ListView recreated = (ListView) activity.findViewById(android.R.id.list);
        Idle.until(() -> recreated.getCount() == 4 && recreated.getCheckedItemCount() == 2);
        assertTrue(recreated.isItemChecked(1) && recreated.isItemChecked(3));
        // The delete item is found by walking the decor view for its action bar view; false would
        // mean no such view is in the tree.
        assertTrue(clickActionItem(activity.getWindow().getDecorView(), R.id.action_delete));
        // Idling lets the confirmation dialog appear before the second recreation.
        shadowOf(Looper.getMainLooper()).idle();
        activity = controller.recreate().get();
        ListView rotated = (ListView) activity.findViewById(android.R.id.list);
        Idle.until(() -> rotated.getCount() == 4 && rotated.getCheckedItemCount() == 2);
        // The latest dialog is the one present after recreation, and it must be showing with the
        // same question.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        assertEquals(app.getString(R.string.confirm_deletion), shadowOf(confirm).getMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The two entries left are the header and Timolol, the only alert that was not selected.
        Idle.until(() -> rotated.getCount() == 2);
        assertRow(rotated, 1, "Timolol", "08:00 | 14:00 | 20:00");
        // The provider agrees that a single alert row is left.
        assertEquals(1, alertCount());
        assertEquals(0, rotated.getCheckedItemCount());
        // Deleting leaves the notifications switch and its stored setting as they were.
        assertTrue(((Switch) activity.findViewById(R.id.notifications)).isChecked());
        assertTrue(app.getSharedPreferences("ellatia", 0).getBoolean("notifications", false));
    }

    private static void longPress(ListView list, int position) {
        // The listener is called directly with the view at the child index equal to the adapter
        // position, which holds only while the list is not scrolled.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position),
                position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position,
                list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editorSavesNewAlertLoadsChangesAndDeletesExisting() {
        AlertEditor editor = Robolectric.buildActivity(AlertEditor.class,
                new Intent(app, AlertEditor.class)).setup().get();
        // A new alert starts active.
        assertTrue(((Switch) editor.findViewById(R.id.active)).isChecked());
        ((TextView) editor.findViewById(R.id.name)).setText("Timolol");
        // Spinner position 1 shows two doses; the reloaded form later confirms this, with the
        // third dose section gone.
        selectDoses(editor, 1);
        pickHour(editor, R.id.first_hour, 8, 0);
        pickHour(editor, R.id.second_hour, 20, 0);
        click(editor, R.id.first_repeat);
        // The chosen item index is what gets stored: item 2 reads "A los 10 minutos" and is saved
        // as dose1_repeat 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        assertEquals("A los 10 minutos", textOf(editor, R.id.first_repeat));
        click(editor, R.id.interval);
        ShadowAlertDialog days = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        // Left untouched, the interval saves as 127 (see the empty-name test); ticking items 5 and
        // 6 here saves 31 and labels the field with the weekdays string.
        days.clickOnItem(5);
        days.clickOnItem(6);
        assertEquals(app.getString(R.string.weekdays), textOf(editor, R.id.interval));
        shadowOf(editor).clickMenuItem(R.id.action_done);
        // Saving a new alert asks AlarmService to set all alerts, not just this one.
        assertSetAllAlerts(shadowOf(editor).getNextStartedService());
        assertTrue(editor.isFinishing());
        Idle.until(() -> alertCount() == 1);

        AlertsActivity alerts = Robolectric.buildActivity(AlertsActivity.class).setup().get();
        ListView list = (ListView) alerts.findViewById(android.R.id.list);
        Idle.until(() -> list.getCount() == 2);
        assertRow(list, 1, "Timolol", "08:00 | 20:00");
        // The row's item id is the alert's _id, so its URI can be rebuilt for direct queries.
        Uri uri = Alerts.buildAlertUri(String.valueOf(list.getItemIdAtPosition(1)));
        // The expected values are interval 31, dose 1 at 480 (08:00) repeating with item 2, dose 2
        // at 1200 (20:00) with repeat 0, and no third dose (-1).
        assertAlert(uri, "Timolol", 31, 480, 2, 1200, 0, -1);

        // The list's tap opens the same editor on the alert, which loads into the form.
        Intent edit = new Intent(app, AlertEditor.class).setData(uri);
        editor = Robolectric.buildActivity(AlertEditor.class, edit).setup().get();
        AlertEditor loaded = editor;
        // The form fills after setup, so the name is awaited before the other fields are read; the
        // extra idle runs anything posted while filling.
        Idle.until(() -> "Timolol".equals(textOf(loaded, R.id.name)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("08:00", textOf(editor, R.id.first_hour));
        assertEquals("20:00", textOf(editor, R.id.second_hour));
        assertEquals("A los 10 minutos", textOf(editor, R.id.first_repeat));
        assertEquals(app.getString(R.string.weekdays), textOf(editor, R.id.interval));
        assertEquals(1, ((Spinner) editor.findViewById(R.id.doses)).getSelectedItemPosition());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.second_dose).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.third_dose).getVisibility());
        ((TextView) editor.findViewById(R.id.name)).setText("Timolol 0,5%");
        // 21:30 is stored as 21 × 60 + 30 = 1290.
        pickHour(editor, R.id.second_hour, 21, 30);
        ((Switch) editor.findViewById(R.id.active)).setChecked(false);
        // Clears the services recorded so far, so the next one read is the one this save starts.
        shadowOf((android.app.Application) app).clearStartedServices();
        shadowOf(editor).clickMenuItem(R.id.action_done);
        // Saving an existing alert sets only that alert, addressed by its URI, instead of all
        // alerts.
        Intent set = shadowOf(editor).getNextStartedService();
        assertEquals(AlarmService.ACTION_SET_ALERT, set.getAction());
        assertEquals(uri, set.getData());
        Idle.until(() -> queryName(uri).equals("Timolol 0,5%"));
        assertAlert(uri, "Timolol 0,5%", 31, 480, 2, 1290, 0, -1);
        assertEquals(0, queryInt(uri, "active"));

        // A fresh editor on the same URI is used for the delete path.
        editor = Robolectric.buildActivity(AlertEditor.class, edit).setup().get();
        shadowOf(editor).clickMenuItem(R.id.action_delete);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.confirm_deletion), shadowOf(confirm).getMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        Idle.until(() -> alertCount() == 0);
    }

    @Test
    public void editorRefusesEmptyNameOrMissingHourAndDropsHiddenDoses() {
        AlertEditor editor = Robolectric.buildActivity(AlertEditor.class).setup().get();
        TextView name = (TextView) editor.findViewById(R.id.name);
        shadowOf(editor).clickMenuItem(R.id.action_done);
        // With no name, saving shows the name error before anything else is checked.
        assertEquals(app.getString(R.string.warning_no_title), name.getError().toString());

        // Each shown dose needs an hour: one dose, then the second and the third missing.
        name.setText("Timolol");
        // Hours picked in earlier rounds stay set, so each round lacks only the newest dose shown.
        // Round 0 picks first_hour 08:00, round 1 second_hour 14:00 and round 2 third_hour 20:00
        // (8 + 6 × doses).
        for (int doses = 0; doses < 3; doses++) {
            selectDoses(editor, doses);
            shadowOf(editor).clickMenuItem(R.id.action_done);
            // Once a name is set, its error is cleared on the next save.
            assertNull(name.getError());
            // A missing hour is reported by a dialog, which must be dismissed before the hour is
            // picked.
            AlertDialog missing = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(app.getString(R.string.error_select_hour_title),
                    shadowOf(missing).getTitle().toString());
            missing.dismiss();
            pickHour(editor, doses == 0 ? R.id.first_hour
                    : doses == 1 ? R.id.second_hour : R.id.third_hour, 8 + 6 * doses, 0);
        }
        // No round saved, since each save still had a missing hour.
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedService());

        // Doses hidden again are saved as unused, whatever was picked for them.
        click(editor, R.id.third_repeat);
        // A repeat is set on the third dose before that dose is hidden, to show that hidden doses
        // are stored without it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        selectDoses(editor, 0);
        shadowOf(editor).clickMenuItem(R.id.action_done);
        assertTrue(editor.isFinishing());
        Idle.until(() -> alertCount() == 1);
        Cursor c = resolver.query(Alerts.CONTENT_URI, null, null, null, null);
        c.moveToFirst();
        Uri uri = Alerts.buildAlertUri(c.getString(c.getColumnIndexOrThrow("_id")));
        c.close();
        // With one dose, the dose 2 and dose 3 hours are stored as -1 and their repeats as 0; the
        // untouched interval is 127.
        assertAlert(uri, "Timolol", 127, 480, 0, -1, 0, -1);
        assertEquals(0, queryInt(uri, "dose3_repeat"));
    }

    private static void assertSetAllAlerts(Intent service) {
        // Checks both the target class and the action, so a set-all request sent to another
        // component fails.
        assertEquals(AlarmService.class.getName(), service.getComponent().getClassName());
        assertEquals(AlarmService.ACTION_SET_ALL_ALERTS, service.getAction());
    }

    private static void assertRow(ListView list, int position, String name, String hours) {
        // Builds the row through the adapter with no view to reuse, so it works whatever rows the
        // list has laid out.
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(name, ((TextView) row.findViewById(R.id.alert_name)).getText().toString());
        assertEquals(hours, ((TextView) row.findViewById(R.id.alert_hours)).getText().toString());
    }

    private static String textOf(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a ButterKnife-bound view through {@link Clicks#click}. */
    private static void click(android.app.Activity activity, int id) {
        Clicks.click(activity.findViewById(id));
    }

    private static void selectDoses(AlertEditor editor, int position) {
        ((Spinner) editor.findViewById(R.id.doses)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps an hour button and sets the time picker it opens. */
    private static void pickHour(AlertEditor editor, int buttonId, int hour, int minute) {
        click(editor, buttonId);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private int queryInt(Uri uri, String column) {
        Cursor c = resolver.query(uri, null, null, null, null);
        // Fails the test if the URI has no row, instead of reading from an empty cursor.
        assertTrue(c.moveToFirst());
        int value = c.getInt(c.getColumnIndexOrThrow(column));
        c.close();
        return value;
    }

    private String queryName(Uri uri) {
        Cursor c = resolver.query(uri, null, null, null, null);
        // Unlike queryInt, this does not assert that the move succeeded.
        c.moveToFirst();
        String name = c.getString(c.getColumnIndexOrThrow("name"));
        c.close();
        return name;
    }

    private void assertAlert(Uri uri, String name, int interval, int dose1, int repeat1, int dose2,
            int repeat2, int dose3) {
        assertEquals(name, queryName(uri));
        assertEquals(interval, queryInt(uri, "interval"));
        assertEquals(dose1, queryInt(uri, "dose1_hour"));
        assertEquals(repeat1, queryInt(uri, "dose1_repeat"));
        assertEquals(dose2, queryInt(uri, "dose2_hour"));
        assertEquals(repeat2, queryInt(uri, "dose2_repeat"));
        assertEquals(dose3, queryInt(uri, "dose3_hour"));
    }

    /** Clicks the action mode's menu item shown in the action bar. */
    private static boolean clickActionItem(View view, int itemId) {
        // Searches the view tree depth first; the first ActionMenuItemView whose menu item id
        // matches is clicked, and its performClick result is returned.
        if (view instanceof ActionMenuItemView
                && ((ActionMenuItemView) view).getItemData().getItemId() == itemId) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickActionItem(group.getChildAt(i), itemId)) {
                    return true;
                }
            }
        }
        // Returns false when no matching item view is in the tree.
        return false;
    }
}
