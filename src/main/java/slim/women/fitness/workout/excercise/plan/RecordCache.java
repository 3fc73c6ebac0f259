/*
 * Caches per-day Counter records by date index. It fills the cache from ExerciseDao on a miss and
 * can pad gaps in a range with zero Counters.
 */
package slim.women.fitness.workout.excercise.plan;

import java.util.SortedMap;
import java.util.TreeMap;

import slim.women.fitness.workout.excercise.Counter;
import slim.women.fitness.workout.storage.dao.ExerciseDao;

/**
 * 缓存记录
 *
 */
public class RecordCache {
  private SortedMap<Long, Counter> records;

  public RecordCache() {
    records = new TreeMap<>();
  }

  public Counter getRecord(long dateIndex, boolean fill) {
    Counter counter = records.get(dateIndex);
    if (counter != null) {
      return counter;
    }

    // A miss loads the seven-day window ending at the date, for example 94 to 100 for date 100.
    SortedMap<Long, Counter> map = ExerciseDao.queryExercises(dateIndex - 6, dateIndex);
    records.putAll(map);
    counter = records.get(dateIndex);
    if (counter == null && fill) {
      counter = new Counter(dateIndex, 0);
      records.put(dateIndex, counter);
    }
    return counter;
  }

  public SortedMap<Long, Counter> getRecords(long dateFrom, long dateTo, boolean fill) {
    if (dateTo < dateFrom) {
      throw new IllegalArgumentException("dateTo should not smaller than dateFrom, now dateTo is " +
          dateTo + " dateFrom is " + dateFrom);
    }

    Counter startRecord = records.get(dateFrom);
    Counter endRecord = records.get(dateTo);
    // The fast path only needs both end days to be cached. It returns a live view of the cache,
    // and any day in between with no entry is absent from it.
    if (startRecord != null && endRecord != null) {
      // subMap's upper bound is exclusive, so dateTo + 1 includes dateTo.
      return records.subMap(dateFrom, dateTo + 1);
    }

    // Also loads the six days before dateFrom, the same look-back that getRecord uses.
    SortedMap<Long, Counter> map = ExerciseDao.queryExercises(dateFrom - 6, dateTo);
    records.putAll(map);
    if (fill) {
      return buildRange(dateFrom, dateTo);
    }
    return records.subMap(dateFrom, dateTo + 1);
  }

  /**
   * Builds a new map with one entry per day from dateFrom to dateTo. Days missing from the cache
   * get fresh Counter(i, 0) objects that are not stored back. For example, 10 to 12 with only 11
   * cached gives new 10, cached 11, new 12.
   */
  private SortedMap<Long, Counter> buildRange(long dateFrom, long dateTo) {
    SortedMap<Long, Counter> recordRange = new TreeMap<>();
    for (long i = dateFrom; i <= dateTo; ++i) {
      Counter counter;
      if (records.containsKey(i)) {
        counter = records.get(i);
        recordRange.put(i, counter);
      } else {
        counter = new Counter(i, 0);
        recordRange.put(i, counter);
      }
    }
    return recordRange;
  }

}
