/*
 * Keeps separate metric-or-imperial choices for height, weight and distance in the global
 * preferences. Each is*Metric returns the stored choice and falls back to the default locale's
 * country when none is stored. The get*Unit methods map that boolean to CM or FT, KG or LB, and KM
 * or MI. The single instance lives in SingletonHolder.
 */
package slim.women.fitness.workout.ads.units;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Locale;

import slim.women.fitness.workout.prefs.PreferenceProvider;

/**
 * Class for auto units settings based on Locale
 */
public class UnitSettings {

    private final SharedPreferences preferences;

    public static UnitSettings getInstance() {
        return SingletonHolder.instance;
    }

    public boolean isMetricLocale(Locale locale) {
        // A null locale or an empty country counts as metric, and only US, LR and MM are treated
        // as imperial, matched after upper-casing.
        if (locale == null) {
            return true;
        }
        String country = locale.getCountry();
        if (TextUtils.isEmpty(country)) {
            return true;
        }
        country = country.toUpperCase();
        return !"US".equals(country) && !"LR".equals(country) && !"MM".equals(country);
    }


    public void setHeightMetric(boolean val) {
        // apply() writes to disk in the background, but later reads in this process see the new
        // value at once.
        preferences.edit().putBoolean("unit_height_select_metric", val).apply();
    }

    public void setWeightMetric(boolean val) {
        preferences.edit().putBoolean("unit_weight_select_metric", val).apply();
    }

    public boolean isMetricByLocale() {
        return isMetricLocale(Locale.getDefault());
    }

    public boolean isDistanceMetric() {
        boolean isLocaleMetric = isMetricByLocale();
        // The locale is read on every call, so a locale change matters only while no explicit
        // choice is stored.
        return preferences.getBoolean("unit_distance_select_metric", isLocaleMetric);
    }

    public boolean isHeightMetric() {
        boolean isLocaleMetric = isMetricByLocale();
        return preferences.getBoolean("unit_height_select_metric", isLocaleMetric);
    }

    public boolean isWeightMetric() {
        boolean isLocaleMetric = isMetricByLocale();
        return preferences.getBoolean("unit_weight_select_metric", isLocaleMetric);
    }

    private UnitSettings() {
        this.preferences = PreferenceProvider.getGlobalPrefs();
    }

    public Length.LengthUnit getHeightUnit() {
       return  isHeightMetric()? Length.LengthUnit.CM : Length.LengthUnit.FT;
    }

    public Weight.WeightUnit getWeightUnit() {
        return  isWeightMetric()? Weight.WeightUnit.KG : Weight.WeightUnit.LB;
    }

    public void setDistanceMetric(boolean val) {
        preferences.edit().putBoolean("unit_distance_select_metric", val).apply();
    }

    public Length.LengthUnit getDistanceUnit() {
        return  isDistanceMetric()? Length.LengthUnit.KM : Length.LengthUnit.MI;
    }

    private static final class SingletonHolder {
        /**
         * The JVM creates this when SingletonHolder is first touched, which is the first
         * getInstance call, and does so once.
         */
        private static UnitSettings instance = new UnitSettings();
    }
}
