package slim.women.fitness.workout.steps.data;

public class Sentinel {
    public static final Sentinel INSTANCE = new Sentinel();
}
