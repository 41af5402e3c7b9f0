/*
 * Robolectric tests of the drawing board with native graphics, so bitmaps hold real pixels that
 * can be read back. openBoard builds the screen the way a new picture page does, and idle runs
 * queued main-looper work after each click. stroke sends a down, ten moves and an up. One test
 * picks red, draws, undoes, erases and saves, then decodes the returned file. The other draws,
 * clears and backs out with the cancel result.
 */
package cn.dorvilio.skEnglish.homepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.common.widget.PaletteView;
import cn.dorvilio.skEnglish.homepage.activity.DrawingBoardActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native mode is needed so that drawing really changes the pixels that getPixel and decodeFile
 * return.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingBoardTest extends ServerTestBase {

    /** Opened as a new picture page opens it: the page index and isFromText=false. */
    private static DrawingBoardActivity openBoard(int position) {
        grantStorage();
        Intent intent = new Intent().putExtra("position", position).putExtra("isFromText", false);
        DrawingBoardActivity board = Robolectric.buildActivity(DrawingBoardActivity.class, intent).setup().get();
        // Idling the looper lets layout finish, so the palette has a non-zero size before strokes
        // are sized from it.
        idle();
        return board;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(DrawingBoardActivity board, int id) {
        board.findViewById(id).performClick();
        idle();
    }

    /** A finger stroke from (x1, y1) to (x2, y2), in the view's own coordinates. */
    private static void stroke(View view, float x1, float y1, float x2, float y2) {
        // All events share one down time, and the moves at t+1 to t+10 interpolate linearly. With
        // x1 0 and x2 100, the moves land at 10, 20 and so on up to 100, so the last move reaches
        // the end point before the up.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void drawingIsSavedToAFileAndReturned() {
        DrawingBoardActivity board = openBoard(4);
        PaletteView palette = board.findViewById(R.id.mPaletteView);
        int w = palette.getWidth();
        int h = palette.getHeight();
        assertTrue(w > 0 && h > 0);

        click(board, R.id.img_brush3);
        click(board, R.id.img_selected_color);
        PopupWindow picker = shadowOf(board.getApplication()).getLatestPopupWindow();
        View colours = picker.getContentView().findViewById(R.id.colorPickerView);
        // The rim at 3 o'clock is pure red.
        stroke(colours, colours.getWidth() - 1, colours.getHeight() / 2f, colours.getWidth() - 1, colours.getHeight() / 2f);
        // The picked colour is shown as the swatch's ColorDrawable background. Green is allowed a
        // margin because the sample sits at the rim's edge.
        int swatch = ((ColorDrawable) board.findViewById(R.id.img_selected_color).getBackground()).getColor();
        assertEquals(255, Color.red(swatch));
        assertTrue(Color.green(swatch) < 40);

        stroke(palette, w * 0.1f, h * 0.5f, w * 0.9f, h * 0.5f);   // kept
        stroke(palette, w * 0.25f, h * 0.1f, w * 0.25f, h * 0.3f); // taken back
        click(board, R.id.tv_revoke);
        click(board, R.id.tv_eraser);
        stroke(palette, w * 0.5f, h * 0.3f, w * 0.5f, h * 0.7f);   // rubs out the middle

        click(board, R.id.tv_confirm);
        await("the drawing saved", board::isFinishing);
        assertEquals(DrawingBoardActivity.DRAWING_MODEL_RESULT_CODE, shadowOf(board).getResultCode());
        Uri uri = shadowOf(board).getResultIntent().getParcelableExtra("uri");
        File file = new File(uri.getPath());
        // The saved file is named after the page index, so position 4 gives DRAWING_IMG4.jpg.
        assertEquals("DRAWING_IMG4.jpg", file.getName());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The samples fall on the kept horizontal line at 0.8w, on the undone stroke at 0.25w and
        // 0.2h, and on the erased middle.
        assertRed(saved.getPixel((int) (w * 0.8f), h / 2));
        assertWhite(saved.getPixel((int) (w * 0.25f), (int) (h * 0.2f)));
        assertWhite(saved.getPixel(w / 2, h / 2));
    }

    @Test
    public void clearEmptiesTheBoardAndBackCancels() {
        DrawingBoardActivity board = openBoard(0);
        PaletteView palette = board.findViewById(R.id.mPaletteView);
        int w = palette.getWidth();
        int h = palette.getHeight();
        click(board, R.id.img_brush2);
        stroke(palette, w * 0.1f, h * 0.5f, w * 0.9f, h * 0.5f);
        // This pixel comes from the in-memory bitmap rather than the JPEG, so an exact match with
        // black is possible.
        assertEquals(Color.BLACK, palette.buildBitmap().getPixel(w / 2, h / 2));
        click(board, R.id.tv_clean);
        assertWhite(palette.buildBitmap().getPixel(w / 2, h / 2));

        click(board, R.id.img_back);
        assertTrue(board.isFinishing());
        assertEquals(DrawingBoardActivity.DRAWING_MODEL_CANCEL_RESULT_CODE, shadowOf(board).getResultCode());
    }

    private static void assertRed(int pixel) {
        // The bounds are loose because JPEG compression shifts colours. The hex value of the pixel
        // is the failure message.
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.green(pixel) < 80 && Color.blue(pixel) < 80);
    }

    private static void assertWhite(int pixel) {
        assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 230 && Color.green(pixel) > 230 && Color.blue(pixel) > 230);
    }
}
