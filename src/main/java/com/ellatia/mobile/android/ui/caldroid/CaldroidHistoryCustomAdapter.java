package com.ellatia.mobile.android.ui.caldroid;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellatia.mobile.android.R;
import com.roomorama.caldroid.CaldroidGridAdapter;

import java.util.Map;

import hirondelle.date4j.DateTime;

/**
 * Caldroid's normal date cell, plus the appointment icon under the day number on days that have
 * an appointment. The calendar screens put those days into extraData keyed by the day's midnight
 * as a date4j DateTime string (new DateTime(y, m, d, 0, 0, 0, 0).toString()).
 */
public class CaldroidHistoryCustomAdapter extends CaldroidGridAdapter {

    public CaldroidHistoryCustomAdapter(Context context, int month, int year,
                                        Map<String, Object> caldroidData,
                                        Map<String, Object> extraData) {
        super(context, month, year, caldroidData, extraData);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = super.getView(position, convertView, parent);
        if (cell instanceof TextView) {
            // Set on every call, so a recycled cell loses the icon when its new day has none.
            int icon = hasAppointment(getDatetimeList().get(position)) ? R.drawable.icon_consulta_dr : 0;
            ((TextView) cell).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, icon);
        }
        return cell;
    }

    private boolean hasAppointment(DateTime day) {
        Map<String, Object> data = getExtraData();
        if (data == null || day == null) {
            return false;
        }
        // Built exactly as the callers build their keys, whatever the precision of the cell's DateTime.
        String key = new DateTime(day.getYear(), day.getMonth(), day.getDay(), 0, 0, 0, 0).toString();
        return data.containsKey(key);
    }
}
