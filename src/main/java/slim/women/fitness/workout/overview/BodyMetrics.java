/*
 * Keeps one shared copy of the user's weight and height, read once from the global preferences and
 * written back on each set. The BMI is computed from the cached pair.
 */
package slim.women.fitness.workout.overview;

import android.content.SharedPreferences;

import slim.women.fitness.workout.prefs.PreferenceProvider;

public class BodyMetrics {
  private static final BodyMetrics instance = new BodyMetrics();

  private float weight;
  private float height;

  SharedPreferences prefs;

  private BodyMetrics(){
    prefs = PreferenceProvider.getGlobalPrefs();
    // -1 marks a value never saved, and getBmi treats any negative value as unset.
    weight = prefs.getFloat("personal_weight", -1);
    height = prefs.getFloat("personal_height", -1);
  }

  public static BodyMetrics getInstance(){
    return instance;
  }

  public void setHeight(float height){
    this.height = height;
    // The field is updated before the asynchronous apply(), so reads see the new value at once.
    prefs.edit().putFloat("personal_height", height).apply();
  }

  public void setWeight(float weight){
    this.weight = weight;
    prefs.edit().putFloat("personal_weight", weight).apply();
  }

  public float getWeight() {
    return weight;
  }

  // Height is stored in centimetres; returns -1 while either value is unset.
  public float getBmi(){
    if (height < 0 || weight < 0) {
      return -1;
    }
    // Example: 165 cm and 60 kg give 1.65 m, so 60 / 2.7225 ≈ 22.0.
    float heightInM = height / 100;
    return weight / (heightInM * heightInM);
  }

  public float getHeight() {
    return height;
  }
}
