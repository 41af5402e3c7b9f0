/*
 * Tests the recording screen, which opens from a courseware cell's record button through
 * ReadingActivityTest.courseware() and reuses that class's clock and tap helpers. Unlike reading,
 * this screen does not start audio on its own: listen starts it and relisten keeps it on the
 * current page. Other tests check that a student's pause survives pause/resume of the screen, that
 * a page past the last audio mark plays from the start, and that a recording is found again by a
 * new screen for the same page only. The @After step tears down Glide and stops MusicPlayer so no
 * load or playback crosses into the next test.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.common.config.URLConfig;
import cn.dorvilio.skEnglish.homepage.util.music.MusicPlayer;

import static cn.dorvilio.skEnglish.homepage.activity.ReadingActivityTest.click;
import static cn.dorvilio.skEnglish.homepage.activity.ReadingActivityTest.courseware;
import static cn.dorvilio.skEnglish.homepage.activity.ReadingActivityTest.play;
import static cn.dorvilio.skEnglish.homepage.activity.ReadingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RecordingActivityTest extends ServerTestBase {

    @After
    public void stopLoadsAndAudio() {
        Glide.tearDown();
        MusicPlayer.stop();
    }

    static RecordingActivity open(long bookId, int position) {
        // Book 101 or 102 and the cell position pick the courseware; the record button on the cell
        // starts this screen.
        RecordingActivity recording = Robolectric.buildActivity(RecordingActivity.class, courseware(bookId, position, R.id.btn_recording)).setup().get();
        // No wait for audio here, since nothing plays until listen is tapped; 500 ms lets layout
        // and image loads run.
        play(500);
        return recording;
    }

    @Test
    public void listenPlaysFromThePageMarkAndRelistenStaysOnThePage() {
        RecordingActivity recording = open(101, 0);
        assertFalse(MusicPlayer.isPalying());
        // Listen starts playback from the current page's mark.
        click(recording, R.id.rbtn_listen);
        assertTrue(MusicPlayer.isPalying());
        play(2000);
        // After 2 s, relisten replays page 1; 5.5 s later the page is still 1/2 and audio has
        // stopped.
        click(recording, R.id.rbtn_reListen);
        play(5500);
        assertEquals("1/2", text(recording, R.id.tv_page_number));
        assertFalse(MusicPlayer.isPalying());
        // Listen again plays past the mark, so 5.5 s later the pager has turned to page 2.
        click(recording, R.id.rbtn_listen);
        play(5500);
        assertEquals("2/2", text(recording, R.id.tv_page_number));
    }

    @Test
    public void audioPausedByTheStudentStaysPausedWhenTheScreenComesBack() {
        // The controller is kept so the screen can be paused and resumed below.
        ActivityController<RecordingActivity> controller = Robolectric.buildActivity(RecordingActivity.class, courseware(101, 0, R.id.btn_recording)).setup();
        RecordingActivity recording = controller.get();
        play(500);
        // The first tap starts audio and the second pauses it.
        click(recording, R.id.rbtn_listen);
        click(recording, R.id.rbtn_listen);
        assertFalse(MusicPlayer.isPalying());
        // Pausing and resuming the screen does not restart audio the student paused.
        controller.pause().resume();
        assertFalse(MusicPlayer.isPalying());
    }

    @Test
    public void aPagePastTheLastMarkPlaysFromTheStart() {
        RecordingActivity recording = open(102, 0);
        ((ViewPager) recording.findViewById(R.id.viewpager)).setCurrentItem(2);
        assertEquals("3/3", text(recording, R.id.tv_page_number));
        assertTrue(MusicPlayer.isPalying());
        click(recording, R.id.rbtn_reListen);
        assertTrue(MusicPlayer.isPalying());
    }

    @Test
    public void finishingPointReadingBringsListeningBack() {
        RecordingActivity recording = open(101, 0);
        // Point reading hides listen; finish checks it and shows listen and silent reading again.
        click(recording, R.id.rbtn_point_reading);
        assertEquals(View.GONE, recording.findViewById(R.id.rbtn_listen).getVisibility());
        click(recording, R.id.rbtn_finish);
        assertTrue(((RadioButton) recording.findViewById(R.id.rbtn_listen)).isChecked());
        assertEquals(View.VISIBLE, recording.findViewById(R.id.rbtn_listen).getVisibility());
        assertEquals(View.VISIBLE, recording.findViewById(R.id.rbtn_silent_reading).getVisibility());
    }

    @Test
    public void aRecordingIsKeptForItsCoursewareAndPage() throws IOException {
        // The same intent builds both screens, so both show the same courseware.
        Intent intent = courseware(101, 0, R.id.btn_recording);
        ActivityController<RecordingActivity> first = Robolectric.buildActivity(RecordingActivity.class, intent).setup();
        click(first.get(), R.id.cb_record);
        assertTrue(((CheckBox) first.get().findViewById(R.id.cb_record)).isChecked());
        click(first.get(), R.id.cb_record);
        // The test writes the AMR header to the file name the screen looks up for this page.
        File voice = new File(URLConfig.RECORD_PATH, "record1001_1.amr");
        try (FileOutputStream out = new FileOutputStream(voice)) {   // what the microphone gave
            out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        }
        // The first screen is fully destroyed before the second is built, so the second can only
        // find the recording through the file.
        first.pause().stop().destroy();

        RecordingActivity again = Robolectric.buildActivity(RecordingActivity.class, intent).setup().get();
        ImageView voiceButton = again.findViewById(R.id.cb_voice);
        // The voice button is enabled because a recording exists for this page.
        assertTrue(voiceButton.isEnabled());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(again, R.id.cb_voice);
        play(1500);
        assertEquals(R.mipmap.icon_voice3, org.robolectric.Shadows.shadowOf(voiceButton.getDrawable()).getCreatedFromResId());
        ((ViewPager) again.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 2 has no recording, so the voice button is disabled there.
        assertFalse(voiceButton.isEnabled());
    }
}
