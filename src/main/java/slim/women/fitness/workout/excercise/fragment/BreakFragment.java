/*
 * Counts down a break before the day's next exercise: a 10-second ready phase when the
 * prepare_page argument is true, otherwise a 30-second rest. onViewCreated finds the views.
 * onActivityCreated then loads the plan and next action index and sets title and length, and
 * bindContent wires the buttons, shows and animates the coming exercise and starts a
 * CountDownTimer ticking every 20 ms. Each tick updates the seconds label, progress ring and
 * audio; finishing or skipping asks ExerciseActivity to show the exercise page. Pausing, leaving
 * the screen and the quit dialog stop the timer, and a restart resumes from remainingMillis.
 */
package slim.women.fitness.workout.excercise.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.white.progressview.CircleProgressView;

import loseweight.fitness.female.workout.R;

import org.greenrobot.eventbus.EventBus;
import slim.women.fitness.workout.StatusBarHelper;
import slim.women.fitness.workout.action.ActionView;
import slim.women.fitness.workout.action.ExerciseAction;
import slim.women.fitness.workout.action.PlanRegistry;
import slim.women.fitness.workout.action.WorkoutPlan;
import slim.women.fitness.workout.ads.AdPolicy;
import slim.women.fitness.workout.excercise.BackInterceptor;
import slim.women.fitness.workout.excercise.DialogFactory;
import slim.women.fitness.workout.excercise.Activity.ExerciseActivity;
import slim.women.fitness.workout.excercise.audio.ExerciseAudioPlayer;
import slim.women.fitness.workout.excercise.plan.ProgressManager;

public class BreakFragment extends Fragment implements BackInterceptor {

  /**
   * Non-null while a countdown is active; stopTimer nulls it, startTimer builds one only when it
   * is null, and onFinish uses it to ignore a stopped countdown.
   */
  private BreakCountdown timer;

  private View backArrow;

  private TextView titleView;
  private View pauseButton;
  private TextView nextTitleView;
  private ActionView nextActionView;
  private TextView timeView;
  private CircleProgressView progressView;
  private TextView skipView;

  private boolean prepare;
  /**
   * totalMillis is the full break length used by the ring; remainingMillis is the time left, kept
   * so a restart resumes where the last timer stopped.
   */
  private long totalMillis;
  private long remainingMillis;

  private WorkoutPlan actions;
  private int actionIndex;
  private Dialog quitDialog;

  private ViewGroup adContainer;

  private boolean isPrepare() {
    return prepare;
  }

  private void loadExercise() {
    int day = ExerciseActivity.getDayId();
    actions = PlanRegistry.getPlan(day);
    // actionIndex points at the exercise shown as next and must lie within the plan's exercise and
    // duration arrays, which bindContent and every tick index.
    actionIndex = ProgressManager.getInstance().getDayActionIndex(day);
  }

  public static BreakFragment newInstance() {
    return new BreakFragment();
  }

  private void stopTimer() {
    if (timer != null) {
      timer.cancel();
    }
    // Nulling lets the next startTimer build a fresh timer from remainingMillis; the screen is no
    // longer kept on while stopped.
    timer = null;
    setKeepScreen(false);
  }

  private void startTimer() {
    // A negative remainder is clamped to 0; with 0 the Android timer calls onFinish inside start,
    // and since timer is already assigned, the page exits.
    remainingMillis = Math.max(remainingMillis, 0);
    // An existing timer is left alone, so bindContent followed by onResume runs only one
    // countdown.
    if (timer == null) {
      timer = new BreakCountdown(remainingMillis, 20);
      timer.start();
      if (pauseButton != null) {
        pauseButton.setActivated(true);
      }
    }
    setKeepScreen(true);
  }

  private void exitToExercise() {
    FragmentActivity activity = getActivity();
    if (activity != null) {
      ExerciseActivity.showExercisePage(activity.getSupportFragmentManager());
    }
  }

  private void stopAndExit() {
    stopTimer();
    exitToExercise();
  }

  private void togglePause() {
    boolean running = !pauseButton.isActivated();

    pauseButton.setActivated(running);
    if (running) {
      startTimer();
    } else {
      stopTimer();
    }
  }

  // lifecycle
  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // onActivityCreated follows onViewCreated, so the views exist here; the title step must set
    // totalMillis before bindContent copies it into remainingMillis.
    loadExercise();
    readArguments();
    if (isPrepare()) {
      showReadyTitle();
    } else {
      showRestTitle();
    }
    bindContent();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatusBarHelper.setStatusBarColor(getActivity(), R.color.color_bg_blue_dark);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_break, container, false);
  }

  @Override public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override public void onDetach() {
    super.onDetach();
    // Stops the exercise animation and cancels the timer so no tick or finish reaches a detached
    // page.
    nextActionView.stopTimer();
    if (timer != null) {
      timer.cancel();
    }
  }

  @Override public void onPause() {
    super.onPause();
    stopTimer();
  }

  @Override public void onResume() {
    super.onResume();
    // Builds a new timer from remainingMillis and reactivates the pause button, even if the user
    // had paused before leaving.
    startTimer();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    titleView = (TextView) view.findViewById(R.id.break_title);
    backArrow = view.findViewById(R.id.break_back_arrow);
    pauseButton = view.findViewById(R.id.break_pause_btn);
    pauseButton.setActivated(true);
    skipView = (TextView) view.findViewById(R.id.break_skip);
    nextTitleView = (TextView) view.findViewById(R.id.break_next_action_title);
    nextActionView = (ActionView) view.findViewById(R.id.break_next_action_view);
    progressView = (CircleProgressView) view.findViewById(R.id.break_circle);
    timeView = (TextView) view.findViewById(R.id.break_left_time);
    adContainer = (ViewGroup) view.findViewById(R.id.ad_content_view);
    adContainer.setVisibility(View.GONE);
  }

  // title
  private void showReadyTitle() {
    titleView.setText(R.string.ready_to_go);
    totalMillis = 10 * 1000L;
  }

  private void showRestTitle() {
    titleView.setText(R.string.take_a_rest);
    totalMillis = 30 * 1000L;
  }

  private void readArguments() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      // Without arguments or without the key, prepare stays false and the page runs as a 30-second
      // rest.
      prepare = bundle.getBoolean("prepare_page");
    }
  }

  private void bindContent() {
    backArrow.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        showQuitDialog(getActivity());
      }
    });
    skipView.setText(getResources().getString(R.string.common_skip).toUpperCase());
    skipView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        stopAndExit();
      }
    });
    pauseButton.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        togglePause();
      }
    });
    // Numbering is one-based: actionIndex 2 in a 10-exercise plan gives '3/10 ' followed by the
    // exercise title.
    int actionNumber = actionIndex + 1;
    ExerciseAction[] exerciseActions = actions.getExercises();
    ExerciseAction nextExercises = exerciseActions[actionIndex];

    String info = actionNumber + "/" + exerciseActions.length + " ";
    String nextTitle = getResources().getString(nextExercises.getTitleRes());
    nextTitleView.setText(info + nextTitle);
    // 设置锻炼动画图片
    nextActionView.setActionPoseResIds(nextExercises.getImageRes());
    // 开始动作
    nextActionView.startTimer();
    // 进度和时间
    remainingMillis = totalMillis;
    ExerciseAudioPlayer.getInstance().resetProgress();
    startTimer();
  }

  private void updateProgress(long millisUntilFinished) {
    updateTime(millisUntilFinished);
    updateRing(millisUntilFinished);
    updateAudioProgress(millisUntilFinished);
  }

  private void updateTime(long millisUntilFinished) {
    // Integer division truncates, so 9999 ms shows 9 and the final second shows 0.
    long realTime = millisUntilFinished / 1000;
    // 显示剩余时间
    timeView.setText(String.valueOf(realTime));
  }

  /**
   * 音频进度
   */
  private void updateAudioProgress(long millisUntilFinished) {
    // Runs on every tick with the whole seconds left, the coming exercise's duration and title,
    // and the ready or rest string; ExerciseAudioPlayer decides from these what to play.
    long realTime = millisUntilFinished / 1000;
    ExerciseAction[] exerciseActions = actions.getExercises();
    int[] times = actions.getDurations();
    int i = actionIndex;
    ExerciseAction exercise = exerciseActions[i];
    int time = times[i];
    int noti =
        isPrepare() ? R.string.ready_to_go : R.string.take_a_rest; // 准备模式的标题 - 休息模式的标题
    ExerciseAudioPlayer.SpeakInfo info = new ExerciseAudioPlayer.SpeakInfo(noti, R.string.common_next, // 准备或休息
        time, exercise.getTitleRes()/*下一个动作的标题*/);
    ExerciseAudioPlayer.getInstance().playProgress(realTime, info);
  }

  /**
   * 是否保持屏幕
   */
  private void setKeepScreen(boolean keepScreen) {
    if (nextActionView != null) {
      nextActionView.setKeepScreenOn(keepScreen);
    }
  }

  /**
   * 显示返回Dialog
   */
  private void showQuitDialog(final Activity activity) {
    // Confirm finishes the activity, then shows the interstitial only if AdPolicy allows it and it
    // has loaded; cancel restarts the countdown from remainingMillis.
    Runnable confirm = new Runnable() {
      @Override public void run() {
        activity.finish();
        if (AdPolicy.shouldShowAds(getActivity())) {
          if (ExerciseActivity.interstitialAd.isLoaded()) {
            ExerciseActivity.interstitialAd.show();
          }
        }
      }
    };
    Runnable cancel = new Runnable() {
      @Override public void run() {
        startTimer();
      }
    };
    quitDialog =
        DialogFactory.createConfirmDialog(activity, 0, R.string.quit_tips, null, confirm, cancel);
    quitDialog.show();
    // The countdown is stopped while the dialog is open, so the break can't run out behind it.
    stopTimer();
  }

  @Override public boolean handleBack(int currentPage) {
    // Back is consumed only when currentPage is 1: it closes an open quit dialog, otherwise it
    // opens one; other pages return false so the caller handles back.
    if (currentPage == 1) {
      if (quitDialog != null && quitDialog.isShowing()) {
        quitDialog.dismiss();
        quitDialog = null;
      } else {
        showQuitDialog(getActivity());
      }
      return true;
    }
    return false;
  }

  private void updateRing(long millisUntilFinished) {
    // Elapsed fraction: 30000 ms total with 7500 ms left gives 0.75, so a ring with a max of 100
    // is set to 75.
    float progress = 1.0F - millisUntilFinished * 1.0F / totalMillis;
    progressView.setProgress((int) (progress * progressView.getMax()));
  }

  private class BreakCountdown extends CountDownTimer {

    public BreakCountdown(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override public void onFinish() {
      // Ignored once stopTimer has nulled timer; otherwise it shows 0, resets the audio progress
      // and returns to the exercise page.
      if (timer != null) {
        updateProgress(0);
        ExerciseAudioPlayer.getInstance().resetProgress();
        exitToExercise();
      }
    }

    @Override public void onTick(long millisUntilFinished) {
      remainingMillis = millisUntilFinished;
      updateProgress(millisUntilFinished);
    }
  }
}
