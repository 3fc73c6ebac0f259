/*
 * The exercise video plays in a popup over other apps: isVideoAvailable tells whether the app may
 * draw it, and openVideo asks the user for that permission through FloatPermissionDialog.
 */
package slim.women.fitness.workout.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import slim.women.fitness.workout.WorkoutApplication;
import slim.women.fitness.workout.dialog.FloatPermissionDialog;

public class VideoHelper {
    public static boolean isVideoAvailable() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || Settings.canDrawOverlays(WorkoutApplication.getAppContext());
    }

    public static void openVideo(final Activity activity) {
        new FloatPermissionDialog(activity, new FloatPermissionDialog.OnPermissionConfirmedListener() {
            @Override
            public void onConfirmed() {
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName())));
            }
        }).show();
    }
}
