/*
 * Single-pane activity that shows an AppointmentsFragment in a layout with a footer and sets an Up
 * button that behaves like Back.
 */
package com.ellatia.mobile.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.util.FontUtils;

public class AppointmentsActivity extends SimpleSinglePaneActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FontUtils.setActionBarTitleTypeface(getSupportActionBar(), getTitle().toString(), "CHOLLASB");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean success = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;

            default:
                success = super.onOptionsItemSelected(item);
                break;
        }

        return success;
    }

    /**
     * The base class calls this to get the pane fragment to show.
     */
    @Override
    protected Fragment onCreatePane() {
        return new AppointmentsFragment();
    }

    @Override
    protected int getContentViewResId() {
        // Layout used instead of the base class default, adding a footer below the pane.
        return R.layout.activity_singlepane_empty_with_footer;
    }
}
