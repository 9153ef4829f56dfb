/*
 * Tests the audio recorder helper under Robolectric's MediaPlayer shadow. The first test records,
 * stops, plays back twice and releases, checking the int each call returns. It also checks that
 * the listener given to stopRecorder fires when playback completes. The second test makes the
 * storage folder impossible to create and checks that the helper then has an empty path and
 * records nothing.
 */
package com.belvelor.moyin.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaRecorderUtilTest {

    @Test
    public void recordsStopsAndPlaysTheRecordingBack() {
        // the player refuses calls in a wrong state, as a device's does
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        MediaRecorderUtil recorder = new MediaRecorderUtil("voice");
        String path = recorder.getFilePath();
        // The constructor already fixes the path in the moyinAudio_files folder of external
        // storage and creates the file.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "moyinAudio_files/voice.m4a").getAbsolutePath(), path);
        assertTrue(new File(path).exists());
        // The shadow player only plays sources it has media info for. A 1000 ms duration with 0
        // preparation delay lets playback finish within the idle below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));

        assertEquals(1, recorder.startRecorder());
        boolean[] done = new boolean[1];
        // The listener handed to stopRecorder is the one that fires when the recording finishes
        // playing; done records that it ran.
        recorder.stopRecorder(mp -> done[0] = true);
        // Once stopped, startRecorder returns 0.
        assertEquals(0, recorder.startRecorder());
        assertEquals(1, recorder.playRecorder());
        // Idling 1100 ms passes the 1000 ms duration, so the player completes and the listener
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(done[0]);
        assertEquals(1, recorder.stopPlayRecorder());
        // stopped, it plays the recording again
        done[0] = false;
        assertEquals(1, recorder.playRecorder());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(done[0]);
        assertEquals(1, recorder.stopPlayRecorder());

        recorder.release();
        // After release, both play and stop-play return 0.
        assertEquals(0, recorder.playRecorder());
        assertEquals(0, recorder.stopPlayRecorder());
    }

    @Test
    public void failedSetUpClearsThePathAndRecordsNothing() throws Exception {
        // a plain file where the folder should be: the recording file cannot be created
        assertTrue(new File(Environment.getExternalStorageDirectory(), "moyinAudio_files").createNewFile());
        MediaRecorderUtil recorder = new MediaRecorderUtil("voice");
        // A failed set-up leaves the path as the empty string, startRecorder returns 0, and no
        // file is written.
        assertEquals("", recorder.getFilePath());
        assertEquals(0, recorder.startRecorder());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "moyinAudio_files/voice.m4a").exists());
    }
}
