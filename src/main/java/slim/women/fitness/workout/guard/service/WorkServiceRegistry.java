/*
 * Routes service intents to the task objects that asked for them, keyed by intent action. start
 * and register store a task under its action, and start also launches the keep-alive service with
 * the task's intent. When the service receives that intent, dispatch takes the task back out and
 * calls handleService. The map is static, so tasks stored by the static methods are visible to the
 * registry instance the service creates.
 */
package slim.women.fitness.workout.guard.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import slim.women.fitness.workout.WorkoutApplication;
import slim.women.fitness.workout.ads.DeviceUtils;

public class WorkServiceRegistry {
    /**
     * Holds one task per action. Storing a second task under the same action replaces the first.
     */
    private static Map<String, WorkServiceTask> pendingTasks = new HashMap<>();

    public WorkServiceRegistry() {
        super();
    }

    /**
     * Stores the task without starting the service. It only runs if an intent with its action
     * later reaches dispatch.
     */
    public static void register(WorkServiceTask listener) {
        Intent intent = listener.buildIntent();

        requireIntent(intent);
        String action = listener.getAction();
        requireAction(action);
        pendingTasks.put(action, listener);
    }

    public static void start(WorkServiceTask listener) {
        Context context = WorkoutApplication.getAppContext();
        Intent intent = listener.buildIntent();

        requireIntent(intent);
        String action = listener.getAction();
        requireAction(action);
        pendingTasks.put(action, listener);

        if (DeviceUtils.isOreoOrAbove()) {
            // From Oreo the service must be started as a foreground service. The task's
            // handleService is then expected to call startForeground.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }


    public void dispatch(Service service, Intent intent) {
        if (intent == null)
            return;

        String action = intent.getAction();

        // remove, not get: each stored task runs at most once. A later intent with the same action
        // is ignored until the task is stored again.
        WorkServiceTask listener = pendingTasks.remove(action);

        if (listener != null)
            listener.handleService(service, intent);
    }

    /**
     * Both checks throw IllegalArgumentException, so a task with a null intent or empty action is
     * never stored.
     */
    private static void requireIntent(Intent intent) {
        if (intent == null)
            throw new IllegalArgumentException("intent of service listener should not be null");
    }

    private static void requireAction(String action) {
        if (TextUtils.isEmpty(action))
            throw new IllegalArgumentException("action of intent should not be empty");
    }

}
