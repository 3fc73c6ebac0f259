/*
 * Defines the fixed set of workout plans as static constants, each pairing an id with two parallel
 * arrays: the exercises in order and, at the same index, the number used for that exercise.
 * PlanRegistry reads these constants to build its id lookup, so each instance it hands out is one
 * of these shared objects. Plans 4, 8, 12, 16, 20, 24 and 28 hold null arrays. The static helpers
 * getDuration and formatExerciseTime index the arrays by position, so they work only on plans with
 * non-null arrays and a position inside both. setDurations replaces the number array on a shared
 * instance, and every holder then sees the change.
 */
package slim.women.fitness.workout.action;

public class WorkoutPlan {
    /**
     * Position 0 pairs ACTION_3 with 10 and position 4 pairs ACTION_4 with 30. So
     * getDuration(PLAN_1, 4) returns 30, and formatExerciseTime gives 30s or x30 depending on
     * whether ACTION_4 reports isBilateral().
     */
    public static final WorkoutPlan PLAN_1 = new WorkoutPlan(1, new ExerciseAction[]{
            ExerciseAction.ACTION_3,
            ExerciseAction.ACTION_8,
            ExerciseAction.ACTION_19,
            ExerciseAction.ACTION_2,
            ExerciseAction.ACTION_4
    }, new int[]{10, 10, 10, 10, 30});
    public static final WorkoutPlan PLAN_2 = new WorkoutPlan(2, new ExerciseAction[]{
            ExerciseAction.ACTION_12,
            ExerciseAction.ACTION_1,
            ExerciseAction.ACTION_5,
            ExerciseAction.ACTION_6,
            ExerciseAction.ACTION_4
    }, new int[]{10, 10, 10, 10, 30});
    public static final WorkoutPlan PLAN_3 = new WorkoutPlan(3, new ExerciseAction[]{
            ExerciseAction.ACTION_9,
            ExerciseAction.ACTION_13,
            ExerciseAction.ACTION_14,
            ExerciseAction.ACTION_10,
            ExerciseAction.ACTION_4
    }, new int[]{10, 10, 10, 10, 35});
    /**
     * Built with null exercises and null durations, which is what PlanRegistry.listEmptyPlanIds
     * detects. Calling getDuration or formatExerciseTime on this plan throws a
     * NullPointerException, and so does reading getExercises().length.
     */
    public static final WorkoutPlan PLAN_4 = new WorkoutPlan(4, null, null);
    public static final WorkoutPlan PLAN_5 = new WorkoutPlan(5, new ExerciseAction[]{
            ExerciseAction.ACTION_1,
            ExerciseAction.ACTION_3,
            ExerciseAction.ACTION_2,
            ExerciseAction.ACTION_9,
            ExerciseAction.ACTION_4
    }, new int[]{12, 12, 12, 12, 35});
    /**
     * Six exercises paired with six numbers. Lengths vary between plans, so code walking a plan
     * must take the count from its array rather than assume five entries.
     */
    public static final WorkoutPlan PLAN_6 = new WorkoutPlan(6, new ExerciseAction[]{
            ExerciseAction.ACTION_8,
            ExerciseAction.ACTION_16,
            ExerciseAction.ACTION_5,
            ExerciseAction.ACTION_6,
            ExerciseAction.ACTION_9,
            ExerciseAction.ACTION_4
    }, new int[]{12, 12, 12, 12, 12, 40});
    public static final WorkoutPlan PLAN_7 = new WorkoutPlan(7, new ExerciseAction[]{
            ExerciseAction.ACTION_3,
            ExerciseAction.ACTION_11,
            ExerciseAction.ACTION_13,
            ExerciseAction.ACTION_14,
            ExerciseAction.ACTION_2,
            ExerciseAction.ACTION_4
    }, new int[]{12, 12, 12, 12, 12, 40});
    /**
     * Another plan with null arrays that listEmptyPlanIds reports; the same pattern repeats at ids
     * 12, 16, 20, 24 and 28.
     */
    public static final WorkoutPlan PLAN_8 = new WorkoutPlan(8, null, null);
    public static final WorkoutPlan PLAN_9 = new WorkoutPlan(9, new ExerciseAction[]{
            ExerciseAction.ACTION_8,
            ExerciseAction.ACTION_9,
            ExerciseAction.ACTION_10,
            ExerciseAction.ACTION_12,
            ExerciseAction.ACTION_2,
            ExerciseAction.ACTION_4
    }, new int[]{15, 15, 15, 15, 15, 40});
    public static final WorkoutPlan PLAN_10 = new WorkoutPlan(10, new ExerciseAction[]{
            ExerciseAction.ACTION_3,
            ExerciseAction.ACTION_2,
            ExerciseAction.ACTION_1,
            ExerciseAction.ACTION_5,
            ExerciseAction.ACTION_6,
            ExerciseAction.ACTION_4
    }, new int[]{15, 15, 15, 15, 15, 40});
    /**
     * The numbers need not be uniform. Position 1 (ACTION_7) gets 10 while its neighbours get 15,
     * so each entry must be read by its own index.
     */
    public static final WorkoutPlan PLAN_11 = new WorkoutPlan(11, new ExerciseAction[]{
            ExerciseAction.ACTION_8,
            ExerciseAction.ACTION_7,
            ExerciseAction.ACTION_13,
            ExerciseAction.ACTION_14,
            ExerciseAction.ACTION_2,
            ExerciseAction.ACTION_4
    }, new int[]{15, 10, 15, 15, 15, 40});
    public static final WorkoutPlan PLAN_12 = new WorkoutPlan(12, null, null);
    public static final WorkoutPlan PLAN_13 = new WorkoutPlan(13, new ExerciseAction[]{
            ExerciseAction.ACTION_3,
            ExerciseAction.ACTION_1,
            ExerciseAction.ACTION_12,
            ExerciseAction.ACTION_19,
            ExerciseAction.ACTION_2,
            ExerciseAction.ACTION_4
    }, new int[]{15, 15, 15, 15, 15, 45});
    public static final WorkoutPlan PLAN_14 = new WorkoutPlan(14, new ExerciseAction[]{
            ExerciseAction.ACTION_8,
            ExerciseAction.ACTION_7,
            ExerciseAction.ACTION_16,
            ExerciseAction.ACTION_13,
            ExerciseAction.ACTION_14,
            ExerciseAction.ACTION_4
    }, new int[]{15, 12, 12, 15, 15, 45});
    public static final WorkoutPlan PLAN_15 = new WorkoutPlan(15, new ExerciseAction[]{
            ExerciseAction.ACTION_3,
            ExerciseAction.ACTION_11,
            ExerciseAction.ACTION_5,
            ExerciseAction.ACTION_6,
            ExerciseAction.ACTION_2,
            ExerciseAction.ACTION_4
    }, new int[]{15, 15, 15, 15, 15, 45});
    public static final WorkoutPlan PLAN_16 = new WorkoutPlan(16, null, null);
    public static final WorkoutPlan PLAN_17 = new WorkoutPlan(17, new ExerciseAction[]{
            ExerciseAction.ACTION_19,
            ExerciseAction.ACTION_18,
            ExerciseAction.ACTION_10,
            ExerciseAction.ACTION_11,
            ExerciseAction.ACTION_2,
            ExerciseAction.ACTION_4
    }, new int[]{15, 15, 15, 15, 15, 50});
    public static final WorkoutPlan PLAN_18 = new WorkoutPlan(18, new ExerciseAction[]{
            ExerciseAction.ACTION_8,
            ExerciseAction.ACTION_12,
            ExerciseAction.ACTION_7,
            ExerciseAction.ACTION_5,
            ExerciseAction.ACTION_6,
            ExerciseAction.ACTION_4
    }, new int[]{15, 15, 15, 15, 15, 50});
    public static final WorkoutPlan PLAN_19 = new WorkoutPlan(19, new ExerciseAction[]{
            ExerciseAction.ACTION_3,
            ExerciseAction.ACTION_9,
            ExerciseAction.ACTION_10,
            ExerciseAction.ACTION_13,
            ExerciseAction.ACTION_14,
            ExerciseAction.ACTION_4
    }, new int[]{15, 15, 15, 15, 15, 50});
    public static final WorkoutPlan PLAN_20 = new WorkoutPlan(20, null, null);
    /**
     * From this plan the lists hold seven exercises, and the number array still matches entry for
     * entry: position 6 pairs ACTION_4 with 55.
     */
    public static final WorkoutPlan PLAN_21 = new WorkoutPlan(21, new ExerciseAction[]{
            ExerciseAction.ACTION_8,
            ExerciseAction.ACTION_9,
            ExerciseAction.ACTION_5,
            ExerciseAction.ACTION_6,
            ExerciseAction.ACTION_13,
            ExerciseAction.ACTION_14,
            ExerciseAction.ACTION_4
    }, new int[]{20, 20, 15, 15, 15, 15, 55});
    public static final WorkoutPlan PLAN_22 = new WorkoutPlan(22, new ExerciseAction[]{
            ExerciseAction.ACTION_1,
            ExerciseAction.ACTION_7,
            ExerciseAction.ACTION_3,
            ExerciseAction.ACTION_9,
            ExerciseAction.ACTION_12,
            ExerciseAction.ACTION_2,
            ExerciseAction.ACTION_4
    }, new int[]{15, 15, 20, 20, 20, 20, 55});
    public static final WorkoutPlan PLAN_23 = new WorkoutPlan(23, new ExerciseAction[]{
            ExerciseAction.ACTION_8,
            ExerciseAction.ACTION_19,
            ExerciseAction.ACTION_18,
            ExerciseAction.ACTION_17,
            ExerciseAction.ACTION_16,
            ExerciseAction.ACTION_2,
            ExerciseAction.ACTION_4
    }, new int[]{20, 20, 20, 15, 15, 20, 55});
    public static final WorkoutPlan PLAN_24 = new WorkoutPlan(24, null, null);
    public static final WorkoutPlan PLAN_25 = new WorkoutPlan(25, new ExerciseAction[]{
            ExerciseAction.ACTION_3,
            ExerciseAction.ACTION_9,
            ExerciseAction.ACTION_10,
            ExerciseAction.ACTION_13,
            ExerciseAction.ACTION_14,
            ExerciseAction.ACTION_2,
            ExerciseAction.ACTION_4
    }, new int[]{20, 20, 20, 20, 20, 20, 60});
    public static final WorkoutPlan PLAN_26 = new WorkoutPlan(26, new ExerciseAction[]{
            ExerciseAction.ACTION_8,
            ExerciseAction.ACTION_12,
            ExerciseAction.ACTION_7,
            ExerciseAction.ACTION_5,
            ExerciseAction.ACTION_6,
            ExerciseAction.ACTION_2,
            ExerciseAction.ACTION_4
    }, new int[]{20, 20, 15, 20, 20, 20, 60});
    public static final WorkoutPlan PLAN_27 = new WorkoutPlan(27, new ExerciseAction[]{
            ExerciseAction.ACTION_19,
            ExerciseAction.ACTION_18,
            ExerciseAction.ACTION_10,
            ExerciseAction.ACTION_11,
            ExerciseAction.ACTION_15,
            ExerciseAction.ACTION_2,
            ExerciseAction.ACTION_4
    }, new int[]{20, 20, 20, 20, 20, 15, 60});
    public static final WorkoutPlan PLAN_28 = new WorkoutPlan(28, null, null);
    public static final WorkoutPlan PLAN_29 = new WorkoutPlan(29, new ExerciseAction[]{
            ExerciseAction.ACTION_3,
            ExerciseAction.ACTION_9,
            ExerciseAction.ACTION_10,
            ExerciseAction.ACTION_13,
            ExerciseAction.ACTION_14,
            ExerciseAction.ACTION_2,
            ExerciseAction.ACTION_4
    }, new int[]{20, 20, 20, 20, 20, 20, 60});
    /**
     * Last of the 1 to 30 series that listEmptyPlanIds scans; none of the plans below are checked
     * by that scan.
     */
    public static final WorkoutPlan PLAN_30 = new WorkoutPlan(30, new ExerciseAction[]{
            ExerciseAction.ACTION_8,
            ExerciseAction.ACTION_12,
            ExerciseAction.ACTION_7,
            ExerciseAction.ACTION_5,
            ExerciseAction.ACTION_6,
            ExerciseAction.ACTION_2,
            ExerciseAction.ACTION_4
    }, new int[]{25, 25, 20, 20, 20, 20, 60});

    /**
     * Ids from here on are outside the 1 to 30 series and are reached only through
     * PlanRegistry.getPlan with the exact id. Here ACTION_4 comes first, paired with 60, rather
     * than last as in the numbered series.
     */
    public static final WorkoutPlan PLAN_1001 = new WorkoutPlan(1001, new ExerciseAction[]{
            ExerciseAction.ACTION_4,
            ExerciseAction.ACTION_1,
            ExerciseAction.ACTION_10,
            ExerciseAction.ACTION_11
    }, new int[]{60, 10, 10, 10});
    public static final WorkoutPlan PLAN_111 = new WorkoutPlan(111, new ExerciseAction[]{
            ExerciseAction.ACTION_4,
            ExerciseAction.ACTION_2,
            ExerciseAction.ACTION_5,
            ExerciseAction.ACTION_6,
            ExerciseAction.ACTION_7
    }, new int[]{60, 15, 15, 15, 15});
    public static final WorkoutPlan PLAN_112 = new WorkoutPlan(112, new ExerciseAction[]{
            ExerciseAction.ACTION_65,
            ExerciseAction.ACTION_10,
            ExerciseAction.ACTION_11,
            ExerciseAction.ACTION_19,
            ExerciseAction.ACTION_50,
            ExerciseAction.ACTION_4
    }, new int[]{15, 15, 15, 15, 15, 80});
    public static final WorkoutPlan PLAN_113 = new WorkoutPlan(113, new ExerciseAction[]{
            ExerciseAction.ACTION_1,
            ExerciseAction.ACTION_16,
            ExerciseAction.ACTION_10,
            ExerciseAction.ACTION_5,
            ExerciseAction.ACTION_6,
            ExerciseAction.ACTION_11,
            ExerciseAction.ACTION_4
    }, new int[]{12, 12, 12, 12, 12, 12, 80});


    public static final WorkoutPlan PLAN_1002 = new WorkoutPlan(1002, new ExerciseAction[]{
            ExerciseAction.ACTION_3,
            ExerciseAction.ACTION_9,
            ExerciseAction.ACTION_13,
            ExerciseAction.ACTION_14,
            ExerciseAction.ACTION_40
    }, new int[]{12, 12, 12, 12, 12});
    public static final WorkoutPlan PLAN_121 = new WorkoutPlan(121, new ExerciseAction[]{
            ExerciseAction.ACTION_40,
            ExerciseAction.ACTION_9,
            ExerciseAction.ACTION_22,
            ExerciseAction.ACTION_23,
            ExerciseAction.ACTION_44
    }, new int[]{15, 15, 15, 15, 15});
    public static final WorkoutPlan PLAN_122 = new WorkoutPlan(122, new ExerciseAction[]{
            ExerciseAction.ACTION_3,
            ExerciseAction.ACTION_44,
            ExerciseAction.ACTION_26,
            ExerciseAction.ACTION_27,
            ExerciseAction.ACTION_9
    }, new int[]{15, 15, 15, 15, 15});
    public static final WorkoutPlan PLAN_123 = new WorkoutPlan(123, new ExerciseAction[]{
            ExerciseAction.ACTION_40,
            ExerciseAction.ACTION_9,
            ExerciseAction.ACTION_33,
            ExerciseAction.ACTION_34,
            ExerciseAction.ACTION_13,
            ExerciseAction.ACTION_14,
            ExerciseAction.ACTION_44
    }, new int[]{15, 15, 15, 15, 15, 15, 15});
    public static final WorkoutPlan PLAN_124 = new WorkoutPlan(124, new ExerciseAction[]{
            ExerciseAction.ACTION_12,
            ExerciseAction.ACTION_8,
            ExerciseAction.ACTION_25,
            ExerciseAction.ACTION_35
    }, new int[]{12, 12, 12, 50});
    public static final WorkoutPlan PLAN_125 = new WorkoutPlan(125, new ExerciseAction[]{
            ExerciseAction.ACTION_8,
            ExerciseAction.ACTION_25,
            ExerciseAction.ACTION_29,
            ExerciseAction.ACTION_46,
            ExerciseAction.ACTION_35
    }, new int[]{15, 15, 15, 15, 60});
    public static final WorkoutPlan PLAN_126 = new WorkoutPlan(126, new ExerciseAction[]{
            ExerciseAction.ACTION_25,
            ExerciseAction.ACTION_30,
            ExerciseAction.ACTION_54,
            ExerciseAction.ACTION_55,
            ExerciseAction.ACTION_35
    }, new int[]{15, 15, 15, 15, 60});

    /**
     * Holds the same exercises and numbers as PLAN_111 but in separate arrays and a separate
     * instance, so setDurations on one leaves the other unchanged.
     */
    public static final WorkoutPlan PLAN_1003 = new WorkoutPlan(1003, new ExerciseAction[]{
            ExerciseAction.ACTION_4,
            ExerciseAction.ACTION_2,
            ExerciseAction.ACTION_5,
            ExerciseAction.ACTION_6,
            ExerciseAction.ACTION_7
    }, new int[]{60, 15, 15, 15, 15});
    public static final WorkoutPlan PLAN_1004 = new WorkoutPlan(1004, new ExerciseAction[]{
            ExerciseAction.ACTION_9,
            ExerciseAction.ACTION_3,
            ExerciseAction.ACTION_2,
            ExerciseAction.ACTION_13,
            ExerciseAction.ACTION_14
    }, new int[]{15, 15, 15, 15, 15});

    public static final WorkoutPlan PLAN_141 = new WorkoutPlan(141, new ExerciseAction[]{
            ExerciseAction.ACTION_3,
            ExerciseAction.ACTION_66,
            ExerciseAction.ACTION_45,
            ExerciseAction.ACTION_36,
            ExerciseAction.ACTION_37
    }, new int[]{20, 20, 20, 20, 20});
    public static final WorkoutPlan PLAN_142 = new WorkoutPlan(142, new ExerciseAction[]{
            ExerciseAction.ACTION_51,
            ExerciseAction.ACTION_13,
            ExerciseAction.ACTION_14,
            ExerciseAction.ACTION_38,
            ExerciseAction.ACTION_39,
            ExerciseAction.ACTION_36,
            ExerciseAction.ACTION_37
    }, new int[]{20, 20, 20, 20, 20, 20, 20});

    public static final WorkoutPlan PLAN_1005 = new WorkoutPlan(1005, new ExerciseAction[]{
            ExerciseAction.ACTION_40,
            ExerciseAction.ACTION_12,
            ExerciseAction.ACTION_8,
            ExerciseAction.ACTION_9,
            ExerciseAction.ACTION_44
    }, new int[]{15, 15, 15, 15, 20});


    /**
     * Numbers differ by position here: 60 at both ends and 45 in between. So
     * getDuration(PLAN_1006, 0) returns 60 and getDuration(PLAN_1006, 1) returns 45.
     */
    public static final WorkoutPlan PLAN_1006 = new WorkoutPlan(1006, new ExerciseAction[]{
            ExerciseAction.ACTION_60,
            ExerciseAction.ACTION_61,
            ExerciseAction.ACTION_62,
            ExerciseAction.ACTION_58,
            ExerciseAction.ACTION_59,
            ExerciseAction.ACTION_56
    }, new int[]{60, 45, 45, 45, 45, 60});
    public static final WorkoutPlan PLAN_143 = new WorkoutPlan(143, new ExerciseAction[]{
            ExerciseAction.ACTION_60,
            ExerciseAction.ACTION_63,
            ExerciseAction.ACTION_64,
            ExerciseAction.ACTION_56,
            ExerciseAction.ACTION_61,
            ExerciseAction.ACTION_62
    }, new int[]{60, 60, 60, 60, 60, 60});
    public static final WorkoutPlan PLAN_144 = new WorkoutPlan(144, new ExerciseAction[]{
            ExerciseAction.ACTION_21,
            ExerciseAction.ACTION_14,
            ExerciseAction.ACTION_13,
            ExerciseAction.ACTION_2
    }, new int[]{12, 12, 12, 40});
    public static final WorkoutPlan PLAN_145 = new WorkoutPlan(145, new ExerciseAction[]{
            ExerciseAction.ACTION_24,
            ExerciseAction.ACTION_21,
            ExerciseAction.ACTION_14,
            ExerciseAction.ACTION_13,
            ExerciseAction.ACTION_7,
            ExerciseAction.ACTION_2
    }, new int[]{15, 15, 15, 15, 12, 50});
    public static final WorkoutPlan PLAN_146 = new WorkoutPlan(146, new ExerciseAction[]{
            ExerciseAction.ACTION_21,
            ExerciseAction.ACTION_7,
            ExerciseAction.ACTION_14,
            ExerciseAction.ACTION_13,
            ExerciseAction.ACTION_24,
            ExerciseAction.ACTION_2
    }, new int[]{20, 15, 20, 20, 20, 60});
    public static final WorkoutPlan PLAN_147 = new WorkoutPlan(147, new ExerciseAction[]{
            ExerciseAction.ACTION_41,
            ExerciseAction.ACTION_42,
            ExerciseAction.ACTION_8,
            ExerciseAction.ACTION_35
    }, new int[]{12, 12, 12, 40});
    public static final WorkoutPlan PLAN_148 = new WorkoutPlan(148, new ExerciseAction[]{
            ExerciseAction.ACTION_47,
            ExerciseAction.ACTION_41,
            ExerciseAction.ACTION_42,
            ExerciseAction.ACTION_30,
            ExerciseAction.ACTION_35,
            ExerciseAction.ACTION_4
    }, new int[]{15, 15, 15, 12, 40, 40});
    public static final WorkoutPlan PLAN_149 = new WorkoutPlan(149, new ExerciseAction[]{
            ExerciseAction.ACTION_52,
            ExerciseAction.ACTION_53,
            ExerciseAction.ACTION_47,
            ExerciseAction.ACTION_30,
            ExerciseAction.ACTION_35,
            ExerciseAction.ACTION_4
    }, new int[]{15, 15, 15, 15, 60, 60});

    /**
     * The longest list, with fifteen exercises each paired with 15. Valid positions run from 0 to
     * 14, and position 15 would throw ArrayIndexOutOfBoundsException.
     */
    public static final WorkoutPlan PLAN_1011 = new WorkoutPlan(1011, new ExerciseAction[]{
            ExerciseAction.ACTION_1,
            ExerciseAction.ACTION_4,
            ExerciseAction.ACTION_5,
            ExerciseAction.ACTION_6,
            ExerciseAction.ACTION_10,
            ExerciseAction.ACTION_11,
            ExerciseAction.ACTION_15,
            ExerciseAction.ACTION_16,
            ExerciseAction.ACTION_17,
            ExerciseAction.ACTION_18,
            ExerciseAction.ACTION_19,
            ExerciseAction.ACTION_31,
            ExerciseAction.ACTION_32,
            ExerciseAction.ACTION_50,
            ExerciseAction.ACTION_65
    }, new int[]{15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15});
    public static final WorkoutPlan PLAN_1012 = new WorkoutPlan(1012, new ExerciseAction[]{
            ExerciseAction.ACTION_36,
            ExerciseAction.ACTION_37,
            ExerciseAction.ACTION_51,
            ExerciseAction.ACTION_66,
            ExerciseAction.ACTION_45,
            ExerciseAction.ACTION_38,
            ExerciseAction.ACTION_39
    }, new int[]{15, 15, 15, 15, 15, 15, 15});
    public static final WorkoutPlan PLAN_1013 = new WorkoutPlan(1013, new ExerciseAction[]{
            ExerciseAction.ACTION_12,
            ExerciseAction.ACTION_25,
            ExerciseAction.ACTION_35,
            ExerciseAction.ACTION_46,
            ExerciseAction.ACTION_48,
            ExerciseAction.ACTION_54,
            ExerciseAction.ACTION_55
    }, new int[]{15, 15, 15, 15, 15, 15, 15});
    /**
     * Twelve exercises at positions 0 to 11; the blank line before the closing brace adds no
     * element.
     */
    public static final WorkoutPlan PLAN_1014 = new WorkoutPlan(1014, new ExerciseAction[]{
            ExerciseAction.ACTION_3,
            ExerciseAction.ACTION_9,
            ExerciseAction.ACTION_20,
            ExerciseAction.ACTION_22,
            ExerciseAction.ACTION_23,
            ExerciseAction.ACTION_26,
            ExerciseAction.ACTION_27,
            ExerciseAction.ACTION_33,
            ExerciseAction.ACTION_34,
            ExerciseAction.ACTION_40,
            ExerciseAction.ACTION_43,
            ExerciseAction.ACTION_44

    }, new int[]{15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15, 15});
    public static final WorkoutPlan PLAN_1015 = new WorkoutPlan(1015, new ExerciseAction[]{
            ExerciseAction.ACTION_8,
            ExerciseAction.ACTION_29,
            ExerciseAction.ACTION_30,
            ExerciseAction.ACTION_49
    }, new int[]{15, 15, 15, 15});
    public static final WorkoutPlan PLAN_1016 = new WorkoutPlan(1016, new ExerciseAction[]{
            ExerciseAction.ACTION_2,
            ExerciseAction.ACTION_7,
            ExerciseAction.ACTION_13,
            ExerciseAction.ACTION_14,
            ExerciseAction.ACTION_21,
            ExerciseAction.ACTION_24,
            ExerciseAction.ACTION_28
    }, new int[]{15, 15, 15, 15, 15, 15, 15});
    public static final WorkoutPlan PLAN_1017 = new WorkoutPlan(1017, new ExerciseAction[]{
            ExerciseAction.ACTION_41,
            ExerciseAction.ACTION_42,
            ExerciseAction.ACTION_47,
            ExerciseAction.ACTION_52,
            ExerciseAction.ACTION_53
    }, new int[]{15, 15, 15, 15, 15});
    /**
     * Nine exercises, each one paired with 45, so getDuration returns 45 for any valid position 0
     * to 8.
     */
    public static final WorkoutPlan PLAN_1018 = new WorkoutPlan(1018, new ExerciseAction[]{
        ExerciseAction.ACTION_56,
        ExerciseAction.ACTION_57,
        ExerciseAction.ACTION_58,
        ExerciseAction.ACTION_59,
        ExerciseAction.ACTION_60,
        ExerciseAction.ACTION_61,
        ExerciseAction.ACTION_62,
        ExerciseAction.ACTION_63,
        ExerciseAction.ACTION_64
    }, new int[]{45, 45, 45, 45, 45, 45, 45, 45, 45});


    /**
     * Set only in the constructor and read through getId. PlanRegistry uses it as the lookup key,
     * so two instances with the same id would shadow each other there.
     */
    private int planId;
    /**
     * Either null or an array whose index lines up with durations. It is stored by reference, so
     * changing the array passed in, or the one getExercises returns, alters this plan.
     */
    private ExerciseAction[] exercises;
    /**
     * May be null. Unlike the other two fields, it can be replaced later through setDurations.
     */
    private int[] durations;

    /**
     * No copying or validation happens here. Null arrays and arrays of different lengths are
     * accepted as given, and a mismatch only shows up later as an exception in getDuration or
     * formatExerciseTime.
     */
    public WorkoutPlan(int id, ExerciseAction[] exercises, int[] durations) {
        this.planId = id;
        this.exercises = exercises;
        this.durations = durations;
    }

    /**
     * Returns the internal array itself, or null for plans such as PLAN_4.
     */
    public ExerciseAction[] getExercises() {
        return exercises;
    }

    public int getId() {
        return planId;
    }

    /**
     * Returns the live array, so writing into it changes the plan for every holder of this
     * instance.
     */
    public int[] getDurations() {
        return durations;
    }

    /**
     * Looks up the number with getDuration, then picks the text by the exercise at the same
     * position: a bilateral exercise gives x followed by the number, any other gives the number
     * followed by s. For PLAN_11 at position 1 the number is 10, giving x10 or 10s. The plan needs
     * non-null arrays and a position valid for both, otherwise a NullPointerException or
     * ArrayIndexOutOfBoundsException is thrown.
     */
    public static String formatExerciseTime(WorkoutPlan plan, int position) {
        int timeOrNum = getDuration(plan, position);
        // The conditional operator binds more loosely than +, so the s suffix is added only in the
        // non-bilateral branch.
        return plan.getExercises()[position].isBilateral() ? "x" + timeOrNum : timeOrNum
                + "s";

    }

    /**
     * Replaces the array on this instance, which may be a shared constant that
     * PlanRegistry.getPlan also returns. The new array is not checked against the exercise count,
     * and a shorter one makes later positions fail in getDuration.
     */
    public void setDurations(int[] durations) {
        this.durations = durations;
    }

    /**
     * Reads the number at position from the plan's durations array with no null or bounds check,
     * so plan, its array and the index must all be valid.
     */
    public static int getDuration(WorkoutPlan plan, int position) {
        return plan.getDurations()[position];
    }

}
