/*
 * Shows the exercises of one workout day as a list, in one of two modes chosen by the is_preview
 * extra. In edit mode the rows come from the registry plan for the day. Tapping a row's selector,
 * plus or minus button writes or deletes a stored amount through WorkoutActionDao, keyed by
 * workout, day and action. The in-memory durations and selectedCounts arrays are kept in step with
 * the store, so a rebound row redraws the right state. In preview mode the list is rebuilt from
 * the workout's stored entries, the editing controls are hidden, and a start button, gated by
 * premium status, launches the workout exercise screen.
 */
package slim.women.fitness.workout.wlibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import loseweight.fitness.female.workout.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import slim.women.fitness.workout.BaseActivity;
import slim.women.fitness.workout.StatusBarHelper;
import slim.women.fitness.workout.action.ActionLookup;
import slim.women.fitness.workout.action.ActionView;
import slim.women.fitness.workout.action.ExerciseAction;
import slim.women.fitness.workout.action.PlanRegistry;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.ads.AppUtils;
import slim.women.fitness.workout.ads.TaskScheduler;
import slim.women.fitness.workout.ads.UserPrefs;
import slim.women.fitness.workout.dialog.PremiumGuideDialog;
import slim.women.fitness.workout.excercise.CloseDayActivityEvent;
import slim.women.fitness.workout.prefs.PreferenceProvider;
import slim.women.fitness.workout.storage.dao.WorkoutActionDao;
import slim.women.fitness.workout.video.VideoPopupManager;
import slim.women.fitness.workout.wlibrary.excercise.MyWorkoutExerciseActivity;

import common.util.log.Logger;

public class MyWorkoutActionListActivity extends BaseActivity {
    /**
     * Day taken from the day extra (default 1). In edit mode it picks the registry plan and is
     * part of every stored-entry key.
     */
    private int dayId;
    private String title;
    private ActionAdapter adapter;
    /**
     * Set to true by readIntentExtras, which runs before maybeShowDisableDayDialog; that method
     * shows its dialog only while this is false.
     */
    private boolean dataLoaded;
    private LayoutInflater inflater;
    private RecyclerView actionList;
    private View actionInfoPanel;
    /**
     * Animated pose view inside the info panel; its timer is stopped whenever the panel is hidden.
     */
    private ActionView actionInfoView;
    private View dayStartButton;
    private View titleBarArrow;
    private ImageView titleBarSaveButton;
    /**
     * Plan currently listed. loadActionSet replaces the registry plan with one that carries
     * per-exercise amounts, and the click handlers write new amounts into its durations array in
     * place.
     */
    private WorkoutPlan actionSet;
    private RelativeLayout dayButtonContainer;
    private boolean isPreview = false;
    private int workoutId = 1;//用来区分workout
    /**
     * Per-row selection marker, indexed by position in actionSet, with room for 80 rows. In edit
     * mode a value above zero means an entry is stored for that action: loadActionSet fills it
     * with the stored amount, and the selector sets it to 1 or back to 0.
     */
    private int[] selectedCounts = new int[20 * 4];

    /**
     * Copies the launch extras into fields. It must run before loadActionSet, which reads dayId,
     * workoutId and isPreview. Missing extras fall back to day 1, workout 1 and edit mode.
     */
    private void readIntentExtras() {
        final Intent intent = getIntent();
        dayId = intent.getIntExtra("day", 1);
        title = intent.getStringExtra("title");
        workoutId = intent.getIntExtra("workout_id", 1);//用来区分workout
        isPreview = intent.getBooleanExtra("is_preview", false);
        Logger.log("snow", "workoutId =  " + workoutId);
        Logger.log("snow", "mDayId =  " + dayId);
        Logger.log("snow", "isPreview =  " + isPreview);

        dataLoaded = true;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added when the caller is not an Activity, as Android requires when
     * starting an activity from another context, such as the application context used by the title
     * bar's save button.
     */
    public static Intent newIntent(Context context, int workoutId, int entry, int day, String title, boolean isPreview) {
        final Intent intent = new Intent(context, MyWorkoutActionListActivity.class);
        intent.putExtra("entry", entry);
        intent.putExtra("day", day);
        intent.putExtra("title", title);
        intent.putExtra("workout_id", workoutId);//用来区分workout
        intent.putExtra("is_preview", isPreview);//是否是预览模式
        Logger.log("snow", "WORKOUT_ID =  " + workoutId);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /**
     * Holder for the single trailing footer row; it binds no data.
     */
    private class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for one exercise row; bindItem fills its content and, in edit mode, sets its click
     * handlers.
     */
    private class ActionItemHolder extends RecyclerView.ViewHolder {
        private ActionView actionView; // 动作展示
        private TextView titleView; // 目题
        private TextView durationView; // 时长
        private ImageView selectorButton;
        private ImageView addButton;
        private ImageView subButton;
        private TextView countView;

        ActionItemHolder(View v) {
            super(v);
            titleView = (TextView) v.findViewById(R.id.item_title);
            // durationView and countView look up the same view id, so whichever setText runs last
            // in bindItem decides the text shown.
            durationView = (TextView) v.findViewById(R.id.item_action_count);
            actionView = (ActionView) v.findViewById(R.id.item_action_view);
            addButton = (ImageView) v.findViewById(R.id.item_action_add);
            subButton = (ImageView) v.findViewById(R.id.item_action_sub);
            countView = (TextView) v.findViewById(R.id.item_action_count);
            selectorButton = (ImageView) v.findViewById(R.id.item_action_selector);
        }

        /**
         * Reads straight from actionSet, so it reflects whichever plan loadActionSet built.
         */
        private ExerciseAction getActionAt(int pos) {
            return actionSet.getExercises()[pos];
        }

        /**
         * Runs for every recycled row. Each visual state is reset here from selectedCounts and
         * actionSet, because a reused holder may still show another row's selector images and
         * listeners.
         */
        void bindItem(final int position) {
            final ExerciseAction action = getActionAt(position);


            titleView.setText(action.getTitleRes());
            // The formatted time is written first; in edit mode the count text below overwrites it
            // on the same view.
            String timeStr = WorkoutPlan.formatExerciseTime(actionSet, position);
            durationView.setText(timeStr);
            actionView.setActionPoseResIds(action.getImageRes());
            actionView.setPose(0);

            if (!isPreview) {
                // Shows the amount held in durations: x 60 for an unsaved non-bilateral action, or
                // the stored amount loaded by loadActionSet.
                countView.setText("x " + actionSet.getDurations()[position]);
                //判断该动作是否被选择
                if (selectedCounts[position] > 0) {
                    selectorButton.setImageResource(R.drawable.my_workout_selector);
                    addButton.setImageResource(R.drawable.my_workout_add_selector);
                    subButton.setImageResource(R.drawable.my_workout_sub_selector);
                    countView.setTextColor(getResources().getColor(R.color.color_green));
                } else {
                    selectorButton.setImageResource(R.drawable.my_workout_unselector);
                    addButton.setImageResource(R.drawable.my_workout_add);
                    subButton.setImageResource(R.drawable.my_workout_sub);
                    countView.setTextColor(getResources().getColor(R.color.color_font_black));
                }

                // Toggles whether this action is stored for the workout and day. Selecting saves
                // the default amount, 60 for a non-bilateral action and 10 for a bilateral one.
                // Deselecting deletes the entry and resets both the displayed count and durations
                // to that same default, so a later select saves what is already shown.
                selectorButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int actionCount = 0;
                        int MIN_COUNT = 1;
                        int time = 0;

                        if (selectedCounts[position] == 0) {
                            Logger.log("snow", "itemActionSelector onclick ");

                            selectorButton.setImageResource(R.drawable.my_workout_selector);
                            addButton.setImageResource(R.drawable.my_workout_add_selector);
                            subButton.setImageResource(R.drawable.my_workout_sub_selector);
                            countView.setTextColor(getResources().getColor(R.color.color_green));

                            if (!action.isBilateral()) {
                                time = 60;
                            } else {
                                time = 10;
                            }
                            actionCount = MIN_COUNT;
                            //保存数据到数据库
                            WorkoutActionDao.saveAction(workoutId, dayId, action.getId(), time);
                            // Only the sign of the marker is read later, so 1 marks the selection
                            // rather than the saved amount.
                            selectedCounts[position] = actionCount;
                        } else {
                            selectorButton.setImageResource(R.drawable.my_workout_unselector);
                            addButton.setImageResource(R.drawable.my_workout_add);
                            subButton.setImageResource(R.drawable.my_workout_sub);
                            countView.setTextColor(getResources().getColor(R.color.color_font_black));
                            //删除数据库对应的index数据

                            WorkoutActionDao.deleteAction(workoutId, dayId, action.getId());
                            if (!action.isBilateral()) {
                                countView.setText("x 60");
                                actionSet.getDurations()[position] = 60;
                            } else {
                                countView.setText("x 10");
                                actionSet.getDurations()[position] = 10;
                            }
                            selectedCounts[position] = actionCount;

                        }

                    }
                });

                // Raises the stored amount by one. The current value is reread from the store, not
                // from durations, and an unselected action only gets a hint. The cap is 300 for
                // non-bilateral actions and 20 for bilateral ones. Example: a bilateral action at
                // 19 becomes 20 and is saved; at 20 the maximum hint shows with 20 appended.
                addButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int MAX_COUNT = 20;
                        int time = 0;
                        int MAX_COUNT_BILATERAL = 20;
                        int MAX_TIME = 300;
                        Logger.log("snow", "itemActionSelector onclick ");
                        List<WorkoutActionEntry> actionEntries
                                = WorkoutActionDao.loadActions(workoutId, dayId, action.getId());
                        if (actionEntries.size() > 0) {
                            time = actionEntries.get(0).getAmount();

                            if (!action.isBilateral()) {
                                MAX_COUNT = MAX_TIME;
                            } else {
                                MAX_COUNT = MAX_COUNT_BILATERAL;
                            }
                            if (time <= 0) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_workout_action_minimum), Toast.LENGTH_SHORT).show();
                            } else {
                                // The amount must be strictly below the cap to grow, so the cap
                                // itself can be reached but not passed.
                                if (time < MAX_COUNT) {
                                    time = time + 1;
                                    //保存数据到数据库
                                    WorkoutActionDao.saveAction(workoutId, dayId, action.getId(), time);
                                    // durations is updated as well, so a rebind after scrolling
                                    // shows the new value without another store read.
                                    actionSet.getDurations()[position] = time;
                                    countView.setText("x " + time);
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_workout_action_maximum) + " " + MAX_COUNT, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_workout_action_select), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // Lowers the stored amount by one, but never below 1. Example: 2 becomes 1 and is
                // saved; at 1 the minimum hint shows. With the cap one higher, any value up to 300
                // (non-bilateral) or 20 (bilateral) can be decreased.
                subButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int MAX_COUNT = 20;
                        int time = 0;
                        int MAX_COUNT_BILATERAL = 20;
                        int MAX_TIME = 300;
                        Logger.log("snow", "itemActionSelector onclick ");
                        List<WorkoutActionEntry> actionEntries
                                = WorkoutActionDao.loadActions(workoutId, dayId, action.getId());
                        if (actionEntries.size() > 0) {
                            time = actionEntries.get(0).getAmount();

                            // bound is one above the add button's limit
                            if (!action.isBilateral()) {
                                MAX_COUNT = MAX_TIME + 1;
                            } else {
                                MAX_COUNT = MAX_COUNT_BILATERAL + 1;
                            }
                            if (time <= 1) {
                                Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_workout_action_minimum), Toast.LENGTH_SHORT).show();
                            } else {
                                if (time < MAX_COUNT) {
                                    time = time - 1;
                                    //保存数据到数据库
                                    WorkoutActionDao.saveAction(workoutId, dayId, action.getId(), time);
                                    actionSet.getDurations()[position] = time;
                                    countView.setText("x " + time);
                                } else {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_workout_action_maximum) + MAX_COUNT, Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_workout_action_select), Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            } else {
                // The count text is only replaced when the marker is positive; otherwise the
                // formatted time written above stays visible.
                if (selectedCounts[position] > 0) {
                    countView.setText("x " + selectedCounts[position]);
                }
                selectorButton.setVisibility(View.GONE);
                addButton.setVisibility(View.GONE);
                subButton.setVisibility(View.GONE);
                // The start button is wired again each time a row is bound.
                setupStartButton();
            }
        }
    }

    /**
     * One row per exercise followed by one footer row; view type 0 is an exercise row and type 1
     * is the footer.
     */
    private class ActionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Captured when the adapter is built, so actionSet must already be loaded, and a later
         * plan change does not alter the row count. Example: 6 exercises give 7 rows, with the
         * footer at position 6.
         */
        private final int actionTotal = actionSet.getExercises().length;

        public ActionAdapter() {
        }

        private boolean isFooterPosition(int position) {
            return position == actionTotal;
        }

        @Override
        public int getItemCount() {
            return actionTotal + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return isFooterPosition(position) ? 1 : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            // The footer position binds nothing; the length check also skips positions beyond the
            // current exercise array.
            if (!isFooterPosition(position) && actionSet.getExercises().length > position) {
                ActionItemHolder h = (ActionItemHolder) holder;
                h.bindItem(position);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View root = null;
            if (viewType == 0) {
                root = inflater.inflate(R.layout.activity_myworkout_action_item, parent, false);
                return new ActionItemHolder(root);
            } else {
                root = inflater.inflate(R.layout.activity_day_footer, parent, false);
                return new FooterHolder(root);
            }
        }

    }


    /**
     * Needs the inflater and the loaded plan, both of which onCreate sets up before calling this.
     */
    private void initActionList() {
        actionList = (RecyclerView) findViewById(R.id.library_list);
        adapter = new ActionAdapter();
        actionList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        actionList.setAdapter(adapter);
    }

    private void loadActionSet() {
        // Always fetched; preview mode discards it and builds its own plan below.
        actionSet = PlanRegistry.getPlan(dayId);
        if (!isPreview) {
            int[] durations = new int[actionSet.getExercises().length];
            int index = 0;
            // A stored entry supplies both the shown amount and a positive marker. Without one,
            // the row gets the default amount (60 non-bilateral, 10 bilateral) and marker 0. Only
            // the first stored entry is read.
            for (ExerciseAction action : actionSet.getExercises()) {
                List<WorkoutActionEntry> actionEntries
                        = WorkoutActionDao.loadActions(workoutId, dayId, action.getId());

                if (actionEntries.size() > 0) {
                    durations[index] = actionEntries.get(0).getAmount();
                    selectedCounts[index] = durations[index];
                } else {
                    if (!action.isBilateral()) {
                        durations[index] = 60;
                    } else {
                        durations[index] = 10;
                    }
                    selectedCounts[index] = 0;
                }
                index++;
            }

            // Same id and exercises as the registry plan, but its durations now hold the stored or
            // default amounts.
            actionSet = new WorkoutPlan(actionSet.getId(), actionSet.getExercises(), durations);
        } else {
            Logger.log("snow", "begin to load preview data");
            // Preview lists every stored entry of the workout in the order the store returns them,
            // each mapped back to its action by id, whatever its day; the plan gets id -1.
            List<WorkoutActionEntry> actionEntries
                    = WorkoutActionDao.loadActionsByWorkout(workoutId);
            int[] durations = new int[actionEntries.size()];
            int index = 0;
            ExerciseAction[] actions = new ExerciseAction[actionEntries.size()];
            for (WorkoutActionEntry actionEntry : actionEntries) {
                actions[index] = ActionLookup.getAction(actionEntry.getActionId());
                durations[index] = actionEntry.getAmount();
                index++;
            }
            actionSet = new WorkoutPlan(-1, actions, durations);
        }
    }

    /**
     * Looks up the info panel and its pose view and starts with the panel hidden; hideActionInfo
     * and onBackPressed rely on these fields.
     */
    private void bindActionInfoViews() {
        actionInfoPanel = findViewById(R.id.library_action_info);
        actionInfoView = (ActionView) findViewById(R.id.info_action_view);
        TextView titleText = (TextView) findViewById(R.id.info_action_title);
        TextView descText = (TextView) findViewById(R.id.info_action_desc);
        View translateButton = findViewById(R.id.info_action_translate_btn);
        ImageView muscleImage = (ImageView) findViewById(R.id.info_action_muscle);
        View videoButton = findViewById(R.id.info_action_video_btn);
        RelativeLayout adContentView = (RelativeLayout) findViewById(R.id.ad_content_view);
        actionInfoPanel.setVisibility(View.INVISIBLE);

    }

    /**
     * Closes any video popup, hides the panel and stops the pose animation, so nothing keeps
     * running behind the list.
     */
    private void hideActionInfo() {
        VideoPopupManager.getInstance().closePopup();
        actionInfoPanel.setVisibility(View.INVISIBLE);
        actionInfoView.stopTimer();
    }

    /**
     * True when the plan has an exercise array, even an empty one; onCreate uses it to choose
     * between the list layout and the rest-day layout.
     */
    private boolean hasActions() {
        return actionSet.getExercises() != null;
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible info panel and keeps the screen open; only the next press
        // leaves.
        if (hasActions() && actionInfoPanel.getVisibility() == View.VISIBLE) {
            hideActionInfo();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Stores the flag in global prefs, so once the button is tapped the dialog is not offered
     * again across launches.
     */
    private void markDayDialogShown() {
        PreferenceProvider.getGlobalPrefs().edit().putBoolean("disabled_day_dialog_shown", true).apply();
    }

    public boolean isDisableDayDialogShown() {
        return PreferenceProvider.getGlobalPrefs().getBoolean("disabled_day_dialog_shown", false);
    }

    /**
     * The dialog's own button both dismisses it and records it as shown.
     */
    private void showDisableDayDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_disable_day, null);
        builder.setView(v);
        final AlertDialog d = builder.create();
        v.findViewById(R.id.disable_tip_dialog_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                markDayDialogShown();
            }
        });
        d.show();
    }

    private void maybeShowDisableDayDialog() {
        if (!dataLoaded && !isDisableDayDialogShown()) {
            showDisableDayDialog();
        }
    }

    /**
     * Looks up the start button on each call and reapplies the premium gating. A premium user, or
     * one for whom AppUtils.isInstalledWithin(2) holds, gets an activated button with the lock
     * hidden; this method never undoes that. The click checks again when tapped: a non-premium
     * user for whom isInstalledMoreThan(2) holds gets the premium dialog, and anyone else starts
     * MyWorkoutExerciseActivity for this workout.
     */
    private void setupStartButton() {
        dayStartButton = findViewById(R.id.day_start_btn);

        View daylockbtn = (View) findViewById(R.id.day_start_btn_lock);

        if (UserPrefs.getInstance(getApplicationContext()).isPremiumUser()
                || AppUtils.isInstalledWithin(2)) {
            dayStartButton.setActivated(true);
            daylockbtn.setVisibility(View.INVISIBLE);
        }
        dayStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checking subscription
                if ((!UserPrefs.getInstance(getApplicationContext())
                        .isPremiumUser())
                        && AppUtils.isInstalledMoreThan(2)) {
                    new PremiumGuideDialog(MyWorkoutActionListActivity.this)
                            .show();
                } else {
                    final Intent intent = MyWorkoutExerciseActivity.newIntent(getApplicationContext(), workoutId, 0);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so a CloseDayActivityEvent can finish
        // this screen while it exists.
        EventBus.getDefault().register(this);
        readIntentExtras();
        // Extras must be read before the plan loads, and the plan must load before the layout is
        // chosen and the adapter is built.
        loadActionSet();
        inflater = LayoutInflater.from(this);

        // A plan without an exercise array gets the rest-day layout instead of the list.
        if (hasActions()) {
            setContentView(R.layout.activity_my_workout_list);
        } else {
            setContentView(R.layout.activity_day_rest);
        }
        StatusBarHelper.setStatusBarColor(this, R.color.color_status_purple);

        initActionList();
        maybeShowDisableDayDialog();
        bindActionInfoViews();
        setupTitleBar();
        dayButtonContainer = (RelativeLayout) findViewById(R.id.day_btn_container);
        // The container holding the start button is visible only in preview.
        if (isPreview) {
            dayButtonContainer.setVisibility(View.VISIBLE);
        } else {
            dayButtonContainer.setVisibility(View.GONE);
        }

        AppUtils.isInstalledMoreThan(1);

    }


    /**
     * Finishes this screen on the main thread whenever another screen posts CloseDayActivityEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseDayActivityEvent(CloseDayActivityEvent e) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open video popup so it does not stay up while the screen is paused.
        VideoPopupManager.getInstance().closePopup();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks premium state 800 ms after each resume, for example after returning from the
        // premium dialog, so the start button's look and click reflect the current status.
        TaskScheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setupStartButton();
            }
        }, 800L);

    }

    private void setupTitleBar() {
        titleBarArrow = findViewById(R.id.title_bar_arrow);
        TextView titleTextView = (TextView) findViewById(R.id.title_bar_text);
        titleBarSaveButton = (ImageView) findViewById(R.id.title_bar_save);
        titleBarArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow closes an open info panel first; otherwise it behaves like back.
                if (actionInfoPanel != null && actionInfoPanel.getVisibility() == View.VISIBLE) {
                    hideActionInfo();
                } else {
                    onBackPressed();
                }
            }
        });

        titleBarSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes this screen and opens the other mode in its place.
                isPreview = !isPreview;
                finish();
                if (isPreview) {
                    // In preview, loadActionSet builds the list from all stored entries of the
                    // workout, so the day passed here does not choose the exercises; with a null
                    // title the title bar text is empty.
                    final Intent intent = MyWorkoutActionListActivity.newIntent(getApplicationContext(), workoutId, 0, 0, null, true);
                    getApplicationContext().startActivity(intent);
                } else {
                    final Intent intent = MyWorkoutSelectActivity.createIntent(getApplicationContext(), 0, workoutId);
                    getApplicationContext().startActivity(intent);
                }


            }
        });
        // Preview shows the edit icon. In edit mode the button is hidden, so clicks come only from
        // preview and flip it to false, which opens MyWorkoutSelectActivity.
        if (isPreview) {
            titleBarSaveButton.setImageResource(R.drawable.my_workout_eidt);
        } else {
            titleBarSaveButton.setImageResource(R.drawable.my_workout_save);
            titleBarSaveButton.setVisibility(View.GONE);
        }

        titleTextView.setText(title);

    }
}
