/*
 * Shows a scrolling course page whose tiles each start another screen: the four tool buttons open
 * water, meal-plan, workout-library and step screens, the six plan covers open SpecialActivity
 * with a WorkoutPlan id, and the "more" text and button open MoreCourseActivity. onCreateView
 * inflates the layout and sends every clickable view to the single onClick switch. It also reports
 * the scroll position by posting the shared ScrollState singleton on EventBus, and after layout it
 * resizes each plan tile to the cover image's proportions. The fragment stays registered on
 * EventBus from onCreate to onDestroy, so each ConfigWrapper post reloads the tile titles in the
 * current language.
 */
package slim.women.fitness.workout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import loseweight.fitness.female.workout.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.course.MoreCourseActivity;
import slim.women.fitness.workout.language.config.ConfigWrapper;
import slim.women.fitness.workout.meal.MealplanActivity;
import slim.women.fitness.workout.steps.StepActivity;
import slim.women.fitness.workout.ads.AppUtils;
import slim.women.fitness.workout.waterReminder.WaterActivity;
import slim.women.fitness.workout.wlibrary.MyWorkoutActivity;
import slim.women.fitness.workout.wlibrary.WlibraryActivity;

public class CourseFragment2 extends Fragment implements View.OnClickListener {
  private View myWorkoutButton;
  private View dietButton;
  private View workoutLibraryButton;
  private View stepButton;
  
  /**
   * Plan tiles that are resized once laid out; their clicks are taken by the matching *_cover
   * views, not by these views.
   */
  private View asbItem;
  private View legItem;
  private View coreItem;
  private View buttItem;
  private View warmupItem;
  private View yogaItem;
  private View menWorkoutItem;
  private View moreTextView;
  private View moreButton;
  /**
   * Inflated layout root; it must be a ScrollView because onCreateView casts it, and
   * onLanguageChange reads titles through it.
   */
  private View rootView;
  /**
   * Package id put into both store links opened by the men-workout cover.
   */
  private String packageName = "gymworkout.workout.buildmuscle.exercise";
  
  @Override
  public void onClick(View v) {
    // Shared handler for every view wired in onCreateView; it dispatches on the view id and starts
    // the chosen screen from the host activity.
    Activity activity = getActivity();
    switch (v.getId()) {
      case R.id.course_myworkout: {
        activity.startActivity(new Intent(activity, WaterActivity.class));
        break;
      }
      case R.id.course_diet: {
        activity.startActivity(new Intent(activity, MealplanActivity.class));
        break;
      }
      case R.id.course_workoutlibrary: {
        activity.startActivity(new Intent(activity, WlibraryActivity.class));
        break;
      }
      case R.id.course_step: {
        activity.startActivity(new Intent(activity, StepActivity.class));
        break;
      }
      case R.id.course_asb_item_cover: {
        // Each plan cover passes 0 and its own WorkoutPlan id; the plan id is the only difference
        // between these six branches.
        activity.startActivity(SpecialActivity.createIntent(activity, 0, WorkoutPlan.PLAN_1001.getId()));
        break;
      }
      case R.id.course_leg_item_cover: {
        activity.startActivity(SpecialActivity.createIntent(activity, 0, WorkoutPlan.PLAN_1002.getId()));
        break;
      }
      case R.id.course_core_item_cover: {
        activity.startActivity(SpecialActivity.createIntent(activity, 0, WorkoutPlan.PLAN_1003.getId()));
        break;
      }
      case R.id.course_butt_item_cover: {
        activity.startActivity(SpecialActivity.createIntent(activity, 0, WorkoutPlan.PLAN_1004.getId()));
        break;
      }
      case R.id.course_warmup_item_cover: {
        activity.startActivity(SpecialActivity.createIntent(activity, 0, WorkoutPlan.PLAN_1005.getId()));
        break;
      }
      case R.id.course_yoga_item_cover: {
        activity.startActivity(SpecialActivity.createIntent(activity, 0, WorkoutPlan.PLAN_1006.getId()));
        break;
      }
      case R.id.course_myworkout_item_cover: {
        activity.startActivity(MyWorkoutActivity.newIntent(activity, 0));
        break;
      }
      // The text and the button share one case, so both lead to the same screen.
      case R.id.course_more_text:
      case R.id.course_more_btn: {
        activity.startActivity(new Intent(activity, MoreCourseActivity.class));
        break;
      }
      case R.id.men_workout_item_cover: {
        // This is the last case, so it needs no break; AppUtils.openStoreLink gets both an
        // app-store URI and a web URL for the same packageName.
        AppUtils.openStoreLink(getActivity(), "market://details?id=" + packageName, "https://play.google.com/store/apps/details?id=" + packageName);
      }
    }
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Paired with unregister in onDestroy; EventBus requires at least one @Subscribe method on the
    // registered object, and onLanguageChange supplies it.
    EventBus.getDefault().register(this);
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.fragment_course_new, container, false);
    myWorkoutButton = rootView.findViewById(R.id.course_myworkout);
    dietButton = rootView.findViewById(R.id.course_diet);
    workoutLibraryButton = rootView.findViewById(R.id.course_workoutlibrary);
    stepButton = rootView.findViewById(R.id.course_step);
    
    asbItem = rootView.findViewById(R.id.course_asb_item);
    legItem = rootView.findViewById(R.id.course_leg_item);
    coreItem = rootView.findViewById(R.id.course_core_item);
    buttItem = rootView.findViewById(R.id.course_butt_item);
    warmupItem = rootView.findViewById(R.id.course_warmup_item);
    yogaItem = rootView.findViewById(R.id.course_yoga_item);
    menWorkoutItem = rootView.findViewById(R.id.course_men_workout);
    rootView.findViewById(R.id.course_myworkout_item);
    
    moreTextView = rootView.findViewById(R.id.course_more_text);
    moreButton = rootView.findViewById(R.id.course_more_btn);
    
    myWorkoutButton.setOnClickListener(this);
    dietButton.setOnClickListener(this);
    workoutLibraryButton.setOnClickListener(this);
    stepButton.setOnClickListener(this);
    
    // Listeners go on the cover views rather than on the item views held in fields, which is why
    // onClick matches the *_cover ids.
    rootView.findViewById(R.id.course_asb_item_cover).setOnClickListener(this);
    rootView.findViewById(R.id.course_leg_item_cover).setOnClickListener(this);
    rootView.findViewById(R.id.course_core_item_cover).setOnClickListener(this);
    rootView.findViewById(R.id.course_butt_item_cover).setOnClickListener(this);
    rootView.findViewById(R.id.course_warmup_item_cover).setOnClickListener(this);
    rootView.findViewById(R.id.course_yoga_item_cover).setOnClickListener(this);
    rootView.findViewById(R.id.men_workout_item_cover).setOnClickListener(this);
    rootView.findViewById(R.id.course_myworkout_item_cover).setOnClickListener(this);
    moreButton.setOnClickListener(this);
    moreTextView.setOnClickListener(this);

    // The layout root must be a ScrollView, or this cast throws ClassCastException.
    final ScrollView scrollView = (ScrollView) rootView;
    scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
      @Override
      public void onScrollChanged() {
        // The value is negated, so content scrolled down by 300 px posts scrollOffset -300, and
        // tabIndex is overwritten with 1 each time. The same singleton is mutated and posted on
        // every scroll change, so subscribers see its latest values rather than a snapshot.
        ScrollState.INSTANCE.scrollOffset = -(scrollView.getScrollY());
        ScrollState.INSTANCE.tabIndex = 1;
        EventBus.getDefault().post(ScrollState.INSTANCE);
      }
    });
    
    // Item heights follow the 1025x441 cover image ratio
    asbItem.post(new Runnable() {
      @Override
      public void run() {
        // post delays this until the view has been laid out, so getWidth returns the measured
        // width instead of 0. For example, a width of 1080 px gives 1080 * 441 / 1025 = 464.66,
        // which the cast truncates to 464.
        int imgHeight = (int)(asbItem.getWidth() * 441f / 1025);
  
        // New LinearLayout params replace the old ones, so the item's parent must be a
        // LinearLayout; the width fills the parent and the 8 dp bottom margin spaces the stacked
        // tiles.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight);
        lp.bottomMargin = AppUtils.dpToPx(8.0F);
        asbItem.setLayoutParams(lp);
      }
    });
    
    legItem.post(new Runnable() {
      @Override
      public void run() {
        int imgHeight = (int)(legItem.getWidth() * 441f / 1025);
        legItem.getLayoutParams().height = imgHeight;
  
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight);
        lp.bottomMargin = AppUtils.dpToPx(8.0F);
        legItem.setLayoutParams(lp);
      }
    });
    
    coreItem.post(new Runnable() {
      @Override
      public void run() {
        int imgHeight = (int)(coreItem.getWidth() * 441f / 1025);
        coreItem.getLayoutParams().height = imgHeight;
  
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight);
        lp.bottomMargin = AppUtils.dpToPx(8.0F);
        coreItem.setLayoutParams(lp);
      }
    });
    
    buttItem.post(new Runnable() {
      @Override
      public void run() {
        int imgHeight = (int)(buttItem.getWidth() * 441f / 1025);
        buttItem.getLayoutParams().height = imgHeight;
  
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight);
        lp.bottomMargin = AppUtils.dpToPx(8.0F);
        buttItem.setLayoutParams(lp);
      }
    });
    
    warmupItem.post(new Runnable() {
      @Override
      public void run() {
        int imgHeight = (int) (warmupItem.getWidth() * 441f / 1025);
        warmupItem.getLayoutParams().height = imgHeight;
  
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight);
        lp.bottomMargin = AppUtils.dpToPx(8.0F);
        warmupItem.setLayoutParams(lp);
      }
    });
    
    yogaItem.post(new Runnable() {
      @Override
      public void run() {
        int imgHeight = (int) (yogaItem.getWidth() * 441f / 1025);
        yogaItem.getLayoutParams().height = imgHeight;
  
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight);
        lp.bottomMargin = AppUtils.dpToPx(8.0F);
        yogaItem.setLayoutParams(lp);
      }
    });
    
    menWorkoutItem.post(new Runnable() {
      @Override
      public void run() {
        int imgHeight = (int) (yogaItem.getWidth() * 441f / 1025);
        menWorkoutItem.getLayoutParams().height = imgHeight;
  
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight);
        lp.bottomMargin = AppUtils.dpToPx(8.0F);
        menWorkoutItem.setLayoutParams(lp);
      }
    });
    
    // The view is returned before the posted runnables run; they resize the tiles on a later
    // frame, once layout has given them widths.
    return rootView;
  }
  
  @Override
  public void onDestroy() {
    // Unregistering stops EventBus from holding this fragment and from calling onLanguageChange
    // after the fragment is destroyed.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }
  
  /**
   * Runs on the main thread for each ConfigWrapper post; setting the string resources again makes
   * them resolve for the current language. It reads the ConfigWrapper argument not at all, reaches
   * the views through rootView, and so depends on onCreateView having run.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onLanguageChange(ConfigWrapper config) {
    ((TextView)rootView.findViewById(R.id.course_abs_title)).setText(R.string.special_abs_title);
    ((TextView)rootView.findViewById(R.id.course_leg_title)).setText(R.string.special_leg_title);
    ((TextView)rootView.findViewById(R.id.course_core_title)).setText(R.string.special_core_title);
    ((TextView)rootView.findViewById(R.id.course_butt_title)).setText(R.string.special_butt_title);
    ((TextView)rootView.findViewById(R.id.course_warmup_title)).setText(R.string.special_warmup_title);
    ((TextView)rootView.findViewById(R.id.course_yoga_title)).setText(R.string.special_yoga_title);
  }
}
