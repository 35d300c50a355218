/*
 * Hosts CalendarFragment as its single pane, with an up button in the action bar that behaves like
 * back.
 */
package com.ellatia.mobile.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.ellatia.mobile.android.util.FontUtils;

public class CalendarActivity extends SimpleSinglePaneActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The activity's title is redrawn in the custom action bar typeface.
        FontUtils.setActionBarTitleTypeface(getSupportActionBar(),
                getTitle().toString(),
                "CHOLLASB");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled;
        switch(item.getItemId()) {
            case android.R.id.home:
                // Up is handled as back, returning to the previous screen rather than starting a
                // parent activity.
                onBackPressed();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected Fragment onCreatePane() {
        return new CalendarFragment();
    }
}
