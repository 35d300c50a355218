/*
 * Applies bundled typefaces and font scaling to text views, and hides the soft keyboard. A
 * typeface is loaded from the assets folder on first use and kept in a cache keyed by font name,
 * so repeated calls reuse the same Typeface.
 */
package com.ellatia.mobile.android.util;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.util.LruCache;
import android.support.v7.app.ActionBar;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.ellatia.mobile.android.ui.text.TypefaceSpan;

public class FontUtils {

    private static final float FACTOR_BASE = 1f;

    public static final String FONT_CHOLLASB = "CHOLLASB";
    public static final String FONT_CHOLLASI = "CHOLLASI";
    public static final String FONT_CHOLLASR = "CHOLLASR";
    public static final String FONT_CHOLLAST = "CHOLLAST";

    /**
     * The cache holds up to four entries, one per font constant, so none is evicted while only
     * those fonts are used.
     */
    private static LruCache<String, Typeface> sTypefaceCache = new LruCache<String, Typeface>(4);

    public static void setTextViewTypeface(TextView textView, String fontType) {

        Typeface typeface = sTypefaceCache.get(fontType);

        if (typeface == null) {
                // A name such as CHOLLASB resolves to the asset fonts/CHOLLASB.OTF.
                String fontTypePath = String.format("fonts/%s.OTF", fontType);
                Context context = textView.getContext();
                typeface = Typeface.createFromAsset(context.getAssets(), fontTypePath);
                sTypefaceCache.put(fontType, typeface);
        }
        textView.setTypeface(typeface);
    }

    public static void setTextViewsTypeface(String fontType, TextView... textViews) {
        for (TextView textView : textViews) {
            setTextViewTypeface(textView, fontType);
        }
    }

    public static void setActionBarTitleTypeface(ActionBar ab, String characters, String fontType) {
        SpannableString s = new SpannableString(characters);
        // The span covers the whole title, from index 0 to its length.
        s.setSpan(new TypefaceSpan(ab.getThemedContext(), fontType), 0, s.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ab.setTitle(s);
    }

    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager)context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
    }

    public static void applyScalingFactor(float scalingFactor, TextView... tvlist) {
        // For example, a scaling of 0.2 gives a factor of 1.2, so 30 px text becomes 36 px.
        // Because the current size is read each time, a second call gives 43.2 px.
        float fontFactor = FACTOR_BASE + scalingFactor;
        for (TextView tv : tvlist) {
            float textSizePx = tv.getTextSize();
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx * fontFactor);
        }
    }

    /**
     * This scales from the given earlier size instead of the current one, so repeated calls with
     * the same prevSizePx do not compound.
     */
    public static void applyScalingFactor(TextView tv, float scalingFactor, float prevSizePx) {
        float fontFactor = FACTOR_BASE + scalingFactor;
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, prevSizePx * fontFactor);
    }
}
