/*
 * Binds course rows to a RecyclerView. The adapter takes one CourseCategories, reports its array
 * length as the item count and inflates one CourseViewHolder per row. Each holder reads the
 * category's items and, for its position, fills the background, title, level text and advanced
 * marker. A tap on a row starts SpecialActivity with that item's plan id.
 */
package slim.women.fitness.workout.course;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.SpecialActivity;
import slim.women.fitness.workout.view.RoundRelativeLayout;

public class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * This count is read once from the category array. Java arrays cannot change length, so it keeps
   * matching the holders' items for the adapter's life.
   */
  private int itemCount;
  private CourseCategories courses;

  public CourseAdapter(CourseCategories categories) {
    itemCount = categories.getCourses().length;;
    courses = categories;
  }

  @Override
  public int getItemCount() {
    return itemCount;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    // The cast holds because onCreateViewHolder returns only CourseViewHolder, whatever the view
    // type.
    CourseViewHolder courseViewHolder = (CourseViewHolder) holder;

    courseViewHolder.bind(position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View root = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.course_category_item, parent, false);

    return new CourseViewHolder(root);
  }

  public class CourseViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private RoundRelativeLayout categoryLayout;
    private TextView titleView;
    private TextView levelView;
    private ImageView advanceSign;
    private CourseItem[] items;

    public CourseViewHolder(View itemView) {
      super(itemView);

      items = courses.getCourses();
      context = itemView.getContext();
      categoryLayout = (RoundRelativeLayout) itemView.findViewById(R.id.course_category_item);
      titleView = (TextView) itemView.findViewById(R.id.course_title);
      levelView = (TextView) itemView.findViewById(R.id.course_level);
      advanceSign = (ImageView) itemView.findViewById(R.id.course_advance_sign);
    }

    public void bind(final int position) {
      categoryLayout.setBackgroundResource(items[position].getImageRes());
      titleView.setText(items[position].getTitleRes());
      levelView.setText(items[position].getLevelRes());
      // Both branches set visibility because holders are recycled, and a reused row would
      // otherwise keep the previous row's marker. INVISIBLE hides the marker but keeps its space
      // in the layout.
      if (!items[position].isAdvanced()) {
        advanceSign.setVisibility(View.INVISIBLE);
      } else {
        advanceSign.setVisibility(View.VISIBLE);
      }

      // Each bind replaces the previous listener, and the new one captures the position it was
      // bound with. For example, binding row 2 makes a tap open the plan of items[2].
      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = SpecialActivity.createIntent(context, 0, items[position].getPlanId());
          context.startActivity(intent);
        }
      });
    }
  }

}
