package cn.dorvilio.skEnglish.common.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.dorvilio.skEnglish.common.config.URLConfig;

/**
 * Bitmap helpers.
 */
public class BitmapUtil {

    /**
     * Writes the bitmap as a JPEG named fileName into the app's image folder
     * (URLConfig.IMAGE_PATH, created if needed). Returns the file, or null when it cannot be written.
     */
    public static File saveBitmapAsFile(Bitmap bitmap, String fileName) {
        File dir = new File(URLConfig.IMAGE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
