/*
 * Launches the app the way the platform does and captures its first screen in a Robolectric test.
 * It resolves the package's launch intent and checks that it names LoginActivity, then drives that
 * activity through setup. It walks the decor view to print the visible texts and hints, and
 * renders the same view into a PNG.
 */
package cn.dorvilio.skEnglish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.dorvilio.skEnglish.login.activity.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start: opens the app the way Android does, through the manifest's launcher entry, with the
 * stand-in server running, then prints the first screen's texts and saves it as
 * target/start-screen.png. README's start command runs this class by name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class StartAppTest extends ServerTestBase {

    @Test
    public void launcherOpensTheLoginScreen() throws IOException {
        // Storage permission is granted before the activity is built, so it is already in place
        // when setup runs the lifecycle.
        grantStorage();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // getLaunchIntentForPackage returns null when no activity has a launcher entry, so in that
        // case this line fails with a NullPointerException instead of an assertion message.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        // setup() runs create, start, resume and visible, so the decor view is laid out at the
        // size set by the configured qualifiers before it is measured and drawn below.
        Activity first = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        View screen = first.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(screen, texts);
        System.out.println("App started against " + server.baseUrl() + "; first screen shows:" + texts);
        // isShown is true only when the view and every one of its ancestors are visible, so a
        // hidden parent container also fails this check.
        assertTrue(first.findViewById(R.id.user_username_et).isShown());

        // createBitmap throws on a zero width or height, which is why the screen must already be
        // laid out by setup above.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png");
        // The relative path resolves against the working directory, and mkdirs creates target when
        // it is missing so the stream can open.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk that skips any view which is not VISIBLE along with its whole subtree. A
     * TextView contributes its text, or its hint in parentheses when the text is empty; for
     * example, an empty field with a hint adds a new line holding "(hint)".
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                texts.append("\n  ").append(text);
            } else if (hint != null) {
                texts.append("\n  (").append(hint).append(')');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
