// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk.VodPlayerObserver):
// the events a VodPlayer reports, all on the main thread.
package com.netease.neliveplayer.playerkit.sdk;

import com.netease.neliveplayer.playerkit.sdk.model.MediaInfo;
import com.netease.neliveplayer.playerkit.sdk.model.StateInfo;

public interface VodPlayerObserver {
    void onPreparing();

    void onPrepared(MediaInfo mediaInfo);

    void onError(int what, int extra);

    void onFirstVideoRendered();

    void onFirstAudioRendered();

    void onBufferingStart();

    void onBufferingEnd();

    void onBuffering(int percent);

    void onVideoDecoderOpen(int value);

    void onStateChanged(StateInfo stateInfo);

    void onHttpResponseInfo(int code, String header);

    /** About once a second while playing. */
    void onCurrentPlayProgress(long currentPosition, long duration, float bufferPercent, long downloadSpeed);

    void onSeekCompleted();

    void onCompletion();

    void onAudioVideoUnsync();

    void onNetStateBad();

    void onDecryption(int ret);
}
