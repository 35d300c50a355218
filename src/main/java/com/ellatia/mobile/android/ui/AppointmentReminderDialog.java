/*
 * Shows an appointment reminder with date, hour, location, medico and a text in a dialog that
 * cannot be cancelled and ignores the back key, so the button is the only way out. The layout is
 * inflated and filled inside show(), and the button handler is bound after the view is added.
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.util.FontUtils;

public class AppointmentReminderDialog extends Dialog {

    private Context mContext;
    private String date;
    private String hour;
    private String local;
    private String medico;
    private String text;

    /**
     * Leaves the five display strings null.
     */
    public AppointmentReminderDialog(Context context) {
        super(context, R.style.TransparentProgressDialog);
        mContext = context;
    }

    public AppointmentReminderDialog(Context context, String data, String hora, String local, String medico, String text) {
        super(context, R.style.TransparentProgressDialog);
        mContext = context;
        date = data;
        hour = hora;
        this.local = local;
        this.medico = medico;
        this.text = text;
    }

    /* (non-Javadoc)
     * @see android.app.Dialog#onBackPressed()
     */
    @Override
    public void onBackPressed() {
    }

    /* (non-Javadoc)
     * @see android.app.Dialog#show()
     */
    @Override
    public void show() {
        super.show();

        // Centres the window horizontally.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(lp);

        setTitle(null);
        // Touches outside the dialog do not dismiss it.
        setCancelable(false);

        // The context must be an Activity, or this cast fails.
        Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;


        // The content is sized to the full display so it covers the screen.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width,height);

        View v = LayoutInflater.from(getContext()).inflate(R.layout.appointment_reminder, null, false);

        TextView tvDate = ButterKnife.findById(v, R.id.popup_appointment_date);
        TextView tvHour = ButterKnife.findById(v, R.id.popup_appointment_hour);
        TextView tvLocal = ButterKnife.findById(v, R.id.popup_appointment_local);
        TextView tvMedico = ButterKnife.findById(v, R.id.popup_appointment_medico);
        TextView tvText = ButterKnife.findById(v, R.id.popup_text);
        Button btn = ButterKnife.findById(v, R.id.gracias_btn);

        tvDate.setText(date);
        tvHour.setText(hour);
        tvLocal.setText(local);
        tvMedico.setText(medico);
        tvText.setText(text);

        FontUtils.setTextViewsTypeface("CHOLLASB",tvDate, tvHour, tvText, tvLocal, tvMedico, btn);

        addContentView(v, layoutParams);

        // Binding runs against the inflated view v, which holds the close button.
        ButterKnife.inject(this, v);

    }

    /**
     * dismiss is the only exit, since back presses and cancelling are disabled.
     */
    @OnClick(R.id.gracias_btn)
    void onCloseClick(){
        dismiss();
    }
}
