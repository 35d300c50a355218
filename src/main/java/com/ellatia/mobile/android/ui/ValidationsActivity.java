/*
 * Single-pane screen that hosts a ValidationsFragment, with a styled title and an Up button that
 * acts as Back.
 */
package com.ellatia.mobile.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.ellatia.mobile.android.util.FontUtils;

public class ValidationsActivity extends SimpleSinglePaneActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Enabling home and showing it as Up sends the home item to onOptionsItemSelected, where
        // it calls onBackPressed.
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        FontUtils.setActionBarTitleTypeface(getSupportActionBar(), getTitle().toString(), "CHOLLASB");
        // When the intent carries the calledFromMain extra, the SegDialog notice opens over the
        // screen; only the extra's presence matters, not its value.
        if(getIntent().hasExtra("calledFromMain")){
            new SegDialog(this).show();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected Fragment onCreatePane() {
        return new ValidationsFragment();
    }
}
