/*
 * Shows the advice slides in a pager and lets the user pick a text scale with a seek bar that sits
 * behind a settings button. onCreate binds the views, runs injection, builds the slides and places
 * the bar at the stored scale. Moving the bar posts the new scale on two buses, and releasing it
 * saves the value to the preference. settingsOpen tracks whether the bar is showing; back, home
 * and container taps close the bar before doing anything else.
 */
package com.ellatia.mobile.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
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

import com.ellatia.mobile.android.EllaTia;
import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.provider.BusProvider;
import com.ellatia.mobile.android.qualifier.FontScale;
import com.ellatia.mobile.android.util.FloatPreference;
import com.ellatia.mobile.android.util.FontScaleEvent;
import com.ellatia.mobile.android.util.FontUtils;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import me.relex.circleindicator.CircleIndicator;

import timber.log.Timber;

public class AdvicesActivity extends CustomActionBarActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Replaced by a new Bus on each onCreate. Because it is static, all instances share it, and
     * onProgressChanged posts the bare Float on it.
     */
    public static Bus bus;
    /**
     * Maps seek bar positions 0 to 5 to scales, where position n holds n/10. This matches the
     * division in onProgressChanged, so a saved scale found by indexOf lands on the same position.
     */
    private static final ArrayList<Float> scales = new ArrayList<>();
    private static float tvWarningSize;

    static {
        scales.add(0.0f);
        scales.add(0.1f);
        scales.add(0.2f);
        scales.add(0.3f);
        scales.add(0.4f);
        scales.add(0.5f);
    }

    @InjectView(R.id.pager)
    ViewPager pager;
    @InjectView(R.id.circlePageIndicator)
    CircleIndicator circleIndicator;
    @InjectView(R.id.textViewWarning)
    TextView tvWarning;
    @InjectView(R.id.imageDoctor)
    ImageView imgDoctor;
    @InjectView(R.id.font_adjust)
    SeekBar mFontAdjust;
    @InjectView(R.id.settingsBtt)
    ImageView mSettingsBtt;

    /**
     * Flips only when a fade-out finishes, so a second tap during the 400 ms fade still sees the
     * old state.
     */
    private Boolean settingsOpen = false;

    @FontScale
    @Inject
    Float mFontScale;

    /**
     * The {@link com.ellatia.mobile.android.util.FloatPreference} instance associated with the font scale
     */
    @FontScale
    @Inject
    FloatPreference mFontScalePreference;

    /**
     * The last scale chosen on the bar; only onStopTrackingTouch saves it.
     */
    private float fontScale = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advices);
        // Views must be bound before they are used below, and injection must run before mFontScale
        // and mFontScalePreference are read.
        ButterKnife.inject(this);

        EllaTia.getInstance(this).inject(this);

        tvWarningSize = tvWarning.getTextSize();

        FontUtils.setActionBarTitleTypeface(getSupportActionBar(), getTitle().toString().toUpperCase(),
                "CHOLLASB");
        Timber.d("Tamanho do texto " + mFontScale);
        FontUtils.setTextViewTypeface(tvWarning, "CHOLLASR");

        pager.setAdapter(new AdviceSlideAdapter(getSupportFragmentManager(), getFragments()));
        circleIndicator.setViewPager(pager);
        pager.setClipToPadding(false);
        // Padding is in pixels; with clipping turned off, the 50-pixel sides let neighbouring
        // slides show at the edges.
        pager.setPadding(50, 0, 50, 20);
        pager.setPageMargin(20);

        // The indicator is hidden only when it has exactly one child; zero or several children
        // leave it visible.
        if (circleIndicator.getChildCount() == 1) {

            circleIndicator.setVisibility(View.GONE);

        } else {
            circleIndicator.setVisibility(View.VISIBLE);

        }

        setActionBarImage();

        fontScale = mFontScalePreference.get();

        mFontAdjust.setMax(5);
        // Progress 3 is saved as 0.3f, and indexOf finds that value again at 3. A stored value
        // that is not in scales yields -1.
        mFontAdjust.setProgress(scales.indexOf(fontScale));
        // The listener is attached after setProgress, so the initial placement neither posts
        // events nor saves.
        mFontAdjust.setOnSeekBarChangeListener(this);
        // Created last; onProgressChanged relies on it, and it is set before the user can move the
        // bar.
        bus = new Bus();
    }

    /**
     * An array of n entries yields n slides. Each slide gets its 1-based number, its 0-based
     * list index and the entry before that number, so every entry is shown.
     */
    private List<Fragment> getFragments() {
        String[] consejos;
        List<Fragment> fList = new ArrayList<>();
        consejos = getResources().getStringArray(R.array.advices);
        // An empty array yields an empty list and so an empty pager.
        for (int i = 1; i <= consejos.length; i++) {
            Timber.d("" + consejos[i - 1]);
            fList.add(AdviceSlideFragment.newInstance(i, fList.size(), consejos[i - 1]));
        }
        return fList;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home goes through onBackPressed, so an open settings bar is closed first instead
                // of leaving the activity.
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Progress 0 to 5 gives 0.0 to 0.5. fromUser is ignored, so programmatic changes post
        // events too.
        fontScale = (float) progress / 10;
        FontScaleEvent fontScaleEvent = new FontScaleEvent();
        fontScaleEvent.setFloatValue(fontScale);
        // The local bus gets the raw Float, while the shared bus gets a FontScaleEvent carrying
        // the same value.
        bus.post(fontScale);
        BusProvider.getInstance().post(fontScaleEvent);

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        Timber.d("setFontScale");
        // Saved only when a drag ends, so the preference is written once per drag rather than once
        // per step.
        mFontScalePreference.set(fontScale);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, matching the unregister call in onPause.
        BusProvider.getInstance().register(this);
        flag = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }


    @OnClick(R.id.settingsBtt)
    public void showSeekBar() {
        settingsAnimation();
    }

    private void settingsAnimation() {

        // The view being shown fades in over 1000 ms, and the view being hidden fades out over 400
        // ms.
        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(1000);

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setInterpolator(new DecelerateInterpolator());
        fadeOut.setDuration(400);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // When the fade-out ends, the faded view is made invisible and settingsOpen flips,
            // which completes the toggle.
            public void onAnimationEnd(Animation animation) {
                if (settingsOpen) {
                    mFontAdjust.setVisibility(View.INVISIBLE);
                    settingsOpen = false;
                } else {
                    mSettingsBtt.setVisibility(View.INVISIBLE);
                    settingsOpen = true;
                }

            }
        });

        // When open, swaps back to the button and fades the bar out; when closed, shows the bar
        // and fades the button out.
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

    @OnClick(R.id.container)
    public void containerClick() {
        // Taps outside the bar only close it; when the bar is already closed they do nothing.
        if (settingsOpen) {
            settingsAnimation();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open bar and leaves the activity only when the bar is already
        // closed.
        if (settingsOpen) {
            settingsAnimation();
        } else {
            super.onBackPressed();
        }

    }


}
