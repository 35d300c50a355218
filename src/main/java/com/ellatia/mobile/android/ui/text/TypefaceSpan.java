package com.ellatia.mobile.android.ui.text;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.util.LruCache;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the spanned text in a typeface loaded from assets/fonts/&lt;name&gt;.OTF, e.g. "CHOLLASB"
 * loads fonts/CHOLLASB.OTF. Lets styled text such as an action bar title use a custom font.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    /**
     * Loaded typefaces by font name, so each font file is read once.
     */
    private static LruCache<String, Typeface> sTypefaceCache = new LruCache<String, Typeface>(4);

    private final Typeface mTypeface;

    public TypefaceSpan(Context context, String fontName) {
        Typeface typeface = sTypefaceCache.get(fontName);

        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(),
                    String.format("fonts/%s.OTF", fontName));
            sTypefaceCache.put(fontName, typeface);
        }
        mTypeface = typeface;
    }

    @Override
    public void updateMeasureState(TextPaint p) {
        p.setTypeface(mTypeface);
        // Subpixel positioning keeps the glyph spacing of the custom font even.
        p.setFlags(p.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setTypeface(mTypeface);
        tp.setFlags(tp.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
    }
}
