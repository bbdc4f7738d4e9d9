/*
 * Drives the readings screen with a shadow pressure sensor and checks that its text follows the
 * units chosen in SettingsActivity. The chosen units travel in three ways: as the settings result
 * fed back to MainActivity, as stored preferences reloaded into the static UnitPrefs fields, and
 * through a fresh SettingsActivity. A second test covers a device with no pressure sensor.
 */
package com.fa.altimeter.barometer.altitude.pressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.RadioButton;

import com.fa.altimeter.barometer.altitude.pressure.activites.MainActivity;
import com.fa.altimeter.barometer.altitude.pressure.activites.SettingsActivity;
import com.fa.altimeter.barometer.altitude.pressure.prefs.UnitPrefs;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ReadingsTest {

    @Test
    public void readingsFollowTheUnitsChosenInSettings() {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        // The sensor must be added before MainActivity is set up, so the screen can find it and
        // register its listener.
        Sensor barometer = ShadowSensor.newInstance(Sensor.TYPE_PRESSURE);
        shadowOf(sensors).addSensor(barometer);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(barometer).setValues(new float[]{1000f}).build());
        // The expected texts agree with 1 mbar = 0.0145038 psi, since 1000 mbar gives 14.504 psi.
        // They also agree with 1 m = 3.28084 ft, since about 111 m gives 364 ft.
        assertEquals("1000.0 mbar", main.pressureText.getText().toString());
        assertEquals("111 m", main.altitudeText.getText().toString());

        main.findViewById(R.id.main_settings).performClick();
        // Takes the intent for a result so the same intent can be handed back through
        // receiveResult below.
        Intent toSettings = shadowOf(main).getNextStartedActivityForResult().intent;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, toSettings).setup().get();
        assertTrue(((RadioButton) settings.findViewById(R.id.setttings_activity_mbarRadioBtn)).isChecked());
        settings.findViewById(R.id.setttings_activity_psiRadioBtn).performClick();
        settings.findViewById(R.id.setttings_activity_feetRadioBtn).performClick();
        // Going back does not finish at once. A confirmation dialog appears after idling, and only
        // its positive button ends the screen with RESULT_OK.
        settings.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        // Robolectric does not route results between activities by itself, so the settings result
        // is passed to main by hand.
        shadowOf(main).receiveResult(toSettings, Activity.RESULT_OK, shadowOf(settings).getResultIntent());
        assertEquals("14.504 psi", main.pressureText.getText().toString());
        assertEquals("364 ft", main.altitudeText.getText().toString());

        // Blanking the static fields before load proves the units come back from stored
        // preferences, not from values left in memory.
        UnitPrefs.pressureUnit = UnitPrefs.altitudeUnit = "";
        UnitPrefs.load(main);
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((RadioButton) again.findViewById(R.id.setttings_activity_psiRadioBtn)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.setttings_activity_feetRadioBtn)).isChecked());
        // The meter button saves "pressure", which reads as meters.
        again.findViewById(R.id.setttings_activity_meterRadioBtn).performClick();
        // Redraws from the last reading without a new sensor event, so only the unit choice
        // changes the text.
        main.showReadings();
        assertEquals("111 m", main.altitudeText.getText().toString());
    }

    @Test
    public void saysSoWithoutAPressureSensor() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No sensor was added in this test, so the pressure field must show the no_sensor string.
        assertEquals(main.getString(R.string.no_sensor), main.pressureText.getText().toString());
    }
}
