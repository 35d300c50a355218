/*
 * Writes appointment rows to the Appointments content provider from values gathered in a Builder,
 * and holds a confirmation dialog that deletes an alert. insert() needs time() to have been
 * called, and it stores the date and hour both as text and as epoch milliseconds parsed from them.
 * update() writes only the fields that were set, plus the active and popup flags. All three
 * provider calls run through an anonymous AsyncQueryHandler with no callbacks, so results are not
 * reported back.
 */
package com.ellatia.mobile.android.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.provider.EllaTiaContract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class AppointmentHelper {

    private final ContentResolver resolver;
    private final String centro;
    private final String local;
    private final String contato;
    private final String medico;
    private final Time time;
    private final boolean active;
    private final String appointmentId;
    private final String previousAlertId;
    /**
     * These flags are filled from the Builder but written only by update().
     */
    private boolean popupDayBefore;
    private boolean popupWeekBefore;

    private  AppointmentHelper (Builder builder) {
        resolver = builder.resolver;
        appointmentId = builder.appointmentId;
        previousAlertId = builder.previousAlertId;
        centro = builder.centro;
        local = builder.local;
        active = builder.active;
        contato = builder.contato;
        medico = builder.medico;
        time = builder.time;
        popupDayBefore = builder.popupDayBefore;
        popupWeekBefore = builder.popupWeekBefore;
    }

    public void insert() {
        final ContentValues values = new ContentValues();
        // For example, date 05-03-2015 and hour 14:30 give the text 05-03-2015 14:30, which is
        // read as 24-hour time in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        // If parsing fails, the exception is printed and the time column gets 0, the start of the
        // epoch.
        Date d = new Date(0);
        try {
            d = formatter.parse(time.date + " " + time.hour);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        values.put("active", active);
        values.put("centro", centro);
        values.put("local", local);
        values.put("contato", contato);
        values.put("medico", medico);
        values.put("time", d.getTime());
        values.put("data", time.date);
        values.put("hora", time.hour);
        // insert() always stores both popup flags as false, whatever the Builder held.
        values.put("popup_day_before", false);
        values.put("popup_week_before", false);
        new AsyncQueryHandler(resolver) {
        }.startInsert(-1, null, EllaTiaContract.Appointments.CONTENT_URI, values);

    }

    public void update() {
        final ContentValues values = new ContentValues();
        // active is always written, so an update built without active(false) sets the row active
        // again.
        values.put("active", active);
        // Null fields are left out of the values, so the stored columns keep their old content; a
        // string cannot be cleared to null this way.
        if (centro != null) values.put("centro", centro);
        if (local != null) values.put("local", local);
        if (contato != null) values.put("contato", contato);
        if (medico != null) values.put("medico", medico);
        // The date, hour and parsed time change together or not at all, which keeps the three
        // columns in step.
        if (time != null) {
            Date d = new Date(0);
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm");
            try {
                d = formatter.parse(time.date + " " + time.hour);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            values.put("data", time.date);
            values.put("hora", time.hour);
            values.put("time", d.getTime());
        }
        // The popup flags are always written; if the Builder never set them, they become false.
        values.put("popup_day_before", popupDayBefore);
        values.put("popup_week_before", popupWeekBefore);
        // The row is chosen by appointmentId, which must be set with withId().
        new AsyncQueryHandler(resolver){
        }.startUpdate(-1, null, EllaTiaContract.Appointments.buildAppointmentUri(appointmentId), values, null, null);
    }

    public void delete() {
        new AsyncQueryHandler(resolver) {
        }.startDelete(-1, null, EllaTiaContract.Appointments.buildAppointmentUri(appointmentId), null, null);
    }

    public static final class Builder {

        private final ContentResolver resolver;
        private String previousAlertId;
        private String centro;
        private String local;
        private String contato;
        private String medico;
        private Time time;
        private boolean active = true;
        private String appointmentId;
        private boolean popupDayBefore;
        private boolean popupWeekBefore;

        public Builder(ContentResolver resolver) {
            this.resolver = resolver;
        }

        public Builder centro(String centro) {
            this.centro = centro;
            return this;
        }

        public Builder local(String local) {
            this.local = local;
            return this;
        }

        public Builder contato(String contato) {
            this.contato = contato;
            return this;
        }

        public Builder medico(String medico) {
            this.medico = medico;
            return this;
        }

        public Builder active(boolean active) {
            this.active = active;
            return this;
        }

        public Builder withId(String id) {
            this.appointmentId = id;
            return this;
        }

        /**
         * Each call replaces the whole Time object, so the date and hour must be given together.
         */
        public Builder time(String date, String hora) {
            this.time = new Time();
            this.time.date = date;
            this.time.hour = hora;
            return this;
        }

        public Builder popupWeekBefore(boolean flag) {
            this.popupWeekBefore = flag;
            return  this;
        }

        public Builder popupDayBefore(boolean flag) {
            this.popupDayBefore = flag;
            return  this;
        }

        public AppointmentHelper build() {
            return new AppointmentHelper(this);
        }

    }


    /**
     * Holds the date and hour text as passed to Builder.time(); both start empty.
     */
    static class Time {

        String date;
        String hour;
        Date parsedDate;

        /**
         * Parses the text and keeps the result in parsedDate. A parse failure is only printed, and
         * parsedDate keeps its earlier value.
         */
        public long getTime() {
            SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy hh:mm");
            try {
                parsedDate = formatter.parse(date + " " + hour);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return parsedDate.getTime();
        }

        public Time() {
            date = "";
            hour = "";
        }
    }

    /**
     * Asks the user to confirm, then deletes the alert named by the data Uri in the fragment's
     * arguments and closes the host activity.
     */
    public static class ConfirmFragment extends DialogFragment
            implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The arguments are turned back into an Intent so that the Uri can be read from its
            // data; the alert id is then taken from that Uri.
            final Intent intent = FragmentUtils.fragmentArgumentsToIntent(getArguments());
            final Uri alertUri = intent.getData();
            final AlertHelper helper = new AlertHelper.Builder(getActivity().getContentResolver()).withId(EllaTiaContract.Alerts.getAlertId(alertUri)).build();
            helper.delete();
            getActivity().finish();
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The cancel button has no listener, so it only dismisses the dialog; only OK reaches
            // onClick().
            return new AlertDialog.Builder(getActivity()).setMessage(R.string.confirm_deletion)
                                                         .setPositiveButton(android.R.string.ok, this)
                                                         .setNegativeButton(android.R.string.cancel, null)
                                                         .create();
        }
    }

}
