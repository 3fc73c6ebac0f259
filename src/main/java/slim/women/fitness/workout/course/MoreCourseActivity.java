/*
 * Hosts the all-courses screen. onCreate sets the layout and status bar colour, wires the title
 * bar and logs an analytics event. It then attaches a CoursePagerAdapter to the ViewPager and
 * links the TabLayout to it, so the tabs switch between one course-list fragment per body area.
 */
package slim.women.fitness.workout.course;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.BaseActivity;

public class MoreCourseActivity extends BaseActivity {
  private ViewPager viewPager;
  private CoursePagerAdapter pagerAdapter;
  private TabLayout tabLayout;
  private FirebaseAnalytics analytics;
  private Bundle analyticsBundle;

  /**
   * Must run after setContentView, because it looks up the title-bar views in the inflated layout.
   * The back arrow acts like the system back action.
   */
  private void setupTitleBar() {
    View backView = findViewById(R.id.title_bar_arrow);
    TextView titleView = (TextView) findViewById(R.id.title_bar_text);
    backView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MoreCourseActivity.this.onBackPressed();
      }
    });
    titleView.setText(getString(R.string.course_all));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_all_course);

    // Window.setStatusBarColor exists only from API 21, hence the version check.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(getResources().getColor(R.color.color_status_purple));
    }

    setupTitleBar();

    analytics = FirebaseAnalytics.getInstance(this);
    analyticsBundle = new Bundle();
    // The bundle is empty, so the event carries only its name.
    analytics.logEvent("more_course_activity", analyticsBundle);

    viewPager = findViewById(R.id.course_view_page);
    pagerAdapter = new CoursePagerAdapter(getSupportFragmentManager(), this);
    viewPager.setAdapter(pagerAdapter);
    // Keeps up to three pages on each side of the current one alive, so nearby tabs keep their
    // views when the user swipes to them.
    viewPager.setOffscreenPageLimit(3);

    tabLayout = (TabLayout) findViewById(R.id.tab_layout);
    tabLayout.addTab(tabLayout.newTab().setText(R.string.library_abs));
    tabLayout.addTab(tabLayout.newTab().setText(R.string.library_leg));
    tabLayout.addTab(tabLayout.newTab().setText(R.string.library_arm));
    tabLayout.addTab(tabLayout.newTab().setText(R.string.library_yoga));
    tabLayout.addTab(tabLayout.newTab().setText(R.string.library_glute));
    tabLayout.addTab(tabLayout.newTab().setText(R.string.library_waist));
    tabLayout.addTab(tabLayout.newTab().setText(R.string.library_back));
    // setupWithViewPager replaces the tabs added above with tabs built from the adapter's
    // getPageTitle, so the tab names shown come from CoursePagerAdapter.
    tabLayout.setupWithViewPager(viewPager);
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
}
