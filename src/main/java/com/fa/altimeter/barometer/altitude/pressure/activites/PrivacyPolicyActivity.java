/*
 * Shows the privacy policy consent screen. Tapping the policy text opens the policy web page. The
 * bottom panel fades in, and the accept button stays disabled until the checkbox is ticked.
 * Accepting stores a true "isPolicyAccepted" flag in the default shared preferences, then starts
 * MainActivity and finishes this screen so Back does not return to it. SplashActivity reads the
 * same flag to decide whether this screen is needed again.
 */
package com.fa.altimeter.barometer.altitude.pressure.activites;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fa.altimeter.barometer.altitude.pressure.R;

public class PrivacyPolicyActivity extends AppCompatActivity
{

    public ConstraintLayout bottomView;
    public TextView policyTextView;
    public CheckBox policyCheckBox;
    public Button acceptButton ;


    /**
     * Static, so it holds whichever instance onCreate assigned last; startListener relies on
     * onCreate having set it before the button can be pressed.
     */
    public static SharedPreferences preferences ;

    @Override
    public void onCreate(Bundle savedInstanceState) {



        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        policyTextView = findViewById(R.id.activity_privacy_policy_policyTextView) ;
        policyTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Any exception from parsing or starting the viewer, such as no installed app
                // handling ACTION_VIEW for the link, is caught and shown as a toast instead of
                // crashing the screen.
                try {
                    Uri uri = Uri.parse("https://privacypolicy.example/2020/01/this-app-as-free-app.html");
                    Intent intent = new Intent();
                    intent.setData(uri);
                    intent.setAction(Intent.ACTION_VIEW);
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(PrivacyPolicyActivity.this,"Unable to Open Privacy Policy",Toast.LENGTH_SHORT).show();
                }

            }
        });
        bottomView = findViewById(R.id.activity_privay_policy_bottomView) ;
        // Fades the bottom panel from alpha 0 (invisible) to 1 (opaque) over 1500 ms; fillAfter
        // keeps it opaque once the animation ends instead of snapping back to the start value.
        AlphaAnimation animation = new AlphaAnimation(0,1);
        animation.setDuration(1500);
        animation.setFillAfter(true);
        bottomView.startAnimation(animation);

        acceptButton = findViewById(R.id.button3);
        // Starts disabled with the grey background so the policy cannot be accepted before the
        // checkbox is ticked; the listener below keeps the enabled state and background in step.
        acceptButton.setEnabled(false);
        acceptButton.setBackgroundResource(R.drawable.disabled_button_background);
        policyCheckBox = findViewById(R.id.activity_privicy_policy_checkBox);

        policyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked)
                {
                    acceptButton.setEnabled(true);
                    acceptButton.setBackgroundResource(R.drawable.background_button);
                }
                else
                {
                    acceptButton.setEnabled(false);
                    acceptButton.setBackgroundResource(R.drawable.disabled_button_background);
                }

            }
        });



        preferences = PreferenceManager.getDefaultSharedPreferences(this);
            preferences.getBoolean("isPolicyAccepted", false);
    }

    /**
     * Takes a View, the shape of an onClick handler. commit writes synchronously, so the flag is
     * stored before MainActivity starts, and finish removes this screen from the back stack.
     */
    public void startListener(View view)
    {


        preferences.edit().putBoolean("isPolicyAccepted", true).commit();

        Intent intent = new Intent(PrivacyPolicyActivity.this, MainActivity.class);
        startActivity(intent);
        finish();


    }
}
