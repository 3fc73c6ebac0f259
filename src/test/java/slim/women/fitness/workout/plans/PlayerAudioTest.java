package slim.women.fitness.workout.plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.excercise.Activity.ExerciseActivity;
import slim.women.fitness.workout.excercise.audio.ExerciseAudioPlayer;

/** Spoken cues on the break and the reps; the voice toggle; music hidden while its download fails, then its toggle. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayerAudioTest {
    @Test
    public void cuesAndToggles() throws Exception {
        Application app = TestPhone.start();
        Activity player = Robolectric.buildActivity(ExerciseActivity.class,
                ExerciseActivity.createIntent(app, 1, 0)).setup().get();
        TestPhone.idleFor(10000);
        assertEquals(Arrays.asList("Ready to go", "Next", "10", "Exercise 3", "3", "2", "1"), spoken());
        TestPhone.idleFor(6000);
        assertEquals(Arrays.asList("1", "2"), spoken().subList(7, 9));

        Thread.sleep(1000);
        assertFalse(new File(app.getFilesDir(), "workout_bgm.mp3").exists());
        assertEquals(View.GONE, player.findViewById(R.id.exercise_music_btn).getVisibility());
        View voice = player.findViewById(R.id.exercise_sound_human_btn);
        assertTrue(voice.isActivated());
        voice.performClick();
        assertFalse(voice.isActivated());
        TestPhone.idleFor(8000);
        assertEquals(9, spoken().size());
        assertEquals(2, ExerciseAudioPlayer.getInstance().getSpeakLevel());

        assertTrue(new File(app.getFilesDir(), "workout_bgm.mp3").createNewFile());
        TestPhone.idleFor(28000 + 30000);
        View music = player.findViewById(R.id.exercise_music_btn);
        assertEquals(View.VISIBLE, music.getVisibility());
        music.performClick();
        assertTrue(music.isActivated());
        assertTrue(ExerciseAudioPlayer.getInstance().isBgmEnabled());
    }

    private static List<String> spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }
}
