package slim.women.fitness.workout.action;

import static slim.women.fitness.workout.action.ExerciseAction.*;

public class WorkoutPlan2 {

  private ExerciseAction[] actions;
  private int[] durations;
  private int level;

  public static final WorkoutPlan2 restDay4 = new WorkoutPlan2(4, null, null);
  public static final WorkoutPlan2 level1 = new WorkoutPlan2(1,
      new ExerciseAction[] { ACTION_3, ACTION_11, ACTION_50, ACTION_2, ACTION_35, ACTION_4},
      new int[] { 12, 12, 12, 12, 60, 60});
  public static final WorkoutPlan2 level2 = new WorkoutPlan2(2,
      new ExerciseAction[] { ACTION_12, ACTION_25, ACTION_39, ACTION_38, ACTION_35, ACTION_4},
      new int[] { 15, 12, 12, 12, 60, 60});
  public static final WorkoutPlan2 level3 = new WorkoutPlan2(3,
      new ExerciseAction[] { ACTION_8, ACTION_13, ACTION_14, ACTION_10, ACTION_35, ACTION_4},
      new int[] { 15, 12, 12, 12, 60, 60});
  public static final WorkoutPlan2 level5 = new WorkoutPlan2(5,
      new ExerciseAction[] {
          ACTION_1, ACTION_3, ACTION_2, ACTION_25, ACTION_35, ACTION_4
      }, new int[] { 15, 15, 15, 15, 60, 60});
  public static final WorkoutPlan2 level6 = new WorkoutPlan2(6,
      new ExerciseAction[] {
          ACTION_29, ACTION_16, ACTION_5, ACTION_6, ACTION_9, ACTION_35, ACTION_4
      }, new int[] { 15, 15, 15, 15, 15, 60, 60});
  public static final WorkoutPlan2 level7 = new WorkoutPlan2(7,
      new ExerciseAction[] {
          ACTION_3, ACTION_11, ACTION_13, ACTION_14, ACTION_2, ACTION_35, ACTION_4
      }, new int[] { 15, 15, 15, 15, 15, 60, 60});
  public static final WorkoutPlan2 restDay8 = new WorkoutPlan2(8, null, null);
  public static final WorkoutPlan2 level9 = new WorkoutPlan2(9,
      new ExerciseAction[] {
          ACTION_30, ACTION_9, ACTION_10, ACTION_12, ACTION_2, ACTION_35, ACTION_4
      }, new int[] { 10, 15, 15, 15, 15, 60, 60});
  public static final WorkoutPlan2 level10 = new WorkoutPlan2(10,
      new ExerciseAction[] {
          ACTION_3, ACTION_2, ACTION_1, ACTION_36, ACTION_37, ACTION_35, ACTION_4
      }, new int[] { 15, 15, 15, 15, 15, 60, 60});
  public static final WorkoutPlan2 level11 = new WorkoutPlan2(11,
      new ExerciseAction[] {
          ACTION_8, ACTION_7, ACTION_13, ACTION_14, ACTION_2, ACTION_35, ACTION_4
      }, new int[] { 15, 15, 15, 15, 15, 60, 60});
  public static final WorkoutPlan2 restDay12 = new WorkoutPlan2(12, null, null);
  public static final WorkoutPlan2 level13 = new WorkoutPlan2(13,
      new ExerciseAction[] {
          ACTION_3, ACTION_1, ACTION_12, ACTION_50, ACTION_2, ACTION_35, ACTION_4
      }, new int[] { 15, 15, 15, 15, 15, 80, 80});
  public static final WorkoutPlan2 level14 = new WorkoutPlan2(14,
      new ExerciseAction[] {
          ACTION_8, ACTION_30, ACTION_7, ACTION_16, ACTION_13, ACTION_14, ACTION_35, ACTION_4
      }, new int[] { 15, 15, 15, 15, 15, 15, 80, 80});
  public static final WorkoutPlan2 level15 = new WorkoutPlan2(15,
      new ExerciseAction[] {
          ACTION_3, ACTION_11, ACTION_5, ACTION_6, ACTION_2, ACTION_25, ACTION_35, ACTION_4
      }, new int[] { 15, 15, 15, 15, 15, 15, 80, 80});
  public static final WorkoutPlan2 restDay16 = new WorkoutPlan2(16, null, null);
  public static final WorkoutPlan2 level17 = new WorkoutPlan2(17,
      new ExerciseAction[] {
          ACTION_19, ACTION_18, ACTION_10, ACTION_11, ACTION_2, ACTION_50, ACTION_35, ACTION_4
      }, new int[] { 15, 15, 15, 15, 15, 15, 80, 80});
  public static final WorkoutPlan2 level18 = new WorkoutPlan2(18,
      new ExerciseAction[] {
          ACTION_8, ACTION_12, ACTION_7, ACTION_5, ACTION_6, ACTION_10, ACTION_35, ACTION_4
      }, new int[] { 15, 15, 15, 15, 15, 15, 80, 80});
  public static final WorkoutPlan2 level19 = new WorkoutPlan2(19,
      new ExerciseAction[] {
          ACTION_3, ACTION_9, ACTION_10, ACTION_39, ACTION_38, ACTION_15, ACTION_35, ACTION_4
      }, new int[] { 15, 15, 15, 15, 15, 15, 80, 80});
  public static final WorkoutPlan2 restDay20 = new WorkoutPlan2(20, null, null);
  public static final WorkoutPlan2 level21 = new WorkoutPlan2(21,
      new ExerciseAction[] {
          ACTION_8, ACTION_9, ACTION_5, ACTION_6, ACTION_13, ACTION_14, ACTION_35, ACTION_4
      }, new int[] { 20, 20, 15, 15, 15, 15, 100, 100});
  public static final WorkoutPlan2 level22 = new WorkoutPlan2(22,
      new ExerciseAction[] {
          ACTION_1, ACTION_7, ACTION_3, ACTION_9, ACTION_12, ACTION_2, ACTION_35, ACTION_4
      }, new int[] { 15, 15, 20, 20, 20, 20, 100, 100});
  public static final WorkoutPlan2 level23 = new WorkoutPlan2(23,
      new ExerciseAction[] {
          ACTION_8, ACTION_50, ACTION_18, ACTION_17, ACTION_16, ACTION_2, ACTION_35, ACTION_4
      }, new int[] { 20, 20, 20, 15, 15, 20, 100, 100});
  public static final WorkoutPlan2 restDay24 = new WorkoutPlan2(24, null, null);
  public static final WorkoutPlan2 level25 = new WorkoutPlan2(25, new ExerciseAction[] {
      ACTION_3, ACTION_9, ACTION_10, ACTION_39, ACTION_38, ACTION_13, ACTION_14, ACTION_35,
      ACTION_4
  }, new int[] { 20, 20, 20, 20, 20, 20, 20, 100, 100 });
  public static final WorkoutPlan2 level26 = new WorkoutPlan2(26, new ExerciseAction[] {
      ACTION_8, ACTION_29, ACTION_12, ACTION_7, ACTION_5, ACTION_6, ACTION_2, ACTION_35,
      ACTION_4
  }, new int[] { 20, 20, 20, 20, 20, 20, 20, 100, 100 });
  public static final WorkoutPlan2 level27 = new WorkoutPlan2(27, new ExerciseAction[] {
      ACTION_19, ACTION_50, ACTION_18, ACTION_10, ACTION_11, ACTION_15, ACTION_2, ACTION_35,
      ACTION_4
  }, new int[] { 20, 20, 20, 20, 20, 20, 20, 120, 120 });
  public static final WorkoutPlan2 restDay28 = new WorkoutPlan2(28, null, null);
  public static final WorkoutPlan2 level29 = new WorkoutPlan2(29, new ExerciseAction[] {
      ACTION_3, ACTION_9, ACTION_10, ACTION_13, ACTION_14, ACTION_39, ACTION_38, ACTION_35,
      ACTION_4
  }, new int[] { 20, 20, 20, 20, 20, 20, 20, 120, 120 });
  public static final WorkoutPlan2 level30 = new WorkoutPlan2(30, new ExerciseAction[] {
      ACTION_30, ACTION_11, ACTION_7, ACTION_5, ACTION_6, ACTION_2, ACTION_25, ACTION_35,
      ACTION_4
  }, new int[] { 20, 20, 20, 20, 20, 20, 20, 120, 120 });

  public WorkoutPlan2(int level, ExerciseAction[] actions, int[] durations) {
    this.level = level;
    this.actions = actions;
    this.durations = durations;
  }

  public ExerciseAction[] getActions() {
    return actions;
  }

  public int getLevel() {
    return level;
  }

  public int[] getDurations() {
    return durations;
  }

  public static int getDuration(WorkoutPlan2 plan, int actionIndex) {
    return plan.getDurations()[actionIndex];
  }

  public static String formatLabel(WorkoutPlan2 plan, int actionIndex) {
    int duration = getDuration(plan, actionIndex);
    ExerciseAction action = plan.getActions()[actionIndex];

    // Counted actions show a repetition count, the others a time in seconds
    String label;
    if (action.isBilateral()) {
      label = "x" + duration;
    } else {
      label = duration + "s";
    }
    return label;
  }
}
