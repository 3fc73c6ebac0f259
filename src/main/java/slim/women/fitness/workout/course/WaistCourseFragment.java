// The course library's waist tab: the waist courses of CourseCategories in a list, as ArmCourseFragment is.
package slim.women.fitness.workout.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import loseweight.fitness.female.workout.R;

public class WaistCourseFragment extends Fragment {

  private RecyclerView recyclerView;
  private CourseAdapter adapter;

  @Override
  public void onCreate(Bundle savedInstance) {
    super.onCreate(savedInstance);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflated with attachToRoot false, because the fragment manager attaches the returned view to
    // the container.
    View rootView = inflater.inflate(R.layout.course_category_fragment, container, false);
    rootView.getContext();
    // Shares the course_category_fragment layout with the other course tabs and differs only in
    // this list, waistCourses. A new adapter is made for each view creation.
    adapter = new CourseAdapter(CourseCategories.waistCourses);
    recyclerView = (RecyclerView) rootView.findViewById(R.id.course_category);
    // A vertical list laid out with the application context. getActivity() is non-null during
    // onCreateView, so the call does not fail here.
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity().getApplicationContext()));
    recyclerView.setAdapter(adapter);

    return rootView;
  }
}
