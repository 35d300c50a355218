/*
 * Shows a full-screen, non-cancelable reminder dialog with two buttons whose clicks go to optional
 * listeners before the dialog closes. Callers chain the setters and then call show(), which
 * inflates the layout, styles the buttons and text, adds the content and binds the click handlers
 * through ButterKnife. Neither the back key nor a touch outside closes it; only the two buttons
 * dismiss it.
 */
package com.ellatia.mobile.android.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.ui.graphics.HighlightedDrawable;
import com.ellatia.mobile.android.util.FontUtils;

public class ReminderDialog extends Dialog {

    /**
     * Must be an Activity, because show() casts it to reach the window manager for the display
     * size.
     */
    private Context mContext;
    private DialogInterface.OnClickListener mOkListener;
    private DialogInterface.OnClickListener mDontNotifyListener;

    public ReminderDialog(Context context) {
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

        // The content is sized to the whole display in pixels; on a 1080x1920 screen the root view
        // gets 1080x1920.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_weekly_reminder, null, false);

        TextView treatmentSucess = ButterKnife.findById(rootView, R.id.treatment_success);
        TextView treatmentReminder = ButterKnife.findById(rootView, R.id.treatment_reminder);
        Button dropOk = ButterKnife.findById(rootView, R.id.drop);
        Button noNotify = ButterKnife.findById(rootView, R.id.dont_notify);

        // Both buttons get a HighlightedDrawable with the black filter: the drop icon for the OK
        // button and a plain purple fill for the other one.
        dropOk.setBackground(new HighlightedDrawable.Builder(mContext.getResources(), R.drawable.ic_drop_filled)
                .setFilter(HighlightedDrawable.FILTER_BLACK).build());

        ColorDrawable colorDrawable = new ColorDrawable(mContext.getResources().getColor(R.color.purple));
        noNotify.setBackground(new HighlightedDrawable.Builder(mContext.getResources(), colorDrawable)
                .setFilter(HighlightedDrawable.FILTER_BLACK).build());
        FontUtils.setTextViewsTypeface("CHOLLASB", treatmentSucess, treatmentReminder, dropOk, noNotify);

        addContentView(rootView, params);

        // Binds onOkClick and onDontNotify to the drop and dont_notify buttons in rootView;
        // without this call neither button reacts.
        ButterKnife.inject(this, rootView);
    }

    public ReminderDialog setOnOkListener(DialogInterface.OnClickListener onOkListener){
        mOkListener = onOkListener;
        return this;
    }

    public ReminderDialog setOnDontNotifyListener(DialogInterface.OnClickListener dontNotifyListener){
        mDontNotifyListener = dontNotifyListener;
        return this;
    }

    @OnClick(R.id.drop)
    void onOkClick(){
        // The listener gets a null dialog and which set to 0, so it must not rely on either; the
        // dialog closes even when no listener is set.
        if (mOkListener != null)
            mOkListener.onClick(null, 0);
        dismiss();
    }

    @OnClick(R.id.dont_notify)
    void onDontNotify(){
        if (mDontNotifyListener != null)
            mDontNotifyListener.onClick(null, 0);
        dismiss();
    }

    /**
     * Left empty so the back key does not close the dialog.
     */
    @Override
    public void onBackPressed() {
    }
}
