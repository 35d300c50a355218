/*
 * Shows one FAQ entry, with a font-size slider behind a settings button. The "title" and
 * "parent_title" intent extras pick one of three layouts and decide how the title and description
 * are filled. A normal entry looks up its description text from a string resource whose name is
 * built from both titles. The slider's steps 0 to 5 become a scale from 0.0 to 0.5, applied to the
 * text views against the sizes recorded before any scaling. The scale is saved to the injected
 * preference when a drag ends. The settingsOpen flag is shared by the animation, back handling and
 * container clicks.
 */
package com.ellatia.mobile.android.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.Optional;

import com.ellatia.mobile.android.EllaTia;
import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.qualifier.FontScale;
import com.ellatia.mobile.android.util.FloatPreference;
import com.ellatia.mobile.android.util.FontUtils;

import java.text.Normalizer;
import java.util.ArrayList;

import javax.inject.Inject;

import timber.log.Timber;

public class FaqDescriptionActivity extends CustomActionBarActivity implements SeekBar.OnSeekBarChangeListener  {
    String title,parentTitle;

    private float tvTitleSize,tvDescriptionSize,tvMoreInfoSize;

    @InjectView(R.id.faq_description_title) TextView tvTitle;
    @InjectView(R.id.faq_description_text) TextView tvDescription;
    @InjectView(R.id.faq_more_info) TextView tvMoreInfo;
    @InjectView(R.id.faq_description_text_container) @Optional TextView tvDescriptionContainer;
    @FontScale @Inject Float mFontScale;
    @FontScale @Inject FloatPreference mFontScalePreference;
    @InjectView(R.id.settingsBtt) ImageView mSettingsBtt;
    @InjectView(R.id.font_adjust) SeekBar mFontAdjust;
    @InjectView(R.id.container) RelativeLayout relativeLayout;

    /**
     * Flipped only when a fade-out animation ends, so it trails the visible state by the
     * fade-out's 400 ms.
     */
    private Boolean settingsOpen = false;

    // Scale factors
    private static final ArrayList<Float> scales = new ArrayList<Float>();
    static {
        // The list index matches the seek bar progress: progress 3 maps to 0.3f.
        scales.add(0.0f);
        scales.add(0.1f);
        scales.add(0.2f);
        scales.add(0.3f);
        scales.add(0.4f);
        scales.add(0.5f);
    }

    // Faq Gota utils
    private String faqGota;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        title = getIntent().getStringExtra("title");
        parentTitle = getIntent().getStringExtra("parent_title");

        // These three entries are compared against the intent titles to choose the layout, and
        // again later to choose how the text is filled.
        faqGota = getResources().getStringArray(R.array.tratamiento)[2];
        String faqQueEsGlaucoma = getResources().getStringArray(R.array.glaucoma)[0];
        String faqParentTitle = getResources().getStringArray(R.array.faq_main)[1];

        Timber.d(faqGota);
        Timber.d(title);

        if(title.equals(faqGota)){
           Timber.d("THIS MATCHEs");
            setContentView(R.layout.activity_faq_gota_description);
        }
        else if(title.equals(faqQueEsGlaucoma)&&parentTitle.equals(faqParentTitle)) {
            Timber.d("THIS DONT MATCHES");
            setContentView(R.layout.activity_faq_que_es_glaucoma_description);
        }
        else {
            // Set contentView
            setContentView(R.layout.activity_faq_description);
        }

        // Set ActionBar
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Inject views
        ButterKnife.inject(this);

        // Perform member injection
        EllaTia.getInstance(this).inject(this);

        // Set ActionBar title
        setTitle(parentTitle);

        // Set fonts
        FontUtils.setActionBarTitleTypeface(getSupportActionBar(), getTitle().toString().toUpperCase(), "CHOLLASB");
        // The sizes are read before any scaling is applied. onProgressChanged later scales from
        // these base values.
        tvTitleSize = tvTitle.getTextSize();
        tvDescriptionSize = tvDescription.getTextSize();
        tvMoreInfoSize = tvMoreInfo.getTextSize();

        FontUtils.setTextViewTypeface(tvDescription,"CHOLLASR");
        FontUtils.setTextViewTypeface(tvMoreInfo,"CHOLLASI");
        FontUtils.setTextViewTypeface(tvTitle,"CHOLLASR");

        // Set scaling type
        FontUtils.applyScalingFactor(mFontScale, tvDescription);
        FontUtils.applyScalingFactor(mFontScale, tvMoreInfo);

        // FAQ GOTA
        if(title.equals(faqGota)) {
            // tvs
            FontUtils.setTextViewTypeface(tvDescriptionContainer, "CHOLLASR");

            // Set scaling type
            FontUtils.applyScalingFactor(mFontScale, tvDescriptionContainer);
        }
        else if(title.equals(faqQueEsGlaucoma)&&parentTitle.equals(faqParentTitle)) {
            // Drops the title's last character and appends a fixed ending. For example, "¿Qué es?"
            // becomes "¿Qué es el glaucoma?".
            tvTitle.setText(title.substring(0,title.length() - 1)+" el glaucoma?");
            tvDescription.setText(getDescription());
        }
        // FAQ NORMAL
        else {
            // Set title and description
            tvTitle.setText(title);
            tvDescription.setText(getDescription());
        }

        // Set SeekBar max to 5
        mFontAdjust.setMax(5);
        // Set SeekBar progress from the current scale
        mFontAdjust.setProgress(scales.indexOf(mFontScale));

        mFontAdjust.setOnSeekBarChangeListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch (item.getItemId()){
            case android.R.id.home:
                // Routes Up through the onBackPressed override, so Up closes an open slider before
                // leaving.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Example: parent "Sobre el tema" and title "¿Qué es?" give "sobre_el_tema_" plus "qué_es".
     * The substring drops the first and last characters of the title. NFD then splits the é into e
     * plus an accent mark, and removing non-ASCII characters leaves "sobre_el_tema_que_es".
     */
    private String getDescription(){
        // Resource name: parent title, "_", title without its first and last character;
        // lowercased, spaces replaced by underscores

        String resourceName = parentTitle.toLowerCase().replace(" ","_");

        resourceName = resourceName + "_";
        resourceName = resourceName + title.toLowerCase().replace(" ","_").substring(1,title.length()-1);


        // Strip unwanted accents!
        resourceName = Normalizer
                .normalize(resourceName, Normalizer.Form.NFD)
                .replaceAll("[^\\p{ASCII}]", "")
                .replaceAll("\\p{M}", "");

        Timber.d("GET RESOURCE "+resourceName);
        Timber.d("id do package "+getResources().getIdentifier(resourceName, "string", getPackageName()));

        // If no string has that name, getIdentifier returns 0 and getString throws
        // Resources.NotFoundException.
        return getResources().getString(getResources().getIdentifier(resourceName, "string", getPackageName()));
    }

    @OnClick(R.id.settingsBtt)
    public void showSeekBar(){
        settingsAnimation();
    }

    /**
     * Toggles between the settings button and the seek bar. The outgoing view fades out over 400
     * ms while the incoming one fades in over 1000 ms. The flag changes only in the fade-out's end
     * callback.
     */
    private void settingsAnimation() {

        Animation fadeInAnim = new AlphaAnimation(0.0f, 1.0f);
        fadeInAnim.setInterpolator(new DecelerateInterpolator());
        fadeInAnim.setDuration(1000);

        Animation fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
        fadeOutAnim.setInterpolator(new DecelerateInterpolator());
        fadeOutAnim.setDuration(400);

        AlphaAnimation.AnimationListener animationListener = new AlphaAnimation.AnimationListener() {

            public void onAnimationEnd(Animation animation) {
                if(settingsOpen){
                    mFontAdjust.setVisibility(View.INVISIBLE);
                    settingsOpen = false;
                } else {
                    mSettingsBtt.setVisibility(View.INVISIBLE);
                    settingsOpen = true;
                }
            }

            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationStart(Animation animation) {}

        };
        fadeOutAnim.setAnimationListener(animationListener);

        // Closing path: the button is shown again and the seek bar fades out. Opening path: the
        // roles are reversed.
        if(settingsOpen){
            mSettingsBtt.setVisibility(View.VISIBLE);
            mFontAdjust.setVisibility(View.GONE);
            mFontAdjust.startAnimation(fadeOutAnim);
            mSettingsBtt.setAnimation(fadeInAnim);
        } else {
            mFontAdjust.setVisibility(View.VISIBLE);
            mSettingsBtt.setVisibility(View.GONE);
            mSettingsBtt.startAnimation(fadeOutAnim);
            mFontAdjust.startAnimation(fadeInAnim);
        }
    }

    @Override
    public void onBackPressed(){
        // While the slider is open, Back closes it instead of leaving the screen.
        if (settingsOpen){
            settingsAnimation();
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.scrollview, R.id.container})
    public void containerClick(){
        if(settingsOpen){
            settingsAnimation();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress runs from 0 to 5 because of setMax, so the scale runs from 0.0 to 0.5. For
        // example, progress 4 gives 0.4f.
        mFontScale = ((float)progress) / 10;
        // Set scaling type
        FontUtils.applyScalingFactor(tvDescription, mFontScale, tvDescriptionSize);
        FontUtils.applyScalingFactor(tvMoreInfo, mFontScale, tvMoreInfoSize);

        // FAQ GOTA
        if(title.equals(faqGota)) {
            // tvs
            FontUtils.setTextViewTypeface(tvDescriptionContainer, "CHOLLASR");

            // Set scaling type
            FontUtils.applyScalingFactor(tvDescriptionContainer, mFontScale, tvDescriptionSize);

        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        // The scale is saved only when the drag ends, not on every progress change.
        mFontScalePreference.set(mFontScale);
    }
}
