package slim.women.fitness.workout.steps;

import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import slim.women.fitness.workout.storage.dao.StepDao;
import slim.women.fitness.workout.ads.BackgroundRunner;

/**
 * This class is an in-memory cache of StepRecord
 */
public class StepRecordCache {
    private SortedMap<Long, StepRecord> cache = new TreeMap<>();

    /**
     * Fill up for missing days in the target date period
     *
     * @param dateFrom the date in days to start the filling
     * @param dateTo the date in days where the filling stops
     * @return sorted map of days from <tt>dateFrom</tt> inclusive to <tt>dateTo</tt> inclusive
     */
    private synchronized SortedMap<Long, StepRecord> fillMissingDays(long dateFrom,
                                                              long dateTo) {

        SortedMap<Long, StepRecord> map = new TreeMap<>();
        for (long i = dateFrom; i <= dateTo; i++) {
            if (cache.containsKey(i)) {
                map.put(i, cache.get(i));
            } else {
                StepRecord record = new StepRecord(i, 0, 0);
                map.put(i, record);
            }
        }
        return map;
    }

    /**
     * Put a record to the in-memory cache and asynchronously put one into database.
     *
     * @param record the StepRecord to be cached
     */
    public synchronized void put(final StepRecord record) {
        long day = record.getDate();
        cache.put(day, record);
        BackgroundRunner.execute(new Runnable() {
            @Override
            public void run() {
                StepDao.saveSteps(record);
            }
        });
    }

    /**
     * Try to get a StepRecord from the in-memory cache first. If not found, read from db
     * and put in the cache immediately.
     *
     * @param day the date in days
     * @return an empty record for the day if there is no stored record
     */
    public synchronized StepRecord getRecord(long day) {
        StepRecord record = cache.get(day);
        if (record != null) {
            return record;
        } else {
            Map<Long, StepRecord> queryResult = StepDao.querySteps(day - 6, day);
            cache.putAll(queryResult);
            record = cache.get(day);
            if (record != null) {
                return record;
            } else {
                return new StepRecord(day, 0, 0);
            }
        }
    }

    /**
     * Get StepRecords contained in the cache spanning the given range. If the cache doesn't cover the
     * records, it will be updated from the database.
     *
     * @param dateFrom days from this day(inclusive)
     * @param dateTo to that day(inclusive)
     * @return cache entry of the queried range
     */
    public synchronized SortedMap<Long, StepRecord> getRecords(long dateFrom, long dateTo) {
        if (dateTo < dateFrom) {
            throw new IllegalArgumentException("dateTo should not smaller than dateFrom, " +
                    "now dateTo is " + dateTo + " dateFrom is " + dateFrom);
        }
        StepRecord record1 = cache.get(dateFrom);
        StepRecord record2 = cache.get(dateTo);
        if (record1 == null || record2 == null) {
            // Cache miss, get a wider range of records and update the cache
            Map<Long, StepRecord> queryResult = StepDao.querySteps(dateFrom - 6, dateTo);
            cache.putAll(queryResult);
        }
        // Days in the range without a record get empty ones, whether or not both ends were cached.
        return fillMissingDays(dateFrom, dateTo);
    }
}
