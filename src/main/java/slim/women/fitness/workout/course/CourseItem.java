/*
 * A value for one course row: resource ids for the image, title and level, plus the advanced flag
 * and plan id. All of them are set only in the constructor and read through getters.
 */
package slim.women.fitness.workout.course;

public class CourseItem {

  private int imageRes;
  private int levelRes;
  private int titleRes;
  private boolean advanced;
  private int planId;

  public CourseItem(int image, int title, int level, boolean adv, int id) {
    imageRes = image;
    titleRes = title;
    levelRes = level;
    advanced = adv;
    planId = id;
  }

  public int getImageRes() {
    return imageRes;
  }

  public int getLevelRes() {
    return levelRes;
  }

  public int getTitleRes() {
    return titleRes;
  }

  public int getPlanId() {
    return planId;
  }

  public boolean isAdvanced() {
    return advanced;
  }
}
