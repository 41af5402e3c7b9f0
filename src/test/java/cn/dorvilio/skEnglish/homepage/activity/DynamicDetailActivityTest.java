/*
 * Exercises the class post detail screen reached from the class hub feed. openDetail signs in
 * through ClassActivityTest, waits for the feed, taps the post's row and builds the detail screen
 * from the intent that started. comments reads the texts of the comment rows currently laid out,
 * and commentRow maps a text back to its row by that same index, so both see only on-screen
 * children. The tests check the post text, whether the delete control shows for the author or for
 * another user, and adding then deleting one's own comments.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.classes.ClassActivityTest;
import cn.dorvilio.skEnglish.classes.ClassDynamicFragmentTest;
import cn.dorvilio.skEnglish.classes.activity.ClassActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DynamicDetailActivityTest extends ServerTestBase {

    /** Opens a class post's detail by tapping its row in the class hub's feed. */
    private static DynamicDetailActivity openDetail(String user, String password, long postId) {
        ClassActivity hub = ClassActivityTest.openClassHub(user, password);
        ListView feed = hub.findViewById(R.id.school_dynamics_lv);
        // At least two post rows must be present before a post is located by its id.
        await("class posts", () -> feed.getChildCount() >= 2);
        ClassDynamicFragmentTest.row(feed, postId).findViewById(R.id.mainLayout).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        return Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
    }

    private static List<String> comments(DynamicDetailActivity detail) {
        ListView list = detail.findViewById(R.id.comment_list);
        List<String> texts = new ArrayList<>();
        // Only laid-out children are read, not the adapter, so comments scrolled out of view are
        // missing from the result.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_comment)).getText().toString());
        }
        return texts;
    }

    private static View commentRow(DynamicDetailActivity detail, String text) {
        ListView list = detail.findViewById(R.id.comment_list);
        // If the text is absent, indexOf gives -1 and getChildAt returns no row.
        return list.getChildAt(comments(detail).indexOf(text));
    }

    @Test
    public void detailShowsThePostAndItsComments() {
        DynamicDetailActivity detail = openDetail("lily", "lily123", 1);
        assertEquals("今天的英语晨读很棒，大家继续加油！", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
        await("comments", () -> comments(detail).contains("Good morning!"));
        // lily wrote it, so she may delete it; a classmate may not.
        assertEquals(View.VISIBLE, commentRow(detail, "Good morning!").findViewById(R.id.deleteLayout).getVisibility());
        // The same post is opened again as sam, through a separate hub and detail screen.
        DynamicDetailActivity other = openDetail("sam", "sam123", 1);
        await("comments", () -> comments(other).contains("Good morning!"));
        assertEquals(View.GONE, commentRow(other, "Good morning!").findViewById(R.id.deleteLayout).getVisibility());
    }

    @Test
    public void ownCommentIsAddedAndTheChosenOneDeletedAfterConfirming() throws Exception {
        DynamicDetailActivity detail = openDetail("sam", "sam123", 2);
        // The nanoTime suffix keeps both texts distinct from each other and from any comment
        // already on the post, so the contains checks cannot match an older comment.
        String first = "first " + System.nanoTime();
        String second = "second " + System.nanoTime();
        for (String text : new String[]{first, second}) {
            detail.findViewById(R.id.btn_comment).performClick();
            // The comment popup is read from the field named commentPopuWindow, spelled as it
            // stands.
            PopupWindow window = ClassDynamicFragmentTest.popup(detail, "commentPopuWindow");
            ((EditText) window.getContentView().findViewById(R.id.ed_comment)).setText(text);
            window.getContentView().findViewById(R.id.btn_send).performClick();
            // Each comment is awaited before the next is sent, so both are present when deletion
            // starts.
            await("comment " + text, () -> comments(detail).contains(text));
        }

        // Deleting the first comment must ask for confirmation; after confirming, only that
        // comment is gone and the dialog is closed.
        commentRow(detail, first).findViewById(R.id.deleteLayout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.btn_confirm).performClick();
        await("deleted", () -> !comments(detail).contains(first));
        assertTrue(comments(detail).contains(second));
        assertFalse(confirm.isShowing());
    }
}
