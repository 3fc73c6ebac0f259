/*
 * Gson model for one diet day: four meal lists, each a list of item strings read from the JSON key
 * in its annotation.
 */
package slim.women.fitness.workout.meal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MealDayPlan {

    @SerializedName("breakfast")
    @Expose
    private ArrayList<String> breakfast = null;
    @SerializedName("dinner")
    @Expose
    private ArrayList<String> dinner = null;
    @SerializedName("lunch")
    @Expose
    private ArrayList<String> lunch = null;
    /**
     * The JSON key "second_breakfast" fills this field. Any key missing from a day's JSON leaves
     * its list null.
     */
    @SerializedName("second_breakfast")
    @Expose
    private ArrayList<String> secondBreakfast = null;

    public MealDayPlan() {
    }


    public ArrayList<String> getBreakfast() {
        return breakfast;
    }
    public ArrayList<String> getDinner() {
        return dinner;
    }

    public ArrayList<String> getLunch() {
        return lunch;
    }
    public ArrayList<String> getSecondBreakfast() {
        return secondBreakfast;
    }
}
