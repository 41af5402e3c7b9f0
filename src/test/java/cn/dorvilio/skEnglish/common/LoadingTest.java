/*
 * Robolectric tests of the loading overlay that base activities add over their content and of the
 * loading dialog. overlay finds the LoadingView among the content frame's direct children, and
 * createPaper stops a test paper activity after create so the overlay can be checked while the
 * reply is still pending. Later lifecycle steps let the reply arrive, and the tests then check
 * that the overlay is hidden, how back behaves, and that the player's dialog closes once its list
 * is filled.
 */
package cn.dorvilio.skEnglish.common;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.classes.activity.TextPaperDetailActivity;
import cn.dorvilio.skEnglish.common.utils.LoadDialogUtils;
import cn.dorvilio.skEnglish.common.utils.LoadingDialog;
import cn.dorvilio.skEnglish.common.widget.LoadingView;
import cn.dorvilio.skEnglish.homepage.activity.SkPlayerActivity;
import cn.dorvilio.skEnglish.homepage.bean.MaterialType;
import cn.dorvilio.skEnglish.homepage.services.PlayerServices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The loading overlay (BaseActivity/BaseFragment) and the loading dialog (LoadDialogUtils). */
public class LoadingTest extends ServerTestBase {

    /** The overlay on the activity's content, or null while none was added. */
    static LoadingView overlay(Activity activity) {
        // android.R.id.content is the activity's content frame; only its direct children are
        // checked.
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof LoadingView) {
                return (LoadingView) content.getChildAt(i);
            }
        }
        return null;
    }

    /** Creates the test paper page; its request is out, and its reply waits for the main looper. */
    static ActivityController<TextPaperDetailActivity> createPaper(long relationId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextPaperDetailActivity.class);
        intent.putExtra("test_id", relationId);
        // Only create() is run, and the controller is returned so each test decides when to move
        // on to start, resume and visible.
        return Robolectric.buildActivity(TextPaperDetailActivity.class, intent).create();
    }

    @Test
    public void theOverlayCoversTheScreenUntilTheReplyIsIn() {
        signIn("lily", "lily123");
        ActivityController<TextPaperDetailActivity> controller = createPaper(7);
        LoadingView loading = overlay(controller.get());
        // Just after create, the overlay is shown with its loading title.
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals("正在加载", ((TextView) loading.findViewById(R.id.loading_title)).getText().toString());

        // Moving through the rest of the lifecycle lets the reply be handled; four tabs mean the
        // paper has loaded.
        controller.start().resume().visible();
        RadioGroup tabs = controller.get().findViewById(R.id.tabParentLayout);
        await("questions", () -> tabs.getChildCount() == 4);
        assertEquals(View.GONE, loading.getVisibility());
    }

    /** Back first only takes the overlay away; a failed load closes it too and says so. */
    @Test
    public void backWhileLoadingClosesOnlyTheOverlay() {
        signIn("sam", "sam123");
        ActivityController<TextPaperDetailActivity> controller = createPaper(5);
        TextPaperDetailActivity paper = controller.get();
        // Back while the overlay is up hides the overlay but leaves the activity open.
        paper.onBackPressed();
        assertEquals(View.GONE, overlay(paper).getVisibility());
        assertFalse(paper.isFinishing());

        controller.start().resume().visible();
        // For this user and relation id the load fails: a toast reports it and the overlay stays
        // hidden, so the next back finishes the activity.
        await("failed load", () -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, overlay(paper).getVisibility());
        paper.onBackPressed();
        assertTrue(paper.isFinishing());
    }

    /** The player's add list shows the loading dialog until its first book's audios are in. */
    @Test
    public void theLoadingDialogShowsWhileTheAddListLoads() {
        signIn("sam", "sam123");
        Application app = RuntimeEnvironment.getApplication();
        PlayerServices service = Robolectric.buildService(PlayerServices.class).create().get();
        // The service is built directly and registered with the shadow application, so a bind from
        // the player receives this service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlayerServices.class), service.onBind(null));
        MaterialType type = new MaterialType();
        type.setId(-1);
        Intent intent = new Intent(app, SkPlayerActivity.class).putExtra("materialType", type);
        SkPlayerActivity player = Robolectric.buildActivity(SkPlayerActivity.class, intent).setup().get();

        // The add button opens the list and shows the loading dialog over it.
        player.findViewById(R.id.iv_add_audio).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof LoadingDialog && shown.isShowing());
        assertEquals("获取中...", ((TextView) shown.findViewById(R.id.detail_tv)).getText().toString());

        // The first dialog shown in this test is taken as the one holding the audio list.
        RecyclerView audios = ShadowDialog.getShownDialogs().get(0).findViewById(R.id.recycleView_right);
        await("audios", () -> audios.getAdapter().getItemCount() > 0);
        // Once audios are in, both the dialog and LoadDialogUtils' own state report that it is
        // hidden.
        assertFalse(shown.isShowing());
        assertFalse(LoadDialogUtils.isShow());
    }
}
