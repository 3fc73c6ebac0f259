/*
 * Shows the course list: five cards, each opening SpecialActivity for its workout plan when its
 * cover is tapped. After layout, each card's height is derived from its width and set through new
 * LinearLayout parameters. Scrolling updates the shared ScrollState.INSTANCE and posts it on the
 * default EventBus, and a ConfigWrapper event relabels the card titles. The fragment registers
 * with the bus in onCreate and unregisters in onDestroy.
 */
package slim.women.fitness.workout;

import android.app.Activity;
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
import slim.women.fitness.workout.ads.AppUtils;
import slim.women.fitness.workout.language.config.ConfigWrapper;

public class CourseFragment extends Fragment implements View.OnClickListener {

    /**
     * Card containers found in onCreateView and resized by the posted runnables; taps are handled
     * on the separate cover views, not on these.
     */
    private View asbItem;
    private View buttItem;
    private View coreItem;
    private View legItem;
    private View rootView;
    private View warmupItem;

    @Override
    public void onClick(View view) {
        // The asb cover opens PLAN_1001, leg PLAN_1002, core PLAN_1003, butt PLAN_1004 and warmup
        // PLAN_1005, each with 0 as the second argument; any other id is ignored.
        Activity activity = getActivity();
        switch (view.getId()) {
            case R.id.course_asb_item_cover:
                activity.startActivity(SpecialActivity.createIntent(activity, 0, WorkoutPlan.PLAN_1001.getId()));
                return;
            case R.id.course_butt_item_cover:
                activity.startActivity(SpecialActivity.createIntent(activity, 0, WorkoutPlan.PLAN_1004.getId()));
                return;
            case R.id.course_core_item_cover:
                activity.startActivity(SpecialActivity.createIntent(activity, 0, WorkoutPlan.PLAN_1003.getId()));
                return;
            case R.id.course_leg_item_cover:
                activity.startActivity(SpecialActivity.createIntent(activity, 0, WorkoutPlan.PLAN_1002.getId()));
                return;
            case R.id.course_warmup_item_cover:
                activity.startActivity(SpecialActivity.createIntent(activity, 0, WorkoutPlan.PLAN_1005.getId()));
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Registration lasts from here to onDestroy, across view recreation, so onLanguageChange
        // works on whichever rootView was last inflated.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_course, viewGroup, false);
        this.asbItem = this.rootView.findViewById(R.id.course_asb_item);
        this.legItem = this.rootView.findViewById(R.id.course_leg_item);
        this.coreItem = this.rootView.findViewById(R.id.course_core_item);
        this.buttItem = this.rootView.findViewById(R.id.course_butt_item);
        this.warmupItem = this.rootView.findViewById(R.id.course_warmup_item);
        this.rootView.findViewById(R.id.course_myworkout_item);

        // All five covers share this fragment as listener, and onClick tells them apart by view
        // id.
        this.rootView.findViewById(R.id.course_asb_item_cover).setOnClickListener(this);
        this.rootView.findViewById(R.id.course_leg_item_cover).setOnClickListener(this);
        this.rootView.findViewById(R.id.course_core_item_cover).setOnClickListener(this);
        this.rootView.findViewById(R.id.course_butt_item_cover).setOnClickListener(this);
        this.rootView.findViewById(R.id.course_warmup_item_cover).setOnClickListener(this);

        // The layout's root must be a ScrollView, or this cast fails.
        final ScrollView scrollView = (ScrollView) this.rootView;
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Stores the negated scroll position, for example -120 after scrolling 120 px
                // down, and sets the state to 1 before posting. The same singleton is reused every
                // time, so subscribers see only its latest values.
                ScrollState.INSTANCE.scrollOffset = -scrollView.getScrollY();
                ScrollState.INSTANCE.tabIndex = 1;
                EventBus.getDefault().post(ScrollState.INSTANCE);
            }
        });
        // Each course card keeps a 1025:441 aspect ratio of its width.
        CourseFragment.this.asbItem.post(new Runnable() {
            @Override
            public void run() {
                // post defers this until the card has been laid out, so getWidth returns its real
                // width instead of 0. Example: a width of 1080 gives 1080 * 441 / 1025 = 464.66,
                // truncated to 464 px; a width of 1025 gives exactly 441.
                int height = (int) ((CourseFragment.this.asbItem.getWidth() * 441) / 1025.0f);

                // The new LinearLayout params replace the existing ones, which requires the parent
                // to be a LinearLayout. They keep the width matching the parent and add an 8 dp
                // bottom margin from AppUtils.dpToPx.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height);
                params.bottomMargin = AppUtils.dpToPx(8.0F);
                asbItem.setLayoutParams(params);
            }
        });
        CourseFragment.this.legItem.post(new Runnable() {
            @Override
            public void run() {
                // Same height computation and params replacement as for the asb card; core, butt
                // and warmup below repeat it.
                int height = (int) ((CourseFragment.this.legItem.getWidth() * 441) / 1025.0f);
                CourseFragment.this.legItem.getLayoutParams().height = height;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height);
                params.bottomMargin = AppUtils.dpToPx(8.0F);
                legItem.setLayoutParams(params);
            }
        });
        CourseFragment.this.coreItem.post(new Runnable() {
            @Override
            public void run() {
                int height = (int) ((CourseFragment.this.coreItem.getWidth() * 441) / 1025.0f);
                CourseFragment.this.coreItem.getLayoutParams().height = height;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height);
                params.bottomMargin = AppUtils.dpToPx(8.0F);
                coreItem.setLayoutParams(params);
            }
        });
        CourseFragment.this.buttItem.post(new Runnable() {
            @Override
            public void run() {
                int height = (int) ((CourseFragment.this.buttItem.getWidth() * 441) / 1025.0f);
                CourseFragment.this.buttItem.getLayoutParams().height = height;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height);
                params.bottomMargin = AppUtils.dpToPx(8.0F);
                buttItem.setLayoutParams(params);
            }
        });
        CourseFragment.this.warmupItem.post(new Runnable() {
            @Override
            public void run() {
                int height = (int) ((CourseFragment.this.warmupItem.getWidth() * 441) / 1025.0f);
                CourseFragment.this.warmupItem.getLayoutParams().height = height;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height);
                params.bottomMargin = AppUtils.dpToPx(8.0F);
                warmupItem.setLayoutParams(params);
            }
        });
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, so no event reaches the fragment while it is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Rereads the five card titles from string resources after a language change. Only the titles
     * change; plan ids and card sizes stay as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageChange(ConfigWrapper configWrapper) {
        ((TextView) this.rootView.findViewById(R.id.course_abs_title)).setText(R.string.special_abs_title);
        ((TextView) this.rootView.findViewById(R.id.course_leg_title)).setText(R.string.special_leg_title);
        ((TextView) this.rootView.findViewById(R.id.course_core_title)).setText(R.string.special_core_title);
        ((TextView) this.rootView.findViewById(R.id.course_butt_title)).setText(R.string.special_butt_title);
        ((TextView) this.rootView.findViewById(R.id.course_warmup_title)).setText(R.string.special_warmup_title);
    }
}
