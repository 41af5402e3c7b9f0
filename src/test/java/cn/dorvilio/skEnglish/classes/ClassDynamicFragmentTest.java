/*
 * Robolectric tests of the class feed fragment inside ClassActivity, run against the test server
 * with several signed-in students. The static helpers find a post by id in the adapter or among
 * on-screen rows, read its like count, and fetch a popup from a private field by reflection. They
 * also comment through the row and popup buttons, send a pull-down drag, and read the like ids
 * stored on disk. Each test opens a hub with ClassActivityTest.openClassHub, waits for rows, acts
 * through clicks and then polls with await until the asynchronous reply changes the adapter data.
 */
package cn.dorvilio.skEnglish.classes;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.classes.activity.ClassActivity;
import cn.dorvilio.skEnglish.classes.fragment.ClassDynamicFragment;
import cn.dorvilio.skEnglish.common.config.URLConfig;
import cn.dorvilio.skEnglish.common.utils.fileUtil.FileUtilsFactory;
import cn.dorvilio.skEnglish.homepage.activity.DynamicDetailActivity;
import cn.dorvilio.skEnglish.homepage.bean.Dynamic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The class feed inside the class hub; the helpers also serve the school feed's tests. */
public class ClassDynamicFragmentTest extends ServerTestBase {

    /**
     * Scans every adapter item, including ones that are not on screen, and returns null when the
     * id is absent; the first test relies on that null to show that post 3 is excluded.
     */
    public static Dynamic post(ListView feed, long id) {
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            Dynamic d = (Dynamic) feed.getAdapter().getItem(i);
            if (d.getId() == id) {
                return d;
            }
        }
        return null;
    }

    /** The row on screen that shows the post. */
    public static View row(ListView feed, long id) {
        // Only child views that exist are checked: child i shows adapter position
        // getFirstVisiblePosition() + i, so with the first visible position at 4, child 1 holds
        // item 5.
        for (int i = 0; i < feed.getChildCount(); i++) {
            if (((Dynamic) feed.getAdapter().getItem(feed.getFirstVisiblePosition() + i)).getId() == id) {
                return feed.getChildAt(i);
            }
        }
        throw new AssertionError("post " + id + " not on screen");
    }

    public static String likes(ListView feed, long id) {
        // The text is compared as shown; the like test expects an empty string, not "0", when the
        // count is zero.
        return ((TextView) row(feed, id).findViewById(R.id.tv_like)).getText().toString();
    }

    /**
     * getDeclaredField looks only at the runtime class itself, not its superclasses, so the field
     * must be declared on the owner's own class; setAccessible opens private fields.
     */
    public static PopupWindow popup(Object owner, String field) throws Exception {
        Field f = owner.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return (PopupWindow) f.get(owner);
    }

    /** Comments on a post through the row's comment button and the popup's send button. */
    public static void comment(Object screen, ListView feed, long id, String text) throws Exception {
        // The click makes the owner show the popup it keeps in the field named below, which the
        // test then reads.
        row(feed, id).findViewById(R.id.commentLayout).performClick();
        PopupWindow window = popup(screen, "commentPopuWindow");
        assertTrue(window.isShowing());
        ((EditText) window.getContentView().findViewById(R.id.ed_comment)).setText(text);
        window.getContentView().findViewById(R.id.btn_send).performClick();
        // The popup closing is taken as the signal that the send has completed.
        await("comment sent", () -> !window.isShowing());
    }

    /** Drags the view down by most of the screen and lets go. */
    public static void pullDown(View view) {
        // All events share down time t, and each event time advances with y: fifteen moves from y
        // 60 to 900 in steps of 60, then the release at t + 1000.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 60; y <= 900; y += 60) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, 900, 0));
    }

    @SuppressWarnings("unchecked")
    public static List<Long> storedLikes(long userId) {
        // The file name is LIKE_ID_PATH followed by the user id; a missing or unreadable file
        // gives null, which is mapped to an empty list so contains() checks still work.
        List<Long> ids = (List<Long>) FileUtilsFactory.getFileUtilsInstance().readObjectFromFile(URLConfig.LIKE_ID_PATH + userId);
        return ids == null ? Collections.<Long>emptyList() : ids;
    }

    /**
     * The fragment is looked up by a tag equal to its class name, and the wait for two rows
     * ensures the rows for posts 1 and 2 can be reached with row().
     */
    private static ClassDynamicFragment classFeed(ClassActivity hub) {
        ClassDynamicFragment fragment = (ClassDynamicFragment) hub.getSupportFragmentManager()
                .findFragmentByTag(ClassDynamicFragment.class.getName());
        await("class posts", () -> feed(fragment).getChildCount() >= 2);
        return fragment;
    }

    private static ListView feed(ClassDynamicFragment fragment) {
        // The class feed reuses the school feed's list id.
        return fragment.getView().findViewById(R.id.school_dynamics_lv);
    }

    @Test
    public void classFeedShowsOnlyClassPostsAndPullReloadsIt() throws Exception {
        ClassActivity hub = ClassActivityTest.openClassHub("lily", "lily123");
        ListView list = feed(classFeed(hub));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertEquals(1, ((Dynamic) list.getAdapter().getItem(i)).getMessage_type_id());
        }
        assertNull(post(list, 3));

        // A classmate comments meanwhile; pulling the list down shows the new count.
        long before = post(list, 2).getComment_num();
        // A second hub signed in as another student comments on post 2; the first list keeps its
        // old count until it is reloaded.
        ClassDynamicFragment other = classFeed(ClassActivityTest.openClassHub("sam", "sam123"));
        comment(other, feed(other), 2, "See you on Friday");
        // The drag goes to the springview container that wraps the list, not to the ListView
        // itself.
        pullDown(hub.findViewById(R.id.springview));
        // post() reads the adapter again on each poll, so it sees the items replaced by the
        // reload.
        await("reload", () -> post(list, 2).getComment_num() == before + 1);
    }

    @Test
    public void likeThenUnlikeChangesTheCountAndTheStoredIds() {
        // With external storage reported as mounted, the like ids file can be written; deleting
        // the file for user 7 first makes the stored list start empty.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new File(URLConfig.LIKE_ID_PATH + 7).delete();
        ListView list = feed(classFeed(ClassActivityTest.openClassHub("tom", "tom123")));
        long count = post(list, 2).getPraise_num();

        row(list, 2).findViewById(R.id.likeLayout).performClick();
        await("liked", () -> post(list, 2).getPraise_num() == count + 1);
        // The row text must follow the data count once the like reply is in.
        assertEquals("" + (count + 1), likes(list, 2));
        await("stored like", () -> storedLikes(7).contains(2L));

        row(list, 2).findViewById(R.id.likeLayout).performClick();
        await("unliked", () -> post(list, 2).getPraise_num() == count);
        // A count of zero is shown as empty text, so the expected string depends on the starting
        // count.
        assertEquals(count == 0 ? "" : "" + count, likes(list, 2));
        await("dropped like", () -> !storedLikes(7).contains(2L));
    }

    @Test
    public void eachCommentGoesToThePostItWasWrittenOn() throws Exception {
        ClassActivity hub = ClassActivityTest.openClassHub("tom", "tom123");
        ClassDynamicFragment fragment = classFeed(hub);
        ListView list = feed(fragment);
        long first = post(list, 1).getComment_num();
        long second = post(list, 2).getComment_num();

        // comment() waits for each popup to close, so the second comment is written only after the
        // first is sent.
        comment(fragment, list, 1, "Well done");
        comment(fragment, list, 2, "I will be there");

        pullDown(hub.findViewById(R.id.springview));
        // Waiting on post 1 and then checking both posts for exactly one extra comment catches a
        // comment counted against the wrong post.
        await("reload", () -> post(list, 1).getComment_num() != first);
        assertEquals(first + 1, (long) post(list, 1).getComment_num());
        assertEquals(second + 1, (long) post(list, 2).getComment_num());
    }

    @Test
    public void shareOpensThePopupAndAPostOpensItsDetail() throws Exception {
        ClassActivity hub = ClassActivityTest.openClassHub("tom", "tom123");
        ClassDynamicFragment fragment = classFeed(hub);
        ListView list = feed(fragment);

        // The share button makes the fragment show the popup it keeps in sharePopupWindow.
        row(list, 1).findViewById(R.id.shareLayout).performClick();
        PopupWindow share = popup(fragment, "sharePopupWindow");
        assertTrue(share.isShowing());
        share.getContentView().findViewById(R.id.btn_cancel).performClick();
        assertFalse(share.isShowing());

        row(list, 1).findViewById(R.id.mainLayout).performClick();
        // Robolectric records the started intent instead of launching the activity, so the target
        // and extras can be read here.
        Intent detail = shadowOf(hub).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped post travels as a serializable extra under the key "DynamicDetail".
        assertEquals(1L, (long) ((Dynamic) detail.getSerializableExtra("DynamicDetail")).getId());
    }
}
