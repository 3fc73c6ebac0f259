/*
 * The installed app's version code, from the package manager.
 */
package slim.women.fitness.workout.ads;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppVersion {
    public static long getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
