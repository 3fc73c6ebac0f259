/*
 * Shows the settings screen, with unit rows for height, weight and distance, a language row and an
 * about row; each row displays its current value and opens a chooser when tapped. onCreate fetches
 * the UnitSettings and LanguageManager singletons before bindAll, because every bind method reads
 * them. A chooser that changes a value saves it and posts an event on the default EventBus. This
 * activity is itself subscribed, so its handlers rerun the matching bind method and refresh the
 * shown symbol or, after a language change, every label. Registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package slim.women.fitness.workout;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import loseweight.fitness.female.workout.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import slim.women.fitness.workout.ads.AdPolicy;
import slim.women.fitness.workout.ads.units.Length;
import slim.women.fitness.workout.ads.units.UnitSettings;
import slim.women.fitness.workout.ads.units.Weight;
import slim.women.fitness.workout.ads.units.events.DistanceUnitChangedEvent;
import slim.women.fitness.workout.ads.units.events.HeightUnitChangeEvent;
import slim.women.fitness.workout.ads.units.events.WeightUnitChangeEvent;
import slim.women.fitness.workout.language.Language;
import slim.women.fitness.workout.language.LanguageManager;
import slim.women.fitness.workout.language.config.ConfigWrapper;

public class SettingActivity extends BaseActivity {
    private AdView adView;
    /**
     * Both singletons are assigned in onCreate and are null until then, so no bind or show method
     * may run earlier.
     */
    private LanguageManager languageManager;
    private UnitSettings unitSettings;


    private void bindAboutUs() {

        View aboutUsLayout = findViewById(R.id.setting_about_us);

        TextView aboutUsTitle = (TextView) findViewById(R.id.setting_about_us_title);

        aboutUsTitle.setText(R.string.nav_about);

        aboutUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this, AboutUsActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs once from onCreate and again on every language change. setOnClickListener replaces the
     * previous listener, so repeated calls refresh text and values without stacking handlers. No
     * bind step depends on another.
     */
    private void bindAll() {
        bindTitleBar();
        bindUnitTitles();
        bindHeight();
        bindWeight();
        bindDistance();
        bindLanguage();
        bindAboutUs();
    }

    private void bindDistance() {
        View distanceLayout = findViewById(R.id.setting_distance);
        TextView distanceTitle = (TextView) findViewById(R.id.setting_distance_title);

        distanceTitle.setText(R.string.common_distance);

        // Reads the stored unit on every call, so calling bindDistance again after a change shows
        // the new symbol.
        Length.LengthUnit unit = unitSettings.getDistanceUnit();
        TextView unitView = (TextView) findViewById(R.id.setting_distance_unit);
        unitView.setText(unit.getSymbol());

        distanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDistanceDialog();
            }
        });
    }

    private void bindUnitTitles() {
        TextView unitTitle = (TextView) findViewById(R.id.setting_unit_title);
        TextView generalTitle = (TextView) findViewById(R.id.setting_general_title);

        unitTitle.setText(R.string.setting_units);
        generalTitle.setText(R.string.common_general);
    }

    private void bindHeight() {
        View heightLayout = findViewById(R.id.setting_height);

        TextView heightTitle = (TextView) findViewById(R.id.setting_height_title);
        heightTitle.setText(R.string.height);
        Length.LengthUnit unit = unitSettings.getHeightUnit();
        TextView unitView = (TextView) findViewById(R.id.setting_height_unit);
        unitView.setText(unit.getSymbol());

        heightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHeightDialog();
            }
        });
    }

    private void bindLanguage() {
        View languageLayout = findViewById(R.id.setting_language);

        TextView languageTitle = (TextView) findViewById(R.id.setting_language_title);
        languageTitle.setText(R.string.nav_language);

        // The selected id also serves as the index into the manager's names, and
        // showLanguageDialog relies on the same match when it treats the tapped position as the
        // id.
        int id = languageManager.getSelectedId();
        String name = languageManager.getLanguageName(id);
        TextView nameView = (TextView) findViewById(R.id.setting_language_spec);
        nameView.setText(name);

        languageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLanguageDialog();
            }
        });
    }

    private void bindTitleBar() {
        TextView titleBarText = (TextView) findViewById(R.id.title_bar_text);
        titleBarText.setText(R.string.nav_setting);

        View backIcon = findViewById(R.id.title_bar_arrow);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void bindWeight() {
        View weightLayout = findViewById(R.id.setting_weight);

        TextView weightTitle = (TextView) findViewById(R.id.setting_weight_title);
        weightTitle.setText(R.string.weight);
        Weight.WeightUnit unit = unitSettings.getWeightUnit();
        TextView unitView = (TextView) findViewById(R.id.setting_weight_unit);
        unitView.setText(unit.getSymbol());

        weightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWeightDialog();
            }
        });
    }

    private void showDistanceDialog() {
        // Stores the current choice as 1 for metric and 0 otherwise. The checked row is 1 ^
        // metric, so metric checks row 0 and non-metric checks row 1, which means the first entry
        // of R.array.distance_unit is the metric one.
        final int metric = unitSettings.isDistanceMetric() ? 1 : 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.settingDialog);
        builder.setTitle(R.string.common_distance);
        builder.setSingleChoiceItems(R.array.distance_unit, 1 ^ metric, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                boolean newMetric = position == 0;
                // Parsed as (metric == 1) != newMetric, so the setting is written and the event
                // posted only when the tapped row differs from the stored one. Example: stored
                // metric gives metric = 1, and tapping row 1 gives newMetric false; true != false,
                // so metric is turned off and DistanceUnitChangedEvent(false) reaches
                // onDistanceUnitChanged. Tapping the row that is already checked changes nothing.
                if (metric == 1 != newMetric) {
                    SettingActivity.this.unitSettings.setDistanceMetric(newMetric);
                    EventBus.getDefault().post(DistanceUnitChangedEvent.create(newMetric));
                }
                // Dismisses on every tap, changed or not, so one tap both picks a unit and closes
                // the chooser.
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    private void showHeightDialog() {
        // Uses the same encoding as showDistanceDialog: row 0 of R.array.height_unit is metric, 1
        // ^ metric starts checked, and a HeightUnitChangeEvent is posted only on a real change.
        final int metric = unitSettings.isHeightMetric() ? 1 : 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.settingDialog);
        builder.setTitle(R.string.height);
        builder.setSingleChoiceItems(R.array.height_unit, 1 ^ metric, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                boolean newMetric = position == 0;
                if (metric == 1 != newMetric) {
                    SettingActivity.this.unitSettings.setHeightMetric(newMetric);
                    EventBus.getDefault().post(HeightUnitChangeEvent.create(newMetric));
                }
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void showLanguageDialog() {

        // Captured once when the dialog opens; the click handler compares against this snapshot,
        // not against a fresh read.
        final int selected = languageManager.getSelectedId();
        CharSequence[] items = languageManager.getLanguageNames();
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.settingDialog);
        builder.setTitle(R.string.nav_language);
        builder.setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                boolean languageChange = position != selected;
                if (languageChange) {
                    // The tapped position is saved as the new language id. Saving and refreshing
                    // happen before the ConfigWrapper event is posted, so subscribers such as
                    // onLanguageChanged rebind against the updated selection; posting first would
                    // let them reread the old one.
                    languageManager.saveSelectedId(position);
                    Language newLanguage = languageManager.getLanguage(position);
                    languageManager.refreshContext();
                    languageManager.applyLegacyLanguage(position);
                    EventBus.getDefault().post(new ConfigWrapper(newLanguage));
                }
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    private void showWeightDialog() {
        // Mirrors showDistanceDialog for weight: row 0 of R.array.weight_unit is metric, and only
        // a real change is saved and announced with WeightUnitChangeEvent.
        final int metric = unitSettings.isWeightMetric() ? 1 : 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.settingDialog);
        builder.setTitle(R.string.weight);
        builder.setSingleChoiceItems(R.array.weight_unit, 1 ^ metric, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                boolean newMetric = position == 0;
                if (metric == 1 != newMetric) {
                    SettingActivity.this.unitSettings.setWeightMetric(newMetric);
                    EventBus.getDefault().post(WeightUnitChangeEvent.create(newMetric));
                }
                dialog.dismiss();
            }
        });
        builder.create().show();

    }

    @Override
    public void onBackPressed() {

        NoOpHelper.noOp();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        StatusBarHelper.setStatusBarColor(this, R.color.color_status_purple);
        // Registered before bindAll and unregistered in onDestroy; without that pair, the bus
        // would keep holding the destroyed activity and delivering events to it.
        EventBus.getDefault().register(this);
        this.unitSettings = UnitSettings.getInstance();
        this.languageManager = LanguageManager.getInstance();
        bindAll();
        this.adView = (AdView) findViewById(R.id.adView);
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The request is built in every case but loaded only when AdPolicy allows ads; otherwise
        // the AdView stays empty.
        if (AdPolicy.shouldShowAds(SettingActivity.this)) {
            adView.loadAd(adRequest);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode lets these handlers update views even when an event is posted from a
     * background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDistanceUnitChanged(DistanceUnitChangedEvent event) {
        bindDistance();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeightUnitChanged(HeightUnitChangeEvent event) {
        bindHeight();
    }

    /**
     * A language change rebinds every row, because all titles come from string resources resolved
     * through the language-aware getResources of BaseActivity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageChanged(ConfigWrapper event) {
        bindAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeightUnitChanged(WeightUnitChangeEvent event) {
        bindWeight();
    }

    /**
     * Builds the intent that opens this screen and stores entry under the "entry" extra. A
     * non-Activity context, such as the application context, can only start an activity with
     * FLAG_ACTIVITY_NEW_TASK, so the flag is added there; an Activity caller starts it in its own
     * task.
     */
    public static Intent createIntent(Context from, int entry) {
        Intent intent = new Intent(from, SettingActivity.class);
        intent.putExtra("entry", entry);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
