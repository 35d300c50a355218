/*
 * Defines the content-provider contract for the com.ellatia.mobile.android authority. Each nested
 * class gives one data set its content URI, directory and item MIME types, column names, and
 * helpers to build and parse item URIs. Every collection URI is the base content URI plus one path
 * segment, and item URIs add the row id as a second segment. EllaTiaDatabase creates its tables
 * from these column names, so the two must change together.
 */
package com.ellatia.mobile.android.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;

public class EllaTiaContract {
    public static final String CONTENT_AUTHORITY = "com.ellatia.mobile.android";
    private static final Uri BASE_CONTENT_URI = Uri.parse("content://" + CONTENT_AUTHORITY);
    private static final String PATH_ALERTS = "alerts";
    private static final String PATH_VALIDATIONS = "validations";
    private static final String PATH_APPOINTMENTS = "appointments";
    private static final String PATH_APPOINTMENTS_POPUP_DAY_BEFORE = "appointments_daybefore";
    private static final String PATH_APPOINTMENTS_POPUP_WEEK_BEFORE = "appointments_weekbefore";

    /**
     * Columns of the alerts table; _ID and _COUNT come from BaseColumns.
     */
    public static class Alerts implements BaseColumns {
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.ellatia.alerts";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.ellatia.alerts";
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_ALERTS).build();

        public static final String NAME = "name";
        public static final String ACTIVE = "active";

        public static final String START_DATE = "start_date";
        public static final String INTERVAL = "interval";
        public static final String DOSE1_HOUR = "dose1_hour";
        public static final String DOSE1_REPEAT = "dose1_repeat";
        public static final String DOSE2_HOUR = "dose2_hour";
        public static final String DOSE2_REPEAT = "dose2_repeat";
        public static final String DOSE3_HOUR = "dose3_hour";
        public static final String DOSE3_REPEAT = "dose3_repeat";

        /**
         * Appends the id as a new path segment: buildAlertUri("5") gives .../alerts/5, which
         * getAlertId turns back into "5".
         */
        public static Uri buildAlertUri(String alertId) {
            return CONTENT_URI.buildUpon().appendPath(alertId).build();
        }

        /**
         * Reads segment 1 because segment 0 is the table path; a URI with only the table segment
         * makes List.get throw IndexOutOfBoundsException.
         */
        public static String getAlertId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    public static class Validations implements BaseColumns {
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.ellatia.validations";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.ellatia.validations";
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_VALIDATIONS).build();

        /**
         * Values written to the ACTION column.
         */
        public static final int ACTION_CONFIRMED = 1;
        public static final int ACTION_NOT_CONFIRMED = 2;

        /**
         * Holds the _ID of an alerts row; the join string in EllaTiaDatabase matches on it.
         */
        public static final String ALERT_ID = "alert_id";
        public static final String VNAME = "vname";
        public static final String TIME = "time";
        public static final String ACTION = "action";

        public static Uri buildValidationUri(String validationId) {
            return CONTENT_URI.buildUpon().appendPath(validationId).build();
        }

        /**
         * Same segment-1 rule as Alerts.getAlertId.
         */
        public static String getValidationId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }

    public static class Appointments implements BaseColumns {
        public static final String CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/vnd.ellatia.appointments";
        public static final String CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.ellatia.appointments";
        public static final Uri CONTENT_URI = BASE_CONTENT_URI.buildUpon().appendPath(PATH_APPOINTMENTS).build();
        /**
         * These two URIs sit directly under the base, as .../appointments_daybefore and
         * .../appointments_weekbefore, not below .../appointments, and carry no id segment.
         */
        public static final Uri CONTENT_URI_POPUP_DAY_BEFORE = BASE_CONTENT_URI.buildUpon().appendPath(PATH_APPOINTMENTS_POPUP_DAY_BEFORE).build();
        public static final Uri CONTENT_URI_POPUP_WEEK_BEFORE = BASE_CONTENT_URI.buildUpon().appendPath(PATH_APPOINTMENTS_POPUP_WEEK_BEFORE).build();

        public static final int ACTION_CONFIRMED = 1;
        public static final int ACTION_NOT_CONFIRMED = 2;

        public static final String ALERT_ID = "alert_id";
        public static final String CENTRO = "centro";
        public static final String LOCAL = "local";
        public static final String CONTATO = "contato";
        public static final String MEDICO = "medico";
        public static final String TIME = "time";
        public static final String HORA = "hora";
        public static final String DATA = "data";
        public static final String ACTIVE = "active";
        public static final String POPUP_WEEK_BEFORE = "popup_week_before";
        public static final String POPUP_DAY_BEFORE = "popup_day_before";

        public static Uri buildAppointmentUri(String appointmentId) {
            return CONTENT_URI.buildUpon().appendPath(appointmentId).build();
        }

        /**
         * Same segment-1 rule; on the one-segment popup URIs it throws.
         */
        public static String getAppointmentId(Uri uri) {
            return uri.getPathSegments().get(1);
        }
    }
}
