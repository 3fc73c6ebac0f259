/*
 * A fixed table of the thirty daily workout stages, levels 1 to 30. A working stage pairs an
 * exercise array with a durations array of the same length, read at the same index. Rest days
 * (levels 4, 8, 12, 16, 20, 24 and 28) hold null for both arrays and keep only their level.
 * formatLabel uses getDuration and the actions array to turn one slot into a display label. Every
 * working stage ends with ACTION_35 then ACTION_4, and their shared duration grows from 60 to 80,
 * 100 and then 120.
 */
package slim.women.fitness.workout.action;

import static slim.women.fitness.workout.action.ExerciseAction.*;

public class WorkoutStage {

  /**
   * Parallel to durations: actions[i] is done for durations[i]. Both are null on rest days, so any
   * per-index read of a rest day throws NullPointerException.
   */
  private ExerciseAction[] actions;
  private int[] durations;
  /**
   * The day number of the stage in the thirty-day plan, not a difficulty rank. Rest days have a
   * level too.
   */
  private int level;

  /**
   * A rest day. Callers must check for null arrays, or the level, before reading exercises from
   * it.
   */
  public static final WorkoutStage restDay4 = new WorkoutStage(4, null, null);
  /**
   * The first stage: six slots whose last two run 60 each. It shows the pattern all later working
   * stages follow, a body of short slots followed by ACTION_35 and ACTION_4.
   */
  public static final WorkoutStage level1 = new WorkoutStage(1,
      new ExerciseAction[] { ACTION_3, ACTION_11, ACTION_50, ACTION_2, ACTION_35, ACTION_4},
      new int[] { 12, 12, 12, 12, 60, 60});
  public static final WorkoutStage level2 = new WorkoutStage(2,
      new ExerciseAction[] { ACTION_12, ACTION_25, ACTION_39, ACTION_38, ACTION_35, ACTION_4},
      new int[] { 15, 12, 12, 12, 60, 60});
  public static final WorkoutStage level3 = new WorkoutStage(3,
      new ExerciseAction[] { ACTION_8, ACTION_13, ACTION_14, ACTION_10, ACTION_35, ACTION_4},
      new int[] { 15, 12, 12, 12, 60, 60});
  public static final WorkoutStage level5 = new WorkoutStage(5,
      new ExerciseAction[] {
          ACTION_1, ACTION_3, ACTION_2, ACTION_25, ACTION_35, ACTION_4
      }, new int[] { 15, 15, 15, 15, 60, 60});
  /**
   * From level 6 the body grows to five slots, from level 14 to six and from level 25 to seven.
   * The array length therefore varies by stage, and callers should take it from
   * getActions().length.
   */
  public static final WorkoutStage level6 = new WorkoutStage(6,
      new ExerciseAction[] {
          ACTION_29, ACTION_16, ACTION_5, ACTION_6, ACTION_9, ACTION_35, ACTION_4
      }, new int[] { 15, 15, 15, 15, 15, 60, 60});
  public static final WorkoutStage level7 = new WorkoutStage(7,
      new ExerciseAction[] {
          ACTION_3, ACTION_11, ACTION_13, ACTION_14, ACTION_2, ACTION_35, ACTION_4
      }, new int[] { 15, 15, 15, 15, 15, 60, 60});
  public static final WorkoutStage restDay8 = new WorkoutStage(8, null, null);
  public static final WorkoutStage level9 = new WorkoutStage(9,
      new ExerciseAction[] {
          ACTION_30, ACTION_9, ACTION_10, ACTION_12, ACTION_2, ACTION_35, ACTION_4
      }, new int[] { 10, 15, 15, 15, 15, 60, 60});
  public static final WorkoutStage level10 = new WorkoutStage(10,
      new ExerciseAction[] {
          ACTION_3, ACTION_2, ACTION_1, ACTION_36, ACTION_37, ACTION_35, ACTION_4
      }, new int[] { 15, 15, 15, 15, 15, 60, 60});
  public static final WorkoutStage level11 = new WorkoutStage(11,
      new ExerciseAction[] {
          ACTION_8, ACTION_7, ACTION_13, ACTION_14, ACTION_2, ACTION_35, ACTION_4
      }, new int[] { 15, 15, 15, 15, 15, 60, 60});
  public static final WorkoutStage restDay12 = new WorkoutStage(12, null, null);
  /**
   * From here to level 19 the two closing slots rise to 80, then to 100 from level 21 and to 120
   * from level 27.
   */
  public static final WorkoutStage level13 = new WorkoutStage(13,
      new ExerciseAction[] {
          ACTION_3, ACTION_1, ACTION_12, ACTION_50, ACTION_2, ACTION_35, ACTION_4
      }, new int[] { 15, 15, 15, 15, 15, 80, 80});
  public static final WorkoutStage level14 = new WorkoutStage(14,
      new ExerciseAction[] {
          ACTION_8, ACTION_30, ACTION_7, ACTION_16, ACTION_13, ACTION_14, ACTION_35, ACTION_4
      }, new int[] { 15, 15, 15, 15, 15, 15, 80, 80});
  public static final WorkoutStage level15 = new WorkoutStage(15,
      new ExerciseAction[] {
          ACTION_3, ACTION_11, ACTION_5, ACTION_6, ACTION_2, ACTION_25, ACTION_35, ACTION_4
      }, new int[] { 15, 15, 15, 15, 15, 15, 80, 80});
  public static final WorkoutStage restDay16 = new WorkoutStage(16, null, null);
  public static final WorkoutStage level17 = new WorkoutStage(17,
      new ExerciseAction[] {
          ACTION_19, ACTION_18, ACTION_10, ACTION_11, ACTION_2, ACTION_50, ACTION_35, ACTION_4
      }, new int[] { 15, 15, 15, 15, 15, 15, 80, 80});
  public static final WorkoutStage level18 = new WorkoutStage(18,
      new ExerciseAction[] {
          ACTION_8, ACTION_12, ACTION_7, ACTION_5, ACTION_6, ACTION_10, ACTION_35, ACTION_4
      }, new int[] { 15, 15, 15, 15, 15, 15, 80, 80});
  public static final WorkoutStage level19 = new WorkoutStage(19,
      new ExerciseAction[] {
          ACTION_3, ACTION_9, ACTION_10, ACTION_39, ACTION_38, ACTION_15, ACTION_35, ACTION_4
      }, new int[] { 15, 15, 15, 15, 15, 15, 80, 80});
  public static final WorkoutStage restDay20 = new WorkoutStage(20, null, null);
  public static final WorkoutStage level21 = new WorkoutStage(21,
      new ExerciseAction[] {
          ACTION_8, ACTION_9, ACTION_5, ACTION_6, ACTION_13, ACTION_14, ACTION_35, ACTION_4
      }, new int[] { 20, 20, 15, 15, 15, 15, 100, 100});
  public static final WorkoutStage level22 = new WorkoutStage(22,
      new ExerciseAction[] {
          ACTION_1, ACTION_7, ACTION_3, ACTION_9, ACTION_12, ACTION_2, ACTION_35, ACTION_4
      }, new int[] { 15, 15, 20, 20, 20, 20, 100, 100});
  public static final WorkoutStage level23 = new WorkoutStage(23,
      new ExerciseAction[] {
          ACTION_8, ACTION_50, ACTION_18, ACTION_17, ACTION_16, ACTION_2, ACTION_35, ACTION_4
      }, new int[] { 20, 20, 20, 15, 15, 20, 100, 100});
  public static final WorkoutStage restDay24 = new WorkoutStage(24, null, null);
  public static final WorkoutStage level25 = new WorkoutStage(25, new ExerciseAction[] {
      ACTION_3, ACTION_9, ACTION_10, ACTION_39, ACTION_38, ACTION_13, ACTION_14, ACTION_35,
      ACTION_4
  }, new int[] { 20, 20, 20, 20, 20, 20, 20, 100, 100 });
  public static final WorkoutStage level26 = new WorkoutStage(26, new ExerciseAction[] {
      ACTION_8, ACTION_29, ACTION_12, ACTION_7, ACTION_5, ACTION_6, ACTION_2, ACTION_35,
      ACTION_4
  }, new int[] { 20, 20, 20, 20, 20, 20, 20, 100, 100 });
  public static final WorkoutStage level27 = new WorkoutStage(27, new ExerciseAction[] {
      ACTION_19, ACTION_50, ACTION_18, ACTION_10, ACTION_11, ACTION_15, ACTION_2, ACTION_35,
      ACTION_4
  }, new int[] { 20, 20, 20, 20, 20, 20, 20, 120, 120 });
  public static final WorkoutStage restDay28 = new WorkoutStage(28, null, null);
  public static final WorkoutStage level29 = new WorkoutStage(29, new ExerciseAction[] {
      ACTION_3, ACTION_9, ACTION_10, ACTION_13, ACTION_14, ACTION_39, ACTION_38, ACTION_35,
      ACTION_4
  }, new int[] { 20, 20, 20, 20, 20, 20, 20, 120, 120 });
  public static final WorkoutStage level30 = new WorkoutStage(30, new ExerciseAction[] {
      ACTION_30, ACTION_11, ACTION_7, ACTION_5, ACTION_6, ACTION_2, ACTION_25, ACTION_35,
      ACTION_4
  }, new int[] { 20, 20, 20, 20, 20, 20, 20, 120, 120 });

  /**
   * Keeps both arrays by reference, without copying them or comparing their lengths. The static
   * stages above rely on each pair being written with equal lengths.
   */
  public WorkoutStage(int level, ExerciseAction[] actions, int[] durations) {
    this.level = level;
    this.actions = actions;
    this.durations = durations;
  }

  /**
   * Returns the stored array itself. Writing into it changes the shared static stage for every
   * later reader.
   */
  public ExerciseAction[] getActions() {
    return actions;
  }

  public int getLevel() {
    return level;
  }

  public int[] getDurations() {
    return durations;
  }

  /**
   * Plain index into the durations array. For example, getDuration(level1, 4) is 60 and
   * getDuration(level2, 0) is 15. An index at or past the length throws
   * ArrayIndexOutOfBoundsException, and a rest day throws NullPointerException.
   */
  public static int getDuration(WorkoutStage plan, int actionIndex) {
    return plan.getDurations()[actionIndex];
  }

  /**
   * Reads the duration and the action at the same index. For level1 index 0 that is 12 with
   * ACTION_3, which gives "x12" if ACTION_3.isBilateral() is true and "12s" otherwise. The number
   * is never converted between repetitions and seconds, only labelled.
   */
  public static String formatLabel(WorkoutStage plan, int actionIndex) {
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
