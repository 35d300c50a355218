/*
 * Shows a full-screen, non-cancelable notice dialog that only its close button can dismiss. show()
 * inflates the layout, sets the font on its two text views, adds the content sized to the display
 * and binds the close click through ButterKnife.
 */
package com.ellatia.mobile.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.util.FontUtils;

public class SegDialog extends Dialog {

    /**
     * Must be an Activity, because show() casts it to reach the window manager.
     */
    private Context mContext;

    public SegDialog(Context context) {
        super(context, R.style.TransparentProgressDialog);
        mContext = context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams wlmp = getWindow().getAttributes();
        wlmp.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(wlmp);
        setTitle(null);
        setCancelable(false);
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        // The params cover the full display in pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_seg, null, false);

        TextView treatmentSucess = ButterKnife.findById(rootView, R.id.treatment_success);
        TextView treatmentReminder = ButterKnife.findById(rootView, R.id.treatment_reminder);

        FontUtils.setTextViewsTypeface("CHOLLASB", treatmentSucess, treatmentReminder);

        addContentView(rootView, params);

        // Binds onCloseClick to the close view in rootView; without it the dialog could not be
        // closed, since back and outside touches are ignored.
        ButterKnife.inject(this, rootView);
    }

    @OnClick(R.id.close)
    void onCloseClick(){
        dismiss();
    }

    /**
     * Left empty so the back key leaves the dialog open.
     */
    @Override
    public void onBackPressed() {
    }
}
