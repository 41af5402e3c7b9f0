// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk.model.VideoBufferStrategy).
package com.netease.neliveplayer.playerkit.sdk.model;

public enum VideoBufferStrategy {
    /** Buffers more before playing on, so a jittery network does not stall playback. */
    ANTI_JITTER
}
