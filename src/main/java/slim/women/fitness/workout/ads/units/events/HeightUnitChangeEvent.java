/*
 * Posted on EventBus when the user picks another unit; metric tells which.
 */
package slim.women.fitness.workout.ads.units.events;

public class HeightUnitChangeEvent {
    public final boolean metric;

    private HeightUnitChangeEvent(boolean metric) {
        this.metric = metric;
    }

    public static HeightUnitChangeEvent create(boolean metric) {
        return new HeightUnitChangeEvent(metric);
    }
}
