/*
 * Owns the app's SQLite database, workout_db at schema version 3, as a process-wide singleton set
 * up by init and fetched by getInstance. Schema steps are private methods tagged with @Update;
 * onCreate and onUpgrade find them by reflection, sort them by version in a TreeMap and run them
 * in ascending order. The class also saves and lists weight_record rows, while the DAO classes
 * reach the same database through getInstance.
 */
package slim.women.fitness.workout.prefs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import common.util.log.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import slim.women.fitness.workout.overview.WeightBean;
import slim.women.fitness.workout.storage.annotation.Update;

public class WorkoutDatabase extends SQLiteOpenHelper {
    public static final String TAG = WorkoutDatabase.class.getSimpleName();
    /**
     * Set only by init; getInstance throws until then.
     */
    private static WorkoutDatabase instance;
    /**
     * Opened in the constructor and used by saveWeight and loadWeights.
     */
    private SQLiteDatabase database;
    /**
     * Version-sorted schema steps, collected anew by each onCreate or onUpgrade call and cleared
     * before reuse.
     */
    private TreeMap<Integer, Method> createMethods = new TreeMap<>();
    private TreeMap<Integer, Method> upgradeMethods = new TreeMap<>();

    public WorkoutDatabase(Context context) {
        super(context, "workout_db", null, 3);//参数1是上下文对象，参数2是数据库名称，参数3是用来实现sql语句的查询的游标 参数4是数据库的版本号
        // Opening here runs onCreate or onUpgrade during construction; the TreeMap fields are
        // already set because field initialisers run right after super returns.
        database = this.getWritableDatabase();
    }

    public static void init(Context context) {
        // Passing the application context keeps the singleton from holding an activity; calling
        // init again replaces the instance.
        instance = new WorkoutDatabase(context.getApplicationContext());
    }

    public static WorkoutDatabase getInstance() {
        if (instance == null) {
            Log.e(TAG, "需要先初始化操作");
            // Callers must run init first; otherwise this logs and throws.
            throw new NullPointerException();
        }
        return instance;
    }

    @Update(version = 2)
    private void version2(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS t_step (date INTEGER PRIMARY KEY,step_count INTEGER,step_time INTEGER)");
    }

    @Update(version = 3)
    private void version3(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS t_exercise (date INTEGER PRIMARY KEY,exercise_time INTEGER)");
    }

    /**
     * Tagged above the helper's version 3, so onUpgrade skips it while newVersion is 3, but
     * onCreate still runs it on a fresh install.
     */
    @Update(version = 5)
    private void version5(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS t_my_workout (workout_id INTEGER PRIMARY KEY AUTOINCREMENT,workout_name VARCHAR)");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_my_workout_lib (id INTEGER PRIMARY KEY AUTOINCREMENT,workout_id INTEGER,lib_id INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS t_my_workout_lib_action (id INTEGER PRIMARY KEY AUTOINCREMENT,workout_id INTEGER,lib_id INTEGER,action_id INTEGER,action_amount INTEGER)");
        Logger.log("version5");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.e(TAG, "db onCreate");
        createMethods.clear();
        // weight_record is created here directly rather than by an @Update step, so only onCreate
        // makes it.
        db.execSQL("CREATE TABLE weight_record (id INTEGER PRIMARY KEY,weight FLOAT,date INTEGER)");
        Method[] methods = WorkoutDatabase.class.getDeclaredMethods();//获取本类中所有的方法
        for (Method method : methods) {
            Update update = method.getAnnotation(Update.class);
            if (update != null) {
                int version = update.version();
                createMethods.put(version, method);//把注释上version版本号存储到map中进行排序，treeMap根据key来排序
            }
        }
        Iterator it = createMethods.entrySet().iterator();//遍历 Map.Entry<Integer, Method>
        Map.Entry entry;
        while (it.hasNext()) {
            entry = (Map.Entry) it.next();
            Integer key = (Integer) entry.getKey();
            Method value = (Method) entry.getValue();
            try {
                // Steps run in key order, e.g. 2, 3, then 5; a step that throws is printed and the
                // loop goes on to the next one.
                value.invoke(this, new Object[]{db});//利用反射执行方法
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        upgradeMethods.clear();
        for (Method m : WorkoutDatabase.class.getDeclaredMethods()) {
            Update update = m.getAnnotation(Update.class);
            if (update != null) {
                int version = update.version();
                // Range is (oldVersion, newVersion]: upgrading from 1 to 3 picks versions 2 and 3,
                // from 2 to 3 only version 3.
                if (version > oldVersion && version <= newVersion) {
                    upgradeMethods.put(version, m);//根据版本号排序，treeMap根据key排序
                }
            }
        }
        Set entrySet = upgradeMethods.entrySet();
        Iterator it = entrySet.iterator();
        Map.Entry entry;
        while (it.hasNext()) {
            entry = (Map.Entry) it.next();
            Integer key = (Integer) entry.getKey();
            Method value = (Method) entry.getValue();
            try {
                value.invoke(this, new Object[]{db});//反射执行方法
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    public void saveWeight(WeightBean bean) {
        ContentValues values = new ContentValues();
        values.put("weight", bean.getWeight());
        values.put("date", bean.getDate());
        // Upsert keyed on date: a row with that date gets its weight replaced, and only when none
        // matched is a new row inserted, with id filled in by SQLite.
        int count = database.update("weight_record", values, "date=?", new String[]{String.valueOf(bean.getDate())});
        if (count < 1) {
            database.insert("weight_record", null, values);
        }
    }

    public List<WeightBean> loadWeights() {
        List<WeightBean> list = new ArrayList<>();
        WeightBean bean;
        Cursor cursor = database.rawQuery("select * from weight_record order by date ASC", null);
        // moveToFirst is false on an empty table, giving an empty list; rows come oldest date
        // first.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                float weight = cursor.getFloat(cursor.getColumnIndex("weight"));
                long date = cursor.getLong(cursor.getColumnIndex("date"));
                bean = new WeightBean(weight, date);
                list.add(bean);
                cursor.moveToNext();
            }
        }
        cursor.close();
        return list;
    }
}
