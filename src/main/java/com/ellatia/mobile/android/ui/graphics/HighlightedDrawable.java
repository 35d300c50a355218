/*
 * Builds a two-state drawable that shows a colour-tinted copy of an image while pressed and the
 * plain image otherwise. The Builder takes a resource id or a Drawable, plus a filter choice, and
 * init() adds the states. Each child index that should be tinted is recorded in filterMap.
 * selectDrawable() looks the index up there, so the tint follows whichever child is shown.
 */
package com.ellatia.mobile.android.ui.graphics;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.util.StateSet;

public class HighlightedDrawable extends StateListDrawable {

    /**
     * These are translucent overlays with alpha 150 of 255. SRC_ATOP paints only where the
     * drawable already has pixels, so transparent areas stay clear.
     */
    private static final ColorFilter sWhiteColorFilter = new PorterDuffColorFilter(Color.argb(150,255,255,255), PorterDuff.Mode.SRC_ATOP);
    private static final ColorFilter sBlackColorFilter = new PorterDuffColorFilter(Color.argb(150,0,0,0), PorterDuff.Mode.SRC_ATOP);

    public static final int FILTER_WHITE = 1;
    public static final int FILTER_BLACK = 2;

    private int currIdx = -1;
    private final Resources resources;
    private final Drawable drawable;
    private final int resDrawableId;
    private final int filter;
    /**
     * This is the index the next added child will take. Each addState() call raises it, so it
     * always equals the number of children added.
     */
    private int childrenCount = 0;
    private SparseArray<ColorFilter> filterMap;

    private HighlightedDrawable(Builder builder) {
        super();
        this.resources = builder.resources;
        this.drawable = builder.drawable;
        this.resDrawableId = builder.resDrawableId;
        this.filter = builder.filter;
        this.filterMap = new SparseArray<>();
        init();
    }

    private void init() {
        final Drawable drawableToHighlight;
        // -1 marks the Builder form that took a Drawable instead of a resource id.
        if (resDrawableId != -1) {
            drawableToHighlight = resources.getDrawable(resDrawableId);
        }
        else {
            drawableToHighlight = drawable;
        }

        // The pressed child is a separate instance built from the same constant state, so the two
        // children are different objects.
        final Drawable pressed = drawableToHighlight.getConstantState().newDrawable(resources);

        // A filter value other than FILTER_WHITE or FILTER_BLACK adds no pressed state, which
        // leaves only the wildcard child.
        switch (filter) {
            case FILTER_WHITE: {
                addState(new int[] {android.R.attr.state_pressed}, pressed, sWhiteColorFilter);
                break;
            }

            case FILTER_BLACK: {
                addState(new int[] {android.R.attr.state_pressed}, pressed, sBlackColorFilter);
                break;
            }
        }

        // This is added last so the pressed entry is matched first. With FILTER_WHITE, the pressed
        // copy is child 0 with the white filter and this is child 1 with no filter entry.
        addState(StateSet.WILD_CARD, drawableToHighlight);
    }

    @Override
    public void addState(int[] stateSet, Drawable drawable) {
        super.addState(stateSet, drawable);
        childrenCount++;
    }

    public void addState(int[] stateSet, Drawable drawable, ColorFilter colorFilter) {
        // The index is captured before addState() raises childrenCount, so the filter is stored
        // under the child's own index.
        int currChild = childrenCount;
        addState(stateSet, drawable);
        filterMap.put(currChild, colorFilter);
    }

    @Override
    public boolean selectDrawable(int idx) {
        // The new child's filter is set before switching. An index with no entry yields null,
        // which clears the tint.
        if (currIdx != idx) {
            setColorFilter(getColorFilterForIdx(idx));
        }

        final boolean result = super.selectDrawable(idx);
        if (getCurrent()!=null) {
            // If the switch fails, the old index is kept and its filter is put back, undoing the
            // change made above.
            currIdx = !result ? currIdx : idx;
            if (!result) {
                setColorFilter(getColorFilterForIdx(currIdx));
            }
        }
        else {
            currIdx = -1;
            setColorFilter(null);
        }
        return result;
    }

    private ColorFilter getColorFilterForIdx(int idx) {
        // The null check covers any call that runs before the constructor assigns filterMap.
        return filterMap != null ? filterMap.get(idx) : null;
    }

    public static final class Builder {
        private final Resources resources;
        private final Drawable drawable;
        private final int resDrawableId;
        private int filter = FILTER_BLACK; //default filter

        public Builder(@NonNull Resources resources, int resDrawableId) {
            this.resources = resources;
            this.resDrawableId = resDrawableId;
            this.drawable = null;
        }

        public Builder(@NonNull Resources resources, @NonNull Drawable drawable) {
            this.resources = resources;
            resDrawableId = -1;
            this.drawable = drawable;
        }

        public Builder setFilter(int filter) {
            this.filter = filter;
            return this;
        }

        public HighlightedDrawable build() {
            return new HighlightedDrawable(this);
        }
    }
}
