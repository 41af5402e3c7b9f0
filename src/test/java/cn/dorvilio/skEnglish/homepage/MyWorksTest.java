/*
 * Robolectric tests of the my-works flow: sign in, open CreateWorksListActivity from the home
 * screen, build a work in CreateWorkActivity and its DoHomeworkFragment, and publish it so the
 * list reloads. Robolectric does not start the queued screens itself, so each step takes the
 * intent the previous screen queued, builds the next activity from it, and returns its result with
 * receiveResult. Grid position 0 is the create tile and works start at position 1. publish
 * therefore expects the count to rise by one and the new title at position 1.
 */
package cn.dorvilio.skEnglish.homepage;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.common.activity.MainActivity;
import cn.dorvilio.skEnglish.homepage.activity.CreateWorkActivity;
import cn.dorvilio.skEnglish.homepage.activity.CreateWorksListActivity;
import cn.dorvilio.skEnglish.homepage.activity.WrittingActivity;
import cn.dorvilio.skEnglish.homepage.bean.MyProject;
import cn.dorvilio.skEnglish.homepage.fragment.DoHomeworkFragment;
import cn.dorvilio.skEnglish.homepage.fragment.subfragment.VFModelFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyWorksTest extends ServerTestBase {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CreateWorksListActivity openMyWorks() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn("tom", "tom123")).setup().get();
        idle();
        main.gotoMyProject(null);
        CreateWorksListActivity works = Robolectric.buildActivity(CreateWorksListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        GridView grid = works.findViewById(R.id.gridview);
        // Position 0 is the create tile, so a count above one means at least one work has loaded.
        await("my works", () -> grid.getAdapter().getCount() > 1);
        return works;
    }

    private static int count(CreateWorksListActivity works) {
        return ((GridView) works.findViewById(R.id.gridview)).getAdapter().getCount();
    }

    private static MyProject first(CreateWorksListActivity works) {
        return (MyProject) ((GridView) works.findViewById(R.id.gridview)).getAdapter().getItem(1);
    }

    /** Taps the create tile; with the permissions granted CreateWorkActivity opens for a result. */
    private static CreateWorkActivity create(CreateWorksListActivity works) {
        // Granting camera and microphone first makes the tile click start CreateWorkActivity
        // directly. Without this, it asks for the permissions, as the permission test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        GridView grid = works.findViewById(R.id.gridview);
        // getView builds a fresh tile view rather than relying on a laid-out child of the grid.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.createLayout).performClick();
        Intent intent = shadowOf(works).getNextStartedActivityForResult().intent;
        assertEquals(CreateWorkActivity.class.getName(), intent.getComponent().getClassName());
        CreateWorkActivity create = Robolectric.buildActivity(CreateWorkActivity.class, intent).setup().get();
        idle();
        return create;
    }

    private static DoHomeworkFragment answers(CreateWorkActivity create) {
        // This returns the first DoHomeworkFragment among the activity's top-level fragments, and
        // fails if there is none.
        for (Fragment f : create.getSupportFragmentManager().getFragments()) {
            if (f instanceof DoHomeworkFragment) {
                return (DoHomeworkFragment) f;
            }
        }
        throw new AssertionError("no DoHomeworkFragment");
    }

    /** Publishes, hands the result back to the list and waits for the list to reload. */
    private static void publish(CreateWorksListActivity works, CreateWorkActivity create, String title) {
        int before = count(works);
        ((TextView) create.findViewById(R.id.ed_title)).setText(title);
        create.findViewById(R.id.tv_commit).performClick();
        await("the upload", create::isFinishing);
        // receiveResult matches the request by comparing intents, and that comparison ignores
        // extras, so a bare intent naming the same class finds the original request.
        Intent request = new Intent().setClass(works, CreateWorkActivity.class);
        // The create screen's own result code is passed on, so the list reacts just as it would to
        // a real return.
        shadowOf(works).receiveResult(request, shadowOf(create).getResultCode(), null);
        await("the list reloaded", () -> count(works) == before + 1);
        assertEquals(title, first(works).getTitle());
    }

    @Test
    public void aWrittenWorkIsUploadedAndTheListReloads() {
        CreateWorksListActivity works = openMyWorks();
        assertTrue(count(works) >= 2);
        CreateWorkActivity create = create(works);
        DoHomeworkFragment answers = answers(create);
        // The add button opens the mode dialog. The picture option must be hidden in it, and the
        // writing option starts the text editor for a result.
        answers.getView().findViewById(R.id.addLayout).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("选择创作作品模式", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.pictureLayout).getVisibility());
        dialog.findViewById(R.id.btn_writing).performClick();
        idle();

        ShadowActivity host = shadowOf(create);
        Intent request = host.getNextStartedActivityForResult().intent;
        WrittingActivity editor = Robolectric.buildActivity(WrittingActivity.class, request).setup().get();
        idle();
        ((TextView) editor.findViewById(R.id.ed_writing_content)).setText("I like apples.");
        editor.findViewById(R.id.tv_confirm).performClick();
        // The editor's result code and intent are handed back to the create screen so that the
        // written text becomes the work's content.
        host.receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();

        publish(works, create, "Apples");
    }

    @Test
    public void aRecordedWorkIsUploadedAsAFile() {
        // External storage is marked as mounted for the recording, which is saved as a file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CreateWorksListActivity works = openMyWorks();
        CreateWorkActivity create = create(works);
        DoHomeworkFragment answers = answers(create);
        answers.getView().findViewById(R.id.addLayout).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_recording).performClick();
        idle();
        View vf = null;
        // The recording panel is a child fragment of the answers fragment. If several match, the
        // last one found is used.
        for (Fragment f : answers.getChildFragmentManager().getFragments()) {
            if (f instanceof VFModelFragment) {
                vf = f.getView();
            }
        }
        // Start, finish and commit are clicked in that order, with idle after each one so that the
        // recorder's queued work runs before the next step.
        vf.findViewById(R.id.btn_start_record).performClick();
        idle();
        vf.findViewById(R.id.btn_finish_record).performClick();
        idle();
        vf.findViewById(R.id.btn_commit).performClick();
        idle();

        publish(works, create, "My song");
    }

    @Test
    public void createAsksForCameraAndMicrophoneFirst() {
        CreateWorksListActivity works = openMyWorks();
        GridView grid = works.findViewById(R.id.gridview);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.createLayout).performClick();
        // The request must include both permissions. The results below are given as three entries
        // to line up with requestedPermissions.
        ShadowActivity.PermissionsRequest asked = shadowOf(works).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(Arrays.asList(
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)));
        // Robolectric records the permission request as a started intent, and this call drains it
        // so that the later checks see only real screens.
        shadowOf(works).getNextStartedActivity(); // the system's permission screen
        int denied = PackageManager.PERMISSION_DENIED;
        int granted = PackageManager.PERMISSION_GRANTED;
        // A single denial is enough: a toast appears and nothing starts.
        works.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{granted, denied, granted});
        assertEquals("申请权限失败", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(works).getNextStartedActivity());
        // When every permission is granted, the same callback starts CreateWorkActivity for a
        // result.
        works.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{granted, granted, granted});
        assertEquals(CreateWorkActivity.class.getName(),
                shadowOf(works).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void publishingNeedsATitleAndSomeContent() {
        CreateWorksListActivity works = openMyWorks();
        CreateWorkActivity create = create(works);
        // An empty title is rejected first. Once a title is set, the missing content is rejected.
        // In both cases the screen stays open.
        create.findViewById(R.id.tv_commit).performClick();
        idle();
        assertEquals("作品名称不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) create.findViewById(R.id.ed_title)).setText("Nothing yet");
        create.findViewById(R.id.tv_commit).performClick();
        idle();
        assertEquals("请先添加作品内容", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
    }
}
