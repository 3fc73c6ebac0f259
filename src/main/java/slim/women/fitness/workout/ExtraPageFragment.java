// A plain, empty page fragment; MainActivity's pager adapter creates one alongside its three tabs.
package slim.women.fitness.workout;

import androidx.fragment.app.Fragment;

public class ExtraPageFragment extends Fragment {
}
