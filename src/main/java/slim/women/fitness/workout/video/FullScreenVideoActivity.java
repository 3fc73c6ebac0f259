/*
 * The exercise video in full screen (the popup's full-screen button): takes the popup's player view
 * as its content; when it finishes, hands the player back to a new popup.
 */
package slim.women.fitness.workout.video;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;

public class FullScreenVideoActivity extends AppCompatActivity {
    private YouTubePlayerView playerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playerView = VideoPopupManager.getInstance().getPlayerView();
        if (playerView == null) {
            finish();
            return;
        }
        if (playerView.getParent() != null) {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
        }
        setContentView(playerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerView == null) {
            return;
        }
        ((ViewGroup) playerView.getParent()).removeView(playerView);
        if (isFinishing()) {
            VideoPopupManager.getInstance().addPopupView();
        }
    }
}
