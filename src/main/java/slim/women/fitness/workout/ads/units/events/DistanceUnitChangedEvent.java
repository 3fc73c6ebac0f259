/*
 * Posted on EventBus when the user picks another unit; metric tells which.
 */
package slim.women.fitness.workout.ads.units.events;

public class DistanceUnitChangedEvent {
    public final boolean metric;

    private DistanceUnitChangedEvent(boolean metric) {
        this.metric = metric;
    }

    public static DistanceUnitChangedEvent create(boolean metric) {
        return new DistanceUnitChangedEvent(metric);
    }
}
