/*
 * Holds one MediaPlayer at a time: setData releases the current one, builds another and prepares
 * it asynchronously, and on prepare starts playback, reports the duration and starts a main-thread
 * loop that reports the position. Completion, error and stopPlay all go through release, which
 * stops the loop and clears the field only if the released player is still current, so late
 * callbacks from a replaced player leave the new one alone.
 */
package com.live.android.erliaorio.utils.voice;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * 播放网络或本地的语音，同一时间只播一条；设置新地址会先停掉正在播的
 */
public class VoicePlayerUtils {

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }

    public interface OnErrorListener {
        void onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnPlayerProgressListener {
        /**
         * 当前播放位置，毫秒，播放中每100毫秒回调一次
         */
        void onProgress(int currentMillisecond);

        /**
         * 总时长，毫秒，准备好后回调一次
         */
        void onDuration(int durationMillisecond);
    }

    private static final int PROGRESS_INTERVAL = 100;

    private MediaPlayer mediaPlayer;
    private OnCompletionListener completionListener;
    private OnErrorListener errorListener;
    private OnPlayerProgressListener progressListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop ends once the player is released; while paused it keeps polling but reports
            // nothing.
            if (mediaPlayer == null) {
                return;
            }
            try {
                if (mediaPlayer.isPlaying() && progressListener != null) {
                    progressListener.onProgress(mediaPlayer.getCurrentPosition());
                }
            } catch (IllegalStateException e) {
                // Returning without reposting ends the loop when the player's state makes
                // isPlaying or getCurrentPosition throw.
                return;
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public void setCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public void setErrorListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    public void setPlayerProgressListener(OnPlayerProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * 设置语音地址（网络地址或本地文件路径）并开始播放
     */
    public void setData(String path) {
        stopPlay();
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // A player replaced by a later setData is ignored so it cannot start alongside the
                // current one.
                if (mp != mediaPlayer) {
                    return;
                }
                mp.start();
                if (progressListener != null) {
                    progressListener.onDuration(mp.getDuration());
                }
                // Removing first keeps only one progress loop running.
                handler.removeCallbacks(progressRunnable);
                handler.post(progressRunnable);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releasing before the callback means the listener already sees the field cleared
                // and can call setData again at once.
                release(mp);
                if (completionListener != null) {
                    completionListener.onCompletion(mp);
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release(mp);
                if (errorListener != null) {
                    errorListener.onError(mp, what, extra);
                }
                // Returning true marks the error handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            // setDataSource failures, such as a bad path, reach the same error listener with
            // MEDIA_ERROR_UNKNOWN and extra 0.
            release(player);
            if (errorListener != null) {
                errorListener.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    /**
     * 停止播放并释放播放器，不回调完成
     */
    public void stopPlay() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            try {
                // isPlaying can throw in an error state; the player is released either way.
                if (player.isPlaying()) {
                    player.stop();
                }
            } catch (IllegalStateException e) {
            }
            release(player);
        }
    }

    private void release(MediaPlayer player) {
        // Stopping the loop before releasing keeps it from touching a released player; exceptions
        // from release are ignored.
        handler.removeCallbacks(progressRunnable);
        if (player == mediaPlayer) {
            mediaPlayer = null;
        }
        try {
            player.release();
        } catch (Exception e) {
        }
    }
}
