package slim.women.fitness.workout.steps.data;

public class Tick {
    public Tick(int i) {
    }
}
