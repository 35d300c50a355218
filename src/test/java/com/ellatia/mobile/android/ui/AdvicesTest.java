/*
 * Drives the advice screens the way a user does, from home to the intro to the pager. Navigation
 * is done by openFromHome, which builds each activity from the intent the screen before it
 * started. Inside the pager, slide moves to a page and returns its view, and size reads a text
 * size in pixels. One test matches every slide's number, text and image against the advices string
 * array. The other follows a seek bar font change into a slide already shown, into a slide built
 * later, and into the stored preference.
 */
package com.ellatia.mobile.android.ui;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ellatia.mobile.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Advices job: the intro opens a pager with one numbered slide per advice, a dot per slide, and a
 * font seek bar whose changes reach the shown slide through the bus.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvicesTest {

    @Before
    public void onlySegDialogAtStart() {
        // The flag is static, so it is set again before each test instead of keeping a value an
        // earlier test left.
        CustomActionBarActivity.flag = false;
    }

    static AdvicesActivity openFromHome() {
        // Each build uses the intent the previous screen started, so the taps must run in this
        // order; without the tap there is no intent to build from.
        MainActivity home = HomeTest.startHome().get();
        HomeTest.tap(home.findViewById(R.id.btn_advice));
        AdvicesIntroActivity intro = Robolectric.buildActivity(AdvicesIntroActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        HomeTest.tap(intro.findViewById(R.id.consejos_go_container));
        return Robolectric.buildActivity(AdvicesActivity.class,
                shadowOf(intro).getNextStartedActivity()).setup().get();
    }

    /** Shows slide {@code index} and returns its view. */
    static View slide(AdvicesActivity advices, int index) {
        ViewPager pager = (ViewPager) advices.findViewById(R.id.pager);
        // Passing false jumps without a smooth scroll, so the slide is current as soon as this
        // returns.
        pager.setCurrentItem(index, false);
        // The view comes from the adapter's item for the index rather than the pager's children,
        // so it does not depend on which pages are laid out.
        return ((AdviceSlideAdapter) pager.getAdapter()).getItem(index).getView();
    }

    static float size(View slide, int id) {
        return ((TextView) slide.findViewById(id)).getTextSize();
    }

    @Test
    public void everyAdviceHasANumberedSlideAndADot() {
        AdvicesActivity advices = openFromHome();
        String[] texts = advices.getResources().getStringArray(R.array.advices);
        ViewPager pager = (ViewPager) advices.findViewById(R.id.pager);
        assertEquals(texts.length, pager.getAdapter().getCount());
        assertEquals(texts.length,
                ((ViewGroup) advices.findViewById(R.id.circlePageIndicator)).getChildCount());
        for (int i = 0; i < texts.length; i++) {
            View slide = slide(advices, i);
            // Labels are zero-padded: i = 0 gives "01" and i = 8 gives "09".
            String number = "0" + (i + 1);
            assertEquals(number, ((TextView) slide.findViewById(R.id.consejos_number)).getText().toString());
            assertEquals(texts[i], ((TextView) slide.findViewById(R.id.consejos_text)).getText().toString());
            // The drawable is looked up by a name built from the label, e.g. "consejos01_image",
            // and compared with the resource the slide's ImageView was created from.
            int image = advices.getResources().getIdentifier("consejos" + number + "_image",
                    "drawable", advices.getPackageName());
            assertEquals(image, shadowOf(((ImageView) slide.findViewById(R.id.consejos_image))
                    .getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void seekBarRescalesSlidesThroughTheBusAndStoresScale() {
        AdvicesActivity advices = openFromHome();
        View shown = slide(advices, 0);
        HomeTest.tap(advices.findViewById(R.id.settingsBtt));
        SeekBar bar = (SeekBar) advices.findViewById(R.id.font_adjust);
        bar.setProgress(5);
        // setProgress does not end a touch, so the stop callback is called directly to stand for
        // the end of a drag.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Progress 5 is stored as 0.5. The number grows by the whole amount (32sp × 1.5), while
        // the body grows only by 0.2 (18sp × 1.2).
        assertEquals(HomeTest.sp(32) * 1.5f, size(shown, R.id.consejos_number), 0.01f);
        assertEquals(HomeTest.sp(18) * 1.2f, size(shown, R.id.consejos_text), 0.01f);
        assertEquals(0.5f, advices.mFontScalePreference.get(), 0f);

        // A slide made after the change starts at the stored scale, the body again capped at 0.2.
        View later = slide(advices, 3);
        assertEquals(HomeTest.sp(32) * 1.5f, size(later, R.id.consejos_number), 0.01f);
        assertEquals(HomeTest.sp(18) * 1.2f, size(later, R.id.consejos_text), 0.01f);

        // There is no stop callback here, so setProgress alone rescales. Progress 1 (0.1) stays
        // under the 0.2 cap, so both texts are 1.1 times their base.
        bar.setProgress(1);
        assertEquals(HomeTest.sp(32) * 1.1f, size(later, R.id.consejos_number), 0.01f);
        assertEquals(HomeTest.sp(18) * 1.1f, size(later, R.id.consejos_text), 0.01f);

        // Once the bar is open, back only closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        advices.onBackPressed();
        assertFalse(advices.isFinishing());
        assertEquals(View.VISIBLE, advices.findViewById(R.id.settingsBtt).getVisibility());
    }
}
