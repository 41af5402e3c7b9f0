// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk.PlayerManager): the
// factory of players.
package com.netease.neliveplayer.playerkit.sdk;

import android.content.Context;

import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;

public class PlayerManager {

    /** A player for the given URL or file path; it loads the media on the first start(). */
    public static VodPlayer buildVodPlayer(Context context, String url, VideoOptions options) {
        return new VodPlayer(context, url, options);
    }
}
