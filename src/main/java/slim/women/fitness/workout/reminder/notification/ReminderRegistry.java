/*
 * Maps reminder ids to the fixed ReminderType instances, each key equal to that type's getId. The
 * LinkedHashMap keeps insertion order, so ids come back as 1, 2, 3, 9, 10, 11, 12, 0. cancelAll
 * and scheduleEnabled walk the types in that same order.
 */
package slim.women.fitness.workout.reminder.notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReminderRegistry {
    private static Map<Integer, ReminderType> reminders = new LinkedHashMap<>();

    static {
        reminders.put(1, ReminderType.dailyWorkout);
        reminders.put(2, ReminderType.drinkWater);
        reminders.put(3, ReminderType.morningWarmup);
        reminders.put(9, ReminderType.drinkWater9);
        reminders.put(10, ReminderType.drinkWater10);
        reminders.put(11, ReminderType.drinkWater11);
        reminders.put(12, ReminderType.drinkWater12);
        reminders.put(0, ReminderType.drinkWater0);
    }

    /**
     * Returns null for an id not registered above.
     */
    public static ReminderType getReminder(int id) {
        return reminders.get(id);
    }

    public static List<Integer> getReminderIds() {
        List<Integer> list = new ArrayList<>();
        for (Map.Entry<Integer, ReminderType> item : reminders.entrySet()) {
            int id = item.getKey();
            list.add(id);
        }
        return list;
    }

    public static Map<Integer, ReminderType> getAllReminders() {
        // Read-only view over the shared map; callers cannot add or remove entries through it.
        return Collections.unmodifiableMap(reminders);
    }
}
