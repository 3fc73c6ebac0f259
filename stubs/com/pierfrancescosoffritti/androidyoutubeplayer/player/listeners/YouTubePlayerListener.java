/*
 * Stand-in for android-youtube-player's (8.x) YouTubePlayerListener: told when the player is ready.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

public interface YouTubePlayerListener {

    void onReady();
}
