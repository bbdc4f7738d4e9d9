/*
 * Lets the user pick altitude and pressure units in two radio groups, saving each choice through
 * UnitPrefs as soon as it is checked. The stored units are applied before the listeners are
 * attached, so any change that applying makes to the groups triggers no save. The screen also
 * loads a banner and an interstitial ad and offers a link to the privacy policy page. Both exit
 * paths set RESULT_OK with an empty intent.
 */
package com.fa.altimeter.barometer.altitude.pressure.activites;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import app.ads.AdsActivity;
import com.fa.altimeter.barometer.altitude.pressure.prefs.UnitPrefs;

import com.fa.altimeter.barometer.altitude.pressure.R;
import com.google.android.gms.ads.AdSize;

public class SettingsActivity extends AdsActivity implements AdsActivity.AdCallback {

    public RadioGroup pressureGroup, altitudeGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Runs before the listeners below exist, so nothing done here can call the save methods.
        UnitPrefs.applyAltitudeUnit(this);
        UnitPrefs.applyPressureUnit(this);

        pressureGroup = findViewById(R.id.settings_activity_pressureGroup);
        altitudeGroup = findViewById(R.id.settings_activity_altitudeGroup);

        altitudeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only these two ids save an altitude unit; any other id leaves the stored value
                // unchanged.
                if (checkedId == R.id.setttings_activity_feetRadioBtn) {
                    UnitPrefs.saveAltitudeUnit(SettingsActivity.this, "feet");

                } else if (checkedId == R.id.setttings_activity_meterRadioBtn) {
                    UnitPrefs.saveAltitudeUnit(SettingsActivity.this, "pressure");

                }
            }
        });

        pressureGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each of the five pressure buttons maps to one unit string; an unmatched id saves
                // nothing.
                switch (checkedId) {
                    case R.id.setttings_activity_barRadioBtn:

                        UnitPrefs.savePressureUnit(SettingsActivity.this, "bar");
                        break;

                    case R.id.setttings_activity_mbarRadioBtn:

                        UnitPrefs.savePressureUnit(SettingsActivity.this, "mbar");
                        break;

                    case R.id.setttings_activity_atmRadioBtn:

                        UnitPrefs.savePressureUnit(SettingsActivity.this, "atm");
                        break;

                    case R.id.setttings_activity_psiRadioBtn:

                        UnitPrefs.savePressureUnit(SettingsActivity.this, "psi");
                        break;

                    case R.id.setttings_activity_torrRadioBtn:

                        UnitPrefs.savePressureUnit(SettingsActivity.this, "torr");
                        break;

                }
            }
        });
        // Set before any ad loads so AdsActivity can call onAdUnavailable and onDismiss on this
        // activity.
        callback = this;
        // Loads a standard banner-size ad into the banner container view.
        loadBanner(findViewById(R.id.banner_container), AdSize.BANNER);
        loadAdMobInterstitial();

    }

    @Override
    public void onAdUnavailable() {
        // RESULT_OK is used by both exit paths of this screen.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    /**
     * Opens the same policy page as the consent screen; failing to open it shows a toast instead
     * of crashing.
     */
    public void goToPrivacy(View view) {

        try {
            Uri uri = Uri.parse("https://privacypolicy.example/2020/01/this-app-as-free-app.html");
            Intent intent = new Intent();
            intent.setData(uri);
            intent.setAction(Intent.ACTION_VIEW);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Unable to Open Privacy Policy", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed to showLoadingDialog instead of finishing at once.
        showLoadingDialog();
    }

    @Override
    public void onDismiss() {
        setResult(RESULT_OK, new Intent());
        finish();
    }
}
