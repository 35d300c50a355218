/*
 * Shows one day's history in a single HistoryDayFragment pane. The day comes from the "time"
 * intent extra in milliseconds, and it is formatted for the action bar title and kept for
 * getAtualDayOnClick.
 */
package com.ellatia.mobile.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ellatia.mobile.android.util.FontUtils;
import com.ellatia.mobile.android.util.TimeUtils;

import java.util.Calendar;
import java.util.Locale;

public class HistoryDayActivity extends SimpleSinglePaneActivity {

    private String atualDayOnClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set ActionBar title
        Calendar cal = Calendar.getInstance();
        // A missing extra yields -1, which the calendar reads as one millisecond before the epoch.
        long time = getIntent().getLongExtra("time", -1);
        cal.setTimeInMillis(time);

        atualDayOnClick = TimeUtils.calendarToStringFormat(cal.getTime());

        // The title is uppercased with a fixed UK locale, so the casing does not depend on the
        // device language.
        FontUtils.setActionBarTitleTypeface(getSupportActionBar(), atualDayOnClick.toUpperCase(Locale.UK), "CHOLLASB");

    }

    /**
     * Returns the formatted day stored in onCreate. It is null before onCreate runs.
     */
    public String getAtualDayOnClick() {
        return atualDayOnClick;
    }


    @Override
    protected Fragment onCreatePane() {
        return new HistoryDayFragment();
    }


}
