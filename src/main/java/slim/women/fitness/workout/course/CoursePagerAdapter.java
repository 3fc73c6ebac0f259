/*
 * Supplies the course screen's seven tabs to a ViewPager. The constructor builds all seven
 * fragments up front, and getItem returns the same instance for a given position every time.
 * getPageTitle maps the same positions to localized tab names. In both methods, positions 0 to 6
 * run abs, leg, arm, yoga, glute, waist, back.
 */
package slim.women.fitness.workout.course;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import loseweight.fitness.female.workout.R;

public class CoursePagerAdapter extends FragmentPagerAdapter {
  private Context context;

  /**
   * The abs tab is a CourseTabFragment given index 0, while every other tab has its own fragment
   * class.
   */
  private CourseTabFragment absFragment;
  private LegCourseFragment legFragment;
  private ArmCourseFragment armFragment;
  private YogaCourseFragment yogaFragment;
  private GluteCourseFragment gluteFragment;
  private WaistCourseFragment waistFragment;
  private BackCourseFragment backFragment;

  public CoursePagerAdapter(FragmentManager fm, Context context) {
    super(fm);
    this.context = context;
    absFragment = new CourseTabFragment(0);
    legFragment = new LegCourseFragment();
    armFragment = new ArmCourseFragment();
    gluteFragment = new GluteCourseFragment();
    yogaFragment = new YogaCourseFragment();
    waistFragment = new WaistCourseFragment();
    backFragment = new BackCourseFragment();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    if (position == 0) {
      return context.getString(R.string.library_abs);
    } else if (position == 1) {
      return context.getString(R.string.library_leg);
    } else if (position == 2) {
      return context.getString(R.string.library_arm);
    } else if (position == 3) {
      return context.getString(R.string.library_yoga);
    } else if (position == 4) {
      return context.getString(R.string.library_glute);
    } else if (position == 5) {
      return context.getString(R.string.library_waist);
    } else if (position == 6) {
      return context.getString(R.string.library_back);
    } else {
      // Positions outside 0 to 6 get an empty title.
      return "";
    }
  }

  @Override
  public Fragment getItem(int position) {
    if (position == 0) {
      return absFragment;
    } else if (position == 1) {
      return legFragment;
    } else if (position == 2) {
      return armFragment;
    } else if (position == 3) {
      return yogaFragment;
    } else if (position == 4) {
      return gluteFragment;
    } else if (position == 5) {
      return waistFragment;
    } else {
      return backFragment;
    }
  }

  @Override
  public int getCount() {
    // This count must stay equal to the seven positions handled above.
    return 7;
  }
}
