/*
 * Shows a full-screen badge dialog for one of three badge levels. setBadgeType picks the image,
 * message and subtext from three parallel arrays, and show builds the content at the display's
 * size. Any touch closes the dialog. setBadgeType must be called before show, otherwise the three
 * resource ids are still 0. The context must be an Activity, since show casts it to read the
 * display size.
 */
package com.ellatia.mobile.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellatia.mobile.android.R;

public class BadgeDialog extends Dialog {

    /**
     * These values index the three arrays below, so anything outside 0–2 throws in setBadgeType.
     */
    public static final int BADGE_TYPE_BRONZE = 0;
    public static final int BADGE_TYPE_GOLD   = 1;
    public static final int BADGE_TYPE_PLAT   = 2;

    /**
     * The three arrays follow the same order as the type constants.
     */
    private static final int[] badges = {
        R.drawable.ic_badge_bronze,
        R.drawable.ic_badge_gold,
        R.drawable.ic_badge_plat
    };

    private static final int[] text = {
            R.string.bronze_message_text,
            R.string.gold_message_text,
            R.string.platinum_message_text
    };

    private static final int[] subtxt = {
            R.string.bronze_message_subtext,
            R.string.gold_message_subtext,
            R.string.platinum_message_subtext
    };

    private int mRes;
    private int mTextRes;
    private int mSubTextRes;
    private Context mContext;

    public BadgeDialog(Context context) {
	    super(context,R.style.TransparentProgressDialog);
        mContext = context;
    }

    /**
     * Returns this so calls chain, e.g. new
     * BadgeDialog(activity).setBadgeType(BADGE_TYPE_GOLD).show().
     */
    public BadgeDialog setBadgeType(int badgeType){
        mRes = badges[badgeType];
        mTextRes = text[badgeType];
        mSubTextRes = subtxt[badgeType];
        return this;
    }

    @Override
    public void show() {
    	// The dialog is shown first, so its window exists before its attributes and content are
    	// set.
    	super.show();
    	
	    WindowManager.LayoutParams wlmp = getWindow().getAttributes();
	    wlmp.gravity = Gravity.CENTER_HORIZONTAL;
	    getWindow().setAttributes(wlmp);
	    setTitle(null);
	    setCancelable(true);

        /**
         * Set the content view to the size of the device screen
         */
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // Sizes are in pixels, e.g. a 1080×1920 display gives content layout params of 1080×1920.
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);

        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_badge, null, false);

        TextView text    = ButterKnife.findById(rootView, R.id.badge_text);
        TextView subtext = ButterKnife.findById(rootView, R.id.badge_subtext);
        ImageView img    = ButterKnife.findById(rootView, R.id.badge);

        img.setImageResource(mRes);
        text.setText(mTextRes);
        subtext.setText(mSubTextRes);

        setContentView(rootView, params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch the dialog receives closes it, and the event still goes on to the default
        // handling.
        dismiss();
        return super.onTouchEvent(event);
    }
}
