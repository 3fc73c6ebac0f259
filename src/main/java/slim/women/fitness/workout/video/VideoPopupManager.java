/*
 * Plays one YouTube video at a time in a popup over the app through a lazily created singleton,
 * can hand it to a full-screen activity, and may show an interstitial ad after closing. play
 * checks the network and the playing flag, builds a new player view with a custom UI, starts
 * asynchronous player initialization and adds the popup at once. The controller and player are
 * assigned only in the init callback, so onResume, onPause, setControlListener, setCloseListener
 * and showControls need that callback to have run. An ad can appear only after loadAd has created
 * the interstitial.
 */
package slim.women.fitness.workout.video;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;

import loseweight.fitness.female.workout.R;

import slim.women.fitness.workout.WorkoutApplication;
import slim.women.fitness.workout.ads.AdPolicy;
import slim.women.fitness.workout.ads.AppUtils;

public class VideoPopupManager {
    private static VideoPopupManager instance;

    private VideoPopupLayout popupLayout;

    private YouTubePlayer player;
    private YouTubePlayerView playerView;

    private VideoPopupController controller;

    private InterstitialAd interstitialAd;
    /**
     * Wall-clock milliseconds when the current video started loading, set in onReady; maybeShowAd
     * measures viewing time from it.
     */
    private long lastShowTime;
    /**
     * Set in play before the player exists and cleared only by releasePlayer, so a second play
     * during initialization is ignored and closePopup does nothing once playback has ended.
     */
    private boolean playing = false;
    /**
     * Set by launchFullScreen and consumed by the next closePopup call.
     */
    private boolean fromFullScreen = false;

    /**
     * Offset handed to the popup layout; play sets 54 or 79 from hasExercise.
     */
    private int topMargin = 0;

    private VideoPopupManager() {

    }

    /**
     * Removes the popup window but neither releases playerView nor clears playing.
     * FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
     * context rather than from an activity.
     */
    private void launchFullScreen() {
        fromFullScreen = true;

        removePopup();

        Intent intent = new Intent(WorkoutApplication.getAppContext(), FullScreenVideoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        WorkoutApplication.getAppContext().startActivity(intent);
    }

    /**
     * Creates the single instance on first call and returns the same object afterwards.
     */
    public static VideoPopupManager getInstance() {
        if (instance == null) {
            instance = new VideoPopupManager();
        }
        return instance;
    }

    /**
     * Returns early when no popup is shown, so repeated calls do nothing; removeAllViews detaches
     * playerView before dismissing, since a view can have only one parent.
     */
    private void removePopup() {
        if (popupLayout == null) {
            return;
        }
        popupLayout.removeAllViews();
        popupLayout.dismiss();
        popupLayout = null;
    }

    private void recordShowTime() {
        lastShowTime = System.currentTimeMillis();
    }

    private void showInterstitial() {
        if (interstitialAd != null) {
            interstitialAd.show();
        }
    }

    public void pausePlayer() {
        if (playing && player != null) {
            player.pause();
        }
    }

    /**
     * playerView must be non-null, so play must have run at least once before this is called.
     */
    public void releasePlayer() {
        playing = false;
        playerView.release();
    }

    public void onResume() {
        controller.onResume();
    }

    public void onPause() {
        controller.onPause();
    }

    /**
     * Inflates a fresh popup layout on each call and adds the current playerView, which must not
     * already be attached to another parent.
     */
    public void addPopupView() {
        LayoutInflater inflater = (LayoutInflater) WorkoutApplication.getAppContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupLayout = (VideoPopupLayout) inflater
                .inflate(R.layout.video_popup, null);

        popupLayout.setMarginTop(topMargin);

        popupLayout.addView(playerView);
    }

    public void setControlListener(View.OnClickListener l) {
        controller.setControlListener(l);
    }

    public void closePopup() {
        // returning from full screen only clears the flag, the player keeps running
        if (fromFullScreen) {
            fromFullScreen = false;
            return;
        }
        if (playing) {
            removePopup();
            releasePlayer();
            maybeShowAd();
        }
    }

    public YouTubePlayerView getPlayerView() {
        return playerView;
    }

    public YouTubePlayer getPlayer() {
        return player;
    }

    public void maybeShowAd() {
        // Example: loaded at t=0 and closed at 4000 ms gives 4000, not above 5000, so no ad;
        // closed at 6000 ms shows one. If onReady never ran, lastShowTime keeps its earlier value
        // and the gap is usually large.
        if ((System.currentTimeMillis() - lastShowTime) > 5000) {
            showInterstitial();
        } else {
            Log.d("VideoPopupManager", "video <15s, no show ad");
        }
    }

    /**
     * Returns early with a toast when offline, or silently when a video is already playing.
     */
    public void play(final String videoId, boolean hasExercise) {

        final Context context = WorkoutApplication.getAppContext();

        if (!AppUtils.isNetworkConnected(context)) {
            Log.e("VideoPopupManager", "not network!");
            Toast.makeText(context, context.getString(R.string.common_network_err), Toast.LENGTH_SHORT).show();
            return;
        }

        if (playing) {
            Log.e("VideoPopupManager", "already playing, do nothing");
            return;
        }

        if (hasExercise) {
            topMargin = 54;
        } else {
            topMargin = 79;
        }

        // Set before the asynchronous initialization so a repeated call in the meantime hits the
        // playing check above.
        playing = true;

        playerView = new YouTubePlayerView(context);
        final View customUi = playerView.inflateCustomPlayerUI(R.layout.custom_video_player_ui);

        customUi.findViewById(R.id.custom_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closePopup();
            }
        });

        playerView.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(final YouTubePlayer youTubePlayer) {
                // player is only non-null from this callback on; pausePlayer checks it for that
                // reason.
                player = youTubePlayer;
                player.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        // Starts the video at 0 seconds once the player is ready and marks that
                        // moment for the ad timing.
                        youTubePlayer.loadVideo(videoId, 0);
                        recordShowTime();
                    }
                });

                // The controller exists only after initialization succeeds; methods that delegate
                // to it fail before then.
                controller = new VideoPopupController(customUi, playerView, player);
                player.addListener(controller);
                controller.setOnFullScreenClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchFullScreen();
                    }
                });
                controller.setOnCloseClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closePopup();
                    }
                });
            }
        }, true);

        // Runs right after initialize is requested, so the popup is visible while the player is
        // still loading.
        addPopupView();
    }

    public void setCloseListener(View.OnClickListener listener) {
        controller.setCloseListener(listener);
    }

    public void showControls() {
        controller.showControls();
    }

    /**
     * Creates a new interstitial on every call; when AdPolicy refuses, the object exists but no
     * request is sent.
     */
    public void loadAd(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        if (AdPolicy.shouldShowAds(context)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }
}
