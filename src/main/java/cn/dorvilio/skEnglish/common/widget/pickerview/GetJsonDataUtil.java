/*
 * Reads a bundled asset file line by line into one string; a read error is only logged, and the
 * text read up to that point is returned.
 */
package cn.dorvilio.skEnglish.common.widget.pickerview;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Reads a JSON file bundled in assets/.
 */
public class GetJsonDataUtil {

    /**
     * The whole text of assets/fileName (UTF-8); "" when it cannot be read.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = context.getAssets();
            BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "UTF-8"));
            try {
                String line;
                while ((line = bf.readLine()) != null) {
                    // readLine strips line breaks and none are added back, so the lines are joined
                    // end to end.
                    stringBuilder.append(line);
                }
            } finally {
                // The finally block closes the reader even when readLine throws.
                bf.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
