/*
 * Defines a fixed catalogue of 66 exercise descriptors as public static final constants. Each one
 * pairs an id with ints for a title, two descriptions, a set of pictures and a muscle picture,
 * plus a bilateral flag and one string from the videoIds table. That table is a private static
 * array read only by the constant initializers. It must stay declared above them: Java runs static
 * initializers in textual order, so a constant placed before the array would see it as null and
 * make class loading fail. Instances keep the values handed to the constructor and expose them
 * through plain getters that do no lookup or computation.
 */
package slim.women.fitness.workout.action;

import loseweight.fitness.female.workout.R;

/**
 * Objects come only from the public constructor, and the class offers no lookup by id, so code
 * holding only an id must map it to a constant itself.
 */
public class ExerciseAction {
	/**
	 * Holds 65 strings at indices 0 to 64. ACTION_n reads index n - 1, so ACTION_1 takes index 0
	 * and ACTION_65 takes index 64, while ACTION_66 reuses index 44. Several adjacent entries
	 * repeat; for example, indices 4 and 5 hold the same string, so ACTION_5 and ACTION_6 get
	 * equal video ids. A constant reading index 65 or higher would throw
	 * ArrayIndexOutOfBoundsException during static initialization and leave the whole class
	 * unusable, so add the entry here before adding such a constant.
	 */
	private static String[] videoIds = {
			"9FGilxCbdz8",
			"eedJTiasudk",
			"QOVaHwm-Q6U",
			"ASdvN_XEl_c",
			"jgh6sGwtTwk",
			"jgh6sGwtTwk",
			"Gr8Nvldbz6A",
			"4csegA8YhlE",
			"SU2UmCkiKC8",
			"a0l-cD0XtfU",
			"fBZHkGT0W5Y",
			"Wvxo31JQ3t4",
			"SJ1Xuz9D-ZQ",
			"SJ1Xuz9D-ZQ",
			"hyv14e2QDq0",
			"I0EJnQlJqMU",
			"d9SmrAwYBLQ",
			"Iwyvozckjak",
			"eEG9uXjx4vQ",
			"J6Y520KkwOA",
			"oIwdTQElJNg",
			"HtHxnWmMgzM",
			"HtHxnWmMgzM",
			"CSukQdpkIkY",
			"O_PrsI5_8y4",
			"LA1n11ph_wU",
			"LA1n11ph_wU",
			"aH-C6hXPEH0",
			"utzhPQuXWcA",
			"5eSM88TFzAs",
			"3aQXaB4PU_A",
			"aLLmy_lvWks",
			"JupYk_YSPJs",
			"JupYk_YSPJs",
			"UB4AG8EyHmw",
			"RCWkvwz7DoU",
			"RCWkvwz7DoU",
			"nrLo5QCCfCc",
			"nrLo5QCCfCc",
			"ANue9qDFg90",
			"fmlmN1XQ5g4",
			"fmlmN1XQ5g4",
			"mgBCOVR1hqw",
			"oDdkytliOqE",
			"3y0GaQkYxP0",
			"I1BEYlZVp6A",
			"HE5IBnWYEq4",
			"xxgxVU1NsNc",
			"X3YrlBmjWrY",
			"SIWoynO5z9Q",
			"MJao9o7ROs0",
			"-koP10y1qZI",
			"-koP10y1qZI",
			"-dcgaJJQ_fk",
			"uj001FhllVU",
			"XU0wJ0OTopU",
			"0KzyEgkq7zw",
			"3hT2H0mMHNQ",
			"3hT2H0mMHNQ",
			"ykiASus9kmg",
			"wdln9qWYloU",
			"wdln9qWYloU",
			"QbIrd6onJwQ",
			"QbIrd6onJwQ",
			"jDwoBqPH0jk"
	};
	
	/**
	 * Equals the numeric suffix of its constant in every shown constant, 1 through 66, with no
	 * repeats. Nothing checks that uniqueness, so a new constant must pick an unused number
	 * itself.
	 */
	private int id;
	private int titleRes;
	private int descRes;
	/**
	 * Kept apart from descRes and filled from the matching _desc_local string in every constant;
	 * the class never chooses between the two descriptions, so the caller decides which to show.
	 */
	private int descLocalRes;
	/**
	 * Holds one, two or four drawables per constant. In the shown constants, every one-picture
	 * action is built with bilateral false and every two- or four-picture action with true.
	 */
	private int[] imageRes;
	/**
	 * Usually muscle_n for ACTION_n. ACTION_56 to ACTION_64 all use muscle_0, while ACTION_65 and
	 * ACTION_66 use muscle_18 and muscle_45.
	 */
	private int muscleRes;
	private String videoId;
	/**
	 * Unlike the other fields it has no private modifier, so code in the same package can read or
	 * overwrite it directly. Every other field is written only in the constructor, as the class
	 * has no setters.
	 */
	boolean bilateral;
    
    /**
     * Stores each argument as given with no checks, so a null image array or video id is accepted
     * and only surfaces when a caller uses it. The parameters put bilateral before videoId, unlike
     * the field order, so check argument positions when adding a constant.
     */
    public ExerciseAction(int id, int titleRes, int descRes, int descLocalRes, int[] imageRes, int muscleRes, boolean bilateral, String videoId) {
        this.id = id;
        this.titleRes = titleRes;
        this.descRes = descRes;
        this.descLocalRes = descLocalRes;
        // Keeps the reference itself, so the array literal written in each constant is the very
        // object getImageRes later returns.
        this.imageRes = imageRes;
        this.muscleRes = muscleRes;
        this.bilateral = bilateral;
        
        this.videoId = videoId;
    }
    
    /**
     * Returns the number given at construction; for example, ACTION_66 returns 66 and ACTION_1
     * returns 1.
     */
    public int getId(){
    	return this.id;
    }
    
    /**
     * Returns the string taken from videoIds at construction. Constants built from the same index,
     * or from repeated adjacent entries, return equal strings; for example, ACTION_45 and
     * ACTION_66 both return index 44.
     */
    public String getVideoId(){
    	return this.videoId;
    }
    
    /**
     * Hands back the stored array, not a copy, so writing into it changes the pictures that every
     * later caller of the same constant sees.
     */
    public int[] getImageRes(){
    	return this.imageRes;
    }
    
    public int getDescRes(){
    	return this.descRes;
    }

	public int getDescLocalRes() { return descLocalRes; }
    
    public int getTitleRes(){
    	return this.titleRes;
    }
    
    /**
     * Several constants return the same value here; for example, ACTION_18 and ACTION_65 both give
     * muscle_18, and ACTION_56 to ACTION_64 all give muscle_0. So this value cannot tell actions
     * apart.
     */
    public int getMuscleRes(){
    	return this.muscleRes;
    }
    
    /**
     * Reads the flag passed at construction. Among the shown constants it is false only for
     * ACTION_4, ACTION_35 and ACTION_56 through ACTION_64.
     */
    public boolean isBilateral(){
    	return this.bilateral;
    }
    
    /**
     * Each constant follows one pattern: id n, the action_n_title, action_n_desc and
     * action_n_desc_local strings, drawables action_n_1 upward, muscle_n and videoIds[n - 1]. The
     * constants that depart from it carry their own comments.
     */
    public static final ExerciseAction ACTION_1 = new ExerciseAction(1, R.string.action_1_title, R.string.action_1_desc, R.string.action_1_desc_local, 
    		new int[]{R.drawable.action_1_1, R.drawable.action_1_2, R.drawable.action_1_3, R.drawable.action_1_4}, R.drawable.muscle_1, true, videoIds[0]);
    
    public static final ExerciseAction ACTION_2 = new ExerciseAction(2, R.string.action_2_title, R.string.action_2_desc, R.string.action_2_desc_local, 
    		new int[]{R.drawable.action_2_1, R.drawable.action_2_2}, R.drawable.muscle_2, true, videoIds[1]);
    
    public static final ExerciseAction ACTION_3 = new ExerciseAction(3, R.string.action_3_title, R.string.action_3_desc, R.string.action_3_desc_local, 
    		new int[]{R.drawable.action_3_1, R.drawable.action_3_2, R.drawable.action_3_3, R.drawable.action_3_4}, R.drawable.muscle_3, true, videoIds[2]);
    
    /**
     * The first one-picture action, built with bilateral false; the other such actions are
     * ACTION_35 and ACTION_56 to ACTION_64.
     */
    public static final ExerciseAction ACTION_4 = new ExerciseAction(4, R.string.action_4_title, R.string.action_4_desc, R.string.action_4_desc_local, 
    		new int[]{R.drawable.action_4_1}, R.drawable.muscle_4, false, videoIds[3]);
    
    public static final ExerciseAction ACTION_5 = new ExerciseAction(5, R.string.action_5_title, R.string.action_5_desc, R.string.action_5_desc_local, 
    		new int[]{R.drawable.action_5_1, R.drawable.action_5_2}, R.drawable.muscle_5, true, videoIds[4]);
    
    /**
     * Reads index 5, which holds the same string as index 4, so its video id equals that of
     * ACTION_5 even though its pictures and strings are its own.
     */
    public static final ExerciseAction ACTION_6 = new ExerciseAction(6, R.string.action_6_title, R.string.action_6_desc, R.string.action_6_desc_local, 
    		new int[]{R.drawable.action_6_1, R.drawable.action_6_2}, R.drawable.muscle_6, true, videoIds[5]);
    
    public static final ExerciseAction ACTION_7 = new ExerciseAction(7, R.string.action_7_title, R.string.action_7_desc, R.string.action_7_desc_local, 
    		new int[]{R.drawable.action_7_1, R.drawable.action_7_2, R.drawable.action_7_3, R.drawable.action_7_4}, R.drawable.muscle_7, true, videoIds[6]);
    
    public static final ExerciseAction ACTION_8 = new ExerciseAction(8, R.string.action_8_title, R.string.action_8_desc, R.string.action_8_desc_local, 
    		new int[]{R.drawable.action_8_1, R.drawable.action_8_2}, R.drawable.muscle_8, true, videoIds[7]);
    
    public static final ExerciseAction ACTION_9 = new ExerciseAction(9, R.string.action_9_title, R.string.action_9_desc, R.string.action_9_desc_local, 
    		new int[]{R.drawable.action_9_1, R.drawable.action_9_2}, R.drawable.muscle_9, true, videoIds[8]);
    
    public static final ExerciseAction ACTION_10 = new ExerciseAction(10, R.string.action_10_title, R.string.action_10_desc, R.string.action_10_desc_local, 
    		new int[]{R.drawable.action_10_1, R.drawable.action_10_2}, R.drawable.muscle_10, true, videoIds[9]);

	public static final ExerciseAction ACTION_11 = new ExerciseAction(11, R.string.action_11_title, R.string.action_11_desc, R.string.action_11_desc_local,
			new int[]{R.drawable.action_11_1, R.drawable.action_11_2, R.drawable.action_11_3, R.drawable.action_11_4}, R.drawable.muscle_11, true, videoIds[10]);

	public static final ExerciseAction ACTION_12 = new ExerciseAction(12, R.string.action_12_title, R.string.action_12_desc, R.string.action_12_desc_local,
			new int[]{R.drawable.action_12_1, R.drawable.action_12_2}, R.drawable.muscle_12, true, videoIds[11]);

	public static final ExerciseAction ACTION_13 = new ExerciseAction(13, R.string.action_13_title, R.string.action_13_desc, R.string.action_13_desc_local,
			new int[]{R.drawable.action_13_1, R.drawable.action_13_2}, R.drawable.muscle_13, true, videoIds[12]);

	/**
	 * Reads index 13, a repeat of index 12, so it shares its video id with ACTION_13.
	 */
	public static final ExerciseAction ACTION_14 = new ExerciseAction(14, R.string.action_14_title, R.string.action_14_desc, R.string.action_14_desc_local,
			new int[]{R.drawable.action_14_1, R.drawable.action_14_2}, R.drawable.muscle_14, true, videoIds[13]);

	public static final ExerciseAction ACTION_15 = new ExerciseAction(15, R.string.action_15_title, R.string.action_15_desc, R.string.action_15_desc_local,
			new int[]{R.drawable.action_15_1, R.drawable.action_15_2}, R.drawable.muscle_15, true, videoIds[14]);

	public static final ExerciseAction ACTION_16 = new ExerciseAction(16, R.string.action_16_title, R.string.action_16_desc, R.string.action_16_desc_local,
			new int[]{R.drawable.action_16_1, R.drawable.action_16_2}, R.drawable.muscle_16, true, videoIds[15]);

	public static final ExerciseAction ACTION_17 = new ExerciseAction(17, R.string.action_17_title, R.string.action_17_desc, R.string.action_17_desc_local,
			new int[]{R.drawable.action_17_1, R.drawable.action_17_2}, R.drawable.muscle_17, true, videoIds[16]);

	public static final ExerciseAction ACTION_18 = new ExerciseAction(18, R.string.action_18_title, R.string.action_18_desc, R.string.action_18_desc_local,
			new int[]{R.drawable.action_18_1, R.drawable.action_18_2}, R.drawable.muscle_18, true, videoIds[17]);

	public static final ExerciseAction ACTION_19 = new ExerciseAction(19, R.string.action_19_title, R.string.action_19_desc, R.string.action_19_desc_local,
			new int[]{R.drawable.action_19_1, R.drawable.action_19_2, R.drawable.action_19_3, R.drawable.action_19_4}, R.drawable.muscle_19, true, videoIds[18]);

	public static final ExerciseAction ACTION_20 = new ExerciseAction(20, R.string.action_20_title, R.string.action_20_desc, R.string.action_20_desc_local,
			new int[]{R.drawable.action_20_1, R.drawable.action_20_2}, R.drawable.muscle_20, true, videoIds[19]);

	public static final ExerciseAction ACTION_21 = new ExerciseAction(21, R.string.action_21_title, R.string.action_21_desc, R.string.action_21_desc_local,
			new int[]{R.drawable.action_21_1, R.drawable.action_21_2}, R.drawable.muscle_21, true, videoIds[20]);

	public static final ExerciseAction ACTION_22 = new ExerciseAction(22, R.string.action_22_title, R.string.action_22_desc, R.string.action_22_desc_local,
			new int[]{R.drawable.action_22_1, R.drawable.action_22_2}, R.drawable.muscle_22, true, videoIds[21]);

	public static final ExerciseAction ACTION_23 = new ExerciseAction(23, R.string.action_23_title, R.string.action_23_desc, R.string.action_23_desc_local,
			new int[]{R.drawable.action_23_1, R.drawable.action_23_2}, R.drawable.muscle_23, true, videoIds[22]);

	public static final ExerciseAction ACTION_24 = new ExerciseAction(24, R.string.action_24_title, R.string.action_24_desc, R.string.action_24_desc_local,
			new int[]{R.drawable.action_24_1, R.drawable.action_24_2}, R.drawable.muscle_24, true, videoIds[23]);

	public static final ExerciseAction ACTION_25 = new ExerciseAction(25, R.string.action_25_title, R.string.action_25_desc, R.string.action_25_desc_local,
			new int[]{R.drawable.action_25_1, R.drawable.action_25_2}, R.drawable.muscle_25, true, videoIds[24]);

	public static final ExerciseAction ACTION_26 = new ExerciseAction(26, R.string.action_26_title, R.string.action_26_desc, R.string.action_26_desc_local,
			new int[]{R.drawable.action_26_1, R.drawable.action_26_2}, R.drawable.muscle_26, true, videoIds[25]);

	public static final ExerciseAction ACTION_27 = new ExerciseAction(27, R.string.action_27_title, R.string.action_27_desc, R.string.action_27_desc_local,
			new int[]{R.drawable.action_27_1, R.drawable.action_27_2}, R.drawable.muscle_27, true, videoIds[26]);

	public static final ExerciseAction ACTION_28 = new ExerciseAction(28, R.string.action_28_title, R.string.action_28_desc, R.string.action_28_desc_local,
			new int[]{R.drawable.action_28_1, R.drawable.action_28_2}, R.drawable.muscle_28, true, videoIds[27]);

	public static final ExerciseAction ACTION_29 = new ExerciseAction(29, R.string.action_29_title, R.string.action_29_desc, R.string.action_29_desc_local,
			new int[]{R.drawable.action_29_1, R.drawable.action_29_2}, R.drawable.muscle_29, true, videoIds[28]);

	public static final ExerciseAction ACTION_30 = new ExerciseAction(30, R.string.action_30_title, R.string.action_30_desc, R.string.action_30_desc_local,
			new int[]{R.drawable.action_30_1, R.drawable.action_30_2}, R.drawable.muscle_30, true, videoIds[29]);

	public static final ExerciseAction ACTION_31 = new ExerciseAction(31, R.string.action_31_title, R.string.action_31_desc, R.string.action_31_desc_local,
			new int[]{R.drawable.action_31_1, R.drawable.action_31_2}, R.drawable.muscle_31, true, videoIds[30]);

	public static final ExerciseAction ACTION_32 = new ExerciseAction(32, R.string.action_32_title, R.string.action_32_desc, R.string.action_32_desc_local,
			new int[]{R.drawable.action_32_1, R.drawable.action_32_2}, R.drawable.muscle_32, true, videoIds[31]);

	public static final ExerciseAction ACTION_33 = new ExerciseAction(33, R.string.action_33_title, R.string.action_33_desc, R.string.action_33_desc_local,
			new int[]{R.drawable.action_33_1, R.drawable.action_33_2}, R.drawable.muscle_33, true, videoIds[32]);

	public static final ExerciseAction ACTION_34 = new ExerciseAction(34, R.string.action_34_title, R.string.action_34_desc, R.string.action_34_desc_local,
			new int[]{R.drawable.action_34_1, R.drawable.action_34_2}, R.drawable.muscle_34, true, videoIds[33]);

	/**
	 * The second one-picture action before ACTION_56, built with bilateral false but still using
	 * its own muscle_35.
	 */
	public static final ExerciseAction ACTION_35 = new ExerciseAction(35, R.string.action_35_title, R.string.action_35_desc, R.string.action_35_desc_local,
			new int[]{R.drawable.action_35_1}, R.drawable.muscle_35, false, videoIds[34]);

	public static final ExerciseAction ACTION_36 = new ExerciseAction(36, R.string.action_36_title, R.string.action_36_desc, R.string.action_36_desc_local,
			new int[]{R.drawable.action_36_1, R.drawable.action_36_2}, R.drawable.muscle_36, true, videoIds[35]);

	public static final ExerciseAction ACTION_37 = new ExerciseAction(37, R.string.action_37_title, R.string.action_37_desc, R.string.action_37_desc_local,
			new int[]{R.drawable.action_37_1, R.drawable.action_37_2}, R.drawable.muscle_37, true, videoIds[36]);

	public static final ExerciseAction ACTION_38 = new ExerciseAction(38, R.string.action_38_title, R.string.action_38_desc, R.string.action_38_desc_local,
			new int[]{R.drawable.action_38_1, R.drawable.action_38_2}, R.drawable.muscle_38, true, videoIds[37]);

	public static final ExerciseAction ACTION_39 = new ExerciseAction(39, R.string.action_39_title, R.string.action_39_desc, R.string.action_39_desc_local,
			new int[]{R.drawable.action_39_1, R.drawable.action_39_2}, R.drawable.muscle_39, true, videoIds[38]);

	/**
	 * One of the four-picture actions; getImageRes for it returns an array of length 4.
	 */
	public static final ExerciseAction ACTION_40 = new ExerciseAction(40, R.string.action_40_title, R.string.action_40_desc, R.string.action_40_desc_local,
			new int[]{R.drawable.action_40_1, R.drawable.action_40_2, R.drawable.action_40_3, R.drawable.action_40_4}, R.drawable.muscle_40, true, videoIds[39]);

	public static final ExerciseAction ACTION_41 = new ExerciseAction(41, R.string.action_41_title, R.string.action_41_desc, R.string.action_41_desc_local,
			new int[]{R.drawable.action_41_1, R.drawable.action_41_2}, R.drawable.muscle_41, true, videoIds[40]);

	public static final ExerciseAction ACTION_42 = new ExerciseAction(42, R.string.action_42_title, R.string.action_42_desc, R.string.action_42_desc_local,
			new int[]{R.drawable.action_42_1, R.drawable.action_42_2}, R.drawable.muscle_42, true, videoIds[41]);

	public static final ExerciseAction ACTION_43 = new ExerciseAction(43, R.string.action_43_title, R.string.action_43_desc, R.string.action_43_desc_local,
			new int[]{R.drawable.action_43_1, R.drawable.action_43_2}, R.drawable.muscle_43, true, videoIds[42]);

	public static final ExerciseAction ACTION_44 = new ExerciseAction(44, R.string.action_44_title, R.string.action_44_desc, R.string.action_44_desc_local,
			new int[]{R.drawable.action_44_1, R.drawable.action_44_2}, R.drawable.muscle_44, true, videoIds[43]);

	public static final ExerciseAction ACTION_45 = new ExerciseAction(45, R.string.action_45_title, R.string.action_45_desc, R.string.action_45_desc_local,
			new int[]{R.drawable.action_45_1, R.drawable.action_45_2}, R.drawable.muscle_45, true, videoIds[44]);

	public static final ExerciseAction ACTION_46 = new ExerciseAction(46, R.string.action_46_title, R.string.action_46_desc, R.string.action_46_desc_local,
			new int[]{R.drawable.action_46_1, R.drawable.action_46_2, R.drawable.action_46_3, R.drawable.action_46_4}, R.drawable.muscle_46, true, videoIds[45]);

	public static final ExerciseAction ACTION_47 = new ExerciseAction(47, R.string.action_47_title, R.string.action_47_desc, R.string.action_47_desc_local,
			new int[]{R.drawable.action_47_1, R.drawable.action_47_2}, R.drawable.muscle_47, true, videoIds[46]);

	public static final ExerciseAction ACTION_48 = new ExerciseAction(48, R.string.action_48_title, R.string.action_48_desc, R.string.action_48_desc_local,
			new int[]{R.drawable.action_48_1, R.drawable.action_48_2, R.drawable.action_48_3, R.drawable.action_48_4}, R.drawable.muscle_48, true, videoIds[47]);

	public static final ExerciseAction ACTION_49 = new ExerciseAction(49, R.string.action_49_title, R.string.action_49_desc, R.string.action_49_desc_local,
			new int[]{R.drawable.action_49_1, R.drawable.action_49_2}, R.drawable.muscle_49, true, videoIds[48]);

	public static final ExerciseAction ACTION_50 = new ExerciseAction(50, R.string.action_50_title, R.string.action_50_desc, R.string.action_50_desc_local,
			new int[]{R.drawable.action_50_1, R.drawable.action_50_2}, R.drawable.muscle_50, true, videoIds[49]);

	public static final ExerciseAction ACTION_51 = new ExerciseAction(51, R.string.action_51_title, R.string.action_51_desc, R.string.action_51_desc_local,
			new int[]{R.drawable.action_51_1, R.drawable.action_51_2}, R.drawable.muscle_51, true, videoIds[50]);

	public static final ExerciseAction ACTION_52 = new ExerciseAction(52, R.string.action_52_title, R.string.action_52_desc, R.string.action_52_desc_local,
			new int[]{R.drawable.action_52_1, R.drawable.action_52_2}, R.drawable.muscle_52, true, videoIds[51]);

	public static final ExerciseAction ACTION_53 = new ExerciseAction(53, R.string.action_53_title, R.string.action_53_desc, R.string.action_53_desc_local,
			new int[]{R.drawable.action_53_1, R.drawable.action_53_2}, R.drawable.muscle_53, true, videoIds[52]);

	public static final ExerciseAction ACTION_54 = new ExerciseAction(54, R.string.action_54_title, R.string.action_54_desc, R.string.action_54_desc_local,
			new int[]{R.drawable.action_54_1, R.drawable.action_54_2}, R.drawable.muscle_54, true, videoIds[53]);

	public static final ExerciseAction ACTION_55 = new ExerciseAction(55, R.string.action_55_title, R.string.action_55_desc, R.string.action_55_desc_local,
			new int[]{R.drawable.action_55_1, R.drawable.action_55_2}, R.drawable.muscle_55, true, videoIds[54]);

	/**
	 * From here through ACTION_64, each constant has one picture, muscle_0 in place of muscle_n,
	 * and bilateral false, while ids, strings and video indices still follow n and n - 1.
	 */
	public static final ExerciseAction ACTION_56 = new ExerciseAction(56, R.string.action_56_title, R.string.action_56_desc, R.string.action_56_desc_local,
			new int[]{R.drawable.action_56_1}, R.drawable.muscle_0, false, videoIds[55]);

	public static final ExerciseAction ACTION_57 = new ExerciseAction(57, R.string.action_57_title, R.string.action_57_desc, R.string.action_57_desc_local,
			new int[]{R.drawable.action_57_1}, R.drawable.muscle_0, false, videoIds[56]);

	public static final ExerciseAction ACTION_58 = new ExerciseAction(58, R.string.action_58_title, R.string.action_58_desc, R.string.action_58_desc_local,
			new int[]{R.drawable.action_58_1}, R.drawable.muscle_0, false, videoIds[57]);

	public static final ExerciseAction ACTION_59 = new ExerciseAction(59, R.string.action_59_title, R.string.action_59_desc, R.string.action_59_desc_local,
			new int[]{R.drawable.action_59_1}, R.drawable.muscle_0, false, videoIds[58]);

	public static final ExerciseAction ACTION_60 = new ExerciseAction(60, R.string.action_60_title, R.string.action_60_desc, R.string.action_60_desc_local,
			new int[]{R.drawable.action_60_1}, R.drawable.muscle_0, false, videoIds[59]);

	public static final ExerciseAction ACTION_61 = new ExerciseAction(61, R.string.action_61_title, R.string.action_61_desc, R.string.action_61_desc_local,
			new int[]{R.drawable.action_61_1}, R.drawable.muscle_0, false, videoIds[60]);

	public static final ExerciseAction ACTION_62 = new ExerciseAction(62, R.string.action_62_title, R.string.action_62_desc, R.string.action_62_desc_local,
			new int[]{R.drawable.action_62_1}, R.drawable.muscle_0, false, videoIds[61]);

	public static final ExerciseAction ACTION_63 = new ExerciseAction(63, R.string.action_63_title, R.string.action_63_desc, R.string.action_63_desc_local,
			new int[]{R.drawable.action_63_1}, R.drawable.muscle_0, false, videoIds[62]);

	public static final ExerciseAction ACTION_64 = new ExerciseAction(64, R.string.action_64_title, R.string.action_64_desc, R.string.action_64_desc_local,
			new int[]{R.drawable.action_64_1}, R.drawable.muscle_0, false, videoIds[63]);

	/**
	 * Departs from the muscle_n pattern by reusing muscle_18, the drawable ACTION_18 uses, while
	 * its pictures, strings and videoIds[64] follow the usual pattern.
	 */
	public static final ExerciseAction ACTION_65 = new ExerciseAction(65, R.string.action_65_title, R.string.action_65_desc, R.string.action_65_desc_local,
			new int[]{R.drawable.action_65_1, R.drawable.action_65_2}, R.drawable.muscle_18, true, videoIds[64]);

	/**
	 * Reads videoIds[44] and muscle_45, the same values ACTION_45 uses. The table has no index 65,
	 * so videoIds[65] would fail at class load. Its id, strings and pictures are still its own.
	 */
	public static final ExerciseAction ACTION_66 = new ExerciseAction(66, R.string.action_66_title, R.string.action_66_desc, R.string.action_66_desc_local,
			new int[]{R.drawable.action_66_1, R.drawable.action_66_2}, R.drawable.muscle_45, true, videoIds[44]);


}
