/*
 * Shows the FAQ screen: a list of question topics read from the faq_main string array, drawn by
 * CustomAdapter in purple-on-white rows without disclosure icons. Tapping a topic opens
 * ListFaqActivity with the topic as its "title" extra. On the first window-focus callback, when
 * the layout has been measured, a doctor image scales up to fill its wrapper while a covering pane
 * fades out.
 */
package com.ellatia.mobile.android.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ellatia.mobile.android.EllaTia;
import com.ellatia.mobile.android.R;
import com.ellatia.mobile.android.qualifier.FontScale;
import com.ellatia.mobile.android.util.FontUtils;

import javax.inject.Inject;

import timber.log.Timber;

public class FaqActivity extends CustomActionBarActivity {

	@InjectView(R.id.listview_faq) ListView lv_faq;
	@InjectView(R.id.background_preguntas) ImageView bgPreguntasImageView;
	@InjectView(R.id.image_wrapper_relativelayout) RelativeLayout imageWrapperRelativeLayout;
	@InjectView(R.id.doctor_image) ImageView doctorImageView;
	@InjectView(R.id.faq_tv) TextView tvFaq;
	@InjectView(R.id.background_pane) RelativeLayout mBackgroundPane;

	@Inject
	@FontScale Float mFontScale;

	private Boolean isStart = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);

		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// Views are bound only after setContentView, and Dagger injection fills mFontScale. Both
		// must happen before the font scale and list setup below use them.
		ButterKnife.inject(this);
		EllaTia.getInstance(this).inject(this);
		FontUtils.setActionBarTitleTypeface(getSupportActionBar(), getTitle().toString().toUpperCase(), "CHOLLASB");
		FontUtils.setTextViewTypeface(tvFaq,"CHOLLASR");
		FontUtils.applyScalingFactor(mFontScale, tvFaq);

		final String[] names=getResources().getStringArray(R.array.faq_main);
		// BACKGROUND_COLOR and TEXT_COLOR hold colour resource IDs. DISCLOSURE is set to 1, which
		// makes CustomAdapter skip the disclosure icon.
		SparseIntArray variables = new SparseIntArray();
		variables.append(CustomAdapter.BACKGROUND_COLOR, R.color.purple_white);
		variables.append(CustomAdapter.TEXT_SIZE, 16);
		variables.append(CustomAdapter.TEXT_COLOR, R.color.purple);
		variables.append(CustomAdapter.DISCLOSURE, 1);

		lv_faq.setAdapter(new CustomAdapter(this, names, variables, mFontScale));
		lv_faq.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked row's string is sent as the "title" extra, with request code 0.
				String title=(String) parent.getAdapter().getItem(position);
				Intent i=new Intent(FaqActivity.this,ListFaqActivity.class);
				i.putExtra("title",title);
				startActivityForResult(i,0);
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		//Marker for this activity life cycle
		flag = true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// isStart limits the animation to the first focus change. By then the views have real
		// heights, which doctorAnimation needs for its sizes.
		if (isStart == true) {
			doctorAnimation();
		}
		isStart = false;
	}

	/**
	 * Button home/up click.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The doctor image's background is set to white just before the activity goes back.
			doctorImageView.setBackgroundColor(getResources().getColor(android.R.color.white));
			onBackPressed();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	private void doctorAnimation() {
		//Marker for this activity life cycle
		flag = true;
		
		// Integer arithmetic truncates the result. For example, a wrapper height of 900 gives 700,
		// and a height of 100 gives 77.
		bgPreguntasImageView.getLayoutParams().height = imageWrapperRelativeLayout.getHeight()*7/9;
		Timber.d("imageWrapperRelativeLayout.getMeasuredHeight() " +imageWrapperRelativeLayout.getHeight());
		Timber.d("doctorImageView.getHeight() " + doctorImageView.getHeight());
		// The ratio scales the doctor image to the wrapper's height. For example, a wrapper of 900
		// and an image of 300 give a ratio of 3. If the image height is 0, float division yields
		// Infinity, or NaN when both heights are 0.
		float ratio = (float)imageWrapperRelativeLayout.getHeight()/(float)doctorImageView.getHeight();
		Timber.d("ratio " + ratio);
		// The pivot is at the view's top-left corner, so the image grows right and down. With
		// setFillAfter, the scaled size stays in place after the animation ends.
		Animation scaleAnim = new ScaleAnimation(1, ratio, 1, ratio, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
		scaleAnim.setFillAfter(true);
		scaleAnim.setDuration(1200);

		Animation fadeOutAnim = new AlphaAnimation(1.0f, 0.0f);
		fadeOutAnim.setInterpolator(new DecelerateInterpolator());
		fadeOutAnim.setDuration(1200);
		fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@SuppressWarnings("deprecation")
			@Override
			public void onAnimationEnd(Animation arg0) {
				// Once the fade ends, the pane is made transparent and removed from layout so that
				// it stops covering the content.
				mBackgroundPane.setBackgroundResource(android.R.color.transparent);
				mBackgroundPane.setVisibility(View.GONE);
				return;
			}
		});

		Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				mBackgroundPane.startAnimation(fadeOutAnim);
				doctorImageView.startAnimation(scaleAnim);
			}
		};
		// Both 1200 ms animations start together, 600 ms after this call, on the thread that
		// created the Handler.
		handler.postDelayed(runnable, 600);
	}

}
