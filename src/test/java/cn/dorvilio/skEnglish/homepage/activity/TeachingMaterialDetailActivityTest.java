/*
 * Tests the teaching-material detail screen. openBook signs in, launches the activity with type
 * and id extras and waits for courseware tiles, and tap clicks a button on one tile and returns
 * the activity intent it starts. The tests check that read and record open ReadingActivity and
 * RecordingActivity with the courseware detail and a downloaded audio file. They also check that a
 * locked courseware leads through an unlock dialog to UserCenterActivity for a result, and that
 * CoursewareItemAdapter reaches both screens through its popup menu.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.classes.adapter.CoursewareItemAdapter;
import cn.dorvilio.skEnglish.homepage.bean.CoursewareDetail;
import cn.dorvilio.skEnglish.usercenter.activity.UserCenterActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeachingMaterialDetailActivityTest extends ServerTestBase {

    /**
     * Static and not private, so other tests in the package can open a book the same way. Type and
     * id go in as extras, and the grid must have at least one tile before the book is returned.
     */
    static TeachingMaterialDetailActivity openBook(String user, String password, int type, long id) {
        signIn(user, password);
        Intent intent = new Intent().putExtra("type", type).putExtra("id", id);
        TeachingMaterialDetailActivity activity = Robolectric.buildActivity(TeachingMaterialDetailActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.gridview);
        await("coursewares", () -> grid.getAdapter().getCount() > 0);
        return activity;
    }

    /**
     * getView inflates a fresh tile whose button keeps the adapter's listener. The start can come
     * after the click, so the await only peeks. getNextStartedActivity then consumes the intent,
     * leaving the queue empty for the next tap.
     */
    static Intent tap(TeachingMaterialDetailActivity activity, int position, int button) {
        GridView grid = activity.findViewById(R.id.gridview);
        grid.getAdapter().getView(position, null, grid).findViewById(button).performClick();
        await("courseware screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void readAndRecordOpenTheirScreensWithTheDownloadedAudio() {
        TeachingMaterialDetailActivity book = openBook("tom", "tom123", 1, 101);
        assertEquals("English Book 3A", ((TextView) book.findViewById(R.id.top_bar_title)).getText().toString());
        assertEquals(3, ((GridView) book.findViewById(R.id.gridview)).getAdapter().getCount());

        Intent reading = tap(book, 0, R.id.btn_read);
        assertEquals(ReadingActivity.class.getName(), reading.getComponent().getClassName());
        assertEquals(1001, ((CoursewareDetail) reading.getSerializableExtra("data")).getId());
        File audio = (File) reading.getSerializableExtra("file");
        // 44 bytes is the size of a standard WAV header, so a longer file holds audio data beyond
        // the header.
        assertTrue(audio.getName().endsWith("cw_1001.wav") && audio.length() > 44);

        Intent recording = tap(book, 1, R.id.btn_recording);
        assertEquals(RecordingActivity.class.getName(), recording.getComponent().getClassName());
        assertEquals(1002, ((CoursewareDetail) recording.getSerializableExtra("data")).getId());
        assertTrue(((File) recording.getSerializableExtra("file")).exists());
    }

    @Test
    public void aLockedCoursewareLeadsToTheUnlockScreen() {
        // Same book under another account: for this account, tile 2 needs authorization, so its
        // record button shows a dialog at once instead of starting a screen.
        TeachingMaterialDetailActivity book = openBook("sam", "sam123", 1, 101);
        GridView grid = book.findViewById(R.id.gridview);
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.btn_recording).performClick();
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertEquals("该视频需要SK英语会员的授权码", ((TextView) unlock.findViewById(R.id.title)).getText().toString());
        unlock.findViewById(R.id.btn_go_to_input).performClick();
        // The user center is opened with type 0, and it is also recorded as started for a result
        // with the detail screen's grant code.
        Intent started = shadowOf(book).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("type", -1));
        assertEquals(TeachingMaterialDetailActivity.GRANT_AUTHORIZATION_REQUEST_CODE,
                shadowOf(book).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void aClassCoursewareTileOpensReadingAndRecording() {
        TeachingMaterialDetailActivity host = openBook("tom", "tom123", 1, 101);
        GridView grid = host.findViewById(R.id.gridview);
        // The adapter is given a single item, tile 1 of the detail grid (courseware 1002), so
        // position 0 of the new adapter is that courseware.
        List<Object> tiles = new ArrayList<>();
        tiles.add(grid.getAdapter().getItem(1));
        CoursewareItemAdapter adapter = new CoursewareItemAdapter(host, tiles);

        View tile = adapter.getView(0, null, grid);
        assertEquals("Goodbye!", ((TextView) tile.findViewById(R.id.tv_mediaName)).getText().toString());
        tile.findViewById(R.id.mainLayout).performClick();
        // Tapping the tile shows a PopupWindow, taken here as the latest one the application saw;
        // its reading entry starts ReadingActivity for the same courseware.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.readingLayout).performClick();
        await("reading screen", () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent reading = shadowOf(host).getNextStartedActivity();
        assertEquals(ReadingActivity.class.getName(), reading.getComponent().getClassName());
        assertEquals(1002, ((CoursewareDetail) reading.getSerializableExtra("data")).getId());

        // The tile is tapped again before the record entry is used, and the menu reference from
        // the first tap is the one clicked.
        adapter.getView(0, null, grid).findViewById(R.id.mainLayout).performClick();
        menu.getContentView().findViewById(R.id.recordLayout).performClick();
        await("recording screen", () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent recording = shadowOf(host).getNextStartedActivity();
        assertEquals(RecordingActivity.class.getName(), recording.getComponent().getClassName());
        assertTrue(((File) recording.getSerializableExtra("file")).exists());
    }
}
