/*
 * Tests the dubbing book list, a dubbing book's detail screen, and the unlock path for a
 * courseware the account cannot open. openDetail() signs in and waits for the detail grid to fill.
 * tap() clicks a button on a grid cell and returns the intent it starts, so the dubbing and player
 * tests can start their screens the same way a user does.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.homepage.bean.CoursewareDetail;
import cn.dorvilio.skEnglish.usercenter.activity.UserCenterActivity;

import static cn.dorvilio.skEnglish.homepage.activity.ReadingActivityTest.click;
import static cn.dorvilio.skEnglish.homepage.activity.ReadingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoDubbingListActivityTest extends ServerTestBase {

    /** The dubbing book's detail screen, as a list item opens it. */
    static VideoDubbingListDetailActivity openDetail(String user, String password, long bookId) {
        // The account is signed in before the detail screen loads its coursewares.
        signIn(user, password);
        VideoDubbingListDetailActivity detail = Robolectric.buildActivity(VideoDubbingListDetailActivity.class,
                new Intent().putExtra("id", bookId)).setup().get();
        GridView grid = detail.findViewById(R.id.gridview);
        // The grid fills asynchronously; it is polled until it has items so callers can tap a
        // cell.
        await("coursewares", () -> grid.getAdapter().getCount() > 0);
        return detail;
    }

    static Intent tap(VideoDubbingListDetailActivity detail, int position, int button) {
        GridView grid = detail.findViewById(R.id.gridview);
        // getView builds the cell without layout, so its button's listener runs directly.
        grid.getAdapter().getView(position, null, grid).findViewById(button).performClick();
        // Starting the screen may wait on a download; the intent is peeked until it appears, then
        // taken off the queue.
        await("video screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void aLevelFillsTheListAndAnItemOpensItsDetail() {
        VideoDubbingListActivity list = Robolectric.buildActivity(VideoDubbingListActivity.class).setup().get();
        // Each level button sets the title and refills the grid: 7 items for the first level and 3
        // for the second.
        click(list, R.id.btn_ordinary);
        assertEquals("普通", text(list, R.id.tv_top_title));
        GridView grid = list.findViewById(R.id.gridview);
        assertEquals(7, grid.getAdapter().getCount());
        click(list, R.id.btn_Challenge);
        assertEquals(3, grid.getAdapter().getCount());

        // Tapping item 2 starts the detail screen.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.mainLayout).performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(VideoDubbingListDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void theDetailShowsTheBookAndOpensPlayingAndDubbingWithTheVideo() {
        VideoDubbingListDetailActivity detail = openDetail("tom", "tom123", 501);
        assertEquals("Movie Dubbing", text(detail, R.id.top_bar_title));
        // Book 501 has two coursewares, and the top bar's right side holds a search label.
        assertEquals(2, ((GridView) detail.findViewById(R.id.gridview)).getAdapter().getCount());
        ViewGroup right = detail.findViewById(R.id.top_bar_right);
        assertEquals("搜索", ((TextView) ((ViewGroup) right.getChildAt(0)).getChildAt(0)).getText().toString());

        // The play button starts the player with courseware 5001 and its downloaded video, 2048
        // bytes on disk.
        Intent playing = tap(detail, 0, R.id.btn_play);
        assertEquals(VideoPlayerActivity.class.getName(), playing.getComponent().getClassName());
        assertEquals(5001, ((CoursewareDetail) playing.getSerializableExtra("data")).getId());
        File video = (File) playing.getSerializableExtra("file");
        assertTrue(video.getName().endsWith("cw_5001.mp4") && video.length() == 2048);

        // The dubbing button hands over the same video file.
        Intent dubbing = tap(detail, 0, R.id.btn_dubbing);
        assertEquals(VideoDubbingActivity.class.getName(), dubbing.getComponent().getClassName());
        assertEquals(video, dubbing.getSerializableExtra("file"));
    }

    @Test
    public void aLockedCoursewareLeadsToTheUnlockScreenAndItsResultReloads() {
        // This account has no access, so item 1's play button shows the unlock dialog instead of
        // starting the player.
        VideoDubbingListDetailActivity detail = openDetail("sam", "sam123", 501);
        GridView grid = detail.findViewById(R.id.gridview);
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.btn_play).performClick();
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertEquals("该视频需要SK英语会员的授权码", ((TextView) unlock.findViewById(R.id.title)).getText().toString());
        // The dialog's button opens the user center with type 0.
        unlock.findViewById(R.id.btn_go_to_input).performClick();
        Intent started = shadowOf(detail).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("type", -1));

        ((TextView) detail.findViewById(R.id.top_bar_title)).setText("");
        // The title is cleared first so the reload becomes visible: a result delivered for that
        // intent makes the detail screen load its title again.
        shadowOf(detail).receiveResult(started, 1655, null);
        await("reload", () -> "Movie Dubbing".equals(text(detail, R.id.top_bar_title)));
    }
}
