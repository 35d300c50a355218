/*
 * A single-pane screen that shows AlertsFragment in a layout with a footer, adds an Up button that
 * acts as Back, and sets the action bar title in the "CHOLLASB" typeface.
 */
package com.ellatia.mobile.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.util.FontUtils;

public class AlertsActivity extends SimpleSinglePaneActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FontUtils.setActionBarTitleTypeface(getSupportActionBar(), getTitle().toString(), "CHOLLASB");

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // Up is handled as Back, so it returns to whichever screen opened the list rather than
            // to a fixed parent.
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                // Other menu items, including any the fragment adds, are left to the superclass.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected Fragment onCreatePane() {
        return new AlertsFragment();
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_singlepane_empty_with_footer;
    }
}
