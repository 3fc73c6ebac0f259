/*
 * Gson model for a whole diet asset: its "diet" array parses into one MealDayPlan per day.
 */
package slim.women.fitness.workout.meal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DietPlanList {

    @SerializedName("diet")
    @Expose
    private ArrayList<MealDayPlan> days = null;

    /**
     * No args constructor for use in serialization
     */
    public DietPlanList() {
    }

    public ArrayList<MealDayPlan> getDays() {
        return days;
    }

}
