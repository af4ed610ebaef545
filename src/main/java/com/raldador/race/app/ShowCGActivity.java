/*
 * Standalone activity that plays checkin.mp4 full-screen and, when playback completes, starts
 * RaceActivity and finishes itself. The MediaPlayer exists only between surfaceCreated and
 * surfaceDestroyed; the destroy callback releases it and clears the field.
 */
package com.raldador.race.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.raldador.tools.Debug;

/*
 * 视频播放activity
 */
public class ShowCGActivity extends Activity implements
        SurfaceHolder.Callback {
    private SurfaceView surFaceView = null;
    private MediaPlayer Player = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        surFaceView = new SurfaceView(this);

        setContentView(surFaceView);
        SurfaceHolder holder = surFaceView.getHolder();
        // Playback starts from the surfaceCreated callback, since the player needs a live holder
        // to draw into.
        holder.addCallback(this);

        Runnable r = new Runnable() {
            @Override
            public void run() {

            }
        };

        Handler handler = new Handler();
        handler.postDelayed(r, 1000);

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Player = new MediaPlayer();
        Player.setDisplay(holder);
        Player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {

            Debug.loge("MediaPlayer", "enter cg ");
            AssetFileDescriptor fd = ShowCGActivity.this.getAssets()
                    .openFd("checkin.mp4");

            // The offset and length pick out the clip's bytes inside the package file the
            // descriptor points at.
            Player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(),
                    fd.getLength()); // 加载视频源

            Player.prepare(); // 准备开始播放

            // Finishing after starting RaceActivity removes this activity from the back stack, so
            // back does not return to the video.
            Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer arg0) {
                    Intent intent = new Intent(ShowCGActivity.this,
                            RaceActivity.class);
                    ShowCGActivity.this.startActivity(intent);
                    ShowCGActivity.this.finish();
                }
            });
            Debug.loge("MediaPlayer", "prepare");
            Player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer arg0) {
                    Player.start();
                    Debug.loge("MediaPlayer", "start cg");
                }
            });

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here and nulling the field means a later surfaceCreated starts with a fresh
        // player.
        if (Player != null) {
            Player.release();
            Player = null;
        }
    }
}
