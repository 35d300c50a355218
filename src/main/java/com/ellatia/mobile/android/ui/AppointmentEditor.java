/*
 * Creates or edits one appointment. When the intent carries a data URI, a CursorLoader reads that
 * row and fills the form; without one the form starts empty with the switch on. Date and hour come
 * from picker dialogs and are kept as strings in mAlarmDate (dd-MM-yyyy) and mAlarmHour (HH:mm),
 * where an empty string means not chosen yet. On Done, validate must pass; then AppointmentHelper
 * inserts or updates the row, AlarmService schedules or cancels alarms, and the activity closes.
 * Delete goes through ConfirmFragment, which cancels the alarms, deletes the row and finishes the
 * activity.
 */
package com.ellatia.mobile.android.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TimePicker;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.provider.EllaTiaContract;
import com.ellatia.mobile.android.service.AlarmService;
import com.ellatia.mobile.android.util.AppointmentHelper;
import com.ellatia.mobile.android.util.DbUtils;
import com.ellatia.mobile.android.util.FontUtils;
import com.ellatia.mobile.android.util.FragmentUtils;
import com.ellatia.mobile.android.util.TimeUtils;

import java.util.Calendar;
import java.util.regex.Pattern;

import timber.log.Timber;

public class AppointmentEditor extends CustomActionBarActivity
        implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * A null value means a new appointment; it decides whether the loader runs, whether Delete is
     * shown, and insert versus update.
     */
    private Uri mEntryUri;
    /**
     * The pickers and validate treat the empty string as "unset", so these defaults must stay
     * empty rather than null.
     */
    private String mAlarmHour = "";
    private String mAlarmDate = "";
    /**
     * Read from the intent extra and combined with the Active switch to choose between scheduling
     * and cancelling alarms on save.
     */
    boolean mNotificationsPreference;

    @InjectView(R.id.appointment_centro_edit) EditText mCentroView;
    @InjectView(R.id.appointment_localizacion_edit) EditText mLocalizacionView;
    @InjectView(R.id.appointment_numero_edit) EditText mNumeroView;
    @InjectView(R.id.appointment_nombre_edit) EditText mNombreView;

    @InjectView(R.id.active) Switch mActiveView;
    @InjectView(R.id.alarm_date) Button mAlarmDateBtn;
    @InjectView(R.id.alarm_hour) Button mAlarmHourBtn;



    @Override protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_editor);

        // The list's add action passes the setting as "notificationPreference"; a missing extra
        // (a tapped row) counts as notifications enabled.
        mNotificationsPreference = getIntent().getBooleanExtra("notificationPreference", true);

        // A tapped list row carries the appointment's content URI here; the add action leaves it
        // null.
        mEntryUri = getIntent().getData();
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // This must follow setContentView so the ids resolve, and it must precede the setChecked
        // and keyboard calls that use the injected views.
        ButterKnife.inject(this);

        //If the entry we are editing exists
        if(mEntryUri != null){
            //Initialize the loader to edit the chosen entry
            getSupportLoaderManager()
                    .restartLoader(0, null, this);

        } else {
            //Enable the entry by default if is new
            mActiveView.setChecked(true);
        }
        // Hides any soft keyboard opened for the first text field's window when the screen
        // appears.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mCentroView.getApplicationWindowToken(), 0);

        // The helper receives the title text and a font name to style the action bar title.
        FontUtils.setActionBarTitleTypeface(getSupportActionBar(), getTitle().toString(), "CHOLLASB");

    }

    /**
     * Opens a 24-hour time picker seeded from the stored hour, or from the current time when none
     * is set yet.
     */
    @OnClick(R.id.alarm_hour)
    void onHourChanged(View view){

        // Clears the error icon that validate may have set when no hour was chosen.
        mAlarmHourBtn.setError(null);
        Calendar cal = Calendar.getInstance();
        int hours;
        int minutes;

        if(mAlarmHour.equals("")){
            hours = cal.get(Calendar.HOUR_OF_DAY);
            minutes = cal.get(Calendar.MINUTE);
        } else {

            // The helper's result is read as hours at index 0 and minutes at index 1.
            int[] time = TimeUtils.stringHourtoIntArray(mAlarmHour);
            hours = time[0];
            minutes = time[1];
        }

        TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                // Both parts are zero-padded, so hour 9 and minute 5 become "09:05", matching the
                // format parsed above.
                mAlarmHour = (hourOfDay<10? "0":"")+hourOfDay+":"+(minute<10? "0":"")+minute;
                mAlarmHourBtn.setText(mAlarmHour);
            }
        }, hours, minutes, true);

        dialog.show();
    }

    /**
     * Opens a date picker seeded from the stored date, or from today when none is set yet.
     */
    @OnClick(R.id.alarm_date)
    void onDateChanged(View view){

        Calendar cal = Calendar.getInstance();

        mAlarmDateBtn.setError(null);

        int year;
        int month;
        int day;

        if(mAlarmDate.equals("")){
            //Get actual date
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DAY_OF_MONTH);
        } else {

            // The array is read in day, month, year order, matching the dd-MM-yyyy string.
            int[] date = TimeUtils.stringDatetoIntArray(mAlarmDate);
            day = date[0];
            // DatePicker months are zero-based, while the string stores months from 1, so 1 is
            // subtracted here and added back in onDateSet.
            month = date[1]-1;
            year = date[2];
        }

        //Create a new date dialog
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                // For example, dayOfMonth 7 with monthOfYear 2 becomes "07-03-" followed by the
                // year.
                monthOfYear += 1;
                mAlarmDate = (dayOfMonth<10? "0":"")+dayOfMonth
                        +"-"+(monthOfYear<10? "0":"")+monthOfYear+"-"+year;
                mAlarmDateBtn.setText(mAlarmDate);
            }
        }, year, month, day);

        dialog.show();
    }

    /**
     * Only logs the new state; the switch value is read again when the form is saved.
     */
    @OnClick(R.id.active)
    void onActiveClicked(){
        Timber.d("Active value set to %s", mActiveView.isChecked());
    }

    /**
     * The Delete item is made visible only when editing an existing entry.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_editor, menu);

        if (mEntryUri != null) {
            menu.findItem(R.id.action_delete).setVisible(true);
        }

        return true;
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {

        // Every case except default reports the item as handled.
        boolean success = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            case R.id.action_delete:
                // Prompt the user to confirm that they want to delete this appointment.
                ConfirmFragment dialog = new ConfirmFragment();

                // The intent, including its data URI, is copied into fragment arguments so the
                // dialog can rebuild it after being recreated.
                dialog.setArguments(FragmentUtils.intentToFragmentArguments(getIntent()));

                dialog.show(getSupportFragmentManager(), "dialog");

                break;

            case R.id.action_done:

                Timber.d("validate: " + validate());

                // If the form was correct we may store the new entry
                if(validate()) {

                    // Date and hour are read from the button labels, which hold the same strings
                    // as mAlarmDate and mAlarmHour once a picker or the loader has set them.
                    AppointmentHelper.Builder builder = new AppointmentHelper.Builder(getContentResolver())
                            .centro(mCentroView.getText().toString())
                            .contato(mNumeroView.getText().toString())
                            .medico(mNombreView.getText().toString())
                            .local(mLocalizacionView.getText().toString())
                            .active(mActiveView.isChecked())
                            .time(mAlarmDateBtn.getText().toString(), mAlarmHourBtn.getText().toString());

                    // If it's a new appointment...
                    if(mEntryUri == null) {
                        // Make an insert
                        builder.build().insert();

                        // Create the alarms with the AlarmService if appointment is active and notifications are enabled
                        if(mActiveView.isChecked() && mNotificationsPreference ){
                            // For a new row no URI is passed, since the inserted row's id is not
                            // kept here.
                            AlarmService.startAppointmentService(this);
                        } else {
                            AlarmService.startCancelAppointmentService(this);
                        }
                    } else {
                        // Else, make an update
                        builder.withId(EllaTiaContract.Appointments.getAppointmentId(mEntryUri)).build().update();

                        // Create the alarms with the AlarmService if appointment is active and notifications are enabled
                        if(mActiveView.isChecked() && mNotificationsPreference){
                            // For an edit, the entry URI scopes the alarm scheduling or cancelling
                            // to this appointment.
                            AlarmService.startAppointmentService(this, mEntryUri);
                        } else {
                            AlarmService.startCancelAppointmentService(this, mEntryUri);
                        }
                    }

                    // To close the activity
                    onBackPressed();
                }
                // When validation fails the activity stays open, with the error shown on the
                // offending field.
                break;

            default:
                success = super.onOptionsItemSelected(item);
                break;
        }

        return success;
    }

    /**
     * The checks run in a fixed order and only the first failing field gets an error. The contact
     * number must be all digits and non-empty, so "12a" and "" both fail. Returns true only when
     * no check fails.
     */
    public boolean validate(){

        boolean error = false;

        // Stale error icons are removed first, so a field corrected since the last attempt no
        // longer shows one.
        removeIconError();

        if(mCentroView.getText().toString().equals("")){
            mCentroView.setError(getResources().getString(R.string.warning_no_title));
            error = true;
        } else if(mLocalizacionView.getText().toString().equals("")){
            mLocalizacionView.setError(getResources().getString(R.string.warning_no_title));
            error = true;
        } else if(!Pattern.matches("[0-9]*$", mNumeroView.getText().toString())
        || mNumeroView.getText().toString().equals("")){
            mNumeroView.setError(getResources().getString(R.string.warning_number));
            error = true;
        } else if(mNombreView.getText().toString().equals("")){
            mNombreView.setError(getResources().getString(R.string.warning_no_title));
            error = true;
        } else if(mAlarmDate.equals("")){
            // Buttons cannot be typed into, so an unset date or hour is flagged with an error on
            // the button itself.
            mAlarmDateBtn.setError(getResources().getString(R.string.warning_number));
            error = true;
        } else if(mAlarmHour.equals("")){
            mAlarmHourBtn.setError(getResources().getString(R.string.warning_number));
            error = true;
        }

        if(!error){
            return true;
        } else {
            return false;
        }
    }

    /**
     * Clears the error on each field that now has a value.
     */
    private void removeIconError(){
        if(!Pattern.matches("^$", mCentroView.getText().toString())){
            mCentroView.setError(null);
        }
        if(!mLocalizacionView.getText().toString().equals("")){
            mLocalizacionView.setError(null);
        }
        if(Pattern.matches("^[0-9]*$", mNumeroView.getText().toString())
        || !mNumeroView.getText().toString().equals("")){
            mNumeroView.setError(null);
        }
        if(!mNombreView.getText().toString().equals("")){
            mNombreView.setError(null);
        }
        if(!mAlarmDate.equals("")){
            mAlarmDateBtn.setError(null);
        }
        if(!mAlarmHour.equals("")){
            mAlarmHourBtn.setError(null);
        }
    }

    /**
     * Loader id 0 is the only loader; projection, selection and sort are left for the provider to
     * decide from the URI.
     */
    @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        //No information about columns that we can pass to the cursor and the selection conditions
        // either, we define it on the Content Provider
        return new CursorLoader(this, mEntryUri, null, null, null, null);
    }

    /**
     * Only the first row is used; an empty cursor leaves the form as it is.
     */
    @Override public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (cursor.moveToFirst()) {

            mCentroView.setText(DbUtils.getString(cursor, "centro"));
            mNombreView.setText(DbUtils.getString(cursor, "medico"));
            mNumeroView.setText(DbUtils.getString(cursor, "contato"));
            mLocalizacionView.setText(DbUtils.getString(cursor, "local"));
            mActiveView.setChecked(DbUtils.getBoolean(cursor, "active"));

            // The stored strings are reused as the picker seeds, so they must follow the
            // dd-MM-yyyy and HH:mm formats.
            mAlarmDate = DbUtils.getString(cursor, "data");
            mAlarmDateBtn.setText(mAlarmDate);

            mAlarmHour = DbUtils.getString(cursor, "hora");
            mAlarmHourBtn.setText(mAlarmHour);
        }
    }

    /**
     * No reference to the cursor is kept, so nothing needs releasing.
     */
    @Override public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Shows a simple alert with a single OK button and no listener, which only dismisses it.
     */
    public void alertSelectHour() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.error_select_hour_message)
                .setTitle(R.string.error_select_hour_title);
        builder.setPositiveButton("OK", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * A confirmation dialog for deleting.
     */
    public static class ConfirmFragment extends DialogFragment implements DialogInterface.OnClickListener {

        /**
         * Registered only as the positive button's listener, so `which` is not checked. Alarms are
         * cancelled before the row is deleted, while its URI is still valid, and then the hosting
         * editor is finished.
         */
        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            Uri itemUri = FragmentUtils.fragmentArgumentsToIntent(getArguments()).getData();

            //Cancel the alarms associated with the appointment which we are deleting
            AlarmService.startCancelAppointmentService(getActivity(), itemUri);

            AppointmentHelper helper = new AppointmentHelper.Builder(getActivity().getContentResolver())
                    .withId(EllaTiaContract.Appointments.getAppointmentId(itemUri))
                    .build();
            helper.delete();
            //Close the activity

            getActivity().finish();
        }

        /**
         * Cancel has no listener and only dismisses the dialog, leaving the appointment untouched.
         */
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new AlertDialog.Builder(getActivity())
                    .setMessage(R.string.confirm_deletion)
                    .setPositiveButton(android.R.string.ok, this)
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
        }
    }

}
