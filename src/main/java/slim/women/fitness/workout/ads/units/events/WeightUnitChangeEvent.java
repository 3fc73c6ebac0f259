/*
 * Posted on EventBus when the user picks another unit; metric tells which.
 */
package slim.women.fitness.workout.ads.units.events;

public class WeightUnitChangeEvent {
    public final boolean metric;

    private WeightUnitChangeEvent(boolean metric) {
        this.metric = metric;
    }

    public static WeightUnitChangeEvent create(boolean metric) {
        return new WeightUnitChangeEvent(metric);
    }
}
