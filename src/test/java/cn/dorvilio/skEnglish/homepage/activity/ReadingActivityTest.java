/*
 * Robolectric tests of the reading screen, reached the way a user reaches it: sign in, open a
 * book's detail screen, then tap a courseware cell's button. courseware() returns the intent that
 * tap starts and registers a 10-second length for the audio file it carries. open() builds the
 * reading screen from that intent and advances the clock until audio plays. Each test then moves
 * time with play(), taps controls with click() and reads labels with text(), asserting page
 * numbers, visibility, dialogs and earned currency. The other screen tests in this package reuse
 * these static helpers.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import com.bumptech.glide.Glide;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.homepage.bean.CoursewareDetail;
import cn.dorvilio.skEnglish.homepage.fragment.CoursewareFragment;
import cn.dorvilio.skEnglish.homepage.util.music.MusicPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ReadingActivityTest extends ServerTestBase {

    /** Page images still loading for a past test's screen must not start its audio in the next. */
    @After
    public void stopLoadsAndAudio() {
        Glide.tearDown();
        MusicPlayer.stop();
    }

    /** Opens a courseware of a book the way a user does: its detail screen, then read or record. */
    static Intent courseware(long bookId, int position, int button) {
        // The account is signed in before any screen is built.
        signIn("tom", "tom123");
        // The detail screen gets type 1 and the book id as extras.
        Intent intent = new Intent().putExtra("type", 1).putExtra("id", bookId);
        TeachingMaterialDetailActivity detail = Robolectric.buildActivity(TeachingMaterialDetailActivity.class, intent).setup().get();
        GridView grid = detail.findViewById(R.id.gridview);
        // The grid fills asynchronously, so it is polled until the adapter has at least one item;
        // calling getView before that would ask for a position that does not exist.
        await("coursewares", () -> grid.getAdapter().getCount() > 0);
        // getView builds a fresh row for the position instead of using a laid-out child, so the
        // button's click listener runs without the grid being measured.
        grid.getAdapter().getView(position, null, grid).findViewById(button).performClick();
        // Peeking leaves the intent queued, and getNextStartedActivity then takes it off, so later
        // checks on this screen start from an empty queue.
        await("courseware screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent started = shadowOf(detail).getNextStartedActivity();
        File audio = (File) started.getSerializableExtra("file");
        // ShadowMediaPlayer rejects a data source it has no info for; MediaInfo(10_000, 0) gives
        // the courseware audio a 10 000 ms length and no preparation delay, so every timed step
        // below runs inside that span.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        return started;
    }

    /** Lets the clock run, so layout, image loads and playback move on. */
    static void play(long millis) {
        // idleFor moves the paused main looper's clock forward and runs each task due by then,
        // including the shadow player's progress and completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps a view bound by ButterKnife, whose listener takes one tap per main-looper turn. */
    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // idle runs only the tasks already queued and does not move the clock, so audio positions
        // stay where play() left them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static ReadingActivity open() {
        // Opens the first courseware of book 101 with its read button.
        ReadingActivity reading = Robolectric.buildActivity(ReadingActivity.class, courseware(101, 0, R.id.btn_read)).setup().get();
        // Each poll advances 20 ms, because the page image and the audio start only after their
        // loads finish. Timings in the tests therefore count from roughly when playback began.
        await("page image and audio", () -> {
            play(20);
            return MusicPlayer.isPalying();
        });
        return reading;
    }

    /** Taps a point of a courseware page given on the server's 0-1000 scale. */
    static void tapPage(Activity screen, long imageId, int x, int y) {
        // Only the fragment whose "images" argument has the given file id is tapped, so a page
        // kept alongside it by the pager is left alone.
        for (Fragment f : ((ReadingActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof CoursewareFragment && ((CoursewareDetail.Files.Images) f.getArguments().getSerializable("images")).getFile_id() == imageId) {
                ViewGroup markers = f.getView().findViewById(R.id.mainLayout);
                await("point-read areas", () -> markers.getChildCount() > 0);   // loaded apart from the page image
                // The 0-1000 point is scaled to the display's pixel size. For example, x = 700 on
                // a display 480 px wide lands at 700 × 480 / 1000 = 336 px.
                DisplayMetrics m = new DisplayMetrics();
                screen.getWindowManager().getDefaultDisplay().getMetrics(m);
                MotionEvent up = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                        x * m.widthPixels / 1000f, y * m.heightPixels / 1000f, 0);
                // The event goes to clickLayout, which the first test shows is GONE while
                // listening, so taps count only after point reading is entered.
                f.getView().findViewById(R.id.clickLayout).dispatchTouchEvent(up);
            }
        }
    }

    @Test
    public void listenTurnsThePageAtTheNextMark() {
        ReadingActivity reading = open();
        // In listening mode the page is not touchable, and the evaluate button stays hidden until
        // the last page.
        assertEquals(View.GONE, reading.findViewById(R.id.clickLayout).getVisibility());
        assertEquals("1/2", text(reading, R.id.tv_page_number));
        assertEquals(View.GONE, reading.findViewById(R.id.rbtn_evaluate).getVisibility());
        // After 5.5 s, playback has crossed the next page's mark inside the 10-second audio and
        // the pager has turned to page 2, the last one, where evaluate appears.
        play(5500);
        assertEquals("2/2", text(reading, R.id.tv_page_number));
        assertEquals(View.VISIBLE, reading.findViewById(R.id.rbtn_evaluate).getVisibility());
    }

    @Test
    public void relistenPlaysThisPageAgainAndStaysOnIt() {
        ReadingActivity reading = open();
        // The relisten button is tapped 2 s into page 1; the 5.5 s that follow would reach page
        // 2's mark if playback went on. The page staying at 1/2 with audio stopped shows relisten
        // plays only this page's span.
        play(2000);
        click(reading, R.id.rbtn_reListen);
        play(5500);
        assertEquals("1/2", text(reading, R.id.tv_page_number));
        assertFalse(MusicPlayer.isPalying());
    }

    @Test
    public void silentReadingStopsTheAudioUntilTheOriginalIsAskedFor() {
        ReadingActivity reading = open();
        // Silent reading stops the audio and relabels the relisten button; tapping that button
        // afterwards starts the audio again.
        click(reading, R.id.rbtn_silent_reading);
        assertFalse(MusicPlayer.isPalying());
        assertEquals("听原音", text(reading, R.id.rbtn_reListen));
        click(reading, R.id.rbtn_reListen);
        assertTrue(MusicPlayer.isPalying());
    }

    @Test
    public void pointReadPlaysTheTappedAreaThenFinishReturnsToListening() {
        ReadingActivity reading = open();
        // Entering point reading shows a toast, stops the audio and hides the listen button.
        click(reading, R.id.rbtn_point_reading);
        assertEquals("已进入点读模式", ShadowToast.getTextOfLatestToast());
        assertFalse(MusicPlayer.isPalying());
        assertEquals(View.GONE, reading.findViewById(R.id.rbtn_listen).getVisibility());

        tapPage(reading, 9001, 700, 200);   // the second area: 2.5 s to 5 s
        assertTrue(MusicPlayer.isPalying());
        assertTrue(((CheckBox) reading.findViewById(R.id.cb_play)).isChecked());
        // The tapped area spans 2.5 s of audio, so after 2500 ms playback has ended and the play
        // box is unchecked again.
        play(2500);
        assertFalse(MusicPlayer.isPalying());
        assertFalse(((CheckBox) reading.findViewById(R.id.cb_play)).isChecked());

        // Finishing point reading re-checks listen and shows the listen and silent-reading buttons
        // again.
        click(reading, R.id.rbtn_finish);
        assertTrue(((RadioButton) reading.findViewById(R.id.rbtn_listen)).isChecked());
        assertEquals(View.VISIBLE, reading.findViewById(R.id.rbtn_listen).getVisibility());
        assertEquals(View.VISIBLE, reading.findViewById(R.id.rbtn_silent_reading).getVisibility());
    }

    @Test
    public void continuousModePlaysThePageAndStopsAtItsEnd() {
        ReadingActivity reading = open();
        // Continuous mode shows its own relisten button and does not start audio until the play
        // box is tapped.
        click(reading, R.id.rbtn_continuation);
        assertEquals("已进入连续模式", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, reading.findViewById(R.id.btn_reListen).getVisibility());
        click(reading, R.id.cb_play);
        assertTrue(MusicPlayer.isPalying());
        // After 5.5 s the audio has stopped, yet the page is still 1/2. Listening mode turns the
        // page at that point instead.
        play(5500);
        assertFalse(MusicPlayer.isPalying());
        assertEquals("1/2", text(reading, R.id.tv_page_number));
    }

    @Test
    public void ownVoiceIsRecordedPlayedBackAndGuardsLeaving() throws IOException {
        ReadingActivity reading = open();
        // Starting a recording stops the audio. Pressing back during it asks for confirmation, and
        // cancelling keeps the screen open.
        click(reading, R.id.cb_record);
        assertFalse(MusicPlayer.isPalying());
        reading.onBackPressed();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("正在录音，确定现在退出？", ((TextView) ask.findViewById(R.id.tv_tips)).getText().toString());
        ask.findViewById(R.id.btn_cancel).performClick();
        assertFalse(reading.isFinishing());

        click(reading, R.id.cb_record);
        File voice = new File(cn.dorvilio.skEnglish.common.config.URLConfig.RECORD_PATH, "record1.amr");
        // The second tap ended the recording; the test writes the six-byte AMR header to the file
        // the screen plays back.
        try (FileOutputStream out = new FileOutputStream(voice)) {   // what the microphone gave
            out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        }
        // 1000 ms of playback, so play(1500) outlasts it and the speaker animation ends on the
        // icon_voice3 frame.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(reading, R.id.cb_voice);
        ImageView voiceButton = reading.findViewById(R.id.cb_voice);
        assertTrue(((AnimationDrawable) voiceButton.getDrawable()).isRunning());
        play(1500);
        assertEquals(R.mipmap.icon_voice3, shadowOf(voiceButton.getDrawable()).getCreatedFromResId());

        // With no recording in progress, back finishes the screen without a dialog.
        reading.onBackPressed();
        assertTrue(reading.isFinishing());
    }

    @Test
    public void theSideMenuCollapsesAndOpens() {
        ReadingActivity reading = open();
        // Collapsing relabels the toggle and hides the middle of the side menu; a second tap shows
        // it again.
        click(reading, R.id.cb_close_or_open);
        assertEquals("展开", text(reading, R.id.cb_close_or_open));
        assertEquals(View.GONE, reading.findViewById(R.id.sideMiddleLayout).getVisibility());
        click(reading, R.id.cb_close_or_open);
        assertEquals(View.VISIBLE, reading.findViewById(R.id.sideMiddleLayout).getVisibility());
    }

    @Test
    public void finishingTheLastPageEarnsCapitalAndSharesIt() {
        ReadingActivity reading = open();
        long before = currency();
        // Reaching the last page makes evaluate visible; tapping it shows the success dialog once
        // the server answers.
        play(5500);
        click(reading, R.id.rbtn_evaluate);
        await("success dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("完成播放", ((TextView) done.findViewById(R.id.tv_tips)).getText().toString());
        // Completing the courseware earns 2 units of currency on the server.
        assertEquals(before + 2, currency());

        done.findViewById(R.id.btn_share).performClick();
        await("share window", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(share.isShowing());
        // Choosing the share target closes the share window.
        share.getContentView().findViewById(R.id.wechatLayout).performClick();
        assertFalse(share.isShowing());

        done.findViewById(R.id.btn_cancel).performClick();
        assertTrue(reading.isFinishing());
        // Cancelling the dialog finishes the screen, and an intent with action REFRESH_CAPITAL has
        // been broadcast.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "REFRESH_CAPITAL".equals(i.getAction())));
    }
}
