/*
 * Wraps a single ReminderType and returns it unchanged through its getter.
 */
package slim.women.fitness.workout.reminderschedule;

public class ReminderHolder
{
  private ReminderType reminder;
  
  public ReminderHolder (ReminderType reminder)
  {
    this.reminder = reminder;
  }
  
  public ReminderType getReminder()
  {
    return reminder;
  }
}
