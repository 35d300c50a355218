package com.ellatia.mobile.android.ui.caldroid;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

import java.util.Date;

/**
 * The app's Caldroid calendar. It adds a colour-resource variant of Caldroid's per-date
 * background and uses the adapter that marks appointment days (days keyed in extraData).
 */
public class CaldroidCustomFragment extends CaldroidFragment {

    /**
     * Paints the cell of {@code date} with the colour {@code colorRes} (an R.color id). Like
     * Caldroid's own setters, it takes effect on the next refreshView. The fragment must be
     * attached, since the colour is resolved from its activity.
     */
    public void setBackgroundResourceForDate(int colorRes, Date date) {
        // One drawable per date, so no drawable instance is shared between cells.
        setBackgroundDrawableForDate(new ColorDrawable(ContextCompat.getColor(getActivity(), colorRes)), date);
    }

    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        return new CaldroidHistoryCustomAdapter(getActivity(), month, year, getCaldroidData(), extraData);
    }
}
