/*
 * Plays the workout's audio cues through one shared instance, created on first use. It uses a
 * text-to-speech engine for spoken cues, one MediaPlayer reused for a tick sound whose asset
 * switches between a break tick and an exercise tick, and a looping background-music player that
 * fades in. The speak level (1 silent, 2 tick, 3 voice) decides whether playProgress and
 * onRepCount tick, speak or stay quiet. That level is read from preferences in the constructor and
 * saved by each valid setSpeakLevel. Repeated values are dropped by comparing them with
 * lastProgress and lastCount, which callers clear through resetProgress and resetCount.
 */
package slim.women.fitness.workout.excercise.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.speech.tts.TextToSpeech;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import slim.women.fitness.workout.WorkoutApplication;
import slim.women.fitness.workout.prefs.PreferenceProvider;

public class ExerciseAudioPlayer {

    /**
     * Overwritten from preferences in the constructor, so this initial value holds only until
     * then.
     */
    private int speakLevel = 3;     //1: silent, 2: tick sound only, 3: voice
    private MediaPlayer tickPlayer;
    /**
     * Which asset tickPlayer holds: 0 none, 1 break tick, 2 exercise tick; the load methods return
     * early when it already matches.
     */
    private int mode;
    private TextToSpeech tts;
    private MediaPlayer bgmPlayer;
    /**
     * Last second passed to playProgress; 0 marks a fresh countdown, so the next non-zero second
     * speaks the title.
     */
    private long lastProgress = 0;
    /**
     * Last count onRepCount handled, so a repeated count ticks instead of being spoken again.
     */
    private int lastCount = 0;
    /**
     * Shared by prepareBgm and the fade-in runnable; reset to 0 before each fade starts.
     */
    float bgmVolume = 0;
    /**
     * Bound to the looper of the thread that first calls getInstance; it only carries fade steps,
     * which stopBgm clears.
     */
    private Handler handler = new Handler();

    /**
     * Raises the volume by 0.1 every 300 ms from 0, reposting itself until it reaches 1.0, so a
     * fade takes roughly ten steps over about three seconds.
     */
    private void fadeInBgm() {
        //bgm fade in
        bgmVolume = 0;
        handler.post(new Runnable() {
            @Override
            public void run() {
                bgmVolume += 0.1F;
                // stopBgm can release the player between steps, so the volume is set only while a
                // player exists.
                if (bgmPlayer != null) {
                    bgmPlayer.setVolume(bgmVolume, bgmVolume);
                }
                if (bgmVolume < 1.0F) {
                    handler.postDelayed(this, 300);
                }
            }
        });
    }

    /**
     * InstanceHolder defers construction to the first call, and class loading runs that
     * construction once.
     */
    public static ExerciseAudioPlayer getInstance() {
        return InstanceHolder.instance;
    }

    private void loadBreakSound() {
        if (mode == 1) {
            return;
        }
        // The player survives asset switches and is recreated only after releaseAll has nulled it.
        if (tickPlayer == null) {
            tickPlayer = new MediaPlayer();
        }
        mode = 1;

        Context context = WorkoutApplication.getAppContext();
        try {
            AssetFileDescriptor afd = context.getAssets().openFd("sound/break_tick.mp3");
            // reset returns the player to idle, which lets setDataSource load this asset even
            // after it held the exercise tick.
            tickPlayer.reset();
            tickPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            // prepare is synchronous, so start can be called as soon as this returns.
            tickPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as loadBreakSound with the exercise tick; onRepCount uses this one and
     * playProgress the break one, so alternating between them reloads the asset on each switch.
     */
    private void loadExerciseSound() {
        if (mode == 2) {
            return;
        }
        if (tickPlayer == null) {
            tickPlayer = new MediaPlayer();
        }
        mode = 2;

        Context context = WorkoutApplication.getAppContext();
        try {
            AssetFileDescriptor afd = context.getAssets().openFd("sound/exercise_tick.mp3");
            tickPlayer.reset();
            tickPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            tickPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The constructor calls this, so tts is assigned before any speak method can be reached
     * through getInstance.
     */
    public void initTts() {
        Context context = WorkoutApplication.getAppContext();
        tts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // the engine takes a language only once it is ready
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.ENGLISH);
                }
            }
        });
    }

    public void pauseBgm() {
        if (bgmPlayer != null) {
            bgmPlayer.pause();
        }
    }

    public void releaseAll() {
        //release tick sound and bgm
        if (tickPlayer != null) {
            tickPlayer.release();
            tickPlayer = null;
            // the tick sound has to be loaded again on next use
            mode = 0;
        }
        // Also removes any pending fade steps from the handler.
        stopBgm();
    }

    public void resetProgress() {
        lastProgress = 0;
    }

    public void resetCount() {
        lastCount = 0;
    }

    public void playBgm() {
        if (!isBgmEnabled()) {
            return;
        }
        // With no player, prepareBgm creates, fades in and starts one; otherwise the paused player
        // resumes after its volume restarts from 0.
        if (bgmPlayer == null) {
            prepareBgm();
        } else {
            // bgm fade in
            fadeInBgm();
            bgmPlayer.start();
        }
    }

    public boolean isBgmEnabled() {
        return PreferenceProvider.getGlobalPrefs().getBoolean(
                "exercise_bgm_enable", false);
    }

    /**
     * Defaults to 3 (voice); this reads preferences only and leaves the speakLevel field that
     * isFullLevel and isBriefLevel check unchanged.
     */
    public int getSpeakLevel() {
        return PreferenceProvider.getGlobalPrefs().getInt("exercise_speak_level", 3);
    }

    /**
     * Loops workout_bgm.mp3 from the app's files directory and does nothing while a player already
     * exists.
     */
    public void prepareBgm() {
        //bgm fade in
        bgmVolume = 0;

        Context context = WorkoutApplication.getAppContext();
        if (bgmPlayer == null) {
            bgmPlayer = new MediaPlayer();
            try {
                File path = context.getFilesDir();
                File file = new File(path, "workout_bgm.mp3");
                Uri myUri = Uri.parse(file.getAbsolutePath());
                bgmPlayer.setLooping(true);
                bgmPlayer.setDataSource(context, myUri);
                bgmPlayer.prepare();
                // bgm fade in
                fadeInBgm();
                bgmPlayer.start();
            } catch (IOException e) {
                common.util.log.Logger.log(e.toString());
                // an unprepared player can't start: the next playBgm prepares again
                bgmPlayer.release();
                bgmPlayer = null;
            }
        }
    }

    public void stopBgm() {
        if (bgmPlayer != null) {
            bgmPlayer.release();
            bgmPlayer = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs once: starts the speech engine, loads the break tick as the first sound, then takes the
     * saved speak level.
     */
    private ExerciseAudioPlayer() {
        initTts();
        loadBreakSound();
        speakLevel = getSpeakLevel();
    }

    /**
     * QUEUE_ADD appends text after whatever is still queued or being spoken.
     */
    public void speakQueued(String text) {
        tts.speak(text, TextToSpeech.QUEUE_ADD, null);
    }

    /**
     * QUEUE_FLUSH drops current and queued speech before speaking text.
     */
    public void speakNow(String text) {
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
    }

    /**
     * Takes the remaining whole seconds of a countdown. At voice level, a 30 s rest reporting 29,
     * 28, … 0 speaks the title at 29, ticks from 28 to 9, queues next, the duration and the name
     * at 8, ticks from 7 to 4, speaks 3, 2, 1 and stays silent at 0.
     */
    public void playProgress(long progress, SpeakInfo speakInfo) {
        // Switches tickPlayer back to the break tick if onRepCount loaded the exercise one.
        loadBreakSound();
        Context context = WorkoutApplication.getAppContext();
        Resources res = context.getResources();

        // Callers may report the same second many times; only the first report of each second gets
        // through.
        if (lastProgress == progress) {
            return;
        }
        if (isBriefLevel()) {
            //tick sound
            if (tickPlayer != null) tickPlayer.start();
        } else if (isFullLevel()) {
            if (lastProgress == 0) {
                speakNow(res.getString(speakInfo.getTitleRes()));
            } else if (progress == 8) {
                String next = res.getString(speakInfo.getNextRes());
                String duration = String.valueOf(speakInfo.getDuration());
                String name = res.getString(speakInfo.getNameRes());
                //queue add: next , duration , name
                speakQueued(next);
                speakQueued(duration);
                speakQueued(name);
            } else if (progress > 3) {
                //tick sound
                if (tickPlayer != null) tickPlayer.start();
            } else if (progress > 0) {
                //queue add: 3, 2, 1
                speakQueued(String.valueOf(progress));
            }
        }
        // Stored at every level, silent included, so the duplicate check and the fresh-countdown
        // test keep working across level changes.
        lastProgress = progress;
    }

    public boolean isFullLevel() {
        return speakLevel == 3;
    }

    private void saveSpeakLevel(int curLevel) {
        PreferenceProvider.getGlobalPrefs().edit().putInt(
                "exercise_speak_level", curLevel).apply();
    }

    /**
     * At voice level, a new count is spoken as itself when doubleTiming is set. Otherwise the
     * remaining count is spoken when it is a non-zero multiple of 10 or below 10, and any other
     * count ticks. With totalCount 25, counts 5 and 15 speak 20 and 10, counts 16 to 24 speak 9
     * down to 1, and count 25 ticks because 0 is left.
     */
    public void onRepCount(int rep, int currentCount, boolean doubleTiming, int totalCount) {
        loadExerciseSound();

        if (isBriefLevel()) {
            // Brief level ticks on every call, including repeated counts.
            tickPlayer.start();
        } else if (isFullLevel()) {
            if(currentCount != lastCount) {
                if (doubleTiming) {
                    //queue add rep number eg. 3,4,5
                    speakQueued(String.valueOf(currentCount));
                } else {
                    int leftCount = totalCount - currentCount;
                    if ((leftCount % 10 == 0 || leftCount < 10) && leftCount != 0) {
                        // queue add left count eg. 20, 10, 9, 8
                        speakQueued(String.valueOf(leftCount));
                    } else {
                        tickPlayer.start();
                    }
                }
                lastCount = currentCount;
            } else {
                //sound
                tickPlayer.start();
            }
        }
    }

    /**
     * Only 1, 2 and 3 are accepted; any other value throws before the field or the preference
     * changes.
     */
    public void setSpeakLevel(int speakLevel) {
        if (speakLevel != 1
                && speakLevel != 2
                && speakLevel != 3) {
            throw new IllegalArgumentException("unknown level: " + speakLevel);
        }
        this.speakLevel = speakLevel;
        saveSpeakLevel(this.speakLevel);
    }

    public boolean isBriefLevel() {
        return speakLevel == 2;
    }

    public void setBgmEnabled(boolean checked) {
        PreferenceProvider.getGlobalPrefs().edit().putBoolean(
                "exercise_bgm_enable", checked).apply();
    }

    /**
     * Holds what playProgress announces: string resource ids for the title, the next word and the
     * exercise name, plus a duration spoken as a plain number.
     */
    public static class SpeakInfo {
        private int titleRes;
        private int nextRes;
        private int duration;
        private int nameRes;

        public SpeakInfo(int titleRes, int nextRes, int duration, int nameRes) {
            this.titleRes = titleRes;
            this.nextRes = nextRes;
            this.duration = duration;
            this.nameRes = nameRes;
        }

        public int getNameRes() {
            return nameRes;
        }

        public int getNextRes() {
            return nextRes;
        }

        public int getDuration() {
            return duration;
        }

        public int getTitleRes() {
            return titleRes;
        }
    }

    private static final class InstanceHolder {
        private static ExerciseAudioPlayer instance = new ExerciseAudioPlayer();
    }
}
