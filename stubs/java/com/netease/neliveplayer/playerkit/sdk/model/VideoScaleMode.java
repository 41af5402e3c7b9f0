// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode).
package com.netease.neliveplayer.playerkit.sdk.model;

public enum VideoScaleMode {
    /** The video keeps its own size in the render view. */
    NONE
}
