/*
 * Logs a message at info level, printing instead of throwing any exception.
 */
package cn.dorvilio.skEnglish.common.utils;

import android.util.Log;

public class LogUtils {
    public static void log(String tag, String msg){
        try {
            Log.i(tag, msg);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
