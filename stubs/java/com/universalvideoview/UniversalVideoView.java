/*
 * Plays a path through its own MediaPlayer and passes on prepared and completion events, but never
 * hands the player this view's surface, so no picture shows, unlike the library.
 */
package com.universalvideoview;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Stand-in for UniversalVideoView (no registry serves it): a view that plays a video path with the
 * platform MediaPlayer.
 */
public class UniversalVideoView extends SurfaceView {
    private MediaPlayer player;
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnCompletionListener completionListener;

    public UniversalVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    /** Opens the path and prepares it; the prepared listener hears when it can start. */
    public void setVideoPath(String path) {
        stopPlayback();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            if (preparedListener != null) {
                preparedListener.onPrepared(mp);
            }
        });
        player.setOnCompletionListener(mp -> {
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            }
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Log.e("UniversalVideoView", "Unable to open content: " + path, e);
        }
    }

    public void start() {
        if (player != null) {
            player.start();
        }
    }

    public void stopPlayback() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
