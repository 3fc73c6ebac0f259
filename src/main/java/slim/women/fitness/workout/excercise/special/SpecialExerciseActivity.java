/*
 * Hosts one day's workout in a single activity that swaps fragments in content_view and keeps the
 * shown page as a number: 1 break, 3 exercise, 4 pause, 5 summary. onCreate reads the day id,
 * starts loading an interstitial ad, opens the break page in prepare mode and downloads the
 * background music if the file is absent. Each show or close method commits a transaction, then
 * reports the old and new page to every ExerciseChangeListener fragment. Back presses go first to
 * every BackInterceptor fragment. The day id, page and ad are static, so fragments reach them
 * without a reference to the activity.
 */
package slim.women.fitness.workout.excercise.special;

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
import java.util.List;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.BaseActivity;
import slim.women.fitness.workout.FileDownloader;
import slim.women.fitness.workout.excercise.BackInterceptor;
import slim.women.fitness.workout.excercise.ExerciseChangeListener;
import slim.women.fitness.workout.excercise.audio.ExerciseAudioPlayer;
import slim.women.fitness.workout.excercise.fragment.FinishFragment;
import slim.women.fitness.workout.video.VideoPopupManager;

public class SpecialExerciseActivity extends BaseActivity {

    /**
     * Static and shared across instances; each onCreate overwrites dayId.
     */
    private static int currentPage, dayId;

    /**
     * Public and static so BreakFragment's quit dialog can show it after finishing the activity.
     */
    public static InterstitialAd adInterstitial;
    public static Intent newIntent(Context context, int dayId, int entry) {
        Intent i = new Intent(context, SpecialExerciseActivity.class);
        i.putExtra("entry", entry);
        i.putExtra("day_id", dayId);
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return i;
    }

    /**
     * Replaces the current page without a back stack entry.
     */
    public static void showActionPage(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content_view, createPage(3));
        ft.commit();
        notifyPageChanged(fm, 3);
    }

    public static void showSummaryPage(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content_view, createPage(5));
        ft.commit();
        notifyPageChanged(fm, 5);
    }

    /**
     * Adds the pause page over the current one with a back stack entry instead of replacing it;
     * closePausePage removes it and reports page 3 again.
     */
    public static void showPausePage(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.content_view, createPage(4));
        ft.addToBackStack(null);
        ft.commit();
        notifyPageChanged(fm, 4);
    }

    /**
     * Returns null for any other number, 2 included.
     */
    private static Fragment createPage(int type) {

        Fragment fragment = null;
        if (type == 1) {
            fragment = BreakFragment.newInstance();
        } else if (type == 3) {
            fragment = ExerciseFragment.newInstance();
        } else if (type == 4) {
            fragment = PauseFragment.newInstance();
        } else if (type == 5) {
            fragment = FinishFragment.newInstance();
        }
        return fragment;
    }

    private void readDayId() {
        // Falls back to day 1 when the extra is missing.
        dayId = getIntent().getIntExtra("day_id", 1);
    }

    /**
     * prepareBgm in ExerciseAudioPlayer reads this same path, so music is available only once this
     * file exists.
     */
    private void downloadBgm() {
        File path = getApplication().getFilesDir();
        File file = new File(path, "workout_bgm.mp3");
        if (!file.exists()) {
            new FileDownloader().download(
                    "https://firebasestorage.googleapis.com/v0/b/example-bucket.appspot.com/o/music%2Fworkout_bgm.mp3?alt=media&token=YOUR_DOWNLOAD_TOKEN",
                    file);
        }
    }

    public static int getDayId() {
        return dayId;
    }

    public static int getCurrentPage() {
        return currentPage;
    }

    @Override
    public void onBackPressed() {
        // Default handling runs only when no fragment consumed the press.
        if (!dispatchBackPress(getSupportFragmentManager())) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excercise);

        readDayId();

        // Create the interstitial.
        adInterstitial = new InterstitialAd(this);
        adInterstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
// Load ads into Interstitial Ads
        adInterstitial.loadAd(new AdRequest.Builder().build());

        // true selects the 10 s ready countdown.
        showBreakPage(getSupportFragmentManager(), true);

        downloadBgm();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The audio player is shared and outlives this activity, so its players are released here.
        ExerciseAudioPlayer.getInstance().releaseAll();
    }


    @Override
    protected void onPause() {
        super.onPause();
        VideoPopupManager.getInstance().closePopup();
    }

    public static void showBreakPage(FragmentManager fm, boolean prepare) {
        FragmentTransaction ft = fm.beginTransaction();
        BreakFragment fragment = (BreakFragment) createPage(1);
        Bundle args = new Bundle();
        // BreakFragment reads this key in readArguments.
        args.putBoolean("prepare_page", prepare);
        fragment.setArguments(args);
        ft.replace(R.id.content_view, fragment);
        ft.commit();
        notifyPageChanged(fm, 1);
    }

    public static void closePausePage(FragmentManager fm, Fragment fragment) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(fragment);
        ft.commit();
        notifyPageChanged(fm, 3);
    }

    private static void notifyPageChanged(FragmentManager fm, int newPage) {
        List<Fragment> fragments = fm.getFragments();
        // currentPage changes before listeners run, so getCurrentPage already returns the new page
        // inside them.
        int oldPage = currentPage;
        currentPage = newPage;
        for (Fragment fragment : fragments) {
            if (fragment instanceof ExerciseChangeListener) {
                ((ExerciseChangeListener) fragment).onExerciseChanged(oldPage, currentPage);
            }
        }
    }

    private boolean dispatchBackPress(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        boolean overrided = false;
        // Every interceptor is asked, even after one has handled the press; the result is true if
        // any of them did.
        for (Fragment fragment : fragments) {
            if (fragment instanceof BackInterceptor) {
                boolean handled = ((BackInterceptor) fragment).handleBack(currentPage);
                overrided = overrided || handled;
            }
        }
        return overrided;
    }
}
