/*
 * Stand-in for android-youtube-player's (8.x) AbstractYouTubePlayerListener: a listener that
 * ignores every event it does not override.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

public abstract class AbstractYouTubePlayerListener implements YouTubePlayerListener {

    @Override
    public void onReady() {
    }
}
