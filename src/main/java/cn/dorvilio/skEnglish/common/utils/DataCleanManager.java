package cn.dorvilio.skEnglish.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Clears the app's caches.
 */
public class DataCleanManager {

    /**
     * Empties the internal cache folder and, when storage is mounted, the external one.
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
