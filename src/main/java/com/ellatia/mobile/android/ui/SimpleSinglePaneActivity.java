package com.ellatia.mobile.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.util.FragmentUtils;

/**
 * Activity that shows one fragment, made by {@link #onCreatePane()}, in the layout's container.
 * The fragment receives the activity's intent as its arguments.
 */
public abstract class SimpleSinglePaneActivity extends CustomActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewResId());

        // On recreation the fragment manager restores the pane itself.
        if (savedInstanceState == null) {
            Fragment fragment = onCreatePane();
            fragment.setArguments(FragmentUtils.intentToFragmentArguments(getIntent()));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment, "single_pane")
                    .commit();
        }
    }

    /**
     * The layout to show; it must hold a view with id container.
     */
    protected int getContentViewResId() {
        return R.layout.activity_singlepane_empty;
    }

    /**
     * Called once, on first creation, for the fragment to show.
     */
    protected abstract Fragment onCreatePane();
}
