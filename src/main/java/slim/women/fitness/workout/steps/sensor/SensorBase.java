/*
 * Abstract base that makes each sensor subclass a Tracker.
 */
package slim.women.fitness.workout.steps.sensor;

import java.util.ArrayList;

public abstract class SensorBase implements Tracker {

    public SensorBase() {
        new ArrayList<>();
    }


}
