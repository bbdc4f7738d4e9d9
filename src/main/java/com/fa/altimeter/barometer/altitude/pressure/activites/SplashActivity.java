/*
 * Shows the splash screen, starts SDK setup on a background thread, and after 5 seconds opens
 * MainActivity if the policy was accepted or PrivacyPolicyActivity if not. The delay is posted in
 * onResume and removed in onPause, so leaving the screen cancels the pending jump and coming back
 * restarts the full 5 seconds.
 */
package com.fa.altimeter.barometer.altitude.pressure.activites;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import app.ads.AdsActivity;
import app.ads.SdkInitializer;

import com.fa.altimeter.barometer.altitude.pressure.R;

public class SplashActivity extends AdsActivity {

    public boolean policyAccepted = false;

    public static SharedPreferences preferences ;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Intent nextIntent;

    public final Runnable navigateRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips navigation while no target is set; finish keeps the splash out of the back
            // stack.
            if (nextIntent != null) {
                startActivity(nextIntent);
                finish();
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash);


        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing flag counts as not accepted, so a first run goes to the consent screen.
        policyAccepted = preferences.getBoolean("isPolicyAccepted", false);

        // Runs on a background thread
        Thread sdkInitThread = new Thread(new SdkInitializer(this));
        // Runs in parallel with the splash delay; navigation does not wait for it to finish.
        sdkInitThread.start();

        if(policyAccepted)
        {
            nextIntent = new Intent(this, MainActivity.class);
        }
        else{
            nextIntent = new Intent(SplashActivity.this, PrivacyPolicyActivity.class);
        }

    }

    @Override
    public void onPause()
    {
        super.onPause();

        // Removing the pending runnable here stops the next screen from starting while this one is
        // in the background.
        handler.removeCallbacks(navigateRunnable);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Posted again on every resume, so a splash screen interrupted after 4 seconds still waits
        // a full 5000 ms after returning.
        handler.postDelayed(navigateRunnable, 5000); // Delay of 5 seconds
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
