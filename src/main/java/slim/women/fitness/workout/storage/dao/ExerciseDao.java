/*
 * Saves and reads daily exercise totals in t_exercise, the table WorkoutDatabase's version3 step
 * creates, one row per date key. saveExercise writes a Counter's base as the date and its total as
 * exercise_time; queryExercises reads an inclusive date range back into Counters keyed and sorted
 * by date. Every call gets the database through WorkoutDatabase.getInstance, so
 * WorkoutDatabase.init must run first.
 */
package slim.women.fitness.workout.storage.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.SortedMap;
import java.util.TreeMap;

import slim.women.fitness.workout.excercise.Counter;
import slim.women.fitness.workout.prefs.WorkoutDatabase;

public class ExerciseDao {

    public static SQLiteDatabase getDatabase(){
        return WorkoutDatabase.getInstance().getWritableDatabase();
    }

    public static void saveExercise(Counter exercise) {
        ContentValues values = new ContentValues();
        values.put("date", exercise.getBase());
        values.put("exercise_time", exercise.getTotal());
        SQLiteDatabase db = getDatabase();
        // Upsert keyed on date: saving the same date twice replaces exercise_time rather than
        // adding a row.
        int count = db.update("t_exercise", values, "date=?", new String[] {
                String.valueOf(exercise.getBase())
        });
        if (count < 1) {
            db.insert("t_exercise", null, values);
        }
    }

    public static SortedMap<Long, Counter> queryExercises(long begin, long end) {
        SortedMap<Long, Counter> result = new TreeMap<>();
        SQLiteDatabase db = getDatabase();
        // Both bounds are inclusive: begin 100 and end 200 match dates 100 and 200.
        String selection = String.format("%s >= ? AND %s <= ?", "date", "date");
        Cursor cursor = db.query("t_exercise", null, selection, new String[] {
                String.valueOf(begin), String.valueOf(end)
        }, null, null, null);
        // moveToFirst is false when nothing matches, leaving the map empty.
        if (cursor.moveToFirst()) {
            do {
                Counter r = readExercise(cursor);
                result.put(r.getBase(), r);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return result;
    }

    /**
     * Needs the date and exercise_time columns in the cursor's projection.
     */
    private static Counter readExercise(Cursor cursor) {
        long date = cursor.getLong(cursor.getColumnIndex("date"));
        long exerciseTime = cursor.getLong(cursor.getColumnIndex("exercise_time"));
        return new Counter(date, exerciseTime);
    }

}
