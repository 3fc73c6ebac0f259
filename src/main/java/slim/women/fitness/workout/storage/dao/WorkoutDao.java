/*
 * Keeps the list of user-made workouts in t_my_workout, each with an auto-increment workout_id and
 * a name. saveWorkout adds a workout by name and leaves an existing name as one row, and
 * loadWorkouts returns every row as a WorkoutItem with its id and title. The workout_id given here
 * is the key other rows in t_my_workout_lib_action refer to.
 */
package slim.women.fitness.workout.storage.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import slim.women.fitness.workout.prefs.WorkoutDatabase;
import slim.women.fitness.workout.wlibrary.WorkoutItem;

public class WorkoutDao {

    public static SQLiteDatabase getDatabase() {
        return WorkoutDatabase.getInstance().getWritableDatabase();
    }

    public static void saveWorkout(String workout) {
        ContentValues values = new ContentValues();
        values.put("workout_name", workout);
        SQLiteDatabase db = getDatabase();
        // Upsert keyed on the name: if the name exists the update rewrites it to the same value
        // and the count is positive, so only a new name gets inserted and receives a fresh id.
        int count = db.update("t_my_workout", values, "workout_name=?", new String[]{
                String.valueOf(workout)
        });
        if (count < 1) {
            db.insert("t_my_workout", null, values);
        }
    }

    public static List<WorkoutItem> loadWorkouts() {
        List<WorkoutItem> list = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        // No selection or ordering is given, so every row comes back in whatever order SQLite
        // returns.
        Cursor cursor = db.query("t_my_workout",
                null, null, null, null, null, null);
        // An empty table gives an empty list.
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(cursor.getColumnIndex("workout_name"));
                int id = cursor.getInt(cursor.getColumnIndex("workout_id"));
                WorkoutItem item = new WorkoutItem();
                item.setWorkoutId(id);
                item.setTitle(name);
                list.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }
}
