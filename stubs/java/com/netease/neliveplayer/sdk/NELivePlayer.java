// Stand-in for the NetEase live/VOD player SDK (com.netease.neliveplayer.sdk.NELivePlayer): the
// SDK entry point. Playback itself is done by the player kit stand-in (playerkit.sdk.VodPlayer)
// on android.media.MediaPlayer, which gathers no statistics, so the upload listener kept here is
// never handed any data.
package com.netease.neliveplayer.sdk;

import android.content.Context;

import com.netease.neliveplayer.sdk.model.NESDKConfig;

import java.util.Map;

public abstract class NELivePlayer {

    private static Context sContext;
    private static NESDKConfig sConfig;

    /** Receives statistics the SDK would upload; returns true when the listener handled it. */
    public interface OnDataUploadListener {
        boolean onDataUpload(String url, String data);

        boolean onDocumentUpload(String url, Map<String, String> params, Map<String, String> filepaths);
    }

    /** Initialises the SDK once for the process with the application context and the config. */
    public static void init(Context context, NESDKConfig config) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sConfig = config != null ? config : new NESDKConfig();
    }
}
