/*
 * Plays one video, from the "path" intent extra, full screen with ExoPlayer, and adds overlay seek
 * bars for system screen brightness and media volume. One Handler hides the header and player
 * controller 3000 ms after launch, and each touch shows them again and moves the hide to 4000 ms
 * later. Playback starts in onStart and pauses in onStop, and the player is released in onDestroy
 * and on back. On back it passes the "array" list and "title" it was given on to
 * Activity_AppMainVideo_List, through AdmanagerPreLoadAds.ShowIntertistialWithIntentAds.
 */
package com.drarelia.allformatsaxvideos.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.util.Util;
import com.drarelia.allformatsaxvideos.AdsClass.AdmanagerPreLoadAds;
import com.drarelia.allformatsaxvideos.R;

import java.util.ArrayList;

public class Activity_AppVideoPlayer extends AppCompatActivity {
    PlayerView playerView;
    ImageView btn_valume, btn_brightness;
    LinearLayout brightnessmate, valumemate, setting;
    SeekBar brightnesseek, valumeseek;
    /**
     * Starting screen brightness read from system settings, used only to set the seek bar's first
     * position.
     */
    int brightness;
    AudioManager audioManager;
    RelativeLayout header;

    /**
     * Not used for playback; it is only carried back to the list screen on back.
     */
    ArrayList<String> FilesList;

    SimpleExoPlayer player;

    String title;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(android.view.WindowManager.LayoutParams .FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.screen_app_video_player);

        playerView = findViewById(R.id.video);
        btn_valume = findViewById(R.id.btn_valume);
        btn_brightness = findViewById(R.id.btn_brightness);
        brightnessmate = findViewById(R.id.brightnessmate);
        valumemate = findViewById(R.id.valumemate);
        brightnesseek = findViewById(R.id.brightnesseek);
        valumeseek = findViewById(R.id.valumeseek);
        setting = findViewById(R.id.setting);
        header = findViewById(R.id.header);


        header.setVisibility(View.VISIBLE);

        Handler handler = new Handler();
        // Uses the same handler as the touch listener, so the first touch cancels this initial
        // hide as well.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                header.setVisibility(View.GONE);
                playerView.hideController();
            }
        }, 3000);


        // Each touch shows the header and controller and moves the hide to 4000 ms later. Returning
        // true consumes the touch, so the player view's own touch handling does not run.
        findViewById(R.id.video).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                header.setVisibility(View.VISIBLE);
                playerView.showController();

                // A null token removes every pending hide on this handler, so only the newest 4000
                // ms hide stays queued.
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        header.setVisibility(View.GONE);
                        playerView.hideController();
                    }
                }, 4000);


                return true;
            }
        });


        // Defaults to 0 if the setting can't be read; the seek bar progress is later written back
        // as the raw brightness value, so the bar's range has to match that setting's scale.
        brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
        brightnesseek.setProgress(brightness);
        brightnesseek.setOnSeekBarChangeListener(

                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        // This writes the system-wide brightness, which needs write-settings
                        // access from API 23; without it nothing is written, and the buttons below
                        // send the user to grant it.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.System.canWrite(Activity_AppVideoPlayer.this)) {
                            Settings.System.putInt(
                                    getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, progress);
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // The brightness label shows again after each drag and hides 3000 ms after
                        // the finger lifts.
                        brightnessmate.setVisibility(View.VISIBLE);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                brightnessmate.setVisibility(View.GONE);
                            }
                        }, 3000);

                    }
                }
        );

        // VALUME code

        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The seek bar drives STREAM_MUSIC, the same stream the hardware volume keys control here
        // because of setVolumeControlStream above.
        audioManager =
                (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        final int max_volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        valumeseek.setMax(max_volume);

        // The bar starts at the stream's maximum, not its current level; the listener is attached
        // afterwards, so this doesn't change the volume.
        valumeseek.setProgress(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        valumeseek.setOnSeekBarChangeListener(

                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                        // Flags 0 sets the level without showing the system volume UI or playing a
                        // sound.
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);

                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {


                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        valumemate.setVisibility(View.VISIBLE);

                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                valumemate.setVisibility(View.GONE);
                            }
                        }, 3000);
                    }
                }
        );

        // The player is created before the lifecycle callbacks below use it, and onStart, onStop
        // and onDestroy all assume it is there.
        player = ExoPlayerFactory.newSimpleInstance(this);
        playerView.setPlayer(player);
        FilesList= getIntent().getStringArrayListExtra("array");
        String path = getIntent().getStringExtra("path");
        title = getIntent().getStringExtra("title");

        Log.e("bcisdc", " "+path);
        // A progressive source reads a single media file straight from the URI; the user agent is
        // built from the app's details plus the given name.
        ProgressiveMediaSource.Factory factory = new ProgressiveMediaSource.Factory(
                new DefaultDataSourceFactory(this, Util.getUserAgent(this, "Video Player"))
        );

        MediaSource mediaSource = factory.createMediaSource(Uri.parse(path));
        player.prepare(mediaSource);
        // Playback begins as soon as preparation completes.
        player.setPlayWhenReady(true);


        // Shows the volume bar, and on API 23 and up opens the write-settings screen for this
        // package when that access is missing.
        btn_valume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                valumemate.setVisibility(View.VISIBLE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(Activity_AppVideoPlayer.this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                }
            }
        });


        // Shows the brightness bar; without write-settings access the seek bar listener writes
        // nothing, so the user is sent to grant it.
        btn_brightness.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brightnessmate.setVisibility(View.VISIBLE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(Activity_AppVideoPlayer.this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    }
                }

            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // Resumes the playback that onStop paused.
        player.setPlayWhenReady(true);
    }

    @Override
    public void onStop() {
        // Playback pauses while the screen is out of sight and goes on in onStart.
        player.setPlayWhenReady(false);
        super.onStop();
    }

    @Override
    public void onDestroy() {
    // Release the player and resources
        player.release();

        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // The player is released before the ad and the next screen start, since this screen is
        // being left.
        player.release();
        Intent intent=new Intent(this,Activity_AppMainVideo_List.class);
        // The list and title go back under the same keys they arrived with.
        intent.putExtra("array",FilesList);
        intent.putExtra("title",title);

        new AdmanagerPreLoadAds().ShowIntertistialWithIntentAds(Activity_AppVideoPlayer.this,intent, new AdmanagerPreLoadAds.OnIntertistialAdsListner() {
            @Override
            public void onAdsLoaded() {

            }

            @Override
            public void onAdsFailedToLoad(int i) {

            }

            @Override
            public void onAdsDismissed() {

            }

            @Override
            public void onAllEmpty() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onLoggingImpression() {

            }
        });

    }

}
