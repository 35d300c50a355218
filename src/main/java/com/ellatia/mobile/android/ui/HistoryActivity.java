/*
 * Hosts a HistoryFragment as its single pane. The action bar's Up button is enabled and handled
 * like Back, and the existing title is redrawn in a custom typeface.
 */
package com.ellatia.mobile.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MenuItem;

import com.ellatia.mobile.android.util.FontUtils;

public class HistoryActivity extends SimpleSinglePaneActivity {

    @Override
    protected void onCreate(Bundle bundle){
        super.onCreate(bundle);

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FontUtils.setActionBarTitleTypeface(getSupportActionBar(), getTitle().toString(), "CHOLLASB");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected Fragment onCreatePane(){
        // Supplies the fragment that SimpleSinglePaneActivity shows as its only pane.
        return new HistoryFragment();
    }
}
