/*
 * Shows the advice intro text in the injected font scale and, on the first window focus, slides
 * the doctor image in from the left. Tapping the go container opens AdvicesActivity. onCreate must
 * bind views and run injection before the scale is applied. The slide waits for window focus
 * because it needs the image's measured width, which is known only after layout.
 */
package com.ellatia.mobile.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ellatia.mobile.android.EllaTia;
import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.qualifier.FontScale;
import com.ellatia.mobile.android.util.FontUtils;

import javax.inject.Inject;

public class AdvicesIntroActivity extends CustomActionBarActivity {


    /**
     * Set to false on the first focus change, so the slide runs only once per activity instance.
     */
    private Boolean start = true;

    @InjectView(R.id.tvIntroAdvices)
    TextView intro;
    @InjectView(R.id.imageDoctor)
    ImageView doctorImageView;
    @InjectView(R.id.introAdviceContainer)
    RelativeLayout mContainer;

    @FontScale
    @Inject
    Float mFontScale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advices_intro);

        ButterKnife.inject(this);

        EllaTia.getInstance(this).inject(this);
        FontUtils.setActionBarTitleTypeface(getSupportActionBar(), getTitle().toString().toUpperCase(),
                "CHOLLASB");
        FontUtils.setTextViewTypeface(intro, "CHOLLASR");
        // Reads mFontScale, so it must follow the inject call above.
        FontUtils.applyScalingFactor(mFontScale, intro);
    }


    @OnClick(R.id.consejos_go_container)
    void goToConsejos(){
            Intent intent = new Intent(this, AdvicesActivity.class);
            startActivityForResult(intent, 0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home behaves like back.
                onBackPressed();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }


    public void onWindowFocusChanged(boolean hasFocus) {
        if (start) {
            start = false;

            // For a width of 300, the margin below is -300 and the slide moves the image 300
            // pixels right, so it ends where a zero margin puts it.
            final int width = doctorImageView.getMeasuredWidth();


            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) doctorImageView.getLayoutParams();
            // A negative left margin equal to the width places the image just off the left edge
            // before the slide.
            layoutParams.setMargins(-width, 20, 0, 90);
            doctorImageView.setLayoutParams(layoutParams);

            TranslateAnimation slideIn = new TranslateAnimation(0, width, 0, 0);
            slideIn.setDuration(1500);
            slideIn.setFillEnabled(true);
            doctorImageView.startAnimation(slideIn);

            slideIn.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {

                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    // Resetting the margin to 0 at the end keeps the image where the slide left it
                    // once the animation's offset is gone.
                    layoutParams.setMargins(0, 20, 0, 90);
                    doctorImageView.setLayoutParams(layoutParams);

                }
            });
        }
    }
}
