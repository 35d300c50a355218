/*
 * Checks MainActivity's first creation. A pending validation (action 0) makes it hand off to
 * ValidationsActivity with no dialog of its own; otherwise it shows SegDialog, preceded by the
 * not-confirmed warning when rows with actions 1 and 2 exist. Each build resets the static
 * CustomActionBarActivity.flag and Robolectric's dialog record, since both outlive a single
 * activity.
 */
package com.ellatia.mobile.android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.provider.EllaTiaContract.Validations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static com.ellatia.mobile.android.Clicks.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On first creation the home screen opens the validations screen
 * when doses are pending, else warns about "not confirmed" doses, then shows SegDialog.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeStartupTest {

    private Context context;

    @Before
    public void setUp() {
        // The static flag outlives activities; clearing it lets every test start from a first
        // creation.
        CustomActionBarActivity.flag = false;
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Inserts one validation stamped now; action 0 makes it pending, as the first test relies on,
     * while 1 and 2 are not pending.
     */
    private void insert(int action) {
        ContentValues v = new ContentValues();
        v.put("alert_id", 1);
        v.put("vname", "Timolol");
        v.put("time", System.currentTimeMillis());
        v.put("action", action);
        context.getContentResolver().insert(Validations.CONTENT_URI, v);
    }

    private MainActivity home() {
        CustomActionBarActivity.flag = false;
        // Clearing the dialog record makes getShownDialogs count only this build's dialogs.
        ShadowDialog.reset();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void pendingValidationOpensValidationsScreenWithSegDialog() {
        insert(0);
        MainActivity main = home();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ValidationsActivity.class.getName(), next.getComponent().getClassName());
        // Home shows no dialog of its own when it hands off to the validations screen.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());

        Robolectric.buildActivity(ValidationsActivity.class, next).setup();
        Dialog seg = ShadowDialog.getLatestDialog();
        assertTrue(seg instanceof SegDialog);
        // SegDialog is not cancelable, so back leaves it showing and only its close view dismisses
        // it.
        assertFalse(shadowOf(seg).isCancelable());
        seg.onBackPressed();
        assertTrue(seg.isShowing());
        click(seg.findViewById(R.id.close));
        assertFalse(seg.isShowing());
    }

    @Test
    public void withoutPendingWarnsAboutNotConfirmedThenShowsSegDialog() {
        MainActivity main = home();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof SegDialog);

        // With only rows of actions 1 and 2, home starts no screen; the warning dialog is shown
        // first and SegDialog second.
        insert(1);
        insert(2);
        main = home();
        assertNull(shadowOf(main).getNextStartedActivity());
        shown = ShadowDialog.getShownDialogs();
        assertEquals(2, shown.size());
        assertEquals(context.getString(R.string.warning_not_confirm_message),
                shadowOf((AlertDialog) shown.get(0)).getMessage().toString());
        assertTrue(shown.get(1) instanceof SegDialog);
        assertTrue(shown.get(1).isShowing());
    }
}
