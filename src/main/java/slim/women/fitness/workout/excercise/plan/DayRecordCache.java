/*
 * Caches per-day Counter records keyed by date index in a sorted map and loads from ExerciseDao
 * when a day is missing. getRecord returns the cached entry, creating a zero Counter when fill is
 * set.
 */
package slim.women.fitness.workout.excercise.plan;

import java.util.SortedMap;
import java.util.TreeMap;

import slim.women.fitness.workout.excercise.Counter;
import slim.women.fitness.workout.storage.dao.ExerciseDao;

public class DayRecordCache {
  private SortedMap<Long, Counter> records;

  public DayRecordCache() {
    records = new TreeMap<>();
  }

  public Counter getRecord(long dateIndex, boolean fill) {
    Counter counter = records.get(dateIndex);
    if (counter != null) {
      return counter;
    }

    // A miss loads the seven-day window ending at the date (94 to 100 for date 100), so nearby
    // days are cached too. With fill false, a day with no row returns null.
    SortedMap<Long, Counter> map = ExerciseDao.queryExercises(dateIndex - 6, dateIndex);
    records.putAll(map);
    counter = records.get(dateIndex);
    if (counter == null && fill) {
      counter = new Counter(dateIndex, 0);
      records.put(dateIndex, counter);
    }
    return counter;
  }

}
