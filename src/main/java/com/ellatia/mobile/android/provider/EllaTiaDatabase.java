/*
 * Opens or creates the ellatia.db SQLite file through SQLiteOpenHelper and defines the alerts,
 * validations and appointments tables from EllaTiaContract column names. SQLiteOpenHelper calls
 * onCreate when the file is new and onUpgrade when the stored version is below DATABASE_VERSION.
 * Tables holds the table names and a validations-to-alerts join string for queries.
 */
package com.ellatia.mobile.android.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ellatia.mobile.android.provider.EllaTiaContract.Alerts;
import com.ellatia.mobile.android.provider.EllaTiaContract.Appointments;
import com.ellatia.mobile.android.provider.EllaTiaContract.Validations;

public class EllaTiaDatabase extends SQLiteOpenHelper {
    /**
     * Raising this makes SQLiteOpenHelper run onUpgrade on existing installs, but onUpgrade acts
     * only when the new version is exactly 26.
     */
    private static final int DATABASE_VERSION = 26;
    private static final String DATABASE_NAME = "ellatia.db";

    public EllaTiaDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    static class Tables {
        protected static final String ALERTS = "alerts";
        protected static final String VALIDATIONS = "validations";
        protected static final String APPOINTMENTS = "appointments";

        /**
         * Expands to "validations JOIN alerts ON validations.alert_id = alerts._id"; as an inner
         * join it leaves out validations whose alert row does not exist.
         */
        protected static final String VALIDATIONS_JOIN_ALERTS =
                VALIDATIONS + " JOIN " + ALERTS +
                        " ON " + VALIDATIONS + "." + Validations.ALERT_ID + " = " +
                        ALERTS + "." + Alerts._ID;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets this run against a file that already has the table. Inserts that omit
        // dose2 or dose3 values get hour -1 and repeat 0, dose1_repeat also defaults to 0, and
        // every other alert column is required.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + Tables.ALERTS + " ("
                + Alerts._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + Alerts.NAME           + " TEXT NOT NULL,"
                + Alerts.ACTIVE         + " INTEGER NOT NULL,"
                + Alerts.START_DATE     + " INTEGER NOT NULL,"
                + Alerts.INTERVAL       + " INTEGER NOT NULL,"
                + Alerts.DOSE1_HOUR     + " INTEGER NOT NULL,"
                + Alerts.DOSE1_REPEAT   + " INTEGER NOT NULL DEFAULT 0,"
                + Alerts.DOSE2_HOUR     + " INTEGER NOT NULL DEFAULT -1,"
                + Alerts.DOSE2_REPEAT   + " INTEGER NOT NULL DEFAULT 0,"
                + Alerts.DOSE3_HOUR     + " INTEGER NOT NULL DEFAULT -1,"
                + Alerts.DOSE3_REPEAT   + " INTEGER NOT NULL DEFAULT 0"
                + ")");

        // alert_id is a plain integer column; its only link to alerts._id is the join in Tables.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + Tables.VALIDATIONS + " ("
                + Validations._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + Validations.ALERT_ID + " INTEGER NOT NULL,"
                + Validations.VNAME    + " TEXT NOT NULL,"
                + Validations.TIME     + " INTEGER NOT NULL,"
                + Validations.ACTION   + " INTEGER NOT NULL"
                + ")");

        // This statement is repeated in onUpgrade; both copies must stay identical so new and
        // upgraded installs end up with one schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + Tables.APPOINTMENTS + " ("
                + Appointments._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + Appointments.ACTIVE + " INTEGER NOT NULL,"
                + Appointments.CENTRO + " TEXT NOT NULL,"
                + Appointments.LOCAL  + " TEXT NOT NULL,"
                + Appointments.CONTATO + " TEXT NOT NULL,"
                + Appointments.MEDICO + " TEXT NOT NULL,"
                + Appointments.TIME + " INTEGER NOT NULL,"
                + Appointments.HORA + " TEXT NOT NULL,"
                + Appointments.DATA + " TEXT NOT NULL,"
                + Appointments.POPUP_DAY_BEFORE + " INTEGER NOT NULL,"
                + Appointments.POPUP_WEEK_BEFORE + " INTEGER NOT NULL"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Checks only the target version, so any older install moving to 26 gains the appointments
        // table while alerts, validations and their rows stay as they were; for any other target
        // nothing changes.
        if (newVersion == 26) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + Tables.APPOINTMENTS + " ("
                    + Appointments._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + Appointments.ACTIVE + " INTEGER NOT NULL,"
                    + Appointments.CENTRO + " TEXT NOT NULL,"
                    + Appointments.LOCAL  + " TEXT NOT NULL,"
                    + Appointments.CONTATO + " TEXT NOT NULL,"
                    + Appointments.MEDICO + " TEXT NOT NULL,"
                    + Appointments.TIME + " INTEGER NOT NULL,"
                    + Appointments.HORA + " TEXT NOT NULL,"
                    + Appointments.DATA + " TEXT NOT NULL,"
                    + Appointments.POPUP_DAY_BEFORE + " INTEGER NOT NULL,"
                    + Appointments.POPUP_WEEK_BEFORE + " INTEGER NOT NULL"
                    + ")");
        }
    }
}
