package cn.dorvilio.skEnglish.common.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;

import cn.dorvilio.skEnglish.common.application.ApplicationHelper;

/**
 * Intents that open a file in another app.
 */
public class OpenFileUtils {

    /**
     * An ACTION_VIEW intent for the file, typed from its extension (any type when unknown).
     * From Android 7 the file is shared through the app's FileProvider
     * (authority packageName + ".fileprovider").
     */
    public static Intent openFile(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type == null) {
            type = "*/*";
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(ApplicationHelper.getContext(),
                    ApplicationHelper.getContext().getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type);
        return intent;
    }
}
