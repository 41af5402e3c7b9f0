/*
 * Tests the video player screen, started from the first courseware of dubbing book 501 through
 * VideoDubbingListActivityTest's helpers. The tests check that it plays the downloaded file, that
 * full screen hides and restores the side panel and the sentence line, and that dubbing hands the
 * same courseware and file to the dubbing screen and finishes the player.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.ServerTestBase;
import cn.dorvilio.skEnglish.homepage.bean.CoursewareDetail;

import static cn.dorvilio.skEnglish.homepage.activity.ReadingActivityTest.click;
import static cn.dorvilio.skEnglish.homepage.activity.ReadingActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoPlayerActivityTest extends ServerTestBase {

    @Test
    public void playsTheDownloadedVideo() {
        Intent intent = VideoDubbingListActivityTest.tap(VideoDubbingListActivityTest.openDetail("tom", "tom123", 501), 0, R.id.btn_play);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((android.widget.VideoView) player.findViewById(R.id.videoview));
        // The player's video URI is built from the downloaded file in the intent.
        assertEquals(Uri.fromFile((File) intent.getSerializableExtra("file")).toString(), video.getVideoURIString());
        video.setDuration(-1);   // no length known: the screen's position ticker stops at once
        // Reporting the video as prepared starts playback.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void fullScreenHidesTheSidesAndTheSentence() {
        Intent intent = VideoDubbingListActivityTest.tap(VideoDubbingListActivityTest.openDetail("tom", "tom123", 501), 0, R.id.btn_play);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // The first tap hides the left panel and the sentence line, and a second tap shows them
        // again.
        player.findViewById(R.id.mc_full_screen).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.leftLayout).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.tv_Lyric).getVisibility());
        player.findViewById(R.id.mc_full_screen).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.leftLayout).getVisibility());
        assertEquals(View.VISIBLE, player.findViewById(R.id.tv_Lyric).getVisibility());
    }

    @Test
    public void dubOpensTheDubbingScreenWithTheSameVideo() {
        Intent intent = VideoDubbingListActivityTest.tap(VideoDubbingListActivityTest.openDetail("tom", "tom123", 501), 0, R.id.btn_play);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        // Dubbing starts the dubbing screen with courseware 5001 and the same file, then finishes
        // the player.
        click(player, R.id.btn_dubbing);
        Intent dubbing = shadowOf(player).getNextStartedActivity();
        assertEquals(VideoDubbingActivity.class.getName(), dubbing.getComponent().getClassName());
        assertEquals(5001, ((CoursewareDetail) dubbing.getSerializableExtra("data")).getId());
        assertEquals(intent.getSerializableExtra("file"), dubbing.getSerializableExtra("file"));
        assertTrue(player.isFinishing());
    }
}
