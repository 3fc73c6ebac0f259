/*
 * Shows the About screen. It has a title bar whose arrow goes back, a privacy policy button and a
 * rate button that hand their links to AppUtils, and the app's version name read from the package
 * manager. The layout's debug section is hidden on every creation.
 */
package slim.women.fitness.workout;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.ads.AppUtils;

public class AboutUsActivity extends BaseActivity {
    private void hideDebugView() {
        findViewById(R.id.about_us_debug).setVisibility(View.GONE);
    }

    private void setupTitleBar() {
        View arrowBtn = findViewById(R.id.title_bar_arrow);
        TextView textView = (TextView) findViewById(R.id.title_bar_text);
        
        arrowBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        textView.setText(getString(R.string.nav_about));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        // Window.setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the
        // theme's status bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_status_purple));
        }
        
        setupTitleBar();
        findViewById(R.id.about_us_policy_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.startIntent(AboutUsActivity.this, Intent.ACTION_VIEW, "https://privacy.example/policy", null);
            }
        });
        findViewById(R.id.about_us_rate_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A store-app URI and a web store URL are both built from this app's package name
                // and passed together to AppUtils.
                AppUtils.openStoreLink(AboutUsActivity.this, "market://details?id=" + getPackageName(), "https://play.google.com/store/apps/details?id=" + getPackageName());
            }
        });
        hideDebugView();

        try {
            // If the lookup throws NameNotFoundException, only the stack trace is printed and the
            // version view keeps whatever text the layout gives it.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            TextView versionTextView = (TextView) findViewById(R.id.about_us_version);
            versionTextView.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
