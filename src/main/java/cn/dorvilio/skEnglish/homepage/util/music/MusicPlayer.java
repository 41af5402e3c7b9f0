/*
 * Keeps one static MediaPlayer for the whole app. play() stops and releases any earlier player,
 * then prepares the new path synchronously; pause() and reStart() act on the current player, and
 * stop() releases it. Progress runs as a Runnable that reposts itself on a main-thread Handler and
 * sends the position to the caller's Handler every PROGRESS_INTERVAL ms, until playback pauses,
 * stops or completes.
 */
package cn.dorvilio.skEnglish.homepage.util.music;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * 音频播放工具：整个应用共用一个MediaPlayer。
 * Positions are in whole seconds: play() starts at startPos seconds, and while the audio plays the
 * given Handler receives messages whose what is the current position in seconds.
 * Must be used from the main thread.
 */
public class MusicPlayer {

    private static final String TAG = "MusicPlayer";

    /**
     * 进度回调间隔（毫秒）
     */
    private static final long PROGRESS_INTERVAL = 200;

    /**
     * Null when nothing is loaded or after stop(); each method checks it before using it.
     */
    private static MediaPlayer mediaPlayer;
    private static Handler progressHandler;
    /**
     * Bound to the main looper, so progressTask always runs on the main thread.
     */
    private static final Handler tickHandler = new Handler(Looper.getMainLooper());

    private static final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || progressHandler == null) {
                return;
            }
            try {
                // Ends the chain once playback is no longer running; play or reStart starts it
                // again.
                if (!mediaPlayer.isPlaying()) {
                    return;
                }
                // what carries whole seconds: 12,345 ms becomes 12.
                progressHandler.sendEmptyMessage(mediaPlayer.getCurrentPosition() / 1000);
            } catch (IllegalStateException e) {
                Log.e(TAG, "progress", e);
                return;
            }
            tickHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    private MusicPlayer() {
    }

    /**
     * 从startPos秒开始播放，不回报进度
     */
    public static void play(Context context, String path, int startPos, MediaPlayer.OnCompletionListener listener) {
        play(context, path, startPos, null, listener);
    }

    /**
     * 从startPos秒开始播放，播放中把当前进度（秒）作为Message.what发给handler
     */
    public static void play(Context context, String path, int startPos, Handler handler,
                            final MediaPlayer.OnCompletionListener listener) {
        // Stops first, so the old player is released and its progress chain removed before the
        // handler is replaced.
        stop();
        progressHandler = handler;
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // prepare() is synchronous, so the calling thread blocks while the source opens.
            player.prepare();
        } catch (Exception e) {
            Log.e(TAG, "play " + path, e);
            // On failure the new player is released, and mediaPlayer stays null from stop(), so
            // isNull() returns true.
            player.release();
            progressHandler = null;
            return;
        }
        mediaPlayer = player;
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Ends the progress chain before the caller's listener runs.
                stopProgress();
                if (listener != null) {
                    listener.onCompletion(mp);
                }
            }
        });
        if (startPos > 0) {
            // seekTo takes milliseconds: startPos 90 seeks to 90,000 ms.
            player.seekTo(startPos * 1000);
        }
        player.start();
        startProgress();
    }

    /**
     * 暂停
     */
    public static void pause() {
        stopProgress();
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } catch (IllegalStateException e) {
                Log.e(TAG, "pause", e);
            }
        }
    }

    /**
     * 继续播放（播放完成后则从头播放）
     */
    public static void reStart() {
        if (mediaPlayer != null) {
            try {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
                // Runs even if playback is already going; startProgress removes any pending tick
                // first, so only one chain is left.
                startProgress();
            } catch (IllegalStateException e) {
                Log.e(TAG, "reStart", e);
            }
        }
    }

    /**
     * 继续播放，进度改由handler接收
     */
    public static void reStart(Handler handler) {
        // Swaps the receiver before resuming, so the next tick goes to the new handler.
        progressHandler = handler;
        reStart();
    }

    /**
     * 停止并释放
     */
    public static void stop() {
        stopProgress();
        progressHandler = null;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, "stop", e);
            }
            // release runs even if stop threw, so the player is freed either way.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public static boolean isPalying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /**
     * 是否还没有加载音频（或已stop）
     */
    public static boolean isNull() {
        return mediaPlayer == null;
    }

    private static void startProgress() {
        // Removing the pending tick first keeps a single chain of ticks alive even when this is
        // called twice.
        tickHandler.removeCallbacks(progressTask);
        if (progressHandler != null) {
            tickHandler.post(progressTask);
        }
    }

    private static void stopProgress() {
        tickHandler.removeCallbacks(progressTask);
    }
}
