/*
 * Plays easy day 1 from its first action and reads, through Robolectric's shadow, the words given
 * to the last TextToSpeech instance. It checks the prepare-break cues, the rep counts, and that
 * turning the voice off stops new words. It also runs FileDownloader against a local HttpServer
 * that answers 404 and checks that no music file is left. Creating the file by hand then makes the
 * music button appear. ExerciseAudioPlayer is a singleton, and its speak level and music flag are
 * read after the clicks.
 */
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

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import loseweight.fitness.female.workout.R;
import slim.women.fitness.workout.FileDownloader;
import slim.women.fitness.workout.TestPhone;
import slim.women.fitness.workout.excercise.Activity.ExerciseActivity;
import slim.women.fitness.workout.excercise.audio.ExerciseAudioPlayer;

/** Spoken cues on the break and the reps; the voice toggle; music hidden while its download fails or
 * brings an error page, then its toggle. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PlayerAudioTest {
    @Test
    public void cuesAndToggles() throws Exception {
        Application app = TestPhone.start();
        Activity player = Robolectric.buildActivity(ExerciseActivity.class,
                ExerciseActivity.createIntent(app, 1, 0)).setup().get();
        TestPhone.idleFor(10000);
        // During the 10 s prepare break the player speaks the opening, the next action and its rep
        // count, then counts down 3, 2, 1.
        assertEquals(Arrays.asList("Ready to go", "Next", "10", "Exercise 3", "3", "2", "1"), spoken());
        TestPhone.idleFor(6000);
        // 6 s into the exercise the spoken list holds the rep counts 1 and 2 at positions 7 and 8,
        // right after the seven break cues.
        assertEquals(Arrays.asList("1", "2"), spoken().subList(7, 9));

        // This is a real-time sleep, which idleFor does not provide, taken before checking that no
        // music file exists and that the music button is hidden.
        Thread.sleep(1000);
        assertFalse(new File(app.getFilesDir(), "workout_bgm.mp3").exists());
        assertEquals(View.GONE, player.findViewById(R.id.exercise_music_btn).getVisibility());
        View voice = player.findViewById(R.id.exercise_sound_human_btn);
        assertTrue(voice.isActivated());
        // The voice button starts activated; one click turns it off.
        voice.performClick();
        assertFalse(voice.isActivated());
        TestPhone.idleFor(8000);
        // After muting, 8 s more of reps add nothing, and the list stays at the nine entries
        // already checked.
        assertEquals(9, spoken().size());
        assertEquals(2, ExerciseAudioPlayer.getInstance().getSpeakLevel());

        // a server that answers with an error page leaves no music file either
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        // Port 0 above lets the system choose a free port, which is read back below to build the
        // URL. Every path answers 404 with a short body, so the download meets an error page
        // rather than a refused connection.
        server.createContext("/", exchange -> {
            byte[] page = "not found".getBytes();
            exchange.sendResponseHeaders(404, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        File bgm = new File(app.getFilesDir(), "workout_bgm.mp3");
        new FileDownloader().download("http://localhost:" + server.getAddress().getPort() + "/bgm.mp3", bgm);
        // Polls up to 100 times at 20 ms, about 2 s, and stops early if the file appears, so the
        // check below waits for the download without hanging.
        for (int i = 0; i < 100 && !bgm.exists(); i++) {
            Thread.sleep(20);
        }
        server.stop(0);
        assertFalse(bgm.exists());

        // createNewFile returns true only when the file did not exist, which confirms the failed
        // download left nothing. The empty file it creates is what lets the music button show
        // later.
        assertTrue(bgm.createNewFile());
        // 58 s more lets the player move on before the music button's visibility is read again.
        TestPhone.idleFor(28000 + 30000);
        View music = player.findViewById(R.id.exercise_music_btn);
        assertEquals(View.VISIBLE, music.getVisibility());
        // One click on the now-visible button turns music on, both as the view's activated state
        // and in ExerciseAudioPlayer.
        music.performClick();
        assertTrue(music.isActivated());
        assertTrue(ExerciseAudioPlayer.getInstance().isBgmEnabled());
    }

    /**
     * Returns every text spoken by the latest TextToSpeech instance in order, so list indexes
     * count from the start of the run.
     */
    private static List<String> spoken() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList();
    }
}
