/*
 * Shows the step-counting screen and sets up what it needs. onCreate inflates the layout, opens
 * the shared "user_pref" preferences, wires the title bar, loads a banner ad and an interstitial
 * ad, and on Android 10 and later asks for activity-recognition permission. When that permission
 * is granted, onRequestPermissionsResult starts tracking in StepCounter, turns on and saves the
 * step notification switch, and posts StepNotificationToggleEvent.of(true) on the EventBus. Going back returns to the
 * main screen when this activity is the root of its task, and may show the interstitial loaded in
 * onCreate.
 */
package slim.women.fitness.workout.steps;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import loseweight.fitness.female.workout.R;

import org.greenrobot.eventbus.EventBus;

import slim.women.fitness.workout.BaseActivity;
import slim.women.fitness.workout.MainActivity;
import slim.women.fitness.workout.StatusBarHelper;
import slim.women.fitness.workout.ads.AdPolicy;
import slim.women.fitness.workout.ads.AppUtils;
import slim.women.fitness.workout.steps.data.StepNotificationToggleEvent;

public class StepActivity extends BaseActivity {

    /**
     * Builds the intent that opens this screen and stores entry under the "entry" extra. A context
     * that is not an Activity, such as the application context, has no task to start into, so
     * FLAG_ACTIVITY_NEW_TASK is added for it. Without that flag startActivity would fail from such
     * a context.
     */
    public static Intent createIntent(Context context, int entry) {
        Intent intent = new Intent(context, StepActivity.class);
        intent.putExtra("entry", entry);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }


    private AdView adView;
    private InterstitialAd interstitialAd;

    public SharedPreferences preferences;


    /**
     * Asks for ACTIVITY_RECOGNITION only when it is not already granted. Request code 1 is the
     * value that onRequestPermissionsResult switches on, so the two must be changed together.
     */
    private void requestActivityPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, "android.permission.ACTIVITY_RECOGNITION");
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            Log.d("TAG", "PERMISSION 'ACTIVITY_RECOGNITION' GRANTED");
        } else {
            Log.d("TAG", "PERMISSION 'ACTIVITY_RECOGNITION' NOT GRANTED");
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACTIVITY_RECOGNITION"}, 1);
        }
    }

    /**
     * The back arrow calls onBackPressed so that the root-task and ad logic run just as they do
     * for the system back key. The settings link passes the application context, so createIntent
     * adds FLAG_ACTIVITY_NEW_TASK.
     */
    private void initTitleBar() {

        View leftArrow = findViewById(R.id.title_bar_arrow);

        TextView titleText = (TextView) findViewById(R.id.title_bar_text);

        View settingLink = findViewById(R.id.title_bar_setting);

        leftArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleText.setText(R.string.nav_steps);

        settingLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = StepSettingActivity.createIntent(getApplicationContext(), 0);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns the device API level. It requests the permission only from API 29 (Q) on, because
     * that is where activity recognition became a runtime permission.
     */
    public int checkSdkVersion() {
        try {
            int version = android.os.Build.VERSION.SDK_INT;
            if (version >= Build.VERSION_CODES.Q) {
                requestActivityPermission();
            }
            return version;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Finishes the usual way first. If this activity was the only one in its task, it then starts
     * the main screen so the user stays in the app. The interstitial is shown only when the
     * install-age check passes, ads are allowed and the ad has finished loading.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (isTaskRoot()) {
            Intent toMainActivity = MainActivity.createIntent(this, 0);
            startActivity(toMainActivity);
        }
        if (AppUtils.isInstalledMoreThan(01))
        {if (AdPolicy.shouldShowAds(this) && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_steps);
        // onRequestPermissionsResult writes to this same "user_pref" file and the settings screen
        // reads it, so the name must match in both places.
        preferences = getSharedPreferences("user_pref", Context.MODE_PRIVATE);
        StatusBarHelper.setStatusBarColor(this, R.color.color_status_purple);
        initTitleBar();
        // The returned instance is not kept in this class.
        StepCounter.getInstance();

        adView = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder()
                .build();
        // The ad request is always built, but it is only sent when AdPolicy allows ads.
        if (AdPolicy.shouldShowAds(this)) {
            adView.loadAd(request);
        }
        checkSdkVersion();

        // The interstitial object is always created, so onBackPressed can call isLoaded on it
        // without a null check. It only gets a unit id and a load when the install-age check
        // passes, and onBackPressed repeats that check before showing it.
        interstitialAd = new InterstitialAd(this);
        if (AppUtils.isInstalledMoreThan(01)) {


            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            AdRequest interstitialAdRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(interstitialAdRequest);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles only request code 1, which comes from requestActivityPermission. An empty
     * grantResults means the dialog was dismissed, so nothing is turned on. A granted result
     * enables tracking and the notification, then saves both flags with commit, which writes
     * synchronously, so they are stored before StepNotificationToggleEvent.of(true) is posted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    StepCounter manager = StepCounter.getInstance();
                    manager.startTracking();
                    manager.setNotificationEnabled(true);
                    preferences.edit().putBoolean("notification_step_switch", true).commit();
                    preferences.edit().putBoolean("step_permission_grant", true).commit();
                    manager.notifyIfEnabled();
                    EventBus.getDefault().post(StepNotificationToggleEvent.of(true));
                }
                return;
            }
        }
    }
}
