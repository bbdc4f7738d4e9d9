/*
 * Keeps the chosen units in static fields that MainActivity reads when drawing, and persists them
 * in the unit_prefs SharedPreferences file. init must run before load or either save, since both
 * use preferences. load copies the stored values into the fields, the apply methods check the
 * matching radio buttons in the settings layout, and the save methods update a field and store it.
 */
package com.fa.altimeter.barometer.altitude.pressure.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RadioGroup;

import com.fa.altimeter.barometer.altitude.pressure.R;

/**
 * The units chosen in SettingsActivity. Pressure is one of "bar", "mbar", "atm", "psi", "torr";
 * altitude is "feet", and anything else reads as meters.
 */
public class UnitPrefs {

    public static SharedPreferences preferences;
    /**
     * These defaults match those in load, so the fields read the same before load as on a first
     * run.
     */
    public static String pressureUnit = "mbar";
    public static String altitudeUnit = "meters";

    public static void init(Context context) {
        preferences = context.getSharedPreferences("unit_prefs", Context.MODE_PRIVATE);
    }

    public static void load(Context context) {
        pressureUnit = preferences.getString("pressure_unit", "mbar");
        altitudeUnit = preferences.getString("altitude_unit", "meters");
    }

    public static void applyAltitudeUnit(Activity activity) {
        RadioGroup group = activity.findViewById(R.id.settings_activity_altitudeGroup);
        group.check(altitudeUnit.equals("feet") ? R.id.setttings_activity_feetRadioBtn
                : R.id.setttings_activity_meterRadioBtn);
    }

    public static void applyPressureUnit(Activity activity) {
        int id;
        switch (pressureUnit) {
            case "bar": id = R.id.setttings_activity_barRadioBtn; break;
            case "atm": id = R.id.setttings_activity_atmRadioBtn; break;
            case "psi": id = R.id.setttings_activity_psiRadioBtn; break;
            case "torr": id = R.id.setttings_activity_torrRadioBtn; break;
            // Any unknown value checks the mbar button, matching showReadings, which shows unknown
            // units as raw hPa.
            default: id = R.id.setttings_activity_mbarRadioBtn;
        }
        ((RadioGroup) activity.findViewById(R.id.settings_activity_pressureGroup)).check(id);
    }

    public static void saveAltitudeUnit(Context context, String unit) {
        altitudeUnit = unit;
        // The field changes at once; apply() writes the file in the background.
        preferences.edit().putString("altitude_unit", unit).apply();
    }

    public static void savePressureUnit(Context context, String unit) {
        pressureUnit = unit;
        preferences.edit().putString("pressure_unit", unit).apply();
    }
}
