/*
 * Water drunk per day, in its own SQLite database: one row per date ("dd-MM-yyyy", as
 * ads.AppUtils.getCurrentDate writes it) with the intake and the goal of that day, in ml.
 */
package slim.women.fitness.workout.waterReminder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class WaterTracker extends SQLiteOpenHelper {

    private static final String TABLE = "water_stats";

    public static class DayRecord {
        public final String date;
        public final int intake;
        public final int goal;

        DayRecord(String date, int intake, int goal) {
            this.date = date;
            this.intake = intake;
            this.goal = goal;
        }
    }

    public WaterTracker(Context context) {
        super(context, "water_tracker.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (date TEXT PRIMARY KEY, intake INTEGER DEFAULT 0, goal INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Adds the row for date unless it is already there, and gives the row goal.
     */
    public void ensureDailyRecord(String date, int intake, int goal) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("date", date);
        values.put("intake", intake);
        values.put("goal", goal);
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        db.execSQL("UPDATE " + TABLE + " SET goal = ? WHERE date = ?", new Object[]{goal, date});
        db.close();
    }

    /**
     * The ml drunk on date, 0 when the day has no row.
     */
    public int getTotalWater(String date) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT intake FROM " + TABLE + " WHERE date = ?", new String[]{date});
        int total = 0;
        if (cursor.moveToFirst()) {
            total = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return total;
    }

    /**
     * Adds ml to the intake of date; returns the number of rows changed (1, or 0 when the day has no row).
     */
    public int addIntake(String date, int ml) {
        SQLiteDatabase db = getWritableDatabase();
        SQLiteStatement statement = db.compileStatement("UPDATE " + TABLE + " SET intake = intake + ? WHERE date = ?");
        statement.bindLong(1, ml);
        statement.bindString(2, date);
        int changed = statement.executeUpdateDelete();
        statement.close();
        db.close();
        return changed;
    }

    /**
     * Every day with a row, oldest first.
     */
    public List<DayRecord> loadAllDays() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT date, intake, goal FROM " + TABLE + " ORDER BY rowid", null);
        List<DayRecord> days = new ArrayList<>();
        while (cursor.moveToNext()) {
            days.add(new DayRecord(cursor.getString(0), cursor.getInt(1), cursor.getInt(2)));
        }
        cursor.close();
        db.close();
        return days;
    }
}
