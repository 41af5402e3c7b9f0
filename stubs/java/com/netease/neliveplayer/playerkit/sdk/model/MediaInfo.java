// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk.model.MediaInfo):
// passed to VodPlayerObserver.onPrepared; nothing in the app reads it.
package com.netease.neliveplayer.playerkit.sdk.model;

public class MediaInfo {
}
