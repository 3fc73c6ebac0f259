/*
 * Saves and reads per-date step records in t_step, the table WorkoutDatabase's version2 step
 * creates, keyed by date. saveSteps stores a StepRecord's date, count and time, replacing any row
 * with the same date; querySteps returns the records whose date lies in an inclusive range, in a
 * TreeMap sorted by date. Database access goes through WorkoutDatabase.getInstance, so init must
 * have run.
 */
package slim.women.fitness.workout.storage.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import java.util.TreeMap;

import slim.women.fitness.workout.prefs.WorkoutDatabase;
import slim.women.fitness.workout.steps.StepRecord;

public class StepDao {

    public static void saveSteps(StepRecord steps) {
        ContentValues values = new ContentValues();
        values.put("date", steps.getDate());
        values.put("step_count", steps.getSteps());
        values.put("step_time", steps.getTime());
        SQLiteDatabase db = getDatabase();
        // Update first, insert only when zero rows matched, so one date never gets a second row
        // from this method.
        int count = db.update("t_step", values, "date=?", new String[]{
                String.valueOf(steps.getDate())
        });
        if (count < 1) {
            db.insert("t_step", null, values);
        }
    }

    public static Map<Long, StepRecord> querySteps(long start, long end) {
        Map<Long, StepRecord> result = new TreeMap<>();
        SQLiteDatabase db = getDatabase();
        // Inclusive range: start 5 and end 7 return dates 5, 6 and 7 if present.
        String selection = String.format("%s >= ? AND %s <= ?", "date", "date");
        Cursor cursor = db.query("t_step", null, selection, new String[]{
                String.valueOf(start), String.valueOf(end)
        }, null, null, null);
        // An empty result leaves the map empty rather than null.
        if (cursor.moveToFirst()) {
            do {
                StepRecord r = readSteps(cursor);
                result.put(r.getDate(), r);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    /**
     * Reads step_count as an int and the date and step_time columns as longs.
     */
    private static StepRecord readSteps(Cursor cursor) {
        long date = cursor.getLong(cursor.getColumnIndex("date"));
        int count = cursor.getInt(cursor.getColumnIndex("step_count"));
        long time = cursor.getLong(cursor.getColumnIndex("step_time"));
        return new StepRecord(date, count, time);
    }

    public static SQLiteDatabase getDatabase() {
        return WorkoutDatabase.getInstance().getWritableDatabase();
    }
}
