/*
 * Base activity that tracks whether the app has gone to the background, through static flags
 * shared by every instance of every subclass. onStop marks the app as backgrounded only when no
 * window has focus, and onStart clears that mark. onWindowFocusChanged records focus, but a focus
 * loss right after a back press on any screen except MainActivity counts as still focused. Moving
 * back between screens therefore does not count as leaving the app. setActionBarImage puts a
 * right-aligned image in the support action bar for subclasses that call it.
 */
package com.ellatia.mobile.android.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.widget.ImageView;

import com.ellatia.mobile.android.R;

import timber.log.Timber;

public abstract class CustomActionBarActivity extends ActionBarActivity {

	protected final static String TAG = CustomActionBarActivity.class.getName();

	/**
	 * Static, so one value is shared across the process; set in applicationDidEnterBackground and
	 * cleared in applicationWillEnterForeground.
	 */
	public static boolean isAppWentToBg = false;

	public static boolean isWindowFocused = false;

	public static boolean isBackPressed = false;

	public static boolean flag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		Timber.d(TAG + " onStart isAppWentToBg " + isAppWentToBg);
		applicationWillEnterForeground();
		super.onStart();
	}

	private void applicationWillEnterForeground() {
		Timber.d("applicationWillEnterForeground");
		if (isAppWentToBg) {
			isAppWentToBg = false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		Timber.d(TAG + " onStop ");
		applicationDidEnterBackground();
	}

	public void applicationDidEnterBackground() {
		Timber.d("applicationDidEnterBackground " + isWindowFocused);
		// Reads the focus state last stored by onWindowFocusChanged; the app is marked
		// backgrounded only if that state is false when this runs.
		if (!isWindowFocused) {
			isAppWentToBg = true;
		}
	}

	@Override
	public void onBackPressed() {
		if(!(this instanceof MainActivity)){
			isBackPressed = true;
		}
		Timber.d(TAG + " onBackPressed " + isBackPressed + getLocalClassName());
		super.onBackPressed();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Timber.d("onWindowFocusChanged "+hasFocus);
		isWindowFocused = hasFocus;

		// Consumes isBackPressed once: the first focus loss after a back press resets it and
		// forces isWindowFocused to true, so the onStop that follows does not mark the app as
		// backgrounded.
		if (isBackPressed && !hasFocus) {
			isBackPressed = false;
			isWindowFocused = true;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void setActionBarImage() {
		final ActionBar actionBar = getSupportActionBar();

		// Show the custom view in the action bar.
		actionBar.setDisplayOptions(actionBar.getDisplayOptions()
				| ActionBar.DISPLAY_SHOW_CUSTOM);

		ImageView imageView = new ImageView(actionBar.getThemedContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		imageView.setImageResource(R.drawable.icon_top_doctor);
		ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT,
				ActionBar.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		// Margin in pixels, keeping the image off the bar's right edge.
		layoutParams.rightMargin = 10;
		imageView.setLayoutParams(layoutParams);

		actionBar.setCustomView(imageView);
	}
}
