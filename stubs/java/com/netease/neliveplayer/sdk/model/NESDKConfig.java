// Stand-in for the NetEase live/VOD player SDK (com.netease.neliveplayer.sdk.model.NESDKConfig):
// the settings handed to NELivePlayer.init.
package com.netease.neliveplayer.sdk.model;

import com.netease.neliveplayer.sdk.NELivePlayer;

public class NESDKConfig {

    /** Receives the SDK's statistics uploads instead of the SDK sending them itself. */
    public NELivePlayer.OnDataUploadListener dataUploadListener;
}
