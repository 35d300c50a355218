/*
 * Shows one numbered advice slide: an image and a number derived from the slide position, plus
 * text passed in the arguments, drawn in the CHOLLASR typeface and scaled by the injected font
 * scale. newInstance stores position, mCount and text in the arguments bundle, and onCreateView
 * reads them after binding views and injecting mFontScale. While resumed, the fragment is
 * registered on the shared bus, so FontScaleEvent posts resize both text views through
 * refreshTextSize using sizes captured at creation.
 */
package com.ellatia.mobile.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ellatia.mobile.android.EllaTia;
import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.provider.BusProvider;
import com.ellatia.mobile.android.qualifier.FontScale;
import com.ellatia.mobile.android.util.FontScaleEvent;
import com.ellatia.mobile.android.util.FontUtils;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * AdviceSlideFragment
 * Custom slide fragment for consejos information
 */
public class AdviceSlideFragment extends Fragment {
    private static final String KEY_POSITION = "position";

    /**
     * Text sizes captured in onCreateView before any scaling, then passed to refreshTextSize as
     * the base sizes.
     */
    private float mTextViewSize, mNumberSize;

    @InjectView(R.id.slide_container) RelativeLayout slideContainer;
    @InjectView(R.id.consejos_image) ImageView image;
    @InjectView(R.id.consejos_number) TextView number;
    @InjectView(R.id.consejos_text) TextView textView;

    @Inject @FontScale Float mFontScale;

    public static AdviceSlideFragment newInstance(int position, int mCount, String text) {
        AdviceSlideFragment frag = new AdviceSlideFragment();
        Bundle args = new Bundle();
        args.putInt("mCount", mCount);
        args.putString("text", text);
        args.putInt(KEY_POSITION, position);
        frag.setArguments(args);
        return frag;
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_advice, container, false);
        // Views must be bound before the lines below read textView and number.
        ButterKnife.inject(this, result);
        // mFontScale is null until this injection, and applyScalingFactor below needs it.
        EllaTia.getInstance(getActivity()).inject(this);

        // Captured before applyScalingFactor runs, so these are the layout's unscaled sizes.
        mTextViewSize = textView.getTextSize();
        mNumberSize = number.getTextSize();
        FontUtils.setTextViewTypeface(number, "CHOLLASR");
        FontUtils.applyScalingFactor(mFontScale, number);
        FontUtils.setTextViewTypeface(textView, "CHOLLASR");
        FontUtils.applyScalingFactor(Math.min(0.2f, mFontScale), textView);

        // The image is looked up by name from the zero-padded position
        Bundle args = getArguments();
        int position = args.getInt(KEY_POSITION);
        String text = args.getString("text");
        String posText;
        // Positions below 10 get a leading zero: 3 becomes "03" and loads drawable
        // consejos03_image, while 12 stays "12".
        if (position < 10)
            posText = "0" + position;
        else
            posText = "" + position;

        String name = "consejos" + posText + "_image";
        Timber.d(name);
        // getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then throws
        // Resources.NotFoundException.
        image.setImageDrawable(getResources().getDrawable(getResources().getIdentifier(name, "drawable", getActivity().getPackageName())));
        number.setText(posText);
        textView.setText(text);

        return result;
    }

    /**
     * Otto delivers this event only while the fragment is registered, between onResume and
     * onPause.
     */
    @Subscribe public void refreshTextSize(FontScaleEvent event) {
        FontUtils.applyScalingFactor(number, event.getFloatValue(), mNumberSize);
        FontUtils.applyScalingFactor(textView, Math.min(0.2f, event.getFloatValue()), mTextViewSize);
        Timber.d("LAAAAESAAA");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with unregister in onPause, so events stop reaching the fragment once it pauses.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }
}
