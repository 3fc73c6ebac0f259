package slim.women.fitness.workout.excercise;

public class Singleton {
    public static final Singleton instance = new Singleton();
}
