/*
 * Robolectric test that walks the player screen through one session with a one-second sample clip.
 * It covers start-up, pausing when stopped, and the controls hiding on their own and coming back
 * on touch. It also drives the brightness and volume sliders with and without the right to write
 * system settings. Last, it checks the back step that returns to the folder's list with the same
 * extras.
 */
package com.drarelia.allformatsaxvideos.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Environment;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.drarelia.allformatsaxvideos.R;
import com.google.android.exoplayer2.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Job 6: plays the file, pauses out of sight, hides and shows its controls, drives both sliders
     * (brightness only while writing is allowed) and goes back to the list.
     */
    @Test
    public void playerPlaysFileDrivesSlidersAndReturnsToList() throws Exception {
        File video = new File(Environment.getExternalStorageDirectory(), "sample.mp4");
        try (InputStream sample = PlayerTest.class.getResourceAsStream("/sample.mp4")) {
            // Files here is java.nio.file.Files, not the model class. This copy throws if
            // sample.mp4 already exists at the target.
            Files.copy(sample, video.toPath());
        }
        ArrayList<String> array = new ArrayList<>(Collections.singletonList(video.getAbsolutePath()));
        // The player gets the path to play, plus the list and title it hands back on exit.
        Intent intent = new Intent().putExtra("path", video.getAbsolutePath())
                .putExtra("array", array).putExtra("title", "Movies");
        ActivityController<Activity_AppVideoPlayer> screen = Robolectric.buildActivity(Activity_AppVideoPlayer.class, intent).setup();
        Activity_AppVideoPlayer player = screen.get();
        assertEquals(View.VISIBLE, player.header.getVisibility());
        assertTrue(player.playerView.isControllerVisible());

        // Waits on simulated time until the clip is prepared, using the stepping helper from
        // SplashTest.
        SplashTest.idleUntil(() -> player.player.getPlaybackState() == Player.STATE_READY);
        assertEquals(1000, player.player.getDuration());
        // Pause then stop must clear playWhenReady; restart then resume must set it again.
        screen.pause().stop();
        assertFalse("paused out of sight", player.player.getPlayWhenReady());
        screen.restart().resume();
        assertTrue(player.player.getPlayWhenReady());

        // Three seconds with no input hide both the header and the controller.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, player.header.getVisibility());
        assertFalse(player.playerView.isControllerVisible());
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN on the video view is enough to show both again; no ACTION_UP is
        // sent.
        player.findViewById(R.id.video).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, player.header.getVisibility());
        assertTrue(player.playerView.isControllerVisible());

        ((SeekBar) player.findViewById(R.id.brightnesseek)).setProgress(120);
        assertEquals(120, Settings.System.getInt(player.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        ((SeekBar) player.findViewById(R.id.valumeseek)).setProgress(4);
        AudioManager audio = (AudioManager) player.getSystemService(AudioManager.class);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        ShadowActivity shadow = shadowOf(player);
        player.findViewById(R.id.btn_valume).performClick();
        assertEquals(View.VISIBLE, player.valumemate.getVisibility());
        // While writing settings is allowed, the volume button opens no settings screen.
        assertNull("writing is allowed", shadow.getNextStartedActivity());
        // Marking the app op as errored withdraws the right to write settings. The slider change
        // to 60 is then not applied, and the setting stays at 120.
        shadowOf(player.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), player.getPackageName(), AppOpsManager.MODE_ERRORED);
        ((SeekBar) player.findViewById(R.id.brightnesseek)).setProgress(60);
        assertEquals(120, Settings.System.getInt(player.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
        player.findViewById(R.id.btn_brightness).performClick();
        assertEquals(View.VISIBLE, player.brightnessmate.getVisibility());
        // With writing refused, the brightness button asks for the right by opening the
        // write-settings screen for this package.
        Intent write = shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, write.getAction());
        assertEquals("package:com.drarelia.allformatsaxvideos", write.getDataString());

        // Back starts the list screen with the array and title the player was given.
        player.onBackPressed();
        Intent back = shadow.getNextStartedActivity();
        assertEquals(Activity_AppMainVideo_List.class.getName(), back.getComponent().getClassName());
        assertEquals(array, back.getStringArrayListExtra("array"));
        assertEquals("Movies", back.getStringExtra("title"));
    }
}
