/*
 * Shows one course category chosen by an index. A constructor stores the index in a static field.
 * onCreateView then turns it into a CourseAdapter via createAdapter and attaches it, with a
 * vertical LinearLayoutManager, to the shared layout's RecyclerView. The index is read when the
 * view is created, not when the fragment is built.
 */
package slim.women.fitness.workout.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import loseweight.fitness.female.workout.R;

public class CourseTabFragment extends Fragment {

  private RecyclerView recyclerView;
  private CourseAdapter adapter;

  // Shared by all instances; the last constructed fragment sets it
  private static int tabIndex;

  /**
   * This writes the static field, so it changes the index every instance uses from then on.
   */
  public CourseTabFragment(int index) {
    tabIndex = index;
  }

  // The fragment manager re-creates the fragment through this one after a rotation.
  public CourseTabFragment() {
  }

  public void createAdapter(int index) {
    // Index 0 selects the abs courses and index 1 the leg courses. An index outside 0 to 6 leaves
    // adapter as it was, which is null on a first view.
    if (index == 0) {
      adapter = new CourseAdapter(CourseCategories.absCourses);
    } else if (index == 1) {
      adapter = new CourseAdapter(CourseCategories.legCourses);
    } else if (index == 2) {
      adapter = new CourseAdapter(CourseCategories.absCourses);
    } else if (index == 3) {
      adapter = new CourseAdapter(CourseCategories.absCourses);
    } else if (index == 4) {
      adapter = new CourseAdapter(CourseCategories.absCourses);
    } else if (index == 5) {
      adapter = new CourseAdapter(CourseCategories.absCourses);
    } else if (index == 6) {
      adapter = new CourseAdapter(CourseCategories.absCourses);
    }
  }

  @Override
  public void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.course_category_fragment, container, false);
    rootView.getContext();
    // CoursePagerAdapter passes 0, which lands on absCourses here.
    createAdapter(tabIndex);

    recyclerView = (RecyclerView) rootView.findViewById(R.id.course_category);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
    recyclerView.setAdapter(adapter);

    return rootView;
  }
}
