/*
 * The styleables the app's custom views read.
 */
package slim.women.fitness.workout;

import loseweight.fitness.female.workout.R;

public class ViewAttrs {
    public static final int[] RobustFixRateView = R.styleable.RobustFixRateView;
}
