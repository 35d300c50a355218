/*
 * Builds the rows of a list of strings. Each row is inflated from simple_rowlayout and labelled
 * with its string. Its background and text colours come from a SparseIntArray of settings keyed by
 * the constants below. An optional grey disclosure icon is added, then a custom typeface and the
 * font scale passed to the constructor.
 */
package com.ellatia.mobile.android.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.qualifier.FontScale;
import com.ellatia.mobile.android.util.FloatPreference;
import com.ellatia.mobile.android.util.FontUtils;

import javax.inject.Inject;

import timber.log.Timber;

public class CustomAdapter extends ArrayAdapter<String> {
    /**
     * Keys into the variables array passed to the constructor. The colour keys hold colour
     * resource IDs, not colour values, because getView resolves them through
     * getResources().getColor.
     */
    public static final int TEXT_SIZE = 0;
    public static final int BACKGROUND_COLOR = 1;
    public static final int TEXT_COLOR = 2;
    public static final int DISCLOSURE = 3;

    @Inject
    @FontScale FloatPreference mFontScalePreference;

    private final Context context;
    private final String[] values;
    private final SparseIntArray variables;
    Float mFontScale;

    public CustomAdapter(Context context, String[] values, SparseIntArray variables,
                         Float fontScale) {
        // The layout resource is -1 because getView is overridden and inflates its own row layout,
        // so ArrayAdapter never needs one.
        super(context, -1, values);
        this.context = context;
        this.values = values;
        this.variables = variables;
        this.mFontScale = fontScale;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused, so each returned row
        // is built from scratch.
        View rowView = inflater.inflate(R.layout.simple_rowlayout, parent, false);
        TextView textView = (TextView) rowView.findViewById(R.id.label);
        ImageView imageView = (ImageView) rowView.findViewById(R.id.disclosureIndicator);
        textView.setText(values[position]);

        rowView.setBackgroundColor(context.getResources().getColor(variables.get(BACKGROUND_COLOR)));
        textView.setTextColor(context.getResources().getColor(variables.get(TEXT_COLOR)));

        // SparseIntArray.get returns 0 for a missing key, so the icon appears when DISCLOSURE is 0
        // or absent. FaqActivity passes 1, so its rows show no icon.
        if(variables.get(DISCLOSURE)==0){ // If in order to set the disclosure indicator
            Drawable mDrawable = context.getResources().getDrawable(
                    R.drawable.disclosureindicator);
            mDrawable.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.grey), PorterDuff.Mode.MULTIPLY));
            imageView.setImageDrawable(mDrawable);
            Timber.d("VOU MUDAR A COR");
        }
        FontUtils.setTextViewTypeface(textView,"CHOLLASR");
        // Scaling uses the fontScale given to the constructor and is applied after the typeface
        // has been set.
        FontUtils.applyScalingFactor(mFontScale, textView);

        return rowView;
    }
}
