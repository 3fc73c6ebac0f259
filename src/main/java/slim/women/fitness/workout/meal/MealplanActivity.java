/*
 * Lists the 30 diet days in a two-column grid and opens the detail screen for the tapped day.
 * onCreate sets up the grid, adapter, listener and title bar. It then reads the "diet" column of
 * every results row into completedDays through MealDatabase. A tap passes the zero-based day index
 * to DailyDietActivity as the "diet_day" extra.
 */
package slim.women.fitness.workout.meal;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.view.ViewCompat;

import java.util.ArrayList;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.BaseActivity;
import slim.women.fitness.workout.NoOpHelper;

public class MealplanActivity extends BaseActivity implements DayAdapter.OnDayClickListener {
    private ArrayList<Integer> completedDays = new ArrayList<>();

    private RecyclerView dayList;
    private View backArrow;

    @Override
    public void onDayClick(int dayIndex) {
        Intent intent = new Intent(this, DailyDietActivity.class);
        intent.putExtra("diet_day", dayIndex);
        // Started for a result with request code 11, and the day goes in the "diet_day" extra that
        // DailyDietActivity reads.
        startActivityForResult(intent, 11);
    }


    private void loadResults() {

        SQLiteDatabase db = MealDatabase.openReadDatabase(this);
        String[] columns = {"diet"};
        String table = "results";
        // A null column list selects every column. The "diet" index is then found by name, and one
        // value is added per row, in the order the rows come back.
        Cursor cursor = db.query(table, null, null, null, null, null, null);
        if (cursor.moveToFirst()) {
            int dietIndex = cursor.getColumnIndex(columns[0]);
            do {
                completedDays.add(cursor.getInt(dietIndex));
            } while (cursor.moveToNext());
        }

        cursor.close();
        // Closes the shared handle that openReadDatabase opened above.
        MealDatabase.closeDatabase();
    }

    private void setupTitleBar() {
        backArrow = findViewById(R.id.title_bar_arrow);
        final TextView titleText = (TextView) findViewById(R.id.title_bar_text);

        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MealplanActivity.this.onBackPressed();
            }
        });

        titleText.setText(getString(R.string.nav_meal));

    }

    @Override
    public void onBackPressed() {
        NoOpHelper.noOp();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar color can only be set from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.color_status_purple));
        }
        setContentView(R.layout.activity_meal_plan);

        dayList = (RecyclerView) findViewById(R.id.rv_diet_days);
        dayList.setHasFixedSize(true);
        ViewCompat.setNestedScrollingEnabled(dayList, false);

        // Two columns, vertical: the 30 days fill 15 rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false);
        dayList.setLayoutManager(layoutManager);
        DayAdapter dayAdapter = new DayAdapter(this, completedDays);
        dayList.setAdapter(dayAdapter);
        dayAdapter.setOnDayClickListener(this);
        setupTitleBar();
        // Runs after the adapter is attached and adds the stored diet values to completedDays.
        loadResults();

    }
}
