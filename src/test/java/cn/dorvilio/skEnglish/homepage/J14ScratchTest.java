package cn.dorvilio.skEnglish.homepage;

import android.provider.MediaStore;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class J14ScratchTest {
    @Test
    public void scan() throws Exception {
        Robolectric.setupContentProvider(HomeworkTest.MediaScan.class, MediaStore.AUTHORITY);
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.jpg");
        f.createNewFile();
        System.out.println("DBG client=" + RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient("media"));
        System.out.println("DBG call=" + RuntimeEnvironment.getApplication().getContentResolver().call("media", "scan_file", null, new android.os.Bundle()));
        System.out.println("DBG " + MediaStore.scanFile(RuntimeEnvironment.getApplication().getContentResolver(), f));
    }
}
