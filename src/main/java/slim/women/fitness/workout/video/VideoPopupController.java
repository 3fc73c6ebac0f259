/*
 * The video popup's own controls over the player (custom_video_player_ui): play/pause, full-screen and
 * close buttons in a panel that a tap on the video shows and that hides itself after a few seconds.
 * As a player listener it shows the controls once the player is ready.
 */
package slim.women.fitness.workout.video;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;

import loseweight.fitness.female.workout.R;

/**
 * Does both jobs of the tap handler on the video surface: it restarts the hide timer and forwards
 * the tap.
 */
public class VideoPopupController extends AbstractYouTubePlayerListener {
    /**
     * Milliseconds the panel stays visible after the last showControls call before hideControls
     * sets it to GONE.
     */
    private static final long HIDE_DELAY = 3000;

    private final YouTubePlayer player;
    private final View panel;
    private final TextView playPauseButton;
    private final View fullScreenButton;
    private final View closeButton;
    /**
     * Bound to the main looper, so the delayed hide always runs on the UI thread, whatever thread
     * calls showControls.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            panel.setVisibility(View.GONE);
        }
    };

    /**
     * Optional hooks, each may stay null: controlListener runs after a tap on the video, and the
     * two close hooks run in turn on a close tap.
     */
    private View.OnClickListener controlListener;
    private View.OnClickListener closeClickListener;
    private View.OnClickListener closeListener;
    /**
     * The state this controller last asked for, not the state the player reports; onReady sets it,
     * the button flips it, and onResume and onPause read it.
     */
    private boolean playing;

    public VideoPopupController(View customUi, YouTubePlayerView playerView, YouTubePlayer player) {
        this.player = player;
        panel = customUi.findViewById(R.id.custom_controls_panel);
        playPauseButton = (TextView) customUi.findViewById(R.id.custom_play_pause_button);
        fullScreenButton = customUi.findViewById(R.id.custom_full_screen_button);
        closeButton = customUi.findViewById(R.id.custom_close_button);

        customUi.findViewById(R.id.custom_player_ui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showControls();
                if (controlListener != null) {
                    controlListener.onClick(v);
                }
            }
        });
        // Chooses pause or play from the flag, then flips the flag and label; showControls
        // restarts the timer so the panel stays up after the tap.
        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playing) {
                    VideoPopupController.this.player.pause();
                } else {
                    VideoPopupController.this.player.play();
                }
                setPlaying(!playing);
                showControls();
            }
        });
        // closeClickListener runs first and closeListener second, and each is skipped when unset.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeClickListener != null) {
                    closeClickListener.onClick(v);
                }
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
    }

    /**
     * Keeps the flag and the button label in step: true shows "Pause", false shows "Play".
     */
    private void setPlaying(boolean playing) {
        this.playing = playing;
        playPauseButton.setText(playing ? "Pause" : "Play");
    }

    /**
     * Marks the video as playing without calling play(), then shows the panel for HIDE_DELAY.
     */
    @Override
    public void onReady() {
        setPlaying(true);
        showControls();
    }

    /**
     * Removing the pending hide before posting a new one makes each call extend the timer: calls
     * at 0 and 2000 ms hide the panel at 5000 ms, not 3000.
     */
    public void showControls() {
        panel.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideControls);
        handler.postDelayed(hideControls, HIDE_DELAY);
    }

    /**
     * Restarts playback only when the flag says playing, so a video the user paused stays paused
     * when the host resumes.
     */
    public void onResume() {
        if (playing) {
            player.play();
        }
    }

    /**
     * Pauses the player but leaves the flag set, which is what lets onResume start it again.
     */
    public void onPause() {
        if (playing) {
            player.pause();
        }
    }

    /**
     * Attached straight to the button, replacing any earlier listener; unlike close, no handling
     * of its own runs.
     */
    public void setOnFullScreenClickListener(View.OnClickListener listener) {
        fullScreenButton.setOnClickListener(listener);
    }

    /**
     * Runs before the listener given to setCloseListener.
     */
    public void setOnCloseClickListener(View.OnClickListener listener) {
        closeClickListener = listener;
    }

    // told after the close button has done its own work
    public void setCloseListener(View.OnClickListener listener) {
        closeListener = listener;
    }

    // told when the user taps the video
    public void setControlListener(View.OnClickListener listener) {
        controlListener = listener;
    }
}
