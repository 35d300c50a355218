/*
 * Treatment menu screen with calendar, appointments and history buttons whose labels scale with a
 * stored font-scale preference. onCreate binds the views and injected preferences, records each
 * label's base text size and applies the saved scale, and onResume applies it again. The seek bar
 * callbacks rescale the labels while the bar moves and save the value when the drag ends. A
 * boolean under the key flag is saved with the instance state and read back on recreation.
 */
package com.ellatia.mobile.android.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ellatia.mobile.android.EllaTia;
import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.qualifier.FontScale;
import com.ellatia.mobile.android.qualifier.ReminderDayNotified;
import com.ellatia.mobile.android.qualifier.ReminderNotifications;
import com.ellatia.mobile.android.ui.graphics.HighlightedDrawable;
import com.ellatia.mobile.android.util.BooleanPreference;
import com.ellatia.mobile.android.util.FloatPreference;
import com.ellatia.mobile.android.util.FontUtils;

import java.util.ArrayList;
import java.util.Locale;

import javax.inject.Inject;

public class TreatmentMenuActivity extends CustomActionBarActivity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Six steps from 0.0 to 0.5 in tenths, the same values that progress / 10 gives for progress 0
     * to 5.
     */
    private static final ArrayList<Float> scales;
    /**
     * The current scale, shared by the seek bar callbacks and written to the preference when touch
     * tracking stops.
     */
    private float fontScale = 0;
    /**
     * Navigation clicks are ignored while this is true.
     */
    private Boolean settingsOpen = false;

    @Inject @FontScale FloatPreference mFontScalePreference;
    @Inject @ReminderDayNotified BooleanPreference mReminderDayNotifiedPreference;
    @Inject @ReminderNotifications
    BooleanPreference mReminderNotificationsPreference;

    @InjectView(R.id.calendar)TextView mCalendarView;
    @InjectView(R.id.appointment)TextView mAppointmentView;
    @InjectView(R.id.history)TextView mHistoryView;

    @InjectView(R.id.calendar_img)ImageView mCalendarImageView;
    @InjectView(R.id.appointment_img)ImageView mAppointmentImageView;
    @InjectView(R.id.history_img)ImageView mHistoryImageView;

    /**
     * Base text sizes in pixels, read once in onCreate before any scaling and passed to every
     * applyScalingFactor call as its base.
     */
    private float mCalendarFontSize;
    private float mAppointmentFontSize;
    private float mHistoryFontSize;

    static
    {
        scales = new ArrayList<Float>();
        scales.add(0.0f);
        scales.add(0.1f);
        scales.add(0.2f);
        scales.add(0.3f);
        scales.add(0.4f);
        scales.add(0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treatement_menu);
        // onSaveInstanceState writes true under this key, so after a recreation flag reads true.
        if (savedInstanceState != null){
            flag = savedInstanceState.getBoolean("flag");
        }
        // Injection has to come before mFontScalePreference is read below, and ButterKnife.inject
        // needs setContentView first so that the views exist.
        EllaTia.getInstance(this).inject(this);
        ButterKnife.inject(this);
        Resources res = getResources();
        HighlightedDrawable hlCalendar = new HighlightedDrawable.Builder(res, R.drawable.icon_mitrat_calendario)
                .setFilter(HighlightedDrawable.FILTER_BLACK).build();
        HighlightedDrawable hlAppointment = new HighlightedDrawable.Builder(res, R.drawable.icon_mitrat_consulta)
                .setFilter(HighlightedDrawable.FILTER_BLACK).build();
        HighlightedDrawable hlHistory = new HighlightedDrawable.Builder(res, R.drawable.icon_mitrat_historico)
                .setFilter(HighlightedDrawable.FILTER_BLACK).build();
        HighlightedDrawable hlFaq = new HighlightedDrawable.Builder(res, R.drawable.icon_menu_home_consejos)
                .setFilter(HighlightedDrawable.FILTER_BLACK).build();

        mCalendarFontSize = mCalendarView.getTextSize();
        mAppointmentFontSize = mAppointmentView.getTextSize();
        mHistoryFontSize = mHistoryView.getTextSize();

        FontUtils.setTextViewTypeface(mCalendarView, "CHOLLASR");
        FontUtils.setTextViewTypeface(mAppointmentView, "CHOLLASR");
        FontUtils.setTextViewTypeface(mHistoryView, "CHOLLASR");

        // Uppercasing with the fixed Locale.UK keeps the title independent of the device locale,
        // for example Turkish, where i would map to a dotted capital.
        FontUtils.setActionBarTitleTypeface(getSupportActionBar(), getTitle().toString().toUpperCase(Locale.UK), "CHOLLASB");

        fontScale = mFontScalePreference.get();
        FontUtils.applyScalingFactor(mCalendarView, fontScale, mCalendarFontSize);
        FontUtils.applyScalingFactor(mAppointmentView, fontScale, mAppointmentFontSize);
        FontUtils.applyScalingFactor(mHistoryView, fontScale, mHistoryFontSize);
    }

    @OnClick({R.id.btn_calendar, R.id.btn_appointments, R.id.btn_history})
    void onNavigationClicked(View view){
        // Clicks do nothing while settings are open; an id other than the three buttons falls
        // through the switch and starts nothing.
        if(settingsOpen) return;
        Intent i;
        switch (view.getId()){
            case R.id.btn_calendar:
                i = new Intent(this, CalendarActivity.class);
                startActivity(i);
                break;
            case R.id.btn_appointments:
                i = new Intent(this, AppointmentsActivity.class);
                startActivity(i);
                break;
            case R.id.btn_history:
                i = new Intent(this, HistoryActivity.class);
                startActivity(i);
                break;
        }
    }



    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Maps seek bar progress to a scale in tenths: progress 3 gives 0.3. The labels update on
        // every change, whether or not the user moved the bar.
        fontScale = progress / 10.f;
        FontUtils.applyScalingFactor(mCalendarView, fontScale, mCalendarFontSize);
        FontUtils.applyScalingFactor(mAppointmentView, fontScale, mAppointmentFontSize);
        FontUtils.applyScalingFactor(mHistoryView, fontScale, mHistoryFontSize);
    }

    public void onStartTrackingTouch(SeekBar seekBar)
    {

    }

    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // The preference is written once when the drag ends, not on every progress step.
        mFontScalePreference.set(fontScale);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState)
    {
        super.onSaveInstanceState(savedInstanceState);
        // Stores true whatever flag currently holds.
        savedInstanceState.putBoolean("flag", true);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        flag = savedInstanceState.getBoolean("flag");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the preference again, so a scale changed on another screen takes effect on return.
        fontScale = mFontScalePreference.get();
        FontUtils.applyScalingFactor(mCalendarView, fontScale, mCalendarFontSize);
        FontUtils.applyScalingFactor(mAppointmentView, fontScale, mAppointmentFontSize);
        FontUtils.applyScalingFactor(mHistoryView, fontScale, mHistoryFontSize);
    }

    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // The action bar's home button acts like Back.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
