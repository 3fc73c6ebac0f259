// Formats a reminder's time of day as "HH:mm" for the reminder lists and dialog.
package slim.women.fitness.workout.reminderschedule;

import java.util.Locale;

public class ReminderTimeFormatter
{
  public static String format (int hour, int minute)
  {
    return String.format(Locale.US, "%02d:%02d", hour, minute);
  }
}
