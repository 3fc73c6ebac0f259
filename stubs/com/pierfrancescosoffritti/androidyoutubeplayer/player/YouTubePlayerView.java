/*
 * Stand-in for android-youtube-player's (8.x) YouTubePlayerView: a frame that holds a custom player
 * UI and reports a successful init at once. There is no web player, so no video plays.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;

public class YouTubePlayerView extends FrameLayout {

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Inflates the layout into this view and returns what View.inflate returns, as the library does. */
    public View inflateCustomPlayerUI(int customPlayerUILayoutID) {
        return View.inflate(getContext(), customPlayerUILayoutID, this);
    }

    public void initialize(YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        YouTubePlayer player = new YouTubePlayer();
        initListener.onInitSuccess(player);
        player.setReady();
    }

    /** Nothing to free: there is no web player. */
    public void release() {
    }
}
