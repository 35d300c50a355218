/*
 * Contact screen that lets the user pick an email app to write to a fixed recipient. onCreate
 * inflates the layout, binds the two text views, sets an upper-cased action-bar title and applies
 * the typefaces. The send-email button opens a dialog that lists every activity able to handle a
 * mailto SENDTO intent, each shown as its icon with its label underneath. Tapping an icon builds a
 * fresh SENDTO intent for the same recipient, pins it to that app's activity and starts it.
 */
package com.ellatia.mobile.android.ui;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.util.FontUtils;

import java.util.List;

public class ContactAtivity extends ActionBarActivity {

    @InjectView(R.id.send_message_textview)
    TextView sendMessageTextView;

    @InjectView(R.id.more_information_textview)
    TextView moreInformationTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_ativity);

        // Must follow setContentView, since the views are looked up in the content set there;
        // adjustTextFont then relies on these fields.
        ButterKnife.inject(this);

        FontUtils.setActionBarTitleTypeface(getSupportActionBar(), this.getTitle().toString().toUpperCase(), "CHOLLASB");

        adjustTextFont();
    }


    private void adjustTextFont(){
       FontUtils.setTextViewTypeface(moreInformationTextView, "CHOLLASR");
       FontUtils.setTextViewTypeface(sendMessageTextView, "CHOLLASR");
    }

    @OnClick(R.id.button_send_email)
    void onNavigationClicked(View view) {
        // Only the send-email id is bound to this method, so the default branch never does
        // anything.
        switch (view.getId()) {
            case R.id.button_send_email:
                setupDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is built anew on each click, so every tap queries the installed apps again.
     */
    private void setupDialog(){
        final Dialog dialog = new Dialog(this);
        // Window features must be requested before setContentView, which is why this call comes
        // first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
        windowParams.gravity = Gravity.CENTER;

        dialog.getWindow().setAttributes(windowParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(R.layout.dialog_pick_email_app);
        dialog.show();

        // Receives one row per matching app. If this id were missing from dialog_pick_email_app,
        // the addView calls below would throw on null.
        LinearLayout linearLayoutAppsEmail = (LinearLayout) dialog.findViewById(R.id.shapeLayout);

        Intent send = new Intent(Intent.ACTION_SENDTO);

        String uriText =
                "mailto:" + Uri.encode("contact@mail.example") +
                        "?subject=" + Uri.encode("") +
                        "&body=" + Uri.encode("");

        Uri uri = Uri.parse(uriText);

        send.setData(uri);

        PackageManager pm = getPackageManager();
        // Flags 0: returns every activity that declares it handles this mailto SENDTO intent. An
        // empty list leaves the dialog with only its title.
        List<ResolveInfo> apps = pm.queryIntentActivities(send, 0);

        // Each row is a 200x200 pixel box with a 20 pixel top margin. The app label is pinned to
        // its bottom centre, and a 100x100 icon sits centred horizontally.
        for (int i = 0; i < apps.size(); i++){
            RelativeLayout relativeLayout = new RelativeLayout(this);
            LinearLayout.LayoutParams relativeLayoutParams = new LinearLayout.LayoutParams(
                    200, 200);
            relativeLayoutParams.setMargins(0, 20, 0, 0);
            relativeLayout.setLayoutParams(relativeLayoutParams);

            final TextView title_app = new TextView(this);
            title_app.setText(apps.get(i).loadLabel(pm));
            RelativeLayout.LayoutParams layoutParamsTitleApp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 100);
            layoutParamsTitleApp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParamsTitleApp.setMargins(0,0,0, 3);
            layoutParamsTitleApp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            title_app.setGravity(Gravity.CENTER_HORIZONTAL);
            title_app.setLayoutParams(layoutParamsTitleApp);
            title_app.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            FontUtils.setTextViewTypeface(title_app,"CHOLLASR");
            relativeLayout.addView(title_app); // title app

            final ImageView icon_app = new ImageView(this);
            icon_app.setImageDrawable(apps.get(i).loadIcon(pm)); // icon from android
            RelativeLayout.LayoutParams layoutParamsIconApp = new RelativeLayout.LayoutParams(100, 100);
            layoutParamsIconApp.addRule(RelativeLayout.ALIGN_TOP);
            layoutParamsIconApp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            icon_app.setLayoutParams(layoutParamsIconApp);
            relativeLayout.addView(icon_app); // Image app

            linearLayoutAppsEmail.addView(relativeLayout);

            // Only the icon carries the listener, so tapping the label does nothing.
            icon_app.setOnClickListener(getOnClickStartEmailActivity(apps.get(i)));
        }

        TextView titledialog = (TextView) dialog.findViewById(R.id.title_dialog_pick_app_email);
        FontUtils.setTextViewTypeface(titledialog, "CHOLLASB");
    }

    /**
     * Wraps appInfo in its own listener, so each row remembers which app it stands for.
     */
    private OnClickListener getOnClickStartEmailActivity(final ResolveInfo appInfo) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {

                sendEmail(appInfo);
            }
        };
    }

    /**
     * Builds a new intent rather than reusing the queried one. setComponent targets the exact
     * activity found by the query, so the system does not ask again which app to use. With a null
     * appInfo the system resolves the intent itself.
     */
    private void sendEmail(ResolveInfo appInfo) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SENDTO);
        // The same mailto data the picked app was found for in setupDialog.
        sendIntent.setData(Uri.parse("mailto:" + Uri.encode("contact@mail.example")));
        //Inserccion del destinatario del email
        sendIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
        //Abrir directamente la app elegida
        if (appInfo != null) {
            sendIntent.setComponent(new ComponentName(
                    appInfo.activityInfo.packageName, appInfo.activityInfo.name));
        }
        // startActivity throws ActivityNotFoundException if the chosen activity is no longer
        // available.
        startActivity(sendIntent);
    }
}
