/*
 * Runs the app's home screen. On a fresh start it shows appointment reminder popups and routes to
 * pending validations, then injects preferences and views and lays out five navigation entries
 * whose text size the user can scale with a slider. The font scale comes from an injected
 * FloatPreference, is mapped to a slider position through the scales list, is applied live in
 * onProgressChanged and is saved when the drag ends. A single settingsOpen flag, flipped at the
 * end of the fade-out in settingsAnimation, decides whether taps and Back navigate or close the
 * slider. A cursor loader on alerts gates a Friday reminder dialog, whose state lives in two
 * BooleanPreferences.
 */
package com.ellatia.mobile.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.ellatia.mobile.android.EllaTia;
import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.provider.EllaTiaContract;
import com.ellatia.mobile.android.qualifier.FontScale;
import com.ellatia.mobile.android.qualifier.ReminderDayNotified;
import com.ellatia.mobile.android.qualifier.ReminderNotifications;
import com.ellatia.mobile.android.ui.graphics.HighlightedDrawable;
import com.ellatia.mobile.android.util.AppointmentHelper;
import com.ellatia.mobile.android.util.BooleanPreference;
import com.ellatia.mobile.android.util.DbUtils;
import com.ellatia.mobile.android.util.FloatPreference;
import com.ellatia.mobile.android.util.FontUtils;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class MainActivity extends CustomActionBarActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Allowed font scales in slider order, where position n holds n/10, so the index and the
     * progress match for positions 0 to 5: progress 3 gives 0.3F, and indexOf(0.3F) gives back 3.
     */
    private final static ArrayList<Float> scales = new ArrayList<>();
    /**
     * Text sizes read from the views before any scaling in onCreate; every applyScalingFactor call
     * is passed these base sizes, so each scaling starts from the layout's original size rather
     * than the last scaled one.
     */
    private float mMedFontSize;
    private float mTreatFontSize;
    private float mFaqFontSize;
    private float mAdviceFontSize;
    private float mContactsFontSize;
    static {
        scales.add(0.0F);
        scales.add(0.1F);
        scales.add(0.2F);
        scales.add(0.3F);
        scales.add(0.4F);
        scales.add(0.5F);
    }

    @InjectView(R.id.medication_alert)
    TextView mMedicationView;

    @InjectView(R.id.my_treatment)
    TextView mTreatmentView;

    @InjectView(R.id.advices)
    TextView mAdvicesView;

    @InjectView(R.id.contacts_text)
    TextView mContactsTextView;

    @InjectView(R.id.faq)
    TextView mFaqView;

    @InjectView(R.id.medication_alert_img)
    ImageView mMedicationImageView;

    @InjectView(R.id.my_treatment_img)
    ImageView mTreatmentImageView;

    @InjectView(R.id.faq_img)
    ImageView mFaqImageView;

    @InjectView(R.id.advices_img)
    ImageView mAdvicesImageView;

    @InjectView(R.id.contacts_img)
    ImageView mContactsImageView;

    @InjectView(R.id.settingsBtt)
    ImageView mSettingsBtt;

    @InjectView(R.id.font_adjust)
    SeekBar mFontAdjust;

    /**
     * Current scale factor; the slider only ever sets it to a scales value, and 0.0F is the
     * unscaled default.
     */
    private float mFontScale = 0.0F;

    @Inject @FontScale FloatPreference mFontScalePreference;

    @Inject @ReminderNotifications BooleanPreference mReminderNotificationsPreference;

    @Inject @ReminderDayNotified BooleanPreference mReminderDayNotifiedPreference;

    /**
     * True while the font slider is shown in place of the settings button; it changes only in the
     * fade-out's onAnimationEnd.
     */
    private Boolean settingsOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);

        // Restores flag before the check below, so a recreated activity skips the popups and
        // redirects already handled; onSaveInstanceState always stores true.
        if (savedInstanceState != null) {
            flag = savedInstanceState.getBoolean("flag");
        }

        // Popups and validation routing run only when flag is not yet set; flag is set first so
        // this block is not repeated.
        if(flag != true){

            flag = true;

            //Appointment Popup verification
            Cursor appoint_pop_day = getContentResolver().query(EllaTiaContract.Appointments.CONTENT_URI_POPUP_DAY_BEFORE, new String[]{"_id"},
                    "popup_day_before = ?", new String[]{"0", "0"}, null);

            if (appoint_pop_day.getCount() > 0) {

                // Now is read once before the loop, so every appointment is compared against the
                // same instant.
                Calendar cal = Calendar.getInstance();

                // For example, an appointment 3 days away with no flags gets the week popup; once
                // it is under 24 hours away it still gets the day popup, because only the week
                // flag was set.
                while (appoint_pop_day.moveToNext()) {
                    String data = DbUtils.getString(appoint_pop_day, "data");
                    String hora = DbUtils.getString(appoint_pop_day, "hora");
                    long time = DbUtils.getLong(appoint_pop_day, "time");
                    String local = DbUtils.getString(appoint_pop_day, "local");
                    String medico = DbUtils.getString(appoint_pop_day, "medico");

                    Boolean pDay = DbUtils.getBoolean(appoint_pop_day, "popup_day_before");
                    Boolean pWeek = DbUtils.getBoolean(appoint_pop_day, "popup_week_before");

                    // Within the next day: day-before popup; otherwise within the next week: week-before popup
                    if (time > cal.getTimeInMillis() && time < (cal.getTimeInMillis() + DateUtils.DAY_IN_MILLIS) && pDay == false) {
                        AppointmentReminderDialog appDialog = new AppointmentReminderDialog(this, data, hora, local, medico, getResources().getString(R.string.appointment_popup_text_day));
                        appDialog.show();
                        AppointmentHelper.Builder builder = new AppointmentHelper.Builder(getContentResolver())
                                .popupDayBefore(true);
                        // The update is keyed by the row's _id as a string, so the flag written
                        // here stops the same appointment from popping up again for that window.
                        AppointmentHelper helper = builder.withId(String.valueOf(DbUtils.getLong(appoint_pop_day, "_id"))).build();
                        helper.update();

                    } else if (time > cal.getTimeInMillis() && time < (cal.getTimeInMillis() + DateUtils.WEEK_IN_MILLIS) && pWeek == false && pDay == false) {
                        AppointmentReminderDialog appDialog = new AppointmentReminderDialog(this, data, hora, local, medico, getResources().getString(R.string.appointment_popup_text_week));
                        appDialog.show();
                        AppointmentHelper.Builder builder = new AppointmentHelper.Builder(getContentResolver())
                                .popupWeekBefore(true);
                        AppointmentHelper helper = builder.withId(String.valueOf(DbUtils.getLong(appoint_pop_day, "_id"))).build();
                        helper.update();
                    }
                }
            }
            appoint_pop_day.close();

            Cursor pendingValidations = getContentResolver().query(EllaTiaContract.Validations.CONTENT_URI, new String[]{"_id"},
                    "action = ?", new String[]{"0"}, null);

            // Any validation with action 0 sends the user straight to ValidationsActivity, with
            // calledFromMain marking where it was started from, and the dialogs in the else branch
            // are then skipped.
            if (pendingValidations.getCount() > 0) {
                final Intent i = new Intent(this, ValidationsActivity.class);
                i.putExtra("calledFromMain", true);
                startActivity(i);
            } else {
                Cursor unconfirmedValidations = getContentResolver().query(EllaTiaContract.Validations.CONTENT_URI, new String[]{"_id"},
                        "action = ?", new String[]{String.valueOf(EllaTiaContract.Validations.ACTION_NOT_CONFIRMED)}, null);

                // Reached only when nothing is pending: a warning appears if any validation is
                // marked ACTION_NOT_CONFIRMED, and SegDialog is shown in either case.
                if (unconfirmedValidations.getCount() > 0) {
                    AlertDialog alertDialogCtr = new AlertDialog.Builder(this)
                            .setTitle(R.string.alert)
                            .setMessage(R.string.warning_not_confirm_message)
                            .setPositiveButton("Ok", null)
                            .create();

                    alertDialogCtr.show();
                }
                unconfirmedValidations.close();

                SegDialog dialog = new SegDialog(this);
                dialog.show();
            }
            pendingValidations.close();
        }

        EllaTia app = EllaTia.getInstance(this);

        // Injection must happen before the font and reminder preferences are read below, and
        // ButterKnife.inject must run after setContentView and before any view field is touched.
        app.inject(this);

        ButterKnife.inject(this);

        Resources res = getResources();
        new HighlightedDrawable.Builder(res, R.drawable.icon_menu_home_mitratamiento).setFilter(HighlightedDrawable.FILTER_BLACK).build();
        new HighlightedDrawable.Builder(res, R.drawable.icon_menu_home_alerta).setFilter(HighlightedDrawable.FILTER_BLACK).build();
        new HighlightedDrawable.Builder(res, R.drawable.icon_menu_home_preguntas).setFilter(HighlightedDrawable.FILTER_BLACK).build();
        new HighlightedDrawable.Builder(res, R.drawable.icon_menu_home_consejos).setFilter(HighlightedDrawable.FILTER_BLACK).build();
        new HighlightedDrawable.Builder(res, R.drawable.icon_menu_home_contacts).setFilter(HighlightedDrawable.FILTER_BLACK).build();

        // Base sizes are captured before the typeface and the scale are changed; if they were read
        // afterwards, the scaled sizes would become the new base.
        mMedFontSize = mMedicationView.getTextSize();
        mTreatFontSize = mTreatmentView.getTextSize();
        mFaqFontSize = mFaqView.getTextSize();
        mAdviceFontSize = mAdvicesView.getTextSize();
        mContactsFontSize = mContactsTextView.getTextSize();

        FontUtils.setTextViewTypeface(mMedicationView, "CHOLLASR");
        FontUtils.setTextViewTypeface(mTreatmentView, "CHOLLASR");
        FontUtils.setTextViewTypeface(mFaqView, "CHOLLASR");
        FontUtils.setTextViewTypeface(mAdvicesView, "CHOLLASR");
        FontUtils.setTextViewTypeface(mContactsTextView, "CHOLLASR");
        FontUtils.setActionBarTitleTypeface(getSupportActionBar(), getTitle().toString().toUpperCase(Locale.UK), "CHOLLASB");

        mFontScale = mFontScalePreference.get();

        mFontAdjust.setMax(5);

        // indexOf compares floats exactly, so the stored value must equal one of the scales
        // entries; any other value gives -1.
        int index = scales.indexOf(mFontScale);

        mFontAdjust.setProgress(index);

        FontUtils.applyScalingFactor(mMedicationView, mFontScale, mMedFontSize);
        FontUtils.applyScalingFactor(mTreatmentView, mFontScale, mTreatFontSize);
        FontUtils.applyScalingFactor(mFaqView, mFontScale, mFaqFontSize);
        FontUtils.applyScalingFactor(mAdvicesView, mFontScale, mAdviceFontSize);
        FontUtils.applyScalingFactor(mContactsTextView, mFontScale, mContactsFontSize);

        // The listener is attached after the initial setProgress, so restoring the position above
        // does not go through onProgressChanged.
        mFontAdjust.setOnSeekBarChangeListener(this);

        // Loader 0 loads all alerts; restartLoader discards any earlier loader with that id, so
        // the reminder check runs again on each onCreate.
        getSupportLoaderManager().restartLoader(0, null, callbacks);
    }

    /**
     * Shows the weekly reminder only on Fridays, only with reminder notifications on, and only if
     * it has not been acknowledged yet; on any other day the acknowledged flag is reset so that
     * the next Friday shows it again.
     */
    private void maybeShowWeeklyReminder() {
        Calendar today = Calendar.getInstance();

        boolean reminderNotifications = mReminderNotificationsPreference.get();

        Timber.d("ReminderNotification is: " + reminderNotifications);

        if(today.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY && reminderNotifications) {
            boolean reminderDayNotified = mReminderDayNotifiedPreference.get();

            Timber.d("ReminderDayNotified is: " + reminderDayNotified);

            if(!reminderDayNotified) {
                ReminderDialog reminderDialog = new ReminderDialog(this);
                reminderDialog.setOnDontNotifyListener(mOnDontNotifyListener).setOnOkListener(mOnOkListener).show();
            }
        } else {
            mReminderDayNotifiedPreference.set(false);
        }
    }

    /**
     * Turns reminder notifications off, so maybeShowWeeklyReminder no longer shows the dialog on
     * any later Friday.
     */
    private DialogInterface.OnClickListener mOnDontNotifyListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            mReminderNotificationsPreference.set(false);
        }
    };

    /**
     * Marks this Friday as handled, so later calls the same day skip the dialog until the method
     * runs on another day and resets the flag.
     */
    private DialogInterface.OnClickListener mOnOkListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            mReminderDayNotifiedPreference.set(true);
        }
    };

    private LoaderManager.LoaderCallbacks<Cursor> callbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return new CursorLoader(MainActivity.this, EllaTiaContract.Alerts.CONTENT_URI, null, null, null, null);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // The weekly reminder is considered only when at least one alert exists.
            if(data.getCount() > 0) {
                maybeShowWeeklyReminder();
            }
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };

    /**
     * While the slider is open, a tap on any navigation entry closes it instead of opening a
     * screen.
     */
    @OnClick({R.id.btn_medication_alert, R.id.btn_my_treatment, R.id.btn_faq, R.id.btn_advice, R.id.btn_contacts})
    void onNavigationClicked(View view) {
        if (!settingsOpen) {
            switch (view.getId()) {
                case R.id.btn_medication_alert:
                    startActivity(new Intent(this, AlertsActivity.class));
                    break;
                case R.id.btn_my_treatment:
                    startActivity(new Intent(this, TreatmentMenuActivity.class));
                    break;
                case R.id.btn_faq:
                    startActivity(new Intent(this, FaqActivity.class));
                    break;
                case R.id.btn_advice:
                    startActivity(new Intent(this, AdvicesIntroActivity.class));
                    break;
                case R.id.btn_contacts:
                    startActivity(new Intent(this, ContactAtivity.class));
                    break;
            }
        } else {
            settingsAnimation();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Progress 0..5 maps to 0.0..0.5, so progress 2 gives 0.2; the new scale is applied at
        // once but is only persisted in onStopTrackingTouch.
        mFontScale = (float) progress / 10;
        FontUtils.applyScalingFactor(mMedicationView, mFontScale, mMedFontSize);
        FontUtils.applyScalingFactor(mTreatmentView, mFontScale, mTreatFontSize);
        FontUtils.applyScalingFactor(mFaqView, mFontScale, mFaqFontSize);
        FontUtils.applyScalingFactor(mAdvicesView, mFontScale, mAdviceFontSize);
        FontUtils.applyScalingFactor(mContactsTextView, mFontScale, mContactsFontSize);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {


    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Saving only when the drag ends writes the preference once per gesture rather than on
        // every step.
        mFontScalePreference.set(mFontScale);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Always stores true, so any recreation from this state skips the start-up popups in
        // onCreate.
        savedInstanceState.putBoolean("flag", true);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        flag = savedInstanceState.getBoolean("flag");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the preference on return, so a scale saved elsewhere is shown here; setProgress
        // may now call onProgressChanged, which derives the same scale from the position.
        mFontScale = mFontScalePreference.get();

        int index = scales.indexOf(mFontScale);

        mFontAdjust.setProgress(index);
        FontUtils.applyScalingFactor(mMedicationView, mFontScale, mMedFontSize);
        FontUtils.applyScalingFactor(mTreatmentView, mFontScale, mTreatFontSize);
        FontUtils.applyScalingFactor(mFaqView, mFontScale, mFaqFontSize);
        FontUtils.applyScalingFactor(mAdvicesView, mFontScale, mAdviceFontSize);
        FontUtils.applyScalingFactor(mContactsTextView, mFontScale, mContactsFontSize);
    }

    @OnClick(R.id.settingsBtt)
    public void showSeekBar() {

        settingsAnimation();

    }

    /**
     * Cross-fades between the settings button and the slider: the one shown fades out over 400 ms
     * while the other fades in over 1000 ms, and settingsOpen flips only when the fade-out ends,
     * so during those 400 ms it still holds the old state.
     */
    private void settingsAnimation() {

        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(1000);

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new DecelerateInterpolator());
        fadeOut.setDuration(400);


        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // The branch follows the old value of settingsOpen: the view that just faded out
                // is hidden and the flag is set to the new state.
                if (settingsOpen) {
                    mFontAdjust.setVisibility(View.INVISIBLE);
                    settingsOpen = false;
                } else {
                    mSettingsBtt.setVisibility(View.INVISIBLE);
                    settingsOpen = true;
                }
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationStart(Animation animation) {
            }
        });

        // Closing shows the settings button again and fades the slider out; opening does the
        // reverse.
        if (settingsOpen) {
            mSettingsBtt.setVisibility(View.VISIBLE);
            mFontAdjust.setVisibility(View.GONE);
            mFontAdjust.startAnimation(fadeOut);
            mSettingsBtt.setAnimation(fadeIn);
        } else {
            mFontAdjust.setVisibility(View.VISIBLE);
            mSettingsBtt.setVisibility(View.GONE);
            mSettingsBtt.startAnimation(fadeOut);
            mFontAdjust.startAnimation(fadeIn);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the slider first, and leaves the activity only when the slider is hidden.
        if (settingsOpen) {
            settingsAnimation();
        } else {
            super.onBackPressed();
        }
    }
}
