/*
 * SQLite helper for database "lwDB" (version 1), shared through a single instance. The first open
 * creates the results table and seeds one row per day. Readers call openReadDatabase and later
 * closeDatabase. Both work on one static handle, so only the most recently opened handle is kept.
 */
package slim.women.fitness.workout.meal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MealDatabase extends SQLiteOpenHelper {
    private static MealDatabase instance;
    private static SQLiteDatabase database;

    public MealDatabase(Context context) {
        super(context, "lwDB", null, 1);
    }


    /**
     * Synchronized so two threads cannot each create an instance. The application context is kept,
     * which avoids holding on to an activity.
     */
    public static MealDatabase getInstance(Context context) {
        synchronized (MealDatabase.class) {
            if (instance == null) {
                instance = new MealDatabase(context.getApplicationContext());
            }
            return instance;
        }
    }


    static public SQLiteDatabase openReadDatabase(Context context) {

        // Any earlier handle is closed before a new one opens, so a handle held by another caller
        // becomes invalid.
        if (database != null)
            closeDatabase();

        // getReadableDatabase runs onCreate the first time, when the database file does not yet
        // exist.
        database = MealDatabase.getInstance(context).getReadableDatabase();
        return database;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        // One row per day keyed by day. Every other column defaults to 0.
        String createResultsTable = "CREATE TABLE results (" +
                "day INTEGER" + " PRIMARY KEY," +
                "exercise_1" + " INTEGER DEFAULT 0," +

                "exercise_2" + " INTEGER DEFAULT 0," +

                "exercise_3" + " INTEGER DEFAULT 0," +

                "exercise_4" + " INTEGER DEFAULT 0," +

                "exercise_5" + " INTEGER DEFAULT 0," +

                "diet" + " INTEGER DEFAULT 0," +

                "weight" + " INTEGER DEFAULT 0," +

                "percent_done" + " INTEGER DEFAULT 0," +

                "calories_burned" + " INTEGER DEFAULT 0" + ");";


        db.execSQL(createResultsTable);

        // Initial the values at the beginning
        for (int i = 1; i <= 30; i++) {
            db.execSQL("INSERT INTO " +
                    "results" + "(" +
                    "\"" + "day" + "\"" + ") VALUES (" +
                    i +
                    " );");

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public static void closeDatabase() {

        if (database != null && database.isOpen())
            database.close();

        // Cleared even if the handle was already closed, so openReadDatabase skips the close next
        // time.
        database = null;
    }

}
