/*
 * Tests answering homework under Robolectric: openHomework goes from the first tile of today's
 * works to TodayWorksOperationActivity and keeps its DoHomeworkFragment, and each test then adds
 * answers through the mode dialog. The checks look at the fragment's rows (getData), the side list
 * and the mode fragments in its child fragment manager. Robolectric does not run activities
 * started for a result, so each test takes the recorded intent, builds the editor or board itself,
 * or makes up the gallery, camera or recorder reply, and hands it back with receiveResult. The
 * main looper is idled after each step so that posted work and fragment commits run before
 * anything is asserted.
 */
package cn.dorvilio.skEnglish.homepage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.common.config.URLConfig;
import cn.dorvilio.skEnglish.homepage.activity.DrawingBoardActivity;
import cn.dorvilio.skEnglish.homepage.activity.TodayWorksActivity;
import cn.dorvilio.skEnglish.homepage.activity.TodayWorksOperationActivity;
import cn.dorvilio.skEnglish.homepage.activity.WrittingActivity;
import cn.dorvilio.skEnglish.homepage.bean.HomeWorkSideList;
import cn.dorvilio.skEnglish.homepage.fragment.DoHomeworkFragment;
import cn.dorvilio.skEnglish.homepage.fragment.subfragment.PictureBookContentFragment;
import cn.dorvilio.skEnglish.homepage.fragment.subfragment.PictureBookModelFragment;
import cn.dorvilio.skEnglish.homepage.fragment.subfragment.VFModelFragment;
import cn.dorvilio.skEnglish.homepage.fragment.subfragment.WritingModelFragment;
import cn.dorvilio.skEnglish.homepage.movierecorder.MovieRecorderActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics give real Bitmap pixels and JPEG encoding. jpeg() and the saved picture pages
 * depend on this to write files that are not empty.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeworkTest extends ServerTestBase {

    /**
     * openHomework sets both fields, and every helper reads them, so openHomework must run first
     * in each test.
     */
    private TodayWorksOperationActivity homework;
    private DoHomeworkFragment doHomework;

    /** Today's works → a homework tile → the homework screen, on its "做作业" page. */
    private void openHomework() {
        // Storage access and a mounted external storage are set up first, because the answers
        // tested below are written as files.
        grantStorage();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TodayWorksActivity works = Robolectric.buildActivity(TodayWorksActivity.class).setup().get();
        idle();
        GridView grid = works.findViewById(R.id.gridview);
        // The tile is built straight from the adapter rather than through layout. Clicking its
        // mainLayout records the intent for the operation screen.
        View tile = grid.getAdapter().getView(0, null, grid);
        tile.findViewById(R.id.mainLayout).performClick();
        Intent open = shadowOf(works).getNextStartedActivity();
        homework = Robolectric.buildActivity(TodayWorksOperationActivity.class, open).setup().get();
        idle();
        // Pressing "做作业" moves the pager to item 1, and DoHomeworkFragment is then looked up among
        // the activity's fragments.
        homework.findViewById(R.id.tv_do_homework).performClick();
        idle();
        // If more than one fragment matches, the last one in the manager's list is the one kept.
        for (Fragment f : homework.getSupportFragmentManager().getFragments()) {
            if (f instanceof DoHomeworkFragment) {
                doHomework = (DoHomeworkFragment) f;
            }
        }
    }

    /** Opens the mode dialog through "添加" and taps one of its buttons. */
    private Dialog addAnswer(int modeButton) {
        doHomework.getView().findViewById(R.id.addLayout).performClick();
        idle();
        // Tapping "添加" shows the mode dialog, and getLatestDialog returns the dialog shown most
        // recently, which is the one whose mode button gets tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(modeButton).performClick();
        idle();
        return dialog;
    }

    /**
     * The answer pages for each mode live in DoHomeworkFragment's child fragment manager. A
     * missing page fails the test straight away.
     */
    private <T extends Fragment> T child(Class<T> type) {
        for (Fragment f : doHomework.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static void idle() {
        // Runs every task that is due on the main looper, including pending fragment transactions
        // and posted view updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView sideList() {
        return doHomework.getView().findViewById(R.id.listView);
    }

    @Test
    public void homeworkOpensFromTodayWorksWithItsTabsAndTheModeDialog() {
        openHomework();
        ViewPager pager = homework.findViewById(R.id.viewpager);
        // Item 1 is the "做作业" page and item 0 is the homework page. The "做作业" button is checked
        // and the cursor under the tabs is animating.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(((RadioButton) homework.findViewById(R.id.tv_do_homework)).isChecked());
        assertNotNull(homework.findViewById(R.id.cursor).getAnimation());
        homework.findViewById(R.id.tv_homework).performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());
        homework.findViewById(R.id.tv_do_homework).performClick();
        idle();

        Dialog dialog = addAnswer(R.id.btn_recording);
        assertEquals("选择提交作业模式", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        // Picking a mode adds one row to the side list straight away, and the matching answer page
        // becomes visible.
        assertEquals(1, sideList().getAdapter().getCount());
        assertTrue(child(VFModelFragment.class).isVisible());
        // The tips layout is only shown while there are no rows.
        assertEquals(View.GONE, doHomework.getView().findViewById(R.id.tipsLayout).getVisibility());
    }

    @Test
    public void theModeDialogWaitsForStorageAccess() {
        openHomework();
        // With write access denied, tapping "添加" asks for permissions instead of opening the
        // dialog.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        doHomework.getView().findViewById(R.id.addLayout).performClick();
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        ShadowActivity.PermissionsRequest asked = shadowOf(homework).getLastRequestedPermission();
        int granted = PackageManager.PERMISSION_GRANTED;
        // The request covers two permissions. If the second one is denied, a "申请权限失败" toast
        // appears and no dialog is shown.
        homework.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{granted, PackageManager.PERMISSION_DENIED});
        assertEquals("申请权限失败", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        grantStorage();
        // Once storage really is granted, a result in which both permissions are granted opens the
        // mode dialog.
        homework.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{granted, granted});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void voiceAnswerIsRecordedAndCommittedToItsRow() throws ReflectiveOperationException {
        openHomework();
        addAnswer(R.id.btn_recording);
        View vf = child(VFModelFragment.class).getView();
        vf.findViewById(R.id.btn_start_record).performClick();
        idle();
        // Raw AMR: the pieces of a paused take are joined by dropping the 6-byte "#!AMR\n" header of each later one.
        Field recorder = VFModelFragment.class.getDeclaredField("mMediaRecorder01");
        recorder.setAccessible(true);
        // The private recorder field is read by reflection so that its output format can be
        // checked as AMR_NB.
        assertEquals(MediaRecorder.OutputFormat.AMR_NB, shadowOf((MediaRecorder) recorder.get(child(VFModelFragment.class))).getOutputFormat());
        // Pausing and then continuing gives a take in two pieces, which are joined when the
        // recording is finished.
        vf.findViewById(R.id.btn_pause_or_continue_recording).performClick();
        idle();
        vf.findViewById(R.id.btn_pause_or_continue_recording).performClick();
        idle();
        vf.findViewById(R.id.btn_finish_record).performClick();
        idle();
        assertEquals(View.VISIBLE, vf.findViewById(R.id.finishRecordLayout).getVisibility());
        vf.findViewById(R.id.btn_commit).performClick();
        idle();
        File recording = doHomework.getData().get(0).getRecordFile();
        // The committed take is stored on row 0 as final.mp3, and that file exists on disk.
        assertEquals("final.mp3", recording.getName());
        assertTrue(recording.exists());
        View row = sideList().getAdapter().getView(0, null, sideList());
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_voice).getVisibility());

        // Record again, play the take, then cancel it: the row goes.
        vf.findViewById(R.id.btn_reRecord).performClick();
        idle();
        // Recording again brings the recording layout back on the same page.
        assertEquals(View.VISIBLE, vf.findViewById(R.id.recordingLayout).getVisibility());
        vf.findViewById(R.id.btn_finish_record).performClick();
        idle();
        vf.findViewById(R.id.btn_play).performClick();
        idle();
        vf.findViewById(R.id.btn_cancel).performClick();
        idle();
        // After playing and cancelling the take, the row is gone and the tips layout is shown
        // again.
        assertEquals(0, doHomework.getData().size());
        assertEquals(View.VISIBLE, doHomework.getView().findViewById(R.id.tipsLayout).getVisibility());
    }

    @Test
    public void writingAnswersMakeOnePagePerEntryAndAPageCanBeEdited() {
        openHomework();
        ShadowActivity host = shadowOf(homework);
        addAnswer(R.id.btn_writing);
        // Each writing answer opens WrittingActivity on a blank text, which is why no current text
        // is expected.
        write(host, null, "Hello", R.id.btn_red);
        addAnswer(R.id.btn_writing);
        write(host, null, "World", R.id.btn_blue);

        WritingModelFragment writing = child(WritingModelFragment.class);
        ViewPager pages = writing.getView().findViewById(R.id.viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        // There is one page per writing row, and after the second answer the indicator shows the
        // last page as "2/2".
        assertEquals("2/2", ((TextView) writing.getView().findViewById(R.id.tv_current_page)).getText().toString());
        List<HomeWorkSideList> rows = doHomework.getData();
        assertEquals("Hello", rows.get(0).getWrittingContent());
        // The colour picked in the editor is stored on the row as a colour string; here btn_red
        // was picked.
        assertEquals("#FF1D11", rows.get(0).getWrittingContentColor());
        assertEquals("World", rows.get(1).getWrittingContent());

        // Back to page 1 through the side list, then edit it.
        sideList().getAdapter().getView(0, null, sideList()).findViewById(R.id.mainLayout).performClick();
        idle();
        // Tapping row 0 in the side list moves the writing pager to page 0.
        assertEquals(0, pages.getCurrentItem());
        // Tapping the page's text opens the editor again with that page's current text, which
        // write checks is "Hello".
        writing.getView().findViewById(R.id.tv_text).performClick();
        idle();
        write(host, "Hello", "Hi there", R.id.btn_green);
        // The edit only changes row 0 and leaves row 1 as it was.
        assertEquals("Hi there", rows.get(0).getWrittingContent());
        assertEquals("#20D91D", rows.get(0).getWrittingContentColor());
        assertEquals("World", rows.get(1).getWrittingContent());
    }

    @Test
    public void emptyWritingIsRefusedAndACancelledOneDropsItsRow() {
        openHomework();
        ShadowActivity host = shadowOf(homework);
        addAnswer(R.id.btn_writing);
        // The row is added when the mode is picked, before the editor has returned anything.
        assertEquals(1, doHomework.getData().size());
        Intent request = host.getNextStartedActivityForResult().intent;
        WrittingActivity editor = Robolectric.buildActivity(WrittingActivity.class, request).setup().get();
        idle();
        editor.findViewById(R.id.tv_confirm).performClick();
        idle();
        // An empty text is refused with a toast, and the editor stays open.
        assertEquals("文字描述不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
        editor.findViewById(R.id.img_back).performClick();
        // Going back without any text hands a result back to the homework screen, and the empty
        // row is dropped.
        host.receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();
        assertEquals(0, doHomework.getData().size());
    }

    /** Answers the WrittingActivity the writing page opened, and hands its result back. */
    private void write(ShadowActivity host, String expectedText, String text, int colour) {
        // peek checks which activity is the target without using up the request, and get then
        // takes it so that the next call sees the following request.
        Intent request = host.peekNextStartedActivityForResult().intent;
        assertEquals(WrittingActivity.class.getName(), request.getComponent().getClassName());
        host.getNextStartedActivityForResult();
        WrittingActivity editor = Robolectric.buildActivity(WrittingActivity.class, request).setup().get();
        idle();
        TextView content = editor.findViewById(R.id.ed_writing_content);
        if (expectedText != null) {
            assertEquals(expectedText, content.getText().toString());
        }
        content.setText(text);
        editor.findViewById(colour).performClick();
        idle();
        editor.findViewById(R.id.tv_confirm).performClick();
        ShadowActivity shadowEditor = shadowOf(editor);
        // Confirming with text finishes the editor, and its result code and intent are passed back
        // to the host.
        assertTrue(editor.isFinishing());
        host.receiveResult(request, shadowEditor.getResultCode(), shadowEditor.getResultIntent());
        idle();
    }

    @Test
    public void pictureAnswersFromGalleryCameraAndBoardWithTextAndVoice() throws Exception {
        openHomework();
        ShadowActivity host = shadowOf(homework);
        File picked = jpeg(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "picked.jpg"));
        addAnswer(R.id.btn_picture);
        Intent gallery = host.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery reply is a file Uri, and that file becomes the row's picture as it is.
        host.receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        List<HomeWorkSideList> rows = doHomework.getData();
        assertEquals(picked, rows.get(0).getDrawImageFile());

        // Text over the picture: InputTextDialog, then ImageWithTextDialog saves the page.
        PictureBookModelFragment pictures = child(PictureBookModelFragment.class);
        pictures.getView().findViewById(R.id.tv_text).performClick();
        idle();
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.ed_writing_content)).setText("My cat");
        input.findViewById(R.id.btn_red).performClick();
        // Confirming the text dialog leads on to ImageWithTextDialog, whose own confirm saves the
        // page.
        input.findViewById(R.id.btn_confirm).performClick();
        idle();
        Dialog withText = ShadowDialog.getLatestDialog();
        withText.findViewById(R.id.btn_confirm).performClick();
        idle();
        // The saved page replaces the row's picture with a non-empty file called
        // image_with_text0.jpg.
        assertEquals("image_with_text0.jpg", rows.get(0).getDrawImageFile().getName());
        assertTrue(rows.get(0).getDrawImageFile().length() > 0);

        // A voice on the page.
        pictures.getView().findViewById(R.id.tv_voice).performClick();
        idle();
        // The recording controls belong to the content fragment of page 0.
        View content = pictureContent(pictures, 0).getView();
        content.findViewById(R.id.btn_start_record).performClick();
        idle();
        content.findViewById(R.id.btn_finish_record).performClick();
        idle();
        content.findViewById(R.id.btn_commit).performClick();
        idle();
        assertTrue(rows.get(0).getDrawRecordFile().exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the side list is laid out again
        // getChildAt reads the row that is actually laid out, which is why the looper was advanced
        // first.
        assertEquals(View.VISIBLE, sideList().getChildAt(0).findViewById(R.id.img_voice).getVisibility());
        // The add button is still enabled after picture answers. After the video answer below it
        // is disabled.
        assertTrue(doHomework.getView().findViewById(R.id.addLayout).isEnabled());

        // A second entry, from the camera, makes page 2; the camera writes through the app's
        // FileProvider. (URLConfig keeps the external storage folder of the test that loaded it first.)
        ShadowEnvironment.setExternalStorageDirectory(new File(URLConfig.DOWNLOAD_PATH).toPath());
        addAnswer(R.id.btn_picture_book_shoting);
        Intent camera = host.getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is given a content Uri, so the test writes the JPEG bytes through the content
        // resolver to the place the camera would write.
        assertEquals("content", output.getScheme());
        try (OutputStream out = homework.getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(jpeg(new File(homework.getCacheDir(), "shot.jpg")).toPath()));
        }
        // The camera reply carries no data intent, so the row's picture is taken from the output
        // Uri that was given to the camera.
        host.receiveResult(camera, Activity.RESULT_OK, null);
        idle();
        // The camera entry adds a second page to the picture pager, and the row's file name
        // matches the last segment of that Uri.
        assertEquals(2, ((ViewPager) pictures.getView().findViewById(R.id.viewpager)).getAdapter().getCount());
        assertEquals(output.getLastPathSegment(), rows.get(1).getDrawImageFile().getName());

        // A third, from the drawing board.
        addAnswer(R.id.btn_drawing_board);
        Intent board = host.getNextStartedActivityForResult().intent;
        assertEquals(DrawingBoardActivity.class.getName(), board.getComponent().getClassName());
        DrawingBoardActivity drawing = Robolectric.buildActivity(DrawingBoardActivity.class, board).setup().get();
        idle();
        drawing.findViewById(R.id.tv_confirm).performClick();
        // The board is only finished after its save is done, so the result is read only once
        // isFinishing is true.
        await("the board saved", drawing::isFinishing);
        host.receiveResult(board, shadowOf(drawing).getResultCode(), shadowOf(drawing).getResultIntent());
        idle();
        assertEquals(3, rows.size());
        // The board's answer becomes the third row, as a file named DRAWING_IMG2.jpg.
        assertEquals("DRAWING_IMG2.jpg", rows.get(2).getDrawImageFile().getName());
    }

    @Test
    public void videoAnswerIsPickedOrShotAndEditModeDeletesItsRow() throws Exception {
        openHomework();
        ShadowActivity host = shadowOf(homework);
        File picked = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "picked.mp4");
        // An empty file is enough here, because only the file itself is compared with the row's
        // video.
        picked.createNewFile();
        addAnswer(R.id.btn_video);
        Intent pick = host.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        host.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        idle();
        assertEquals(picked, doHomework.getData().get(0).getVideoFile());
        // After a video answer the add button is disabled.
        assertFalse(doHomework.getView().findViewById(R.id.addLayout).isEnabled());

        // Edit mode shows the delete icons; deleting the only row brings back the start state.
        doHomework.getView().findViewById(R.id.cb_edit).performClick();
        View row = sideList().getAdapter().getView(0, null, sideList());
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_delete).getVisibility());
        row.findViewById(R.id.img_delete).performClick();
        idle();
        assertEquals(0, sideList().getAdapter().getCount());
        // Deleting the only row brings back the tips layout and enables the add button again.
        assertEquals(View.VISIBLE, doHomework.getView().findViewById(R.id.tipsLayout).getVisibility());
        assertTrue(doHomework.getView().findViewById(R.id.addLayout).isEnabled());

        // Shooting goes through MovieRecorderActivity, which answers with the file's path.
        addAnswer(R.id.btn_video_shoting);
        Intent shoot = host.getNextStartedActivityForResult().intent;
        assertEquals(MovieRecorderActivity.class.getName(), shoot.getComponent().getClassName());
        File shot = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "shot.mp4");
        shot.createNewFile();
        // MovieRecorderActivity replies with its own result code rather than RESULT_OK, and gives
        // the file path in the "videoPath" extra.
        host.receiveResult(shoot, MovieRecorderActivity.MOVIE_RECORDER_RESULT_CODE,
                new Intent().putExtra("videoPath", shot.getPath()));
        idle();
        assertEquals(1, doHomework.getData().size());
        // The path from the extra becomes the video file of the single row.
        assertEquals(shot.getPath(), doHomework.getData().get(0).getVideoFile().getPath());
    }

    /**
     * Counts PictureBookContentFragment instances in the order the child manager lists them. For
     * page 1, the first match compares 0 and the second compares 1, so the second match is
     * returned.
     */
    private static PictureBookContentFragment pictureContent(PictureBookModelFragment pictures, int page) {
        int i = 0;
        for (Fragment f : pictures.getChildFragmentManager().getFragments()) {
            if (f instanceof PictureBookContentFragment && i++ == page) {
                return (PictureBookContentFragment) f;
            }
        }
        throw new AssertionError("no page " + page);
    }

    /**
     * Writes a 40x30 bitmap as JPEG at quality 90 and returns the same file, creating its parent
     * folders first.
     */
    private static File jpeg(File file) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
