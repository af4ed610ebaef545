/*
 * Plays the packaged checkin.mp4 clip full-screen inside a dialog. The dialog closes when playback
 * completes, or when the user lifts a finger once the first viewing has been recorded. The
 * MediaPlayer is built only after the SurfaceView's surface exists, so the touch path checks it
 * for null. The caller's dismiss listener tells it that the clip is over.
 */
package com.raldador.race.app;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.raldador.race.data.UserData;

public class CGDialog extends Dialog implements SurfaceHolder.Callback {
    private SurfaceView surFaceView = null;
    private MediaPlayer Player = null;

    public CGDialog(Context context, OnDismissListener listener) {
        // The full-screen, no-title theme makes the video surface cover the whole display instead
        // of a framed dialog.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        surFaceView = new SurfaceView(context);
        setContentView(surFaceView);
        // Registering this callback is what drives playback: surfaceCreated builds the player only
        // once a live holder exists for setDisplay.
        surFaceView.getHolder().addCallback(this);
        setOnDismissListener(listener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Skipping needs isFirstCG() to be false, and setFirstCG is called only from the
        // completion listener. So a viewer must watch to the end once before a tap can close it.
        // Taps before that return false and are ignored.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && UserData.instance().isFirstCG() == false) {
            // Player stays null until surfaceCreated has run, so a tap before the surface exists
            // just dismisses.
            if (Player != null) {
                Player.stop();
                Player.release();
            }
            dismiss();
            return true;
        }
        return false;
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    public void surfaceCreated(SurfaceHolder holder) {
        Player = new MediaPlayer();
        Player.setDisplay(holder);
        Player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            // Assets come through RaceActivity's static instance, so that activity must be alive
            // when the surface appears.
            AssetFileDescriptor fd = RaceActivity.getInstance().getAssets().openFd("checkin.mp4");
            Player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            Player.prepare();
            if (UserData.instance().isMusicEnable() == false) {
                // Muting keeps the video running silently when music is disabled, rather than
                // skipping playback.
                Player.setVolume(0, 0);
            }
            Player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    Player.start();
                }
            });
            Player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Records the first full viewing, which from then on enables tap-to-skip.
                    if (UserData.instance().isFirstCG() == true) {
                        UserData.instance().setFirstCG();
                    }
                    dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
