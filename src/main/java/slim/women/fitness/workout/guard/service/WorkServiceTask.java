/*
 * Base class for jobs run inside the keep-alive service. A subclass names an action and handles
 * the intent. buildIntent sends that action to the service, and the registry uses it to find the
 * task again.
 */
package slim.women.fitness.workout.guard.service;

import android.app.Service;
import android.content.Intent;
import android.text.TextUtils;

import slim.women.fitness.workout.WorkoutApplication;

public abstract class WorkServiceTask {


    public abstract void handleService(Service service, Intent intent);

    public Intent createServiceIntent() {
        // Every task intent targets KeepAliveService with 0x04 as its "entry" extra.
        return KeepAliveService.createIntent(WorkoutApplication.getAppContext(), 0x04);

    }

    public Intent buildIntent() {
        String action = getAction();
        if (!TextUtils.isEmpty(action)) {
            Intent intent = createServiceIntent();
            intent.setAction(action);
            return intent;
        } else {
            // A null intent from an empty action makes the registry throw
            // IllegalArgumentException.
            return null;
        }
    }


    public abstract String getAction();
}
