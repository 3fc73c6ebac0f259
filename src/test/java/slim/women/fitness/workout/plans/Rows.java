/* Test helper: a RecyclerView row as the user reaches it, scrolled into view. */
package slim.women.fitness.workout.plans;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import slim.women.fitness.workout.TestPhone;

class Rows {
    static View at(RecyclerView list, int position) {
        list.scrollToPosition(position);
        TestPhone.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
