package slim.women.fitness.workout.steps;

import android.content.SharedPreferences;

import slim.women.fitness.workout.prefs.PreferenceProvider;

public class UploadTimer {
    private final SharedPreferences prefs;

    private static final String KEY_LAST_UPLOAD_MILLIS = "step_count_upload_millis";
    private static final long UPLOAD_INTERVAL = 24 * 60 * 60 * 1000; // 24 h * 60 min * 60 sec * 1000 ms

    public UploadTimer() {
        prefs = PreferenceProvider.getGlobalPrefs();
    }

    /**
     * Get the time millis of the last upload.
     *
     * @return millis time of previous upload, -1 if none was saved
     */
    private long getLastUploadMillis() {
        return prefs.getLong(KEY_LAST_UPLOAD_MILLIS, -1);
    }

    /**
     * Check if the current upload process is due.
     *
     * @return true if the difference between the current time and the previous upload time is over 24 h,
     * which is then saved as the time of this upload
     */
    public boolean isUploadDue() {
        long previousUpload = getLastUploadMillis();
        if (previousUpload == -1) {
            saveUploadMillis(System.currentTimeMillis());
            return false;
        } else {
            boolean due = Math.abs(System.currentTimeMillis() - previousUpload) > UPLOAD_INTERVAL;
            if (due) {
                // the caller uploads now, so the next one is due a day later
                saveUploadMillis(System.currentTimeMillis());
            }
            return due;
        }
    }

    /**
     * Save millis to the global preferences.
     *
     * @param millis the time of this upload
     */
    private void saveUploadMillis(long millis) {
        prefs.edit().putLong(KEY_LAST_UPLOAD_MILLIS, millis).apply();
    }
}
