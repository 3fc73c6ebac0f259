/*
 * Holds the course catalogue as static tables, built once when the class loads. Each public
 * constant is one body-area category that wraps a fixed array of CourseItem rows. Every row gives
 * a background drawable, a title string, a level string, an advanced flag and a WorkoutPlan id.
 * Fragments and adapters read a category through getCourses and show its rows in array order.
 */
package slim.women.fitness.workout.course;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.action.WorkoutPlan;

public class CourseCategories {

  /**
   * Constructor arguments follow CourseItem's order: image, title, level, advanced, plan id. There
   * are four abs rows, from beginner through advance 1. Only the beginner row has advanced set to
   * false, so its marker is hidden.
   */
  public static final CourseCategories absCourses = new CourseCategories(
      new CourseItem[] {
          new CourseItem(R.drawable.abs_workout, R.string.special_abs_title, R.string.course_level_beginner, false, WorkoutPlan.PLAN_1001.getId()),
          new CourseItem(R.drawable.core_workout, R.string.special_abs_title, R.string.course_level_intermediate_1, true, WorkoutPlan.PLAN_1003.getId()),
          new CourseItem(R.drawable.abs_workout_intermediate2, R.string.special_abs_title, R.string.course_level_intermediate_2, true, WorkoutPlan.PLAN_112.getId()),
          new CourseItem(R.drawable.abs_workout_advanced1, R.string.special_abs_title, R.string.course_level_advance_1, true, WorkoutPlan.PLAN_113.getId()),
      });

  /**
   * Four leg rows follow the same levels as abs, and again only the beginner row is not flagged
   * advanced.
   */
  public static final CourseCategories legCourses = new CourseCategories(
          new CourseItem[] {
              new CourseItem(R.drawable.leg_workout, R.string.special_leg_title, R.string.course_level_beginner, false, WorkoutPlan.PLAN_1002.getId()),
              new CourseItem(R.drawable.leg_workout_intermediate1, R.string.special_leg_title, R.string.course_level_intermediate_1, true, WorkoutPlan.PLAN_121.getId()),
              new CourseItem(R.drawable.leg_workout_intermediate2, R.string.special_leg_title, R.string.course_level_intermediate_2, true, WorkoutPlan.PLAN_122.getId()),
              new CourseItem(R.drawable.leg_workout_advance1, R.string.special_leg_title, R.string.course_level_advance_1, true, WorkoutPlan.PLAN_123.getId()),
          });

  /**
   * The three arm rows have no intermediate 2 level, and every row, beginner included, shows the
   * advanced marker.
   */
  public static final CourseCategories armCourses = new CourseCategories(
          new CourseItem[] {
              new CourseItem(R.drawable.arm_workout, R.string.special_arm_title, R.string.course_level_beginner, true, WorkoutPlan.PLAN_124.getId()),
              new CourseItem(R.drawable.arm_workout_intermediate1, R.string.special_arm_title, R.string.course_level_intermediate_1, true, WorkoutPlan.PLAN_125.getId()),
              new CourseItem(R.drawable.arm_workout_advanced1, R.string.special_arm_title, R.string.course_level_advance_1, true, WorkoutPlan.PLAN_126.getId()),
          });

  /**
   * Of the three yoga rows, the third uses the warm-up drawable and title at the intermediate 2
   * level. It is the only yoga row not flagged advanced.
   */
  public static final CourseCategories yogaCourses = new CourseCategories(
          new CourseItem[] {
              new CourseItem(R.drawable.yoga_workout, R.string.special_yoga_title, R.string.course_level_beginner, true, WorkoutPlan.PLAN_1006.getId()),
              new CourseItem(R.drawable.yoga_workout_intermediate1, R.string.special_yoga_title, R.string.course_level_intermediate_1, true, WorkoutPlan.PLAN_143.getId()),
              new CourseItem(R.drawable.warmup_workout, R.string.special_warmup_title, R.string.course_level_intermediate_2, false, WorkoutPlan.PLAN_1005.getId()),
          });

  /**
   * The three glute rows are all flagged advanced, at the levels beginner, intermediate 1 and
   * advance 1.
   */
  public static final CourseCategories gluteCourses = new CourseCategories(
          new CourseItem[] {
              new CourseItem(R.drawable.butt_workout, R.string.special_butt_title, R.string.course_level_beginner, true, WorkoutPlan.PLAN_1004.getId()),
              new CourseItem(R.drawable.buttock_intermediate1, R.string.special_butt_title, R.string.course_level_intermediate_1, true, WorkoutPlan.PLAN_141.getId()),
              new CourseItem(R.drawable.buttock_workout_advanced1, R.string.special_butt_title, R.string.course_level_advance_1, true, WorkoutPlan.PLAN_142.getId()),
          });

  /**
   * Waist, and back below it, follow the same pattern: three levels, all flagged advanced, each
   * with its own drawables, titles and plans.
   */
  public static final CourseCategories waistCourses = new CourseCategories(
          new CourseItem[] {
                  new CourseItem(R.drawable.waist_workout, R.string.special_waist_title, R.string.course_level_beginner, true, WorkoutPlan.PLAN_144.getId()),
                  new CourseItem(R.drawable.waist_workout_intermediate1, R.string.special_waist_title, R.string.course_level_intermediate_1, true, WorkoutPlan.PLAN_145.getId()),
                  new CourseItem(R.drawable.waist_workout_advanced1, R.string.special_waist_title, R.string.course_level_advance_1, true, WorkoutPlan.PLAN_146.getId()),
          });

  public static final CourseCategories backCourses = new CourseCategories(
          new CourseItem[] {
                  new CourseItem(R.drawable.back_workout, R.string.special_back_title, R.string.course_level_beginner, true, WorkoutPlan.PLAN_147.getId()),
                  new CourseItem(R.drawable.back_workout_intermediate1, R.string.special_back_title, R.string.course_level_intermediate_1, true, WorkoutPlan.PLAN_148.getId()),
                  new CourseItem(R.drawable.back_workout_advanced1, R.string.special_back_title, R.string.course_level_advance_1, true, WorkoutPlan.PLAN_149.getId()),
          });

  private CourseItem[] courses;

  /**
   * The array is kept by reference, with no copy and no check. A null array would fail later, when
   * CourseAdapter reads its length.
   */
  public CourseCategories(CourseItem[] courses) {
    this.courses = courses;
  }

  /**
   * Returns the stored array itself, so a caller that writes into it changes the shared static
   * category for every adapter.
   */
  public CourseItem[] getCourses() {
    return courses;
  }
}
