/*
 * Immutable pair of a weight and a long date value, with a toString for logging.
 */
package slim.women.fitness.workout.overview;

public class WeightBean {
  private float weight;
  /**
   * Stored exactly as passed in, with no unit or range checks.
   */
  private long date;

  public WeightBean(float weight, long date) {
    this.weight = weight;
    this.date = date;
  }

  public long getDate() {
    return date;
  }

  public float getWeight() {
    return weight;
  }

  @Override
  public String toString() {
    return "WeightBean{" + "mWeight=" + weight + ", mDate="
        + date + '}';
  }
}
