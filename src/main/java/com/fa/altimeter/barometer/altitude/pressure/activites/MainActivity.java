/*
 * Listens to the pressure sensor while the screen is in the foreground and keeps the latest
 * reading. It redraws both values through showReadings on every reading and after settings return
 * OK. showReadings reads the units from UnitPrefs' static fields, which SettingsActivity changes,
 * so coming back from settings needs only a redraw. Without a pressure sensor the screen shows the
 * no_sensor text and never registers a listener.
 */
package com.fa.altimeter.barometer.altitude.pressure.activites;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fa.altimeter.barometer.altitude.pressure.R;
import com.fa.altimeter.barometer.altitude.pressure.prefs.UnitPrefs;

import java.util.Locale;

/**
 * Main screen. Shows the barometer's pressure and the altitude computed from it, in the units
 * chosen in SettingsActivity.
 */
public class MainActivity extends AppCompatActivity implements SensorEventListener {

    public static final int REQUEST_SETTINGS = 1;
    public static final int REQUEST_REMOVE_ADS = 2;

    public SensorManager sensorManager;
    public Sensor pressureSensor;
    public TextView pressureText, altitudeText;
    /**
     * Last reading in hPa (= mbar), or -1 before the first one.
     */
    public float lastPressure = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        pressureText = findViewById(R.id.main_pressure);
        altitudeText = findViewById(R.id.main_altitude);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        pressureSensor = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE);
        if (pressureSensor == null) {
            pressureText.setText(R.string.no_sensor);
        }

        findViewById(R.id.main_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MainActivity.this, SettingsActivity.class), REQUEST_SETTINGS);
            }
        });
        findViewById(R.id.main_remove_ads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MainActivity.this, RemoveAds.class), REQUEST_REMOVE_ADS);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered here and removed in onPause, so readings stop while the screen is not in the
        // foreground; SENSOR_DELAY_UI sets the rate.
        if (pressureSensor != null) {
            sensorManager.registerListener(this, pressureSensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // For TYPE_PRESSURE, values[0] is the pressure in hPa.
        lastPressure = event.values[0];
        showReadings();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // lastPressure >= 0 skips the redraw before the first reading, which would otherwise
        // convert the -1 placeholder.
        if (requestCode == REQUEST_SETTINGS && resultCode == RESULT_OK && lastPressure >= 0) {
            showReadings();
        }
    }

    public void showReadings() {
        float hPa = lastPressure;
        double pressure;
        // Converts from hPa, which already equals mbar, so mbar and any unknown unit fall to the
        // default; e.g. 1013.25 hPa gives 1.0000 atm, 14.696 psi and 760.00 torr.
        switch (UnitPrefs.pressureUnit) {
            case "bar": pressure = hPa / 1000.0; break;
            case "atm": pressure = hPa / 1013.25; break;
            case "psi": pressure = hPa * 0.0145037738; break;
            case "torr": pressure = hPa * 0.750061683; break;
            default: pressure = hPa;
        }
        // Locale.US keeps a decimal point whatever the device locale; %.5g gives five significant
        // digits.
        pressureText.setText(String.format(Locale.US, "%.5g %s", pressure, UnitPrefs.pressureUnit));

        // Altitude is measured against the standard sea-level pressure of 1013.25 hPa, not local
        // weather, so 1013.25 hPa reads 0 m and 900 hPa roughly 990 m.
        float meters = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, hPa);
        if (UnitPrefs.altitudeUnit.equals("feet")) {
            // Converts at 3.28084 ft per meter, rounded to whole feet; e.g. 100 m shows 328 ft.
            altitudeText.setText(String.format(Locale.US, "%.0f ft", meters * 3.28084));
        } else {
            altitudeText.setText(String.format(Locale.US, "%.0f m", meters));
        }
    }
}
