/*
 * Stand-in for android-youtube-player's (8.x) YouTubePlayerInitListener.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

import androidx.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;

/**
 * Told once the view has its player.
 */
public interface YouTubePlayerInitListener {

    void onInitSuccess(@NonNull YouTubePlayer youTubePlayer);
}
