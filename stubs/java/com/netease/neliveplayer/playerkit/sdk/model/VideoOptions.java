// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk.model.VideoOptions):
// the options a VodPlayer is built with. android.media.MediaPlayer, which plays for this
// stand-in, picks its decoder itself and keeps playing in the background as long as its owner
// (here a Service) lives, so these are kept but change nothing.
package com.netease.neliveplayer.playerkit.sdk.model;

public class VideoOptions {
    public boolean hardwareDecode;
    public boolean isPlayLongTimeBackground;
    public VideoBufferStrategy bufferStrategy;
}
