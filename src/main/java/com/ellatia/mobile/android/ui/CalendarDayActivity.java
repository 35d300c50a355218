/*
 * Hosts CalendarDayFragment and titles the action bar with the day from the "time" extra,
 * formatted and upper-cased.
 */
package com.ellatia.mobile.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ellatia.mobile.android.util.CalendarUtils;
import com.ellatia.mobile.android.util.FontUtils;

import java.util.Locale;

public class CalendarDayActivity extends SimpleSinglePaneActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing extra gives -1, which is passed to formatCalendar as it is.
        long timeMillis = getIntent().getLongExtra("time", -1);
        String formatDate = CalendarUtils.formatCalendar(timeMillis);

        FontUtils.setActionBarTitleTypeface(getSupportActionBar(),
                formatDate.toUpperCase(Locale.UK),
                "CHOLLASB");
    }

    @Override
    protected Fragment onCreatePane() {
        return new CalendarDayFragment();
    }
}
