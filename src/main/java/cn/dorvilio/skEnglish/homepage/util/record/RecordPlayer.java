/*
 * Plays recorded files one at a time on a MediaPlayer owned by this instance. Each playRecordFile
 * call releases the previous player and builds a new one, and the listener hears when playback
 * reaches the end. Unlike MusicPlayer, nothing here is static; relase frees the player once the
 * owner is done.
 */
package cn.dorvilio.skEnglish.homepage.util.record;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;

/**
 * 录音播放器：播放自己录制的音频文件，播放完成后回调onFinishPlayRecord
 */
public class RecordPlayer {

    private static final String TAG = "RecordPlayer";

    private Context context;
    private MediaPlayer mediaPlayer;
    private RecordPlayerListener recordPlayerListener;

    public RecordPlayer(Context context, RecordPlayerListener recordPlayerListener) {
        this.context = context;
        this.recordPlayerListener = recordPlayerListener;
    }

    /**
     * 播放录音文件
     */
    public void playRecordFile(File file) {
        // Releasing first means a second call switches to the new file instead of playing two at
        // once.
        relase();
        // A null or missing file is logged and leaves no player, so later pause and stop calls do
        // nothing.
        if (file == null || !file.exists()) {
            Log.e(TAG, "record file not found: " + file);
            return;
        }
        mediaPlayer = new MediaPlayer();
        // The listener is attached before start, so even a very short file reports its end.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (recordPlayerListener != null) {
                    recordPlayerListener.onFinishPlayRecord();
                }
            }
        });
        try {
            mediaPlayer.setDataSource(file.getAbsolutePath());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Log.e(TAG, "playRecordFile", e);
            // After a failed setDataSource or prepare, the half-built player is released and set
            // to null.
            relase();
        }
    }

    /**
     * 暂停播放
     */
    public void pausePalyer() {
        if (mediaPlayer != null) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } catch (IllegalStateException e) {
                Log.e(TAG, "pausePalyer", e);
            }
        }
    }

    /**
     * 停止播放
     */
    public void stopPalyer() {
        if (mediaPlayer != null) {
            try {
                // Only a playing player is stopped; once stopped, a MediaPlayer must be prepared
                // again, which here means a new playRecordFile call.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                Log.e(TAG, "stopPalyer", e);
            }
        }
    }

    /**
     * 释放播放器
     */
    public void relase() {
        if (mediaPlayer != null) {
            // Setting the field to null after release makes repeated calls harmless.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public interface RecordPlayerListener {
        void onFinishPlayRecord();
    }
}
