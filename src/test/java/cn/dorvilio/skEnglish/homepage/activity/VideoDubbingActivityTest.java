/*
 * Tests the dubbing screen, reached through the dubbing book's detail screen: book 501, first
 * cell, dubbing button. open() clears every stored dub, builds the screen and reports the video as
 * prepared, because the shadow VideoView never prepares itself. dub() writes a sentence's
 * recording where the screen looks for it, so tests can mark sentences as dubbed. The tests cover
 * moving between the two sentences, how recording follows the video's start, pause and completion,
 * playback of a dub, upload once every sentence is dubbed, and removal of the dubs when the screen
 * is left.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.common.config.URLConfig;
import cn.dorvilio.skEnglish.common.utils.DeleteFileUtil;
import cn.dorvilio.skEnglish.homepage.widget.CustomVideoView;

import static cn.dorvilio.skEnglish.homepage.activity.ReadingActivityTest.click;
import static cn.dorvilio.skEnglish.homepage.activity.ReadingActivityTest.play;
import static cn.dorvilio.skEnglish.homepage.activity.ReadingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoDubbingActivityTest extends ServerTestBase {

    /** Where the dubbing screen keeps the recordings of "Let It Go" (courseware 5001). */
    static File dubs() {
        // String.hashCode is fixed for a given string, so the test and the screen name the same
        // folder.
        return new File(URLConfig.DUBBING_RECORD_PATH + "Let It Go".hashCode());
    }

    /**
     * Kept so a test can finish the lifecycle after leaving the screen.
     */
    private ActivityController<VideoDubbingActivity> screen;

    VideoDubbingActivity open() {
        // Clears dubs from earlier tests, which would otherwise count as finished sentences for
        // upload.
        DeleteFileUtil.delete(URLConfig.DUBBING_RECORD_PATH);
        Intent intent = VideoDubbingListActivityTest.tap(VideoDubbingListActivityTest.openDetail("tom", "tom123", 501), 0, R.id.btn_dubbing);
        screen = Robolectric.buildActivity(VideoDubbingActivity.class, intent).setup();
        VideoDubbingActivity dubbing = screen.get();
        ShadowVideoView video = shadowOf((android.widget.VideoView) dubbing.findViewById(R.id.videoview));
        video.setDuration(-1);   // no length known: the screen's position ticker stops at once
        // A real MediaPlayer is passed in case the screen's listener calls methods on it.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        return dubbing;
    }

    /** What the microphone gave for a sentence (the recorder stand-in writes no file). */
    static File dub(int sentence) throws IOException {
        File file = new File(dubs(), sentence + ".amr");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The sentence number is appended so the files for each sentence differ.
            out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', (byte) sentence});
        }
        return file;
    }

    @Test
    public void sentencesGoOneByOneWithinTheirBounds() {
        VideoDubbingActivity dubbing = open();
        assertEquals("1/2", text(dubbing, R.id.tv_current_page));
        // The screen starts on sentence 1 of 2, with the line and its translation joined by a
        // newline.
        assertEquals("Let it go, let it go.\n随它吧，随它吧。", text(dubbing, R.id.tv_Lyric));
        // Previous on the first sentence and next on the last each only show a toast; next from
        // sentence 1 seeks the video to 3000 ms, sentence 2's start.
        click(dubbing, R.id.tv_last_one);
        assertEquals("当前已处于第一句", ShadowToast.getTextOfLatestToast());
        click(dubbing, R.id.tv_next_one);
        assertEquals("2/2", text(dubbing, R.id.tv_current_page));
        assertEquals(3000, ((android.widget.VideoView) dubbing.findViewById(R.id.videoview)).getCurrentPosition());
        click(dubbing, R.id.tv_next_one);
        assertEquals("当前已处于最后一句", ShadowToast.getTextOfLatestToast());
        // The play box can still be checked on the last sentence.
        click(dubbing, R.id.cb_play);
        assertTrue(((CheckBox) dubbing.findViewById(R.id.cb_play)).isChecked());
    }

    @Test
    public void theVideoEndingMidDubStopsTheRecording() {
        VideoDubbingActivity dubbing = open();
        click(dubbing, R.id.cb_record);
        // The video completing while recording is in progress re-enables the record box and
        // unchecks it.
        shadowOf((android.widget.VideoView) dubbing.findViewById(R.id.videoview)).getOnCompletionListener().onCompletion(null);
        assertTrue(dubbing.findViewById(R.id.cb_record).isEnabled());
        assertFalse(((CheckBox) dubbing.findViewById(R.id.cb_record)).isChecked());
    }

    @Test
    public void aDubIsRecordedOverTheMutedSentenceAndPlayedBack() throws IOException {
        VideoDubbingActivity dubbing = open();
        CustomVideoView video = dubbing.findViewById(R.id.videoview);
        click(dubbing, R.id.cb_record);
        // While recording, the speaking image shows and both next and record are disabled.
        assertEquals(View.VISIBLE, dubbing.findViewById(R.id.imgSpeak).getVisibility());
        assertFalse(dubbing.findViewById(R.id.tv_next_one).isEnabled());
        assertFalse(dubbing.findViewById(R.id.cb_record).isEnabled());
        // Starting the video begins the sentence, and pausing it marks the end, which ends the
        // recording.
        video.start();   // the seek to the sentence start completed
        dub(1);
        video.pause();   // the sentence's end
        assertTrue(dubbing.findViewById(R.id.cb_record).isEnabled());
        assertFalse(((CheckBox) dubbing.findViewById(R.id.cb_record)).isChecked());

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(dubs(), "1.amr").getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(dubbing, R.id.cb_voice);
        // 1.5 s outlasts the 1000 ms dub, so the animation has stopped on icon_voice3 and next is
        // enabled again.
        play(1500);
        ImageView voice = dubbing.findViewById(R.id.cb_voice);
        assertEquals(R.mipmap.icon_voice3, shadowOf(voice.getDrawable()).getCreatedFromResId());
        assertTrue(dubbing.findViewById(R.id.tv_next_one).isEnabled());
    }

    @Test
    public void uploadingAllDubsSavesThemEarnsCapitalAndShares() throws IOException {
        VideoDubbingActivity dubbing = open();
        dub(1);
        // With only sentence 1 dubbed, upload is refused with a toast.
        click(dubbing, R.id.btn_evaluating);
        assertEquals("请完成所有配音后再上传", ShadowToast.getTextOfLatestToast());

        dub(2);
        long before = currency();
        // Both sentences dubbed: the upload succeeds, the dialog shows and the server adds 2 to
        // the currency.
        click(dubbing, R.id.btn_evaluating);
        await("success dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("完成配音", ((TextView) done.findViewById(R.id.tv_tips)).getText().toString());
        assertEquals(before + 2, currency());

        done.findViewById(R.id.btn_share).performClick();
        await("share window", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        // Choosing the share target closes the share window; cancel then finishes the screen.
        share.getContentView().findViewById(R.id.pyqLayout).performClick();
        assertFalse(share.isShowing());
        done.findViewById(R.id.btn_cancel).performClick();
        assertTrue(dubbing.isFinishing());
    }

    @Test
    public void backLeavesAndClearsTheDubs() throws IOException {
        VideoDubbingActivity dubbing = open();
        dub(1);
        // The view argument is unused, so null is passed.
        dubbing.goBack(null);
        assertTrue(dubbing.isFinishing());
        // The dub folder is gone only after the screen is paused, stopped and destroyed.
        screen.pause().stop().destroy();
        assertFalse(dubs().exists());
    }
}
