/*
 * Shows a splash layout, swaps its image at 1.5 seconds, then at 2.5 seconds opens MainActivity
 * and finishes itself.
 */
package com.ellatia.mobile.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.ellatia.mobile.android.R;

public class SplashScreenActivity extends Activity
{
    /**
     * Kept as a field so onDestroy can cancel the pending launch.
     */
    private Handler launchHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                ImageView image = (ImageView) findViewById( R.id.splash_image );
                image.setImageDrawable( getResources().getDrawable( R.drawable.splashroxo ) );
            }
        }, 1500);

        // Created on the main thread, so both runnables run on the UI thread, their delays counted
        // from onCreate.
        launchHandler = new Handler();
        launchHandler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                ImageView image = (ImageView) findViewById( R.id.splash_image );
                image.setImageDrawable( getResources().getDrawable( R.drawable.splashroxo ) );
                Intent i = new Intent(getBaseContext(), MainActivity.class);
                startActivity(i);
                // Finishing removes the splash from the back stack, so Back from MainActivity does
                // not return to it.
                finish();
            }
        }, 2500);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Leaving the splash before 2.5 s drops the pending start of MainActivity.
        launchHandler.removeCallbacksAndMessages(null);
    }
}
