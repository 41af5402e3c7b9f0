// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk.VodPlayer): an
// on-demand player for one URL or file path. It hands the real playback to
// android.media.MediaPlayer and passes MediaPlayer's events on to the registered observers, on the
// main thread.
package com.netease.neliveplayer.playerkit.sdk;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.netease.neliveplayer.playerkit.sdk.model.MediaInfo;
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub raises only some observer events: onStateChanged, onVideoDecoderOpen,
 * onHttpResponseInfo, onAudioVideoUnsync, onNetStateBad and onDecryption are never called here,
 * while the NetEase kit's player reports its state changes through onStateChanged.
 */
public class VodPlayer {

    /** How often onCurrentPlayProgress is reported while playing. */
    private static final long PROGRESS_INTERVAL = 1000;

    private final Context mContext;
    private final String mUrl;
    private final VideoOptions mOptions;
    private final List<VodPlayerObserver> mObservers = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private MediaPlayer mMediaPlayer;
    private SurfaceView mRenderView;
    private boolean mPreparing;
    private boolean mPrepared;
    private boolean mStartWhenPrepared;
    private boolean mBuffering;
    private boolean mAudioRendered;
    private long mPendingSeek = -1;
    private int mBufferPercent;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer == null || !isPlaying()) {
                return;
            }
            long position = getCurrentPosition();
            long duration = getDuration();
            for (VodPlayerObserver observer : observers()) {
                observer.onCurrentPlayProgress(position, duration, mBufferPercent, 0);
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    VodPlayer(Context context, String url, VideoOptions options) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mUrl = url;
        mOptions = options != null ? options : new VideoOptions();
    }

    /** Adds (register true) or removes (false) an observer of this player's events. */
    public void registerPlayerObserver(VodPlayerObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        } else {
            mObservers.remove(observer);
        }
    }

    /** Shows the video on the given view; null detaches it (audio plays on without a picture). */
    public void setupRenderView(SurfaceView renderView, VideoScaleMode videoScaleMode) {
        // The videoScaleMode argument is ignored in this stub, so the picture is not scaled by
        // that mode, whereas the NetEase kit applies the given mode to the rendered video.
        mRenderView = renderView;
        applyDisplay();
    }

    /** Starts or resumes playback; the media is loaded first if it is not yet. */
    public void start() {
        if (mPrepared) {
            mMediaPlayer.start();
            onStarted();
            return;
        }
        mStartWhenPrepared = true;
        if (!mPreparing) {
            prepare();
        }
    }

    public void pause() {
        mStartWhenPrepared = false;
        mHandler.removeCallbacks(mProgressTask);
        if (mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /** Stops and frees the media; a later start() loads it again. */
    public void stop() {
        mStartWhenPrepared = false;
        mHandler.removeCallbacks(mProgressTask);
        if (mMediaPlayer != null) {
            try {
                if (mPrepared) {
                    mMediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mPreparing = false;
        mBuffering = false;
        mAudioRendered = false;
    }

    public boolean isPlaying() {
        try {
            return mPrepared && mMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    /** Milliseconds played; 0 before the media is loaded. */
    public long getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    /** Length in milliseconds; 0 before the media is loaded. */
    public long getDuration() {
        return mPrepared ? mMediaPlayer.getDuration() : 0;
    }

    /** Jumps to the given millisecond; before loading, the jump is made once loaded. */
    public void seekTo(long position) {
        if (mPrepared) {
            mMediaPlayer.seekTo((int) position);
        } else {
            mPendingSeek = position;
        }
    }

    private List<VodPlayerObserver> observers() {
        return new ArrayList<>(mObservers);
    }

    private void applyDisplay() {
        if (mMediaPlayer == null) {
            return;
        }
        try {
            mMediaPlayer.setDisplay(mRenderView != null ? mRenderView.getHolder() : null);
        } catch (RuntimeException e) {
            // The view's surface is not created yet or already gone: play without a picture.
            e.printStackTrace();
        }
    }

    private void onStarted() {
        mHandler.removeCallbacks(mProgressTask);
        mHandler.post(mProgressTask);
        if (!mAudioRendered) {
            mAudioRendered = true;
            for (VodPlayerObserver observer : observers()) {
                observer.onFirstAudioRendered();
            }
        }
    }

    private void prepare() {
        mPreparing = true;
        for (VodPlayerObserver observer : observers()) {
            observer.onPreparing();
        }
        final MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mMediaPlayer) {
                    return;
                }
                mPreparing = false;
                mPrepared = true;
                for (VodPlayerObserver observer : observers()) {
                    // Each MediaInfo passed here is empty, while the NetEase kit fills the one it
                    // hands to onPrepared with details of the opened media.
                    observer.onPrepared(new MediaInfo());
                }
                if (mPendingSeek >= 0 && mMediaPlayer != null) {
                    mMediaPlayer.seekTo((int) mPendingSeek);
                    mPendingSeek = -1;
                }
                if (mStartWhenPrepared && mMediaPlayer != null) {
                    mMediaPlayer.start();
                    onStarted();
                }
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        mBuffering = true;
                        for (VodPlayerObserver observer : observers()) {
                            observer.onBufferingStart();
                        }
                        return true;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        mBuffering = false;
                        for (VodPlayerObserver observer : observers()) {
                            observer.onBufferingEnd();
                        }
                        return true;
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        for (VodPlayerObserver observer : observers()) {
                            observer.onFirstVideoRendered();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                mBufferPercent = percent;
                // Reported as "buffering n%" only while playback waits for data.
                if (mBuffering) {
                    for (VodPlayerObserver observer : observers()) {
                        observer.onBuffering(percent);
                    }
                }
            }
        });
        player.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                for (VodPlayerObserver observer : observers()) {
                    observer.onSeekCompleted();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mHandler.removeCallbacks(mProgressTask);
                for (VodPlayerObserver observer : observers()) {
                    observer.onCompletion();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mHandler.removeCallbacks(mProgressTask);
                notifyError(what, extra);
                // Handled here, so MediaPlayer does not report a completion after the error.
                return true;
            }
        });
        try {
            player.setDataSource(mContext, Uri.parse(mUrl));
            applyDisplay();
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            mPreparing = false;
            // Reported after the caller's start() has returned, as a loading error would be.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyError(MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
                }
            });
        }
    }

    private void notifyError(int what, int extra) {
        for (VodPlayerObserver observer : observers()) {
            observer.onError(what, extra);
        }
    }
}
