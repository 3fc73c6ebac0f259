/*
 * Maps each reminder id to its shared ReminderType instance and lists the ids in insertion order,
 * which the LinkedHashMap keeps: 1, 2, 3, 9, 10, 11, 12, 0. ReminderStore walks this list to seed
 * and filter configs, so it sets the order rows appear in both lists.
 */
package slim.women.fitness.workout.reminderschedule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReminderRegistry
{
  private static Map<Integer, ReminderType> reminders = new LinkedHashMap<>();
  
  static {
    reminders.put(1, ReminderType.dailyWorkout);
    reminders.put(2, ReminderType.drinkWater);
    reminders.put(3, ReminderType.morningWarmup);
    reminders.put(9, ReminderType.drinkWaterAt9);
    reminders.put(10, ReminderType.drinkWaterAt10);
    reminders.put(11, ReminderType.drinkWaterAt14);
    reminders.put(12, ReminderType.drinkWaterAt15);
    reminders.put(0, ReminderType.drinkWaterAt16);
  }
  
  public static ReminderType findById(int typeId) {
    // Returns null for an id that is not registered.
    return reminders.get(typeId);
  }
  
  public static List<Integer> getIds () {
    // A new list on each call, so callers can change it without touching the map.
    List<Integer> ids = new ArrayList<>();
    for (Map.Entry<Integer, ReminderType> entry : reminders.entrySet()) {
      ids.add(entry.getKey());
    }
    return ids;
  }
}
