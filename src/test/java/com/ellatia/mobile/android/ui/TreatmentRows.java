package com.ellatia.mobile.android.ui;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;

import com.ellatia.mobile.android.provider.EllaTiaContract;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** Rows for the calendar and history tests, written through the app's provider; days relative to today. */
final class TreatmentRows {

    private TreatmentRows() {
    }

    /** Local midnight of today plus {@code days}, plus {@code minutes}. */
    static long day(int days, int minutes) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        c.add(Calendar.MINUTE, minutes);
        return c.getTimeInMillis();
    }

    /** Keeps a test clear of midnight: waits while fewer than {@code minutes} of today are left. */
    static void awayFromMidnight(int minutes) throws InterruptedException {
        long left = day(1, 0) - System.currentTimeMillis();
        if (left < minutes * 60_000L) {
            Thread.sleep(left + 1000);
        }
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    static void alert(int id, String name, long start, int interval, int dose1, int dose2) {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("name", name);
        v.put("active", 1);
        v.put("start_date", start);
        v.put("interval", interval);
        v.put("dose1_hour", dose1);
        v.put("dose2_hour", dose2);
        resolver().insert(EllaTiaContract.Alerts.CONTENT_URI, v);
    }

    static long validation(int alertId, String name, long time, int action) {
        ContentValues v = new ContentValues();
        v.put("alert_id", alertId);
        v.put("vname", name);
        v.put("time", time);
        v.put("action", action);
        return ContentUris.parseId(resolver().insert(EllaTiaContract.Validations.CONTENT_URI, v));
    }

    static void appointment(String local, long time, String hora) {
        ContentValues v = new ContentValues();
        v.put("active", 1);
        v.put("centro", "Hospital");
        v.put("local", local);
        v.put("contato", "600000000");
        v.put("medico", "Dra. Ruiz");
        v.put("time", time);
        v.put("hora", hora);
        v.put("data", "01-01-2000");
        v.put("popup_day_before", 0);
        v.put("popup_week_before", 0);
        resolver().insert(EllaTiaContract.Appointments.CONTENT_URI, v);
    }
}
