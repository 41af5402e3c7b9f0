// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.common.log.LogUtil): the
// kit's logger, written to the Android log.
package com.netease.neliveplayer.playerkit.common.log;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
