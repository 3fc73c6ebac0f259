/*
 * Stores the actions picked for a user workout in t_my_workout_lib_action, one row per
 * (workout_id, lib_id, action_id) triple, plus an amount. saveAction upserts on that triple,
 * loadActions and loadActionsByWorkout turn matching rows into WorkoutActionEntry objects,
 * countActions counts rows for a workout and library, and deleteAction removes a triple. Each
 * method gets the database through WorkoutDatabase.getInstance, so init must run first, and the
 * table comes from the version5 schema step.
 */
package slim.women.fitness.workout.storage.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import common.util.log.Logger;
import slim.women.fitness.workout.prefs.WorkoutDatabase;
import slim.women.fitness.workout.wlibrary.WorkoutActionEntry;

public class WorkoutActionDao {

    public static void saveAction(int workoutId, int libId, int actionId, int actionAmount) {
        ContentValues values = new ContentValues();
        values.put("workout_id", workoutId);
        values.put("lib_id", libId);
        values.put("action_id", actionId);
        values.put("action_amount", actionAmount);
        Logger.log("snow", "workoutId = " + workoutId + " libId = " + libId + " actionId = " + actionId + " actionAmount = " + actionAmount);
        SQLiteDatabase db = getDatabase();
        // Matches on all three ids, so saving an existing triple replaces its amount instead of
        // adding a second row; only when no row matched is one inserted.
        int count = db.update("t_my_workout_lib_action", values, "workout_id=? and lib_id=? and action_id=? ", new String[]{
                String.valueOf(workoutId), String.valueOf(libId), String.valueOf(actionId)
        });
        if (count < 1) {
            db.insert("t_my_workout_lib_action", null, values);
        }
    }

    /**
     * Results carry only the action id and amount; the lib id is not copied onto the entries.
     */
    public static List<WorkoutActionEntry> loadActions(int workoutId, int libId, int actionId) {
        List<WorkoutActionEntry> list = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.query("t_my_workout_lib_action",
                null, String.format("%s = ? and %s = ? and %s = ? ", "workout_id",
                        "lib_id",
                        "action_id"), new String[]{
                        String.valueOf(workoutId), String.valueOf(libId), String.valueOf(actionId)}
                , null, null, null);
        // An empty match returns an empty list.
        if (cursor.moveToFirst()) {
            do {
                WorkoutActionEntry workoutLibActionBean = new WorkoutActionEntry();
                int actionIdDb = cursor.getInt(cursor.getColumnIndex("action_id"));
                int amount = cursor.getInt(cursor.getColumnIndex("action_amount"));
                workoutLibActionBean.setActionId(actionIdDb);
                workoutLibActionBean.setAmount(amount);
                list.add(workoutLibActionBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Fetches every action of a workout across all libraries, so unlike loadActions it also passes
     * each row's lib_id to the entry through update.
     */
    public static List<WorkoutActionEntry> loadActionsByWorkout(int workoutId) {
        List<WorkoutActionEntry> list = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.query("t_my_workout_lib_action",
                null, String.format("%s = ?   ", "workout_id")
                , new String[]{
                        String.valueOf(workoutId)}, null, null, null);
        if (cursor.moveToFirst()) {
            do {
                WorkoutActionEntry workoutLibActionBean = new WorkoutActionEntry();
                int actionId = cursor.getInt(cursor.getColumnIndex("action_id"));
                int amount = cursor.getInt(cursor.getColumnIndex("action_amount"));
                int libId = cursor.getInt(cursor.getColumnIndex("lib_id"));
                workoutLibActionBean.setActionId(actionId);
                workoutLibActionBean.update(libId);
                workoutLibActionBean.setAmount(amount);
                list.add(workoutLibActionBean);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return list;
    }

    /**
     * Counts rows by stepping the cursor once per match: workout 1 and lib 2 with three saved
     * actions yields 3, no match yields 0.
     */
    public static Integer countActions(int workoutId, int libId) {
        List<WorkoutActionEntry> list = new ArrayList<>();
        SQLiteDatabase db = getDatabase();
        String sql = String.format("%s = ? and %s = ? ", "workout_id"
                , "lib_id");
        Cursor cursor = db.query("t_my_workout_lib_action",
                null, sql, new String[]{
                String.valueOf(workoutId), String.valueOf(libId)}
                , null, null, null);
        int count = 0;
        if (cursor.moveToFirst()) {
            do {
                count++;
            } while (cursor.moveToNext());
        }
        cursor.close();
        Logger.log("snow", "queryActions " + sql + "   count is " + count);
        return count;
    }

    /**
     * Deletes every row matching the triple; a triple with no rows leaves the table unchanged.
     */
    public static void deleteAction(int workoutId, int libId, int actionId) {
        SQLiteDatabase db = getDatabase();
        String sql = String.format("%s = ? and %s = ? and %s = ? ", "workout_id"
                , "lib_id"
                , "action_id");
        Logger.log("snow", "deleteAction sql is " + sql + " values is ");

        db.delete("t_my_workout_lib_action", sql,
                new String[]{
                        String.valueOf(workoutId), String.valueOf(libId), String.valueOf(actionId)}
        );
    }

    public static SQLiteDatabase getDatabase() {
        return WorkoutDatabase.getInstance().getWritableDatabase();
    }
}
