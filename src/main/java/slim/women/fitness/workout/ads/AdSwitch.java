/*
 * The ad switches by number; every switch is on, and AdPolicy still decides whether an ad shows.
 */
package slim.women.fitness.workout.ads;

public class AdSwitch {
    public static boolean isEnabled(int switchId) {
        return true;
    }
}
