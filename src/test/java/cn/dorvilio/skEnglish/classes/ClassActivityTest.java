/*
 * Drives ClassActivity under Robolectric with a signed-in user. classHub builds MainActivity from
 * the signIn intent, waits until the current user has a team id, calls gotoClass, and builds
 * ClassActivity from the intent MainActivity tried to start. One test taps each tab in turn and
 * checks the rows of the list that is on screen. The other makes the test-paper reply arrive after
 * the hub is destroyed, or while it is stopped after a TEXT_PAPER_FINISH broadcast.
 */
package cn.dorvilio.skEnglish.classes;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.classes.activity.ClassActivity;
import cn.dorvilio.skEnglish.classes.fragment.subfragment.SubTeachingMaterialFragment;
import cn.dorvilio.skEnglish.common.activity.MainActivity;
import cn.dorvilio.skEnglish.user.manager.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

public class ClassActivityTest extends ServerTestBase {

    /** Opens the class hub from the home screen, as the 班级 button does, once the team is known. */
    public static ClassActivity openClassHub(String user, String password) {
        // setup() takes the activity through create, start and resume, so the hub is already
        // showing its first tab when it is returned.
        return classHub(user, password).get();
    }

    static ActivityController<ClassActivity> classHub(String user, String password) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, signIn(user, password)).setup().get();
        // gotoClass is only called once the current user's team id is no longer null.
        await("team", () -> UserManager.getInstance().getCurrentUser().getTeam_id() != null);
        main.gotoClass(null);
        // Robolectric records the intent but does not launch the activity, so the hub is built
        // here from that same intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ClassActivity.class, intent).setup();
    }

    /** Rows of the list or grid when it is on screen, else -1. */
    static int shownRows(View root, int listId) {
        AdapterView<?> list = root.findViewById(listId);
        // -1 keeps an off-screen or missing list apart from an empty adapter (0). Lists in a
        // fragment that switchFragment has hidden are not shown, so checks such as "> 0" or "== 3"
        // fail until their tab is really in front.
        return list == null || !list.isShown() || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    @Test
    public void eachTabShowsItsContent() {
        ClassActivity hub = openClassHub("tom", "tom123");
        // No click is needed here because initView checks the class-posts button and performs a
        // click on it.
        await("class posts", () -> shownRows(hub.getWindow().getDecorView(), R.id.school_dynamics_lv) >= 2);

        hub.findViewById(R.id.btn_class_member).performClick();
        await("members", () -> shownRows(hub.getWindow().getDecorView(), R.id.gridview) == 3);
        // Switching tabs hides the previous fragment instead of removing it, so its list still
        // exists but is no longer shown.
        assertFalse(hub.findViewById(R.id.school_dynamics_lv).isShown());

        hub.findViewById(R.id.btn_class_ranking).performClick();
        await("ranking", () -> shownRows(hub.getWindow().getDecorView(), R.id.listView) == 3);
        // The ranking fragment was given a "from" argument naming ClassActivity, and in this hub
        // its top layout is expected to be GONE.
        assertEquals(View.GONE, hub.findViewById(R.id.rankingTopLayout).getVisibility());

        // On the first tap testPaperFragment is still null, so this tap starts
        // getStudentTestList(true), and the papers page only appears when the reply arrives.
        hub.findViewById(R.id.btn_test_paper).performClick();
        await("test papers", () -> shownRows(hub.getWindow().getDecorView(), R.id.mygridView) > 0);
        assertFalse(hub.findViewById(R.id.listView).isShown());
    }

    /** A papers reply that lands after the hub was closed, or while a finished paper's screen covered it. */
    @Test
    public void papersRepliesLandAfterTheHubIsClosedOrCovered() {
        ActivityController<ClassActivity> closed = classHub("lily", "lily123");
        // The tap only starts the request. The hub is then destroyed before the reply can arrive.
        closed.get().findViewById(R.id.btn_test_paper).performClick();
        closed.pause().stop().destroy();
        settle();
        // Seeing no "加载失败" toast means the reply did not end in onError, even though the activity
        // was already destroyed.
        assertNotEquals("加载失败", ShadowToast.getTextOfLatestToast());

        ActivityController<ClassActivity> covered = classHub("lily", "lily123");
        ClassActivity hub = covered.get();
        hub.findViewById(R.id.btn_test_paper).performClick();
        await("test papers", () -> shownRows(hub.getWindow().getDecorView(), R.id.mygridView) > 0);
        Fragment before = hub.getSupportFragmentManager().findFragmentByTag(SubTeachingMaterialFragment.class.getName());
        // Once the hub is stopped its state is saved, which is why setTestPaperFragment commits
        // with commitAllowingStateLoss.
        covered.pause().stop();
        // The receiver stays registered until onDestroy and the papers page already exists, so
        // this broadcast reloads the list with showAfterLoad false.
        hub.sendBroadcast(new Intent(ClassActivity.TEXT_PAPER_FINISH));
        settle();
        covered.start().resume();
        assertNotEquals("加载失败", ShadowToast.getTextOfLatestToast());
        // The old page was the current one, so it is replaced by a new instance under the same
        // tag, and that new page stays in front.
        assertNotSame(before, hub.getSupportFragmentManager().findFragmentByTag(SubTeachingMaterialFragment.class.getName()));
        await("test papers again", () -> shownRows(hub.getWindow().getDecorView(), R.id.mygridView) > 0);
    }
}
