package slim.women.fitness.workout.steps.data;

public class Flag {
    public static final Flag TRUE = new Flag(true);
    public static final Flag FALSE = new Flag(false);

    public Flag(boolean value) {

    }

    public static Flag of(boolean value) {
        return value ? TRUE : FALSE;
    }
}
