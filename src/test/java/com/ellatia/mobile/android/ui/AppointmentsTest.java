/*
 * Covers the appointment screens against the real content provider. These are the list reached
 * from home through the treatment menu, the editor, and the reminder popups the home screen shows.
 * Rows are inserted the way the editor stores them, with the instant plus date and hour texts, and
 * column reads them back as strings. Each started service is checked by its action through
 * nextService. The month names in the assertions depend on the Spanish default locale set in
 * setUp, and tearDown restores the locale the instance captured.
 */
package com.ellatia.mobile.android.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.ellatia.mobile.android.Idle;
import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.provider.EllaTiaContract.Appointments;
import com.ellatia.mobile.android.service.AlarmService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Appointments: the list (reached from home -> My treatment), the editor, and the home popups.
 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

    /**
     * Parses fixture dates in day-month-year order; the pattern is all digits, so the locale
     * change in setUp does not affect it.
     */
    private final SimpleDateFormat stored = new SimpleDateFormat("dd-MM-yyyy HH:mm");
    /**
     * Captured when the instance is built, which is before setUp changes the default, so tearDown
     * can put it back.
     */
    private final Locale savedLocale = Locale.getDefault();
    private ContentResolver resolver;

    @Before
    public void setUp() {
        CustomActionBarActivity.flag = false;
        // Spanish dates produce the "5 marzo" and "12 abril" texts that the rows are checked
        // against.
        Locale.setDefault(new Locale("es", "ES"));
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @After
    public void tearDown() {
        Locale.setDefault(savedLocale);
    }

    /** Inserts an appointment at this instant, with its date and hour texts, as the editor does. */
    public static Uri insert(ContentResolver resolver, long time, String local, boolean active) {
        ContentValues v = new ContentValues();
        v.put("active", active);
        v.put("centro", "Centro");
        v.put("local", local);
        v.put("contato", "600111222");
        v.put("medico", "Dra. Ruiz");
        v.put("time", time);
        // Both texts come from the same instant in the default time zone: 05-03-2031 10:30 stores
        // "05-03-2031" and "10:30".
        v.put("data", new SimpleDateFormat("dd-MM-yyyy").format(time));
        v.put("hora", new SimpleDateFormat("HH:mm").format(time));
        // The popup flags start cleared, so the home test can watch them become 1.
        v.put("popup_day_before", false);
        v.put("popup_week_before", false);
        return resolver.insert(Appointments.CONTENT_URI, v);
    }

    private long insert(long time, String local) {
        // The new row's id is taken from the URI the provider returns.
        return Long.parseLong(Appointments.getAppointmentId(insert(resolver, time, local, true)));
    }

    private int count() {
        Cursor c = resolver.query(Appointments.CONTENT_URI, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    private String column(long id, String column) {
        Cursor c = resolver.query(Appointments.buildAppointmentUri(String.valueOf(id)), null, null, null, null);
        assertTrue(c.moveToFirst());
        // Values are read as strings, so integer and boolean columns come back as text such as "1"
        // or "0".
        String value = c.getString(c.getColumnIndex(column));
        c.close();
        return value;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Clicks the shown view with this text, e.g. an action mode's menu item. */
    private static boolean clickText(View view, String text) {
        // isShown skips hidden views with the same text. ActionMenuItemView is a TextView, so
        // action mode items are matched by their title.
        if (view instanceof TextView && view.isShown() && text.equals(text(view))) {
            return view.performClick();
        }
        // Searches depth first; the loop does not run for views that are not groups.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String nextService(Activity activity) {
        // Takes the oldest started service not yet read, so successive calls consume services in
        // the order they were started.
        return shadowOf(activity).getNextStartedService().getAction();
    }

    @Test
    public void listFromHomeShowsSwitchesAddsEditsAndDeletes() throws Exception {
        // Rows are inserted out of time order, so the list order must come from sorting by time,
        // which puts 5 March first.
        long later = insert(stored.parse("12-04-2031 09:00").getTime(), "Centro Sur");
        long first = insert(stored.parse("05-03-2031 10:30").getTime(), "Hospital Norte");
        insert(stored.parse("20-05-2031 08:15").getTime(), "Clínica Este");

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btn_my_treatment).performClick();
        idle();
        Intent toMenu = shadowOf(home).getNextStartedActivity();
        TreatmentMenuActivity menu = Robolectric.buildActivity(TreatmentMenuActivity.class, toMenu).setup().get();
        menu.findViewById(R.id.btn_appointments).performClick();
        idle();
        Intent toList = shadowOf(menu).getNextStartedActivity();
        assertEquals(AppointmentsActivity.class.getName(), toList.getComponent().getClassName());
        AppointmentsActivity activity = Robolectric.buildActivity(AppointmentsActivity.class, toList).setup().get();
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The four children are the switch header and three rows.
        Idle.until(() -> list.getChildCount() == 4);

        // The switch is the header; rows follow by time. Creation applies the stored setting (on).
        View row = list.getChildAt(1);
        assertEquals("5 marzo", text(row.findViewById(R.id.appointment_date)));
        // The hour and the place share one text, separated by a space.
        assertEquals("10:30 Hospital Norte", text(row.findViewById(R.id.appointment_hour)));
        assertEquals("12 abril", text(list.getChildAt(2).findViewById(R.id.appointment_date)));
        assertEquals(AlarmService.ACTION_SET_ALL_APPOINTMENTS, nextService(activity));

        SharedPreferences prefs = activity.getSharedPreferences("ellatia", 0);
        Switch notifications = (Switch) activity.findViewById(R.id.notifications);
        // setChecked fires the change listener as a tap would, which stores false and cancels all
        // appointments.
        notifications.setChecked(false);
        // The opposite default makes this pass only if false was actually written.
        assertFalse(prefs.getBoolean("notifications", true));
        assertEquals(AlarmService.ACTION_CANCEL_ALL_APPOINTMENTS, nextService(activity));

        shadowOf(activity).clickMenuItem(R.id.action_add);
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppointmentEditor.class.getName(), add.getComponent().getClassName());
        // The switch state reaches the editor as an extra; the default here is true, so only an
        // explicit false passes.
        assertFalse(add.getBooleanExtra("notificationPreference", true));

        list.performItemClick(row, 1, list.getItemIdAtPosition(1));
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppointmentEditor.class.getName(), edit.getComponent().getClassName());
        // first is the 5 March row, which sits at position 1.
        assertEquals(Appointments.buildAppointmentUri(String.valueOf(first)), edit.getData());

        notifications.setChecked(true);
        assertTrue(prefs.getBoolean("notifications", false));
        assertEquals(AlarmService.ACTION_SET_ALL_APPOINTMENTS, nextService(activity));

        // Long press two rows (during the mode a long press is left unhandled and ends as a tap).
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row, 1, first));
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, later));
        // Ticks row 2, so two rows are checked.
        list.performItemClick(list.getChildAt(2), 2, later);
        idle();
        // The first round presses Delete then Cancel and keeps both rows. The delete item is still
        // found in the second round, which confirms with OK.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            assertTrue(clickText(activity.getWindow().getDecorView(), activity.getString(R.string.action_delete)));
            idle();
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        }
        // One row is left in the provider, and the list holds two entries: the header and that
        // row.
        Idle.until(() -> count() == 1 && list.getCount() == 2);
        assertEquals("20 mayo", text(list.getChildAt(1).findViewById(R.id.appointment_date)));
        // Selecting and deleting leave the notifications switch, its setting and the reminders.
        assertTrue(notifications.isChecked() && prefs.getBoolean("notifications", false));
        // Drains every service still recorded; each must be a single-appointment cancel, and an
        // empty queue also passes.
        for (Intent started; (started = shadowOf(activity).getNextStartedService()) != null; ) {
            assertEquals(AlarmService.ACTION_CANCEL_APPOINTMENT, started.getAction());
        }
    }

    @Test
    public void deleteConfirmationSurvivesRecreation() throws Exception {
        long first = insert(stored.parse("05-03-2031 10:30").getTime(), "Hospital Norte");
        insert(stored.parse("12-04-2031 09:00").getTime(), "Centro Sur");
        ActivityController<AppointmentsActivity> controller =
                Robolectric.buildActivity(AppointmentsActivity.class).setup();
        ListView list = (ListView) controller.get().findViewById(android.R.id.list);
        // The three children are the header and two rows.
        Idle.until(() -> list.getChildCount() == 3);
        assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, first));
        idle();
        Activity activity = controller.get();
        // Opens the delete question while one row is checked.
        assertTrue(clickText(activity.getWindow().getDecorView(), activity.getString(R.string.action_delete)));
        idle();

        // Rotated while the question shows: it comes back and OK deletes the row still checked.
        ListView rotated = (ListView) controller.recreate().get().findViewById(android.R.id.list);
        Idle.until(() -> rotated.getCount() == 3 && rotated.getCheckedItemCount() == 1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The checked 5 March row is removed, which leaves 12 April.
        Idle.until(() -> count() == 1 && rotated.getCount() == 2);
        assertEquals("12 abril", text(rotated.getChildAt(1).findViewById(R.id.appointment_date)));
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static CharSequence error(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError();
    }

    private static void save(Activity activity) {
        shadowOf(activity).clickMenuItem(R.id.action_done);
    }

    /**
     * DatePicker months are zero-based, so month 2 is March and month 0 is January.
     */
    private static void pickDate(Activity activity, int year, int month, int day) {
        activity.findViewById(R.id.alarm_date).performClick();
        idle();
        // The latest dialog is the date picker opened by the field's click; idling first lets it
        // show.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static void pickHour(Activity activity, int hour, int minute) {
        activity.findViewById(R.id.alarm_hour).performClick();
        idle();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void editorSavesNewLoadsAndUpdatesThenDeletes() throws Exception {
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AppointmentEditor.class)
                .putExtra("notificationPreference", true);
        AppointmentEditor editor = Robolectric.buildActivity(AppointmentEditor.class, add).setup().get();
        type(editor, R.id.appointment_centro_edit, "Centro Norte");
        type(editor, R.id.appointment_localizacion_edit, "Hospital Norte");
        type(editor, R.id.appointment_numero_edit, "600111222");
        type(editor, R.id.appointment_nombre_edit, "Dra. Ruiz");
        // 2031, 2, 5 is 5 March 2031.
        pickDate(editor, 2031, 2, 5);
        pickHour(editor, 10, 30);
        save(editor);
        assertTrue(editor.isFinishing());
        // With the preference extra true, saving a new appointment sets all appointments.
        assertEquals(AlarmService.ACTION_SET_ALL_APPOINTMENTS, nextService(editor));
        Idle.until(() -> count() == 1);

        AppointmentsActivity list = Robolectric.buildActivity(AppointmentsActivity.class).setup().get();
        ListView listView = (ListView) list.findViewById(android.R.id.list);
        Idle.until(() -> listView.getChildCount() == 2);
        // Drops the services recorded so far, so the editor's own service is the one read after
        // its save.
        shadowOf(list).clearStartedServices();
        // Only one row exists, so the first hour view found belongs to it.
        assertEquals("10:30 Hospital Norte", text(list.findViewById(R.id.appointment_hour)));
        long id = listView.getItemIdAtPosition(1);
        assertEquals("Centro Norte 600111222 Dra. Ruiz 1", column(id, "centro") + " " + column(id, "contato")
                + " " + column(id, "medico") + " " + column(id, "active"));
        // The stored instant combines the picked date with the picked hour.
        assertEquals(stored.parse("05-03-2031 10:30").getTime(), Long.parseLong(column(id, "time")));

        // The tap's intent: the editor loads the row and its date picker opens on it.
        Uri uri = Appointments.buildAppointmentUri(String.valueOf(id));
        Intent open = new Intent(list, AppointmentEditor.class).setData(uri);
        AppointmentEditor existing = Robolectric.buildActivity(AppointmentEditor.class, open).setup().get();
        Idle.until(() -> text(existing.findViewById(R.id.appointment_centro_edit)).equals("Centro Norte"));
        assertEquals("Hospital Norte", text(existing.findViewById(R.id.appointment_localizacion_edit)));
        assertEquals("10:30", text(existing.findViewById(R.id.alarm_hour)));
        assertTrue(((Switch) existing.findViewById(R.id.active)).isChecked());
        existing.findViewById(R.id.alarm_date).performClick();
        idle();
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        // The month is zero-based, so March shows as 2.
        assertEquals("5-2-2031", picker.getDayOfMonth() + "-" + picker.getMonth() + "-" + picker.getYear());
        ShadowDialog.getLatestDialog().dismiss();
        type(existing, R.id.appointment_centro_edit, "Centro Sur");
        pickHour(existing, 11, 45);
        save(existing);
        Intent set = shadowOf(existing).getNextStartedService();
        // Updating an existing appointment sets only that one, addressed by its URI.
        assertEquals(AlarmService.ACTION_SET_APPOINTMENT, set.getAction());
        assertEquals(uri, set.getData());
        Idle.until(() -> column(id, "centro").equals("Centro Sur"));
        assertEquals("11:45", column(id, "hora"));
        // Changing only the hour moves the stored instant to the new hour on the same date.
        assertEquals(stored.parse("05-03-2031 11:45").getTime(), Long.parseLong(column(id, "time")));

        // Delete asks first, then cancels the reminder and removes the row.
        AppointmentEditor deleting = Robolectric.buildActivity(AppointmentEditor.class, open).setup().get();
        shadowOf(deleting).clickMenuItem(R.id.action_delete);
        idle();
        // Nothing is cancelled before the question is answered.
        assertNull(shadowOf(deleting).getNextStartedService());
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent cancel = shadowOf(deleting).getNextStartedService();
        assertEquals(AlarmService.ACTION_CANCEL_APPOINTMENT, cancel.getAction());
        assertEquals(uri, cancel.getData());
        assertTrue(deleting.isFinishing());
        Idle.until(() -> count() == 0);
    }

    @Test
    public void editorRefusesEachBadFieldAndCancelsWhenNotificationsOff() {
        Intent add = new Intent(RuntimeEnvironment.getApplication(), AppointmentEditor.class)
                .putExtra("notificationPreference", false);
        AppointmentEditor editor = Robolectric.buildActivity(AppointmentEditor.class, add).setup().get();
        // The empty-field error and the bad-value error are separate strings; the date and hour
        // errors use the bad-value one.
        String required = editor.getString(R.string.warning_no_title);
        String invalid = editor.getString(R.string.warning_number);

        // Errors move down the form as fields are fixed: centro, place, phone, doctor's name,
        // date, then hour.
        save(editor);
        assertEquals(required, error(editor, R.id.appointment_centro_edit));
        type(editor, R.id.appointment_centro_edit, "Centro");
        save(editor);
        assertNull(error(editor, R.id.appointment_centro_edit));
        assertEquals(required, error(editor, R.id.appointment_localizacion_edit));
        type(editor, R.id.appointment_localizacion_edit, "Hospital");
        save(editor);
        // An empty phone gets the bad-value error, not the required one.
        assertEquals(invalid, error(editor, R.id.appointment_numero_edit));
        for (String phone : new String[]{"600 111", "+34600"}) {
            type(editor, R.id.appointment_numero_edit, phone);
            save(editor);
            // The phone is passed as the assertion message, so a failure names the rejected value.
            // A space or a leading plus is refused, while the digits-only "600111" is accepted.
            assertEquals(phone, invalid, error(editor, R.id.appointment_numero_edit));
        }
        type(editor, R.id.appointment_numero_edit, "600111");
        save(editor);
        assertNull(error(editor, R.id.appointment_numero_edit));
        assertEquals(required, error(editor, R.id.appointment_nombre_edit));
        type(editor, R.id.appointment_nombre_edit, "Dr. Gil");
        save(editor);
        assertEquals(invalid, error(editor, R.id.alarm_date));
        // 2031, 0, 9 is 9 January 2031.
        pickDate(editor, 2031, 0, 9);
        save(editor);
        assertNull(error(editor, R.id.alarm_date));
        assertEquals(invalid, error(editor, R.id.alarm_hour));
        assertFalse(editor.isFinishing());
        assertNull(shadowOf(editor).getNextStartedService());
        // No row was written while any field was wrong.
        assertEquals(0, count());

        pickHour(editor, 9, 5);
        // The hour is zero-padded: 9 and 5 show as "09:05".
        assertEquals("09:05", text(editor.findViewById(R.id.alarm_hour)));
        save(editor);
        assertTrue(editor.isFinishing());
        // With the preference extra false, saving cancels all appointments instead of setting
        // them.
        assertEquals(AlarmService.ACTION_CANCEL_ALL_APPOINTMENTS, nextService(editor));
        Idle.until(() -> count() == 1);
    }

    private static List<Dialog> reminderDialogs() {
        List<Dialog> found = new ArrayList<>();
        // Keeps the order in which dialogs were shown and skips dialogs of other types.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AppointmentReminderDialog) found.add(d);
        }
        return found;
    }

    @Test
    public void homePopsUpDayAndWeekRemindersOnlyOnce() {
        long now = System.currentTimeMillis();
        // 3600000 ms is one hour and 86400000 ms is one day, so the rows are 5 hours, 3 days and
        // 10 days ahead.
        long inHours = insert(now + 5 * 3600000L, "Hospital Norte");
        long inDays = insert(now + 3 * 86400000L, "Centro Sur");
        long later = insert(now + 10 * 86400000L, "Clínica Este");

        Robolectric.buildActivity(MainActivity.class).setup();
        List<Dialog> shown = reminderDialogs();
        // Only the 5-hour and 3-day rows get popups; the 10-day row gets none.
        assertEquals(2, shown.size());
        Dialog day = shown.get(0);
        assertEquals(day.getContext().getString(R.string.appointment_popup_text_day), text(day.findViewById(R.id.popup_text)));
        assertEquals("Hospital Norte", text(day.findViewById(R.id.popup_appointment_local)));
        // The hour shown is the appointment's own time formatted as HH:mm.
        assertEquals(new SimpleDateFormat("HH:mm").format(now + 5 * 3600000L), text(day.findViewById(R.id.popup_appointment_hour)));
        Dialog week = shown.get(1);
        assertEquals(day.getContext().getString(R.string.appointment_popup_text_week), text(week.findViewById(R.id.popup_text)));
        assertEquals("Centro Sur", text(week.findViewById(R.id.popup_appointment_local)));
        // The thanks button closes the popup.
        day.findViewById(R.id.gracias_btn).performClick();
        assertFalse(day.isShowing());

        // Each popup sets its own flag: day_before on the 5-hour row and week_before on the 3-day
        // row.
        Idle.until(() -> column(inHours, "popup_day_before").equals("1") && column(inDays, "popup_week_before").equals("1"));
        // The 10-day row keeps both flags at 0.
        assertEquals("0 0", column(later, "popup_day_before") + " " + column(later, "popup_week_before"));

        // Reset as in setUp, so the second home screen starts like the first.
        CustomActionBarActivity.flag = false;
        Robolectric.buildActivity(MainActivity.class).setup();
        // Shown dialogs are recorded for the whole test, so a count still at two means the second
        // home screen showed no reminder again.
        assertEquals(2, reminderDialogs().size());
    }
}
