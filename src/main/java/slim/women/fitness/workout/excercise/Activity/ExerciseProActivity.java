/*
 * Runs a workout session using the pro set of fragments: ProBreakFragment for prepare and breaks
 * (1), ExerciseProFragment (3), a ProPauseFragment overlay (4) and the shared FinishFragment (5).
 * Fragments call the static page methods. These commit a transaction, record the page in this
 * class's own static currentPage, and notify attached ExerciseChangeListener fragments with the
 * old and new numbers. Its static dayId and currentPage are separate from ExerciseActivity's. Back
 * presses are offered to BackInterceptor fragments before the default handling runs.
 */
package slim.women.fitness.workout.excercise.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.BaseActivity;
import slim.women.fitness.workout.FileDownloader;
import slim.women.fitness.workout.excercise.BackInterceptor;
import slim.women.fitness.workout.excercise.ExerciseChangeListener;
import slim.women.fitness.workout.excercise.audio.ExerciseAudioPlayer;
import slim.women.fitness.workout.excercise.fragment.FinishFragment;
import slim.women.fitness.workout.excercise.fragment.ProBreakFragment;
import slim.women.fitness.workout.excercise.fragment.ExerciseProFragment;
import slim.women.fitness.workout.excercise.fragment.ProPauseFragment;
import slim.women.fitness.workout.video.VideoPopupManager;

public class ExerciseProActivity extends BaseActivity {
    /**
     * Static and public so pro fragments can show the ad; onCreate replaces it each time.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Holds the day of the latest created instance, defaulting to 1 when the intent lacks it.
     */
    private static int dayId;
    public static Intent createIntent(Context context, int dayId, int entry) {
        final Intent intent = new Intent(context, ExerciseProActivity.class);
        intent.putExtra("entry", entry);
        intent.putExtra("day_id", dayId);
        // Android requires NEW_TASK when starting an activity from a context that is not an
        // Activity, such as a service or application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void showExercisePage(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Replacing clears the whole container, so a break page or a leftover pause overlay goes
        // away.
        transaction.replace(R.id.content_view, createPage(3));
        transaction.commit();
        notifyPageChanged(fragmentManager, 3);
    }

    public static void showPausePage(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Added over the exercise page rather than replacing it, so that page survives with its
        // state. The back-stack entry lets a back press pop the overlay.
        transaction.add(R.id.content_view, createPage(4));
        transaction.addToBackStack(null);
        transaction.commit();
        notifyPageChanged(fragmentManager, 4);
    }

    public static void showFinishPage(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_view, createPage(5));
        transaction.commit();
        notifyPageChanged(fragmentManager, 5);
    }

    public static void showPreparePage(FragmentManager fragmentManager, boolean first) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The cast relies on createPage(1) returning a ProBreakFragment.
        ProBreakFragment fragment = (ProBreakFragment) createPage(1);
        Bundle bundle = new Bundle();
        // true only for the first countdown opened from onCreate; false for breaks between
        // exercises.
        bundle.putBoolean("prepare_page", first);
        fragment.setArguments(bundle);
        transaction.replace(R.id.content_view, fragment);
        transaction.commit();
        notifyPageChanged(fragmentManager, 1);
    }

    /**
     * Because commit() is deferred, the listeners found here may not yet include the incoming
     * page, so the outgoing page learns of the switch.
     */
    private static void notifyPageChanged(FragmentManager fragmentManager, int pageIndex) {
        int oldPage = currentPage;
        currentPage = pageIndex;
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof ExerciseChangeListener) {
                ((ExerciseChangeListener) fragment).onExerciseChanged(oldPage, currentPage);
            }
        }
    }

    /**
     * Page numbers map to new fragments; 2 and any number not listed return null.
     */
    private static Fragment createPage(int page) {
        if (page == 1) {
            return ProBreakFragment.newInstance();
        } else if (page == 3) {
            return ExerciseProFragment.newInstance();
        } else if (page == 4) {
            return ProPauseFragment.newInstance();
        } else if (page == 5) {
            return FinishFragment.newInstance();
        }
        return null;
    }
    public static void closePausePage(FragmentManager fragmentManager, Fragment fragment) {
        FragmentTransaction transaction=fragmentManager.beginTransaction();

        // Removes just the overlay and reports page 3, because the exercise page stayed
        // underneath.
        transaction.remove(fragment);
        transaction.commit();
        notifyPageChanged(fragmentManager, 3);
    }

    private void readDayId(){
        dayId = getIntent().getIntExtra("day_id", 1);
    }

    // Fetches the background music once and keeps it in the app's files directory
    private void downloadBgm(){
        File dir = getApplication().getFilesDir();
        File bgmFile = new File(dir, "workout_bgm.mp3");
        // Any existing file at this path counts as downloaded, so no fetch happens on later
        // launches.
        if (!bgmFile.exists()){
            final FileDownloader downloader = new FileDownloader();
            downloader.download("https://firebasestorage.googleapis.com/v0/b/example-bucket.appspot.com/o/music%2Fworkout_bgm.mp3?alt=media&token=YOUR_STORAGE_TOKEN", bgmFile);
        }
    }

    public static int getDayId(){
        return dayId;
    }

    public static int getCurrentPage() {
        return currentPage;
    }

    /**
     * One value per class, shared across instances; it stays 0 until the first page change.
     */
    private static int currentPage;
    @Override
    public void onBackPressed() {
        // Falls back to the default behaviour only when every interceptor declined the press.
        if (!dispatchBackPressed(getSupportFragmentManager())) {
            super.onBackPressed();
        }
    }

    private boolean dispatchBackPressed(FragmentManager fragmentManager) {
        boolean consume = false;
        // No early exit: each interceptor gets the event even after another consumed it.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof BackInterceptor) {
                if (((BackInterceptor) fragment).handleBack(currentPage)) {
                    consume = true;
                }
            }
        }
        return consume;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excercise);
        // The day id must be read before the prepare page is created so fragments see the right
        // day.
        readDayId();
        interstitialAd= new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        showPreparePage(getSupportFragmentManager(), true);
        downloadBgm();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the shared audio player's resources when the session ends.
        ExerciseAudioPlayer.getInstance().releaseAll();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any open video popup is closed as soon as the activity is paused.
        VideoPopupManager.getInstance().closePopup();
    }


}
