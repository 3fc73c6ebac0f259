package slim.women.fitness.workout.steps.data;

public class Blank {
    public static final Blank INSTANCE = new Blank();
}
