/*
 * Plays a local video file passed in through the launching intent and shows a subtitle line that
 * follows playback. A background Mythred loop reads the player position once per second and posts
 * it, in whole seconds, to the main-thread handler. The handler steps currentPosition through
 * textslist and updates tvLyric. The isplay flag is shared between the player callbacks and that
 * loop: it is set when playback starts or resumes and cleared on pause, completion or error, which
 * ends the loop. The dubbing button hands the same file and courseware data to
 * VideoDubbingActivity.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import cn.dorvilio.skEnglish.homepage.bean.CoursewareDetail;
import cn.dorvilio.skEnglish.homepage.widget.customvideoview.MediaController;
import cn.dorvilio.skEnglish.homepage.widget.customvideoview.VideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends BaseActivity {

    @BindView(R.id.videoview)
    VideoView videoview;
    @BindView(R.id.btn_dubbing)
    Button btnDubbing;
    @BindView(R.id.tv_Lyric)
    TextView tvLyric;
    @BindView(R.id.leftLayout)
    LinearLayout leftLayout;
    @BindView(R.id.topLayout)
    View topLayout;
    @BindView(R.id.rightLayout)
    LinearLayout rightLayout;
    @BindView(R.id.mediaLayout)
    RelativeLayout mediaLayout;
    private File videoFile;
    private String file_path;
    private CoursewareDetail coursewareDetail;
    /**
     * Starts empty so the handler returns early until initIntent replaces it with the courseware's
     * text list.
     */
    private List<CoursewareDetail.Files.Texts> textslist = new ArrayList<>();
    //  控制sleep
    private Mythred mythred;
    private boolean isplay = false;
    /**
     * Index into textslist of the line currently shown; the handler moves it by at most one entry
     * per message.
     */
    private int currentPosition = 0;

    /**
     * Created on the main thread with the no-argument constructor, so handleMessage runs on the
     * main looper and may update tvLyric even though the messages come from Mythred.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("video",msg.what+"");
            if (textslist.isEmpty()){
                return;
            }
            // msg.what is the playback position in whole seconds and is compared directly with the
            // entry's start and end. Before the current entry's start, step back one entry,
            // stopping at 0. Past its end, step forward only when a next entry exists and has
            // already started. For entries 0–3 and 4–8 at index 0, a message of 5 moves to index
            // 1, while a message of 3 keeps index 0.
            if (msg.what<textslist.get(currentPosition).getStart()){
                if (currentPosition>0){
                    currentPosition--;
                }
            }else if (msg.what>textslist.get(currentPosition).getEnd()&&currentPosition<textslist.size()-1
                    &&msg.what>=textslist.get(currentPosition+1).getStart()){
                currentPosition++;
            }
            // Runs on every message, so the text is set again even when the index did not change.
            tvLyric.setText(textslist.get(currentPosition).getText());
        }
    };
    private MediaController mediaController;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        initView();
        initIntent();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            videoFile = (File) intent.getSerializableExtra("file");
            coursewareDetail = (CoursewareDetail) intent.getSerializableExtra("data");
            // The video is played only when the courseware data and its files are present.
            // textslist is assigned after playVideo returns, and until then the handler sees the
            // empty list and returns early.
            if (coursewareDetail != null&&coursewareDetail.getFiles() != null) {
                playVideo(videoFile);
                if (coursewareDetail.getFiles().getTexts() != null){
                    textslist = coursewareDetail.getFiles().getTexts();
                }
            }
        }
    }

    private void playVideo(File file) {
        // A missing file shows a toast and leaves the view with no source or listeners set.
        if (!file.exists()) {
            ToastUtils.msg("文件不存在！");
            return;
        }
        // Stops any current playback before the new URI is set.
        stopPlaybackVideo();
        videoview.setVideoURI(Uri.fromFile(file));
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            // Playback starts as soon as the video is prepared, together with a fresh Mythred that
            // drives the subtitles.
            public void onPrepared(MediaPlayer mp) {
                videoview.start();
                isplay = true;
                mythred = new Mythred();
                mythred.start();

            }
        });

        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Clearing isplay ends the subtitle loop, and returning true reports the error as
                // handled once playback is stopped.
                isplay = false;
                stopPlaybackVideo();
                return true;
            }
        });

        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Clearing isplay lets the running Mythred exit after its current one-second
                // sleep.
                isplay = false;
            }
        });
         // The controller is attached to mediaLayout and drives videoview. In full screen the
         // side, top and subtitle views are hidden, and they are shown again on exit.
         mediaController = new MediaController(VideoPlayerActivity.this)
                .setPlayerParent(mediaLayout)
                .setPlayer(videoview)
                .setFullScreenListener(isFullScreen -> {
                    if (isFullScreen) {
                        leftLayout.setVisibility(View.GONE);
                        rightLayout.setVisibility(View.GONE);
                        topLayout.setVisibility(View.GONE);
                        tvLyric.setVisibility(View.GONE);
                    } else {
                        leftLayout.setVisibility(View.VISIBLE);
                        rightLayout.setVisibility(View.VISIBLE);
                        topLayout.setVisibility(View.VISIBLE);
                        tvLyric.setVisibility(View.VISIBLE);
                    }
                }).setPlayPauseListener(new MediaController.PlayPauseListener() {
                     @Override
                     public void onPlay() {
                         // Each resume starts a new Mythred that posts from the current position.
                         isplay = true;
                         mythred = new Mythred();
                         mythred.start();
                     }

                     @Override
                     public void onPause() {
                         // Only the flag stops the loop; dropping the reference does not interrupt
                         // the thread.
                         isplay = false;
                         mythred = null;
                     }
                 })
                .build();
    }

    private void stopPlaybackVideo() {
        // Stops only while playing, and any exception from the player is caught and logged so the
        // caller continues.
        try {
            if (videoview.isPlaying()) {
                videoview.stopPlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void initView() {

    }

    @Override
    public void initDate() {

    }

    public void goBack(View view) {
        finish();
    }

    @OnClick(R.id.btn_dubbing)
    public void onViewClicked() {
        // Opens the dubbing screen with the same courseware and video file, then closes this
        // player.
        Intent intent = new Intent();
        intent.setClass(this,VideoDubbingActivity.class);
        intent.putExtra("data",coursewareDetail);
        intent.putExtra("file",videoFile);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback unconditionally when the activity is destroyed, guarded in case the view
        // field is unset.
        if (videoview != null){
            videoview.stopPlayback();
        }
    }
     /**
      * Polls the player once per second while its position does not exceed the duration and isplay
      * stays true. Each position is posted in seconds as the message code, so 12345 ms is posted
      * as 12.
      */
     class Mythred extends Thread{

        @Override
        public void run() {
            super.run();
            while (videoview.getCurrentPosition()<=videoview.getDuration()) {
                int currentPosition = videoview.getCurrentPosition();
                Log.i("test", "currentPosition" + currentPosition);
                handler.sendEmptyMessage(currentPosition/1000);
                SystemClock.sleep(1000);
                // isplay is checked after the sleep, so a pause or completion takes effect within
                // about one second and no further message is sent.
                if (!isplay){
                    break;
                }
            }

        }


    }
}
