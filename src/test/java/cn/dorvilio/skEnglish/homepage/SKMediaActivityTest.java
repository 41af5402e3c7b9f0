/*
 * Drives the audio and video courseware players end to end. A book's channel list supplies the
 * launch intent, the player is built from it, and the tests step through its playlist, finish
 * tracks and follow the share popup. The static helpers are the stages: fromChannel yields the
 * intent, playing reads the current VideoView path, click and finish advance playback, and share
 * opens the popup from the success dialog. Completion is simulated by calling the VideoView's
 * completion listener directly, and capital is compared through currency() before and after. The
 * last test swaps the activity's private wx_api field for a dynamic proxy so the outgoing share
 * links can be inspected.
 */
package cn.dorvilio.skEnglish.homepage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.common.widget.HorizontalListView;
import cn.dorvilio.skEnglish.homepage.activity.SKChannelListActivity;
import cn.dorvilio.skEnglish.homepage.activity.SKMediaAudioActivity;
import cn.dorvilio.skEnglish.homepage.activity.SKMediaVideoActivity;

import static cn.dorvilio.skEnglish.homepage.TeachingMaterialTest.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SKMediaActivityTest extends ServerTestBase {

    /** The intent the channel list builds for a book's first courseware. */
    static Intent fromChannel(String type, long bookId) {
        // Signs in as lily and opens the channel list for the given type and book id, then taps
        // the first tile so the channel starts a player.
        SKChannelListActivity channel = SKChannelListActivityTest.openChannel("lily", "lily123", type, bookId);
        tapTile(channel.findViewById(R.id.gridview), 0);
        // The start is awaited because it may not be queued yet. peekNextStartedActivity leaves
        // the intent in place, and getNextStartedActivity then consumes it.
        await("courseware", () -> shadowOf(channel).peekNextStartedActivity() != null);
        return shadowOf(channel).getNextStartedActivity();
    }

    /**
     * The path last handed to the shadow VideoView is how each test tells which playlist item is
     * current.
     */
    static String playing(Activity screen) {
        return shadowOf((VideoView) screen.findViewById(R.id.videoview)).getVideoPath();
    }

    /** Taps a button bound by ButterKnife, whose listener takes one tap per main-looper turn. */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, so the next assertion sees the
        // new track and title.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the current item to its end, as the player reports it. */
    static Dialog finish(Activity screen) {
        // The listener is invoked with null in place of a MediaPlayer, since the shadow has no
        // real player behind it.
        shadowOf((VideoView) screen.findViewById(R.id.videoview)).getOnCompletionListener().onCompletion(null);
        // The success dialog may appear only after later main-looper work, so the helper waits
        // until the latest dialog is showing instead of asserting at once.
        await("success dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static PopupWindow share(Dialog done) {
        done.findViewById(R.id.btn_share).performClick();
        // The popup is found as the application's latest popup window, so a popup left showing
        // from an earlier step would also satisfy this wait.
        await("share window", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void audioScreenPlaysTheListChoosesAnItemAndWrapsAround() {
        // Book 402 plays cw_4003.wav, "The Three Little Pigs", first, and has cw_4003_2.wav, "The
        // Big Bad Wolf", as its other item.
        SKMediaAudioActivity audio = Robolectric.buildActivity(SKMediaAudioActivity.class, fromChannel("AUDIO", 402)).setup().get();
        TextView name = audio.findViewById(R.id.tv_mediaName);
        assertTrue(playing(audio).endsWith("files/cw_4003.wav"));
        assertEquals("The Three Little Pigs", name.getText().toString());

        // Previous from the first item wraps to the last, here the second of two.
        click(audio, R.id.img_precious);
        assertTrue(playing(audio).endsWith("files/cw_4003_2.wav"));
        assertEquals("The Big Bad Wolf", name.getText().toString());
        // Next from the last item wraps back to the first.
        click(audio, R.id.img_next);
        assertTrue(playing(audio).endsWith("files/cw_4003.wav"));

        HorizontalListView list = audio.findViewById(R.id.media_listview);
        // A fresh row for index 1 is built from the adapter and its mainLayout clicked, which
        // selects that item without the strip being laid out.
        list.getAdapter().getView(1, null, list).findViewById(R.id.mainLayout).performClick();
        assertTrue(playing(audio).endsWith("files/cw_4003_2.wav"));
        // Next from the item picked in the list wraps to index 0, showing that the list choice
        // moved the same current index the buttons use.
        click(audio, R.id.img_next);
        assertEquals("The Three Little Pigs", name.getText().toString());
    }

    @Test
    public void aFinishedAudioEarnsCapitalAndItsShareGoesToWechat() {
        ActivityController<SKMediaAudioActivity> controller = Robolectric.buildActivity(SKMediaAudioActivity.class, fromChannel("AUDIO", 402)).setup();
        SKMediaAudioActivity audio = controller.get();
        long before = currency();
        Dialog done = finish(audio);
        assertEquals("完成播放", ((TextView) done.findViewById(R.id.tv_tips)).getText().toString());
        // Finishing one track raises the user's currency by exactly 2.
        assertEquals(before + 2, currency());

        PopupWindow share = share(done);
        // Opening the share popup hides the success dialog, but the dialog object is kept so its
        // cancel button can still be pressed later.
        assertFalse(done.isShowing());
        share.getContentView().findViewById(R.id.wechatLayout).performClick();
        assertFalse(share.isShowing());

        // coming back to the screen does not play the finished track again
        controller.pause().resume();
        assertFalse(((VideoView) audio.findViewById(R.id.videoview)).isPlaying());

        // Cancel on the success dialog closes the player, and a REFRESH_CAPITAL broadcast must
        // have been sent by then.
        done.findViewById(R.id.btn_cancel).performClick();
        assertTrue(audio.isFinishing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "REFRESH_CAPITAL".equals(i.getAction())));
    }

    @Test
    public void videoScreenWrapsAroundAndAFinishedVideoEarnsCapital() {
        // Video book 201 holds cw_2001.mp4 and cw_2001_2.mp4, "Muddy Puddles Song". Two nexts
        // bring playback back to the first.
        SKMediaVideoActivity video = Robolectric.buildActivity(SKMediaVideoActivity.class, fromChannel("VIDEO", 201)).setup().get();
        assertTrue(playing(video).endsWith("files/cw_2001.mp4"));
        click(video, R.id.img_next);
        assertTrue(playing(video).endsWith("files/cw_2001_2.mp4"));
        assertEquals("Muddy Puddles Song", ((TextView) video.findViewById(R.id.tv_mediaName)).getText().toString());
        click(video, R.id.img_next);
        assertTrue(playing(video).endsWith("files/cw_2001.mp4"));

        long before = currency();
        PopupWindow share = share(finish(video));
        assertEquals(before + 2, currency());
        // pyqLayout, the second share target, also only closes the popup here.
        share.getContentView().findViewById(R.id.pyqLayout).performClick();
        assertFalse(share.isShowing());
        click(video, R.id.img_back);
        assertTrue(video.isFinishing());
    }

    @Test
    public void aSecondShareSendsTheNewShareIdToWechat() throws Exception {
        SKMediaAudioActivity audio = Robolectric.buildActivity(SKMediaAudioActivity.class, fromChannel("AUDIO", 402)).setup().get();
        // WeChat is absent here: its API is replaced by one that keeps the links it is asked to send.
        List<String> links = Collections.synchronizedList(new ArrayList<>());
        // The field is reached by its private name, so renaming wx_api in the activity breaks this
        // test.
        Field api = SKMediaAudioActivity.class.getDeclaredField("wx_api");
        api.setAccessible(true);
        // Every IWXAPI method goes to this handler. sendReq records the request's webpage URL,
        // methods returning boolean get false, and any other method gets null.
        api.set(audio, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) {
                links.add(((WXWebpageObject) ((SendMessageToWX.Req) args[0]).message.mediaObject).webpageUrl);
            }
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
        // Two finish-and-share rounds run on the same screen. Each waits until the list holds that
        // round's link, so the two requests cannot be confused.
        for (int i = 1; i <= 2; i++) {
            share(finish(audio)).getContentView().findViewById(R.id.wechatLayout).performClick();
            // The loop counter is copied into an effectively final local so the await lambda can
            // use it.
            int sent = i;
            await("WeChat request", () -> links.size() == sent);
        }
        // The share id is the digits between "item=" and the next "&"; for example,
        // "...item=17&..." yields "17".
        Pattern item = Pattern.compile("item=(\\d+)&");
        Matcher first = item.matcher(links.get(0));
        Matcher second = item.matcher(links.get(1));
        assertTrue(first.find() && second.find());
        // Each finish must produce a new share id rather than reusing the first.
        assertNotEquals(first.group(1), second.group(1));
    }
}
