/*
 * Makes every subclass resolve resources through the context held by LanguageManager, so strings
 * loaded by screens such as SettingActivity follow the language chosen there.
 */
package slim.women.fitness.workout;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import slim.women.fitness.workout.language.LanguageManager;

public class BaseActivity extends AppCompatActivity {
    @Override
    public Resources getResources() {
        Context context = LanguageManager.getInstance().getContext();
        return context.getResources();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
