/*
 * Drives the contact screen from home under Robolectric, first with no mail app installed and then
 * with one fake composer registered in the shadow package manager. The send dialog's shapeLayout
 * holds a title child plus one cell for each app found. The intent started from a cell is checked
 * for its action, target, recipient and mailto data.
 */
package com.ellatia.mobile.android.ui;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatia.mobile.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowTypeface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Contact job: texts in the app font; the send button lists the mail apps in a dialog and a tap on
 * one starts it addressed to the contact mail.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    /**
     * Fake mail composer that the test registers midway, so the dialog has something to list.
     */
    static final ComponentName MAIL = new ComponentName("org.example.mail", "org.example.mail.Compose");

    @Before
    public void onlySegDialogAtStart() {
        // The field is static and CalendarTest sets it to true, so each test here resets it first.
        CustomActionBarActivity.flag = false;
    }

    static String font(TextView view) {
        Typeface typeface = view.getTypeface();
        // Robolectric typefaces keep the description they were built from; the family name is
        // checked for the app font's name.
        return ((ShadowTypeface) Shadow.extract(typeface)).getFontDescription().getFamilyName();
    }

    @Test
    public void sendButtonListsMailAppsAndStartsThePickedOne() {
        MainActivity home = HomeTest.startHome().get();
        HomeTest.tap(home.findViewById(R.id.btn_contacts));
        ContactAtivity contact = Robolectric.buildActivity(ContactAtivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(font((TextView) contact.findViewById(R.id.more_information_textview)).contains("CHOLLASR"));
        assertTrue(font((TextView) contact.findViewById(R.id.send_message_textview)).contains("CHOLLASR"));

        // No mail app yet: the dialog holds only its title.
        HomeTest.tap(contact.findViewById(R.id.button_send_email));
        assertEquals(1, ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.shapeLayout))
                .getChildCount());
        // Dismissed so that the dialog from the second tap is the latest one read below.
        ShadowDialog.getLatestDialog().dismiss();

        ShadowPackageManager packages = shadowOf(contact.getPackageManager());
        // The label is set on the returned info and then written back, so the package manager
        // reports the app as "Correo".
        ActivityInfo app = packages.addActivityIfNotPresent(MAIL);
        app.nonLocalizedLabel = "Correo";
        packages.addOrUpdateActivity(app);
        // A SENDTO filter in the default category on the mailto scheme lets the fake activity
        // answer mailto intents.
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        packages.addIntentFilterForActivity(MAIL, mailto);

        HomeTest.tap(contact.findViewById(R.id.button_send_email));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ViewGroup apps = (ViewGroup) dialog.findViewById(R.id.shapeLayout);
        assertEquals(2, apps.getChildCount());
        // Child 0 is the title, so the app's cell is child 1: its label first, then the image that
        // takes the tap.
        ViewGroup cell = (ViewGroup) apps.getChildAt(1);
        TextView label = (TextView) cell.getChildAt(0);
        assertEquals("Correo", label.getText().toString());

        ((ImageView) cell.getChildAt(1)).performClick();
        Intent sent = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals(MAIL, sent.getComponent());
        assertArrayEquals(new String[]{"contact@mail.example"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // It carries the mailto data the app was found for, so it still matches that app.
        assertEquals("mailto", sent.getScheme());
        assertEquals("contact@mail.example", sent.getData().getSchemeSpecificPart());
        // With its component cleared the intent is implicit again, and exactly one match means the
        // fake app alone answers it.
        assertEquals(1, contact.getPackageManager()
                .queryIntentActivities(new Intent(sent).setComponent(null), 0).size());
    }
}
