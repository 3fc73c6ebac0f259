/*
 * Stand-in for android-youtube-player's (8.x) YouTubePlayer: remembers the video it was asked to load
 * and tells its listeners when it is ready. No video plays.
 */
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerListener;

import java.util.ArrayList;
import java.util.List;

public final class YouTubePlayer {

    private final List<YouTubePlayerListener> listeners = new ArrayList<>();
    private boolean ready;
    private String videoId;

    YouTubePlayer() {
    }

    /** Called by the view once initialised: every listener added so far hears onReady. */
    void setReady() {
        ready = true;
        for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
            listener.onReady();
        }
    }

    public void loadVideo(String videoId, float startSeconds) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void play() {
    }

    public void pause() {
    }

    /** A listener added once the player is ready hears onReady at once. */
    public boolean addListener(YouTubePlayerListener listener) {
        boolean added = listeners.add(listener);
        if (ready) {
            listener.onReady();
        }
        return added;
    }

    public boolean removeListener(YouTubePlayerListener listener) {
        return listeners.remove(listener);
    }
}
