/*
 * A mutable pair of an action id and an amount, each read and written through its own getter and
 * setter.
 */
package slim.women.fitness.workout.wlibrary;

public class WorkoutActionEntry {
    private int actionId;
    private int amount;

    public int getAmount() {
        return amount;
    }

    public int getActionId() {
        return actionId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public void update(int libId) {
    }
}
