/*
 * Robolectric tests of the per-book courseware grid. openChannel signs in, builds
 * SKChannelListActivity with a type and a book id, and waits for the grid to fill, while item
 * reads an entry back by position. An open courseware loads its detail and starts the audio screen
 * with the id, files and cover path. A locked one shows a dialog leading to the user center's code
 * tab for a result. After a code is redeemed and GRANT_AUTHORIZATION_RESULT_CODE comes back, the
 * list reloads unlocked and the same tap opens the video screen.
 */
package cn.dorvilio.skEnglish.homepage;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.homepage.activity.SKChannelListActivity;
import cn.dorvilio.skEnglish.homepage.activity.SKMediaAudioActivity;
import cn.dorvilio.skEnglish.homepage.activity.SKMediaVideoActivity;
import cn.dorvilio.skEnglish.homepage.bean.BookDetail;
import cn.dorvilio.skEnglish.homepage.bean.CoursewareDetail;
import cn.dorvilio.skEnglish.usercenter.activity.UserCenterActivity;
import cn.dorvilio.skEnglish.usercenter.manager.UserCenterManager;

import static cn.dorvilio.skEnglish.homepage.TeachingMaterialTest.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SKChannelListActivityTest extends ServerTestBase {

    /** Signs in and opens a book's channel the way the reading area does. */
    static SKChannelListActivity openChannel(String user, String password, String type, long bookId) {
        signIn(user, password);
        Intent intent = new Intent().putExtra("type", type).putExtra("id", bookId);
        SKChannelListActivity channel = Robolectric.buildActivity(SKChannelListActivity.class, intent).setup().get();
        GridView grid = channel.findViewById(R.id.gridview);
        // The grid fills only after the server replies, so the test waits for at least one entry.
        await("coursewares", () -> grid.getAdapter().getCount() > 0);
        return channel;
    }

    static BookDetail.Coursewares item(SKChannelListActivity channel, int position) {
        return (BookDetail.Coursewares) ((GridView) channel.findViewById(R.id.gridview)).getAdapter().getItem(position);
    }

    @Test
    public void anOpenCoursewareLoadsAndOpensTheAudioScreen() {
        SKChannelListActivity channel = openChannel("tom", "tom123", "AUDIO", 401);
        assertEquals("Nursery Rhymes", ((TextView) channel.findViewById(R.id.top_bar_title)).getText().toString());
        assertEquals("Old MacDonald", item(channel, 1).getTitle());

        tapTile(channel.findViewById(R.id.gridview), 1);
        // The audio screen starts only after the courseware detail arrives, hence the wait.
        await("courseware", () -> shadowOf(channel).peekNextStartedActivity() != null);
        Intent audio = shadowOf(channel).getNextStartedActivity();
        assertEquals(SKMediaAudioActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals(4002L, audio.getLongExtra("id", 0));
        CoursewareDetail.Files files = (CoursewareDetail.Files) audio.getSerializableExtra("data");
        assertEquals("Old MacDonald", files.getAudios().get(0).getTitle());
        // Only the end of the cover path is checked, so the assertion holds whatever base it is
        // joined to.
        assertTrue(audio.getStringExtra("cover_image_path").endsWith("files/cw_4002.png"));
    }

    @Test
    public void aLockedCoursewareLeadsToTheCodeTabAndOpensOnceACodeIsRedeemed() {
        SKChannelListActivity channel = openChannel("amy", "amy123", "VIDEO", 201);
        // is_lock is 1 for this courseware under this account, which makes a tap show the unlock
        // dialog instead of loading the detail.
        assertEquals(1, item(channel, 1).getIs_lock());

        tapTile(channel.findViewById(R.id.gridview), 1);
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertEquals("该视频需要SK英语会员的授权码", ((TextView) unlock.findViewById(R.id.title)).getText().toString());
        // The dialog's button must close it and start the user center on type 0 for a result. Both
        // the plain queue and the for-result queue are checked, the latter for
        // GRANT_AUTHORIZATION_REQUEST_CODE.
        unlock.findViewById(R.id.btn_go_to_input).performClick();
        assertFalse(unlock.isShowing());
        Intent userCenter = shadowOf(channel).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), userCenter.getComponent().getClassName());
        assertEquals(0, userCenter.getIntExtra("type", 1));
        assertEquals(SKChannelListActivity.GRANT_AUTHORIZATION_REQUEST_CODE,
                shadowOf(channel).getNextStartedActivityForResult().requestCode);

        // The code is redeemed with the call the user center's code tab makes.
        server.state().addAuthCode("SKAMY2024", "SK英语会员", 30);
        // The subscriber runs on a reply thread, so an AtomicReference hands the redeemed value to
        // the await lambda.
        AtomicReference<String> redeemed = new AtomicReference<>();
        UserCenterManager.getInstance().submitAuthorizationCode("SKAMY2024", new BaseSubscriber<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> result) {
                redeemed.set(result.getObject());
            }
        });
        await("redeemed", () -> redeemed.get() != null);
        // The grant result makes the list reload, and the test polls until the same entry reports
        // is_lock 0.
        shadowOf(channel).receiveResult(userCenter, UserCenterActivity.GRANT_AUTHORIZATION_RESULT_CODE, null);
        await("reload", () -> item(channel, 1).getIs_lock() == 0);

        tapTile(channel.findViewById(R.id.gridview), 1);
        // Once unlocked, the tap goes through the detail request and starts the video screen.
        await("courseware", () -> shadowOf(channel).peekNextStartedActivity() != null);
        Intent video = shadowOf(channel).getNextStartedActivity();
        assertEquals(SKMediaVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(2002L, video.getLongExtra("id", 0));
    }
}
