/*
 * Event for a change of the water-notification switch. `of` returns one of two shared constants,
 * so posting it never creates a new object.
 */
package slim.women.fitness.workout.waterReminder;

public class NotificationToggleEvent {

    public static final NotificationToggleEvent ENABLED = new NotificationToggleEvent(true);
    public static final NotificationToggleEvent DISABLED = new NotificationToggleEvent(false);

    public NotificationToggleEvent(boolean isOpen) {
    }

    public static NotificationToggleEvent of(boolean isOpen) {
        return isOpen ? ENABLED : DISABLED;
    }
}
