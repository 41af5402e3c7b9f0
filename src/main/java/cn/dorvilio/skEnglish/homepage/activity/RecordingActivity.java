/*
 * Runs a courseware lesson: image pages in a swipeable pager are kept in step with one course
 * audio file, using a list of per-page start marks read from the intent's CoursewareDetail.
 * Progress messages from MusicPlayer reach handler or handlerPointRead, which call onComplection
 * to turn the page or stop the current span. Listen, silent-reading, relisten, point-read and
 * continuous modes share the boolean flags and currentPage, and every playback button reads them.
 * Each page can hold one voice recording, and recordFile is re-pointed whenever the page changes.
 * Finishing the lesson submits results, then opens a success dialog and an optional WeChat share.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.config.URLConfig;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.ImgUtils;
import cn.dorvilio.skEnglish.common.utils.PublicFunction;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import org.cylenor.sdk.network.WebUtil;
import cn.dorvilio.skEnglish.homepage.bean.CoursewareDetail;
import cn.dorvilio.skEnglish.homepage.fragment.CoursewareFragment;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;
import cn.dorvilio.skEnglish.homepage.util.music.MusicPlayer;
import cn.dorvilio.skEnglish.homepage.util.record.RecordPlayer;
import cn.dorvilio.skEnglish.homepage.widget.CommitSucceedDialog;
import cn.dorvilio.skEnglish.homepage.widget.MyViewPager;
import cn.dorvilio.skEnglish.homepage.widget.SharePopupWindow;
import cn.dorvilio.skEnglish.user.User;
import cn.dorvilio.skEnglish.user.manager.UserManager;
import cn.dorvilio.skEnglish.usercenter.widget.CustomDialog;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives two kinds of callback: RecordPlayer reports the end of a recording's playback through
 * onFinishPlayRecord, and each CoursewareFragment reports a tapped point through onPointRead.
 */
public class RecordingActivity extends BaseActivity implements RecordPlayer.RecordPlayerListener, CoursewareFragment.CoursewareFragmentListener {

    @BindView(R.id.sideLayout)
    LinearLayout sideLayout;
    @BindView(R.id.btn_reListen)
    Button btnReListen;
    @BindView(R.id.cb_play)
    CheckBox cbPlay;
    @BindView(R.id.tv_page_number)
    TextView tvCurrentPage;
    @BindView(R.id.viewpager)
    MyViewPager viewpager;
    @BindView(R.id.cb_record)
    CheckBox cbRecord;
    /**
     * An ImageView used as the play-my-recording button. Its enabled state and image follow
     * whether recordFile exists and whether isRecorded has reached 2.
     */
    @BindView(R.id.cb_voice)
    ImageView cbVoice;
    /**
     * Course audio passed in the intent under "file". Every MusicPlayer.play call in this class
     * plays its path.
     */
    private File audioFile;
    private User user;
    private String model = "read";
    private MediaRecorder mediaRecorder;
    /**
     * This page's recording file. createRecordDir sets it, and it is reassigned on every page
     * selection, so it always names the file of the page in view.
     */
    private File recordFile;
    /**
     * True from startRecording until stopRecording. While it is true, goBack and onBackPressed ask
     * for confirmation before finishing.
     */
    private boolean isRecording;
    private CoursewareDetail coursewareDetail;
    private List<CoursewareDetail.Files.Images> imagesList = new ArrayList<>();
    /**
     * Page start positions held as numeric strings. After initIntent, index i holds the start of
     * page i.
     */
    private List<String> recordsList = new ArrayList<>();
    private CustomDialog signOutTipsDialog;
    private CommitSucceedDialog commitSucceedDialog;
    /**
     * Records whether the reward call succeeded, so that closing the success dialog broadcasts a
     * refresh only in that case.
     */
    private boolean isAddCapital;
    /**
     * Set in initView. createStudySign measures the study duration from this moment.
     */
    private long startTime;
    private SharePopupWindow sharePopupWindow;
    private IWXAPI wx_api;
    private String type;
    private FragmentAdapter mFragmentAdapter;
    private List<Fragment> fragments;
    /**
     * Set when the selected page differs from the previous one, and by the finish button. The
     * listen button clears it after acting on it.
     */
    private boolean isPageChange;
    @BindView(R.id.radio_group_top)
    RadioGroup radioGroupTop;
    @BindView(R.id.rbtn_reListen)
    RadioButton rbtnReListen;
    @BindView(R.id.rbtn_listen)
    RadioButton rbtnListen;
    @BindView(R.id.rbtn_silent_reading)
    RadioButton rbtnSilentReading;
    @BindView(R.id.cb_close_or_open)
    CheckBox cbCloseOrOpen;
    @BindView(R.id.sideMiddleLayout)
    LinearLayout sideMiddleLayout;
    @BindView(R.id.rbtn_evaluate)
    RadioButton rbtnEvaluate;
    @BindView(R.id.rbtn_continuation)
    RadioButton rbtnContinuation;
    @BindView(R.id.rbtn_point_reading)
    RadioButton rbtnPointReading;
    @BindView(R.id.rbtn_finish)
    RadioButton rbtnFinish;
    private RecordPlayer recordPlayer;
    private Toast speakToast;
    private AnimationDrawable animationDrawable;
    /**
     * Playback gate for the voice button. Starting a recording resets it to 0 and the toggle adds
     * 1, giving 1. Stopping adds another 1, giving 2, which enables playback. An existing file
     * also sets it to 2.
     */
    private int isRecorded = 0;
    //  用于判断当前page页位置
    private int currentPage = 0;
    /**
     * These four flags select the mode that onPageSelected, onViewClicked, onComplection and the
     * completion listener branch on.
     */
    private boolean isSilentReading;
    private boolean isRelistenThisPage;
    private boolean isPointReadModel;
    private boolean isContinuationReadModel;
    private List<Integer> videoIdList;
    private List<Integer> videoPointReadIdList;
    private int currentAudioId;
    private MyRawCompletionListener myRowCompletionListener;
    @BindView(R.id.mainLayout)
    FrameLayout mainLayout;
    /**
     * Bounds of the current point-read span, in the same units as playback progress.
     * handlerPointRead stops the span once progress reaches pointReadEnd.
     */
    private int pointReadStart, pointReadEnd;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    /**
     * When true, selecting a page starts that page's audio automatically. Pausing from the listen
     * button or entering silent reading sets it false.
     */
    private boolean isRbtnListenPlaying = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recording);
        // Views must be bound before anything touches them. initIntent must run before initView,
        // because initView builds pages from imagesList and createRecordDir reads
        // coursewareDetail.
        ButterKnife.bind(this);
        initIntent();
        initView();
        initDate();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras are Serializable. Without "data", imagesList and recordsList keep their
            // empty defaults, and no pages are built.
            audioFile = (File) intent.getSerializableExtra("file");
            coursewareDetail = (CoursewareDetail) intent.getSerializableExtra("data");
            if (coursewareDetail != null && coursewareDetail.getFiles() != null) {
                if (coursewareDetail.getFiles().getImages() != null) {
                    imagesList = coursewareDetail.getFiles().getImages();
                }
                recordsList = coursewareDetail.getRecord();
                if (recordsList != null) {
                    // Prepending "0" makes page 0 start at the beginning and shifts each mark to
                    // its page index. For example, marks ["12.5","30"] become ["0","12.5","30"]
                    // for three pages.
                    recordsList.add(0, "0");
                } else {
                    recordsList = new ArrayList<>();
                    recordsList.add(0, "0");
                }
            }
        }
    }

    /**
     * Reacts to page selection. It refreshes the evaluate button, the point-read bounds, the page
     * counter and the recording file, then starts or stops audio according to the active mode.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The evaluate (submit) button appears only on the last page.
            if (position == fragments.size() - 1) {
                rbtnEvaluate.setVisibility(View.VISIBLE);
            } else {
                rbtnEvaluate.setVisibility(View.GONE);
            }
            // Reads the point-read span from the page now shown. The play calls below use
            // pointReadStart.
            pointReadStart = ((CoursewareFragment) mFragmentAdapter.getItem(viewpager.getCurrentItem())).getPointReadStart();
            pointReadEnd = ((CoursewareFragment) mFragmentAdapter.getItem(viewpager.getCurrentItem())).getPointReadEnd();

            // Any change of page here makes the listen button replay from the new page's start
            // instead of resuming the old position.
            if (currentPage != position) {
                isPageChange = true;
            }
            currentPage = position;
            // Shows the 1-based position. Index 2 of 5 pages shows "3/5".
            tvCurrentPage.setText(position + 1 + "/" + fragments.size());
            // In listen mode, selecting a page starts audio at that page's start. With handler
            // attached, reaching the next page's mark turns the page again, so listening runs
            // through the pages.
            if (isRbtnListenPlaying) {
                if (isPointReadModel) {
                    MusicPlayer.play(RecordingActivity.this, audioFile.getPath(), Math.round(pointReadStart), handlerPointRead, myRowCompletionListener);
                } else if (recordsList.size() == 1) {
                    MusicPlayer.play(RecordingActivity.this, audioFile.getPath(), Math.round(Float.parseFloat(recordsList.get(0))), handler, myRowCompletionListener);

                } else {
                    // Math.round on the float start: "12.5" gives 13, "30" gives 30. A page past
                    // the last mark starts from the beginning (pageStart).
                    MusicPlayer.play(RecordingActivity.this, audioFile.getPath(), pageStart(), handler, myRowCompletionListener);

                }
            }
            // In relisten mode the page's audio must not run on by itself, so playback just
            // started above is stopped.
            if (isRelistenThisPage) {
                MusicPlayer.stop();
            }
            if (isSilentReading) {
                Drawable drawable1 = getResources().getDrawable(R.mipmap.icon_play_white2);
                drawable1.setBounds(0, 0, 20, 20);
                rbtnReListen.setCompoundDrawables(null, null, drawable1, null);
            }
            rbtnReListen.setChecked(false);
            // Stops any playback of the old page's recording. createRecordDir then re-points
            // recordFile and the voice button at the new page's file.
            stopplayer();
            createRecordDir();
            // In point-read and continuous modes, audio resumes on the new page only if the play
            // box is checked. Otherwise the course audio is stopped.
            if (isPointReadModel || isContinuationReadModel) {
                if (cbPlay.isChecked()) {
                    if (isPointReadModel) {
                        MusicPlayer.play(RecordingActivity.this, audioFile.getPath(), Math.round(pointReadStart), handlerPointRead, myRowCompletionListener);
                    } else if (recordsList.size() == 1) {
                        MusicPlayer.play(RecordingActivity.this, audioFile.getPath(), Math.round(Float.parseFloat(recordsList.get(0))), handler, myRowCompletionListener);

                    } else {
                        MusicPlayer.play(RecordingActivity.this, audioFile.getPath(), pageStart(), handler, myRowCompletionListener);
                    }
                } else {
                    MusicPlayer.stop();
                }

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Override
    public void initView() {
        // The spinner is closed by the image-ready callback that each page receives below.
        showLoading();
        isAddCapital = false;
        startTime = System.currentTimeMillis();
        user = UserManager.getInstance().getCurrentUser();
        initToast();
        createRecordDir();

        recordPlayer = new RecordPlayer(this, this);

        fragments = new ArrayList<>();
        if (imagesList != null && imagesList.size() > 0) {
            for (int i = 0; i < imagesList.size(); i++) {
                CoursewareDetail.Files.Images images = imagesList.get(i);
                if (images != null) {
                    CoursewareFragment coursewareFragment = new CoursewareFragment();
                    // Gives the fragment this activity for onPointRead, plus a callback that
                    // closes the loading spinner once an image resource is ready.
                    coursewareFragment.setListener(this, new ImgUtils.ResourceReadyListener() {
                        @Override
                        public void onResourceReady() {
                            closeLoading();
                        }
                    });
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("images", images);
                    coursewareFragment.setArguments(bundle);
                    fragments.add(coursewareFragment);
                }
            }

            // Titles are null, so the adapter serves pages only by position.
            mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, null);
            viewpager.setAdapter(mFragmentAdapter);
            viewpager.addOnPageChangeListener(new MyPageChangeListener());

            // Keeps every page alive beside the shown one. With five images the limit is 4.
            // ViewPager treats a value below 1 as 1.
            viewpager.setOffscreenPageLimit(imagesList.size() - 1);
            tvCurrentPage.setText(currentPage + 1 + "/" + fragments.size());
        }

        videoIdList = new ArrayList<>();
        videoIdList.add(R.raw.text_course_number);
        videoIdList.add(R.raw.text_course_friends);
        videoIdList.add(R.raw.text_course_sing);

        videoPointReadIdList = new ArrayList<>();
        videoPointReadIdList.add(R.raw.text_course_number_1);
        videoPointReadIdList.add(R.raw.text_course_number_2);
        videoPointReadIdList.add(R.raw.text_course_friends_1);

        videoPointReadIdList.add(R.raw.text_course_friends_2_2);
        videoPointReadIdList.add(R.raw.text_course_sing);

        myRowCompletionListener = new MyRawCompletionListener();
        // Fires when the top radio selection changes. It sets the mode flags, passes 0 to each
        // page in point-read mode and 8 in every other mode, and rebuilds the pages so the new
        // value is applied.
        radioGroupTop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbtn_point_reading) {
                    isPointReadModel = true;
                    isContinuationReadModel = false;
                    for (int i = 0; i < fragments.size(); i++) {
                        ((CoursewareFragment) fragments.get(i)).setPointReadModel(0);
                    }
                    // Because getItemPosition returns POSITION_NONE, this call makes the pager
                    // recreate its pages instead of keeping the old ones.
                    mFragmentAdapter.notifyDataSetChanged();
                    currentAudioId = videoPointReadIdList.get(0);
                } else if (checkedId == R.id.rbtn_continuation) {
                    isPointReadModel = false;
                    isContinuationReadModel = true;
                    for (int i = 0; i < fragments.size(); i++) {
                        ((CoursewareFragment) fragments.get(i)).setPointReadModel(8);
                    }
                    mFragmentAdapter.notifyDataSetChanged();
                    currentAudioId = videoIdList.get(0);
                } else {
                    isPointReadModel = false;
                    isContinuationReadModel = false;
                    for (int i = 0; i < fragments.size(); i++) {
                        ((CoursewareFragment) fragments.get(i)).setPointReadModel(8);
                    }
                    mFragmentAdapter.notifyDataSetChanged();
                }
                // A mode switch ends any recording or recording playback and unlocks swiping.
                backToInitialState();
            }
        });
    }

    /**
     * Resets the recording controls. It stops and releases the recording player, refreshes the
     * voice button from the file on disk, unchecks the record box, stops the recorder and lets the
     * pager swipe again. The radio listener calls it after each mode change.
     */
    public void backToInitialState() {
        stopplayer();
        recordPlayer.relase();
        if (recordFile.isFile() && recordFile.exists()) {
            cbVoice.setEnabled(true);
            cbVoice.setImageResource(R.drawable.speak_animation);

        } else {
            cbVoice.setEnabled(false);
            cbVoice.setImageResource(R.mipmap.icon_voice4);

        }

        cbRecord.setChecked(false);
        stopRecording();
        viewpager.setNoScroll(false);
    }

    /**
     * Makes the recording folder if needed and points recordFile at this page's file. The name
     * joins the course id and the 1-based page number: id 12 on page index 0 gives
     * "record12_1.amr".
     */
    private void createRecordDir() {
        File record = new File(URLConfig.RECORD_PATH);
        if (!record.exists()) {
            record.mkdirs();
        }
        try {
            recordFile = new File(record, "record" + coursewareDetail.getId() + "_" + (currentPage + 1) + ".amr");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An existing recording counts as finished: 2 is the same threshold the voice button
        // checks before it plays.
        if (recordFile.isFile() && recordFile.exists()) {
            cbVoice.setEnabled(true);
            cbVoice.setImageResource(R.drawable.speak_animation);
            isRecorded = 2;
        } else {
            cbVoice.setEnabled(false);
            cbVoice.setImageResource(R.mipmap.icon_voice4);
        }
    }

    /**
     * Builds a centred image toast once. The record button shows it each time recording starts.
     */
    private void initToast() {
        speakToast = new Toast(this);
        speakToast.setDuration(Toast.LENGTH_SHORT);
        speakToast.setGravity(Gravity.CENTER, 0, 0);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.speak);
        speakToast.setView(imageView);
    }

    /**
     * A click handler bound from the layout. While recording it asks for confirmation, and
     * otherwise it closes the screen.
     */
    public void goBack(final View view) {
        if (isRecording) {
            initSignOutTipsDialog("正在录音，确定现在退出？");

        } else {
            finish();
        }
    }

    /**
     * Handles all bound buttons in one place. For the check boxes and radio buttons, the checked
     * state has already flipped by the time the click arrives, so isChecked() gives the new state.
     */
    @OnClick({R.id.rbtn_point_reading, R.id.rbtn_continuation, R.id.rbtn_reListen, R.id.rbtn_listen, R.id.rbtn_silent_reading, R.id.rbtn_finish, R.id.rbtn_evaluate, R.id.btn_reListen, R.id.cb_play, R.id.cb_record, R.id.cb_voice, R.id.cb_close_or_open})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rbtn_listen:
                // After relistening or silent reading, listen always restarts from the page start
                // rather than resuming.
                if (isRelistenThisPage || isSilentReading) {
                    MusicPlayer.play(this, audioFile.getPath(), pageStart(), handler, myRowCompletionListener);
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_stop_white2);
                    drawable.setBounds(0, 0, 20, 20);
                    rbtnListen.setCompoundDrawables(null, null, drawable, null);

                } else {
                    // Otherwise the button toggles. While audio plays it pauses and stops page
                    // auto-play. While audio is paused it resumes or restarts and turns auto-play
                    // back on.
                    if (MusicPlayer.isPalying()) {
                        MusicPlayer.pause();
                        isRbtnListenPlaying = false;
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_play_white2);
                        drawable.setBounds(0, 0, 20, 20);
                        rbtnListen.setCompoundDrawables(null, null, drawable, null);
                    } else {

                        // After a page change the paused position belongs to another page, so play
                        // again from this page's start; so does the first tap, with nothing paused.
                        if (isPageChange || MusicPlayer.isNull()) {
                            MusicPlayer.play(this, audioFile.getPath(), pageStart(), handler, myRowCompletionListener);

                        } else {
                            MusicPlayer.reStart();
                        }
                        isRbtnListenPlaying = true;
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_stop_white2);
                        drawable.setBounds(0, 0, 20, 20);
                        rbtnListen.setCompoundDrawables(null, null, drawable, null);

                    }

                }
                // Whichever branch ran, listen mode now leaves relisten and silent reading and
                // clears the page-change mark.
                rbtnReListen.setCompoundDrawables(null, null, null, null);
                rbtnReListen.setChecked(false);
                isRelistenThisPage = false;
                isSilentReading = false;
                isPageChange = false;
                break;
            case R.id.rbtn_silent_reading:
                // Silent reading stops the audio and turns auto-play off, so page changes stay
                // silent until listen is pressed again.
                isSilentReading = true;
                isRbtnListenPlaying = false;
                MusicPlayer.stop();
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_play_white2);
                drawable.setBounds(0, 0, 20, 20);
                rbtnListen.setCompoundDrawables(null, null, drawable, null);

                rbtnReListen.setText("听原音");
                Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_play_white2);
                drawable2.setBounds(0, 0, 20, 20);
                rbtnReListen.setCompoundDrawables(null, null, drawable2, null);
                break;
            case R.id.cb_play:
                // Checking the play box stops any recording playback first, so the course audio
                // and the recording never play together.
                if (cbPlay.isChecked()) {
                    stopplayer();
                    recordPlayer.relase();
                    if (recordFile.isFile() && recordFile.exists()) {
                        cbVoice.setEnabled(true);
                        cbVoice.setImageResource(R.drawable.speak_animation);

                    } else {
                        cbVoice.setEnabled(false);
                        cbVoice.setImageResource(R.mipmap.icon_voice4);

                    }
                    // Continuous mode plays from the page start, and handler stops at the next
                    // page's mark. Point-read mode plays the current page's span, and
                    // handlerPointRead stops at pointReadEnd.
                    if (isContinuationReadModel) {
                        MusicPlayer.play(this, audioFile.getPath(), pageStart(), handler, myRowCompletionListener);
                    } else if (isPointReadModel) {
                        //                 获取当前页对象
                        CoursewareFragment coursewareFragment = (CoursewareFragment) mFragmentAdapter.getItem(viewpager.getCurrentItem());
                        pointReadStart = coursewareFragment.getPointReadStart();
                        pointReadEnd = coursewareFragment.getPointReadEnd();

                        MusicPlayer.play(this, audioFile.getPath(), Math.round(pointReadStart), handlerPointRead, myRowCompletionListener);


                    }
                } else {
                    // Unchecking only pauses, so checking the box again in the same mode restarts
                    // from the chosen start point.
                    MusicPlayer.pause();
                }
                break;
            case R.id.cb_close_or_open:
                // Checked means collapsed: the middle side panel is hidden and the label offers to
                // expand it.
                if (cbCloseOrOpen.isChecked()) {
                    cbCloseOrOpen.setText("展开");
                    sideMiddleLayout.setVisibility(View.GONE);
                } else {
                    cbCloseOrOpen.setText("收起");
                    sideMiddleLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rbtn_finish: //听完
                // Leaves point-read mode for the listen layout. isPageChange is set so that the
                // next listen press starts from the page start.
                rbtnListen.setChecked(true);
                rbtnListen.setVisibility(View.VISIBLE);
                rbtnSilentReading.setVisibility(View.VISIBLE);
                rbtnFinish.setVisibility(View.GONE);
                rbtnReListen.setChecked(false);
                rbtnReListen.setVisibility(View.VISIBLE);
                sideLayout.setVisibility(View.GONE);
                isPageChange = true;

                if (MusicPlayer.isPalying()) {
                    MusicPlayer.stop();
                }
                Drawable drawable1 = getResources().getDrawable(R.mipmap.icon_play_white2);
                drawable1.setBounds(0, 0, 20, 20);
                rbtnListen.setCompoundDrawables(null, null, drawable1, null);
                break;
            case R.id.rbtn_continuation: //连续播放
                // Continuous mode shows the side controls and stops the audio. Playback waits for
                // the play box.
                sideLayout.setVisibility(View.VISIBLE);
                btnReListen.setVisibility(View.VISIBLE);
                rbtnReListen.setVisibility(View.GONE);
                MusicPlayer.stop();
                cbPlay.setChecked(false);

                break;
            case R.id.rbtn_point_reading://点读
                // Switches to the point-read layout and stops the audio. Sound then comes from
                // page taps (onPointRead) or from the play box.
                rbtnListen.setVisibility(View.GONE);
                rbtnSilentReading.setVisibility(View.GONE);
                rbtnContinuation.setVisibility(View.VISIBLE);
                rbtnFinish.setVisibility(View.VISIBLE);
                rbtnReListen.setVisibility(View.GONE);
                btnReListen.setVisibility(View.GONE);
                sideLayout.setVisibility(View.VISIBLE);

                if (rbtnPointReading.isChecked()) {
                    rbtnFinish.getVisibility();
                }
                MusicPlayer.stop();
                cbPlay.setChecked(false);
                break;
            case R.id.rbtn_reListen:
                // Relistening replays only this page. onComplection sees isRelistenThisPage and
                // pauses at the next mark instead of turning the page.
                isRelistenThisPage = true;
                MusicPlayer.play(this, audioFile.getPath(), pageStart(), handler, myRowCompletionListener);
                Drawable drawable4 = getResources().getDrawable(R.mipmap.icon_stop_white2);
                drawable4.setBounds(0, 0, 20, 20);
                rbtnListen.setCompoundDrawables(null, null, drawable4, null);
                if (isSilentReading) {
                    Drawable drawable5 = getResources().getDrawable(R.mipmap.icon_stop_white2);
                    drawable5.setBounds(0, 0, 20, 20);
                    rbtnReListen.setCompoundDrawables(null, null, drawable5, null);
                }
                break;
            case R.id.btn_reListen: //重听
                // Replays the page from its start in continuous mode, after stopping any recording
                // playback and checking the play box to match.
                stopplayer();
                recordPlayer.relase();
                if (recordFile.isFile() && recordFile.exists()) {
                    cbVoice.setEnabled(true);
                    cbVoice.setImageResource(R.drawable.speak_animation);

                } else {
                    cbVoice.setEnabled(false);
                    cbVoice.setImageResource(R.mipmap.icon_voice4);

                }
                cbPlay.setChecked(true);
                MusicPlayer.play(this, audioFile.getPath(), pageStart(), handler, myRowCompletionListener);
                break;
            case R.id.cb_record:
                // While recording, the replay and play controls are disabled and swiping is
                // locked, so the shown page stays the one whose file is being written.
                if (cbRecord.isChecked()) {
                    btnReListen.setEnabled(false);
                    cbPlay.setEnabled(false);
                    stopplayer();
                    recordPlayer.relase();
                    cbVoice.setEnabled(false);
                    cbVoice.setImageResource(R.mipmap.icon_voice4);
                    isRecorded = 0;
                    speakToast.show();
                    startRecording();
                    viewpager.setNoScroll(true);
                } else {
                    btnReListen.setEnabled(true);
                    cbPlay.setEnabled(true);
                    stopRecording();
                    viewpager.setNoScroll(false);
                }
                // Stop the recording, and the count reaches 2 and enables playback. After a failed
                // start, onRecordFailed set -1, so the toggles reach only 0 and then 1.
                isRecorded++;
                if (isRecorded >= 2) {
                    cbVoice.setEnabled(true);
                    cbVoice.setImageResource(R.drawable.speak_animation);

                }
                break;
            case R.id.cb_voice:
                // Plays this page's recording only once one exists. The course audio is stopped
                // and the play box cleared first.
                if (isRecorded >= 2) {
                    MusicPlayer.stop();
                    cbPlay.setChecked(false);
                    playRecording();
                    cbVoice.setEnabled(true);
                    cbVoice.setImageResource(R.drawable.speak_animation);

                    // The image set just above must be an AnimationDrawable for this cast.
                    // onFinishPlayRecord stops the animation.
                    animationDrawable = (AnimationDrawable) cbVoice.getDrawable();
                    animationDrawable.start();

                }
                break;

            case R.id.rbtn_evaluate:
                addCapital();
                break;
            default:
                break;
        }
    }


    /**
     * Submits the lesson's reward. Success and failure both go on to createStudySign. Only
     * isAddCapital differs, which later decides whether a refresh broadcast is sent.
     */
    private void addCapital() {
        if (!WebUtil.isConnected(RecordingActivity.this)) {
            WebUtil.showNoNetworkTip(RecordingActivity.this);
            return;
        }
        showLoading();
        HomePageManager.getInstance().addCapital("read", coursewareDetail.getId(), new BaseSubscriber<HttpResult<Long>>() {
            @Override
            public void onNext(HttpResult<Long> longHttpResult) {
                super.onNext(longHttpResult);
                if (longHttpResult != null) {
                    Log.d(TAG, "添加成功");

                    isAddCapital = true;
                    createStudySign();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.d(TAG, String.valueOf(e.getMessage()));
                isAddCapital = false;
                createStudySign();

            }
        });
    }

    /**
     * Records study time for this course, and on success shows the completion dialog. This call
     * always closes the loading spinner started in addCapital, on success, error or no network.
     */
    private void createStudySign() {
        if (!WebUtil.isConnected(RecordingActivity.this)) {
            closeLoading();
            WebUtil.showNoNetworkTip(RecordingActivity.this);
            return;
        }
        // Whole seconds since initView. For example, 95,400 ms gives 95.
        long time = (System.currentTimeMillis() - startTime) / 1000;
        long duration = Math.round(time);

        HomePageManager.getInstance().createStudySign(2, coursewareDetail.getId(), duration, new BaseSubscriber<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> longHttpResult) {
                super.onNext(longHttpResult);
                if (longHttpResult != null) {
                    closeLoading();
                    Log.d(TAG, "提交成功");
                    initCommitSucceedDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();

                ToastUtils.msg(e.getMessage());
            }
        });
    }

    /**
     * Builds the dialog on first use and reuses it afterwards. Its tips text is reset on every
     * show.
     */
    private void initCommitSucceedDialog() {
        if (commitSucceedDialog == null) {
            commitSucceedDialog = new CommitSucceedDialog(RecordingActivity.this, new CommitSucceedDialog.CommitSucceedDialogListener() {
                @Override
                public void onCancelClick() {
                    commitSucceedDialog.dismiss();
                    // Tells other screens, by broadcast, to refresh the reward total, but only
                    // when the reward call succeeded.
                    if (isAddCapital) {
                        Intent intent1 = new Intent("REFRESH_CAPITAL");
                        sendBroadcast(intent1);
                    }
                    finish();
                }

                @Override
                public void onShareClick() {
                    // Creates a share record before the share sheet opens.
                    createShare(7, coursewareDetail.getId());

                }
            });
        }
        commitSucceedDialog.setTips("完成播放");
        commitSucceedDialog.show();
    }

    /**
     * Asks the server for a share id. A non-null id closes the success dialog and opens the share
     * sheet with that id.
     */
    private void createShare(Integer type, long id) {
        if (!WebUtil.isConnected(RecordingActivity.this)) {
            WebUtil.showNoNetworkTip(RecordingActivity.this);
            return;
        }
        showLoading();
        HomePageManager.getInstance().createShare(type, id, new BaseSubscriber<HttpResult<Long>>() {
            @Override
            public void onNext(HttpResult<Long> longHttpResult) {
                super.onNext(longHttpResult);
                closeLoading();
                if (longHttpResult != null && longHttpResult.getObject() != null) {
                    commitSucceedDialog.dismiss();
                    displaySharePopuWindow(longHttpResult.getObject());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();
                ToastUtils.msg(e.getMessage());
            }
        });
    }

    /**
     * Lazily built bottom sheet whose options hand the share id to startShare.
     */
    private void displaySharePopuWindow(long id) {
        if (sharePopupWindow == null) {
            sharePopupWindow = new SharePopupWindow(RecordingActivity.this, new SharePopupWindow.SharePopuWindowListener() {
                @Override
                public void onShareWechat() {
                    sharePopupWindow.dismiss();
                    startShare("weChat", id);
                }

                @Override
                public void onSharePyq() {
                    sharePopupWindow.dismiss();
                    startShare("pyq", id);

                }

                @Override
                public void onCancel() {
                    sharePopupWindow.dismiss();
                }
            });
        }
        sharePopupWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Builds and sends a WeChat web-page share. "weChat" targets a chat session and "pyq" targets
     * the timeline.
     */
    private void startShare(final String type, final long id) {

        if (wx_api == null) {
            // The API object is created and registered once, then reused for later shares.
            wx_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
            wx_api.registerApp("YOUR_WX_APP_ID");
        }

        // Decoding and scaling the bitmap and sending the request run off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String shareUrl = "http://share.app.example/?item=" + id;
                    String url = "https://open.weixin.qq.com/connect/oauth2/authorize" +
                            "?appid=YOUR_WX_AUTH_APP_ID&redirect_uri=" + shareUrl +
                            "&response_type=code&scope=snsapi_userinfo&state=123abc&connect_redirect=1#wechat_redirect";

                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = url;

                    WXMediaMessage msg = new WXMediaMessage(webpage);//根据网页内容与缩略图创建分享消息
                    msg.title = "我的宝宝正在使用SKENGLISH的APP";
                    msg.description = "";

                    Bitmap icon = BitmapFactory.decodeResource(RecordingActivity.this.getResources(), R.mipmap.icon_app);
                    // The thumbnail is scaled to 150×150 before conversion. The full-size icon is
                    // recycled once the scaled copy exists.
                    Bitmap thumb = Bitmap.createScaledBitmap(icon, 150, 150, true);
                    icon.recycle();
                    msg.thumbData = PublicFunction.bmpToByteArray(thumb, true);
                    SendMessageToWX.Req req1 = new SendMessageToWX.Req();//封装要发送的内容
                    // The current time serves as the request's transaction tag.
                    req1.transaction = String.valueOf(System.currentTimeMillis());
                    req1.message = msg;
                    // Any other type leaves the request's default scene.
                    if ("weChat".equals(type)) {
                        req1.scene = SendMessageToWX.Req.WXSceneSession;
                    } else if ("pyq".equals(type)) {
                        req1.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    wx_api.sendReq(req1);//发送数据

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        }).start();
    }


    /**
     * Starts microphone recording into this page's file. Course audio is stopped first, so the
     * recorder does not pick up the lesson audio.
     */
    private void startRecording() {
        MusicPlayer.stop();
        cbPlay.setChecked(false);
        isRecording = true;
        mediaRecorder = new MediaRecorder();
        // Deleting first means a recording that fails leaves no stale file behind to be offered
        // for playback.
        if (recordFile.exists()) {
            recordFile.delete();
        }
        // MediaRecorder requires this order before prepare(): source, then format, then encoder,
        // then output file. The AMR_NB encoder matches the ".amr" file name.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.e(TAG, "prepare() failed");
            onRecordFailed();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "prepare() failed");
            onRecordFailed();
        }
    }

    /**
     * Frees a recorder whose prepare or start threw. Nulling it makes stopRecording skip the stop
     * call.
     */
    private void onRecordFailed() {
        mediaRecorder.release();
        mediaRecorder = null;
        // The two record toggles then leave the count below 2, so no recording is offered.
        isRecorded = -1;
    }


    /**
     * Clears the recording flag and stops and frees the recorder if one exists. It is safe to call
     * with no active recorder, as backToInitialState and onDestroy do.
     */
    private void stopRecording() {
        isRecording = false;
        if (recordFile != null && mediaRecorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when nothing valid was recorded.
                // The catch swaps in a fresh recorder, so the release below still has an object.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                mediaRecorder = null;
                mediaRecorder = new MediaRecorder();
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    private void playRecording() {
        recordPlayer.playRecordFile(recordFile);
    }

    private void pauseplayer() {
        recordPlayer.pausePalyer();
    }

    private void stopplayer() {
        recordPlayer.stopPalyer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the course audio only if onPause paused it while it was playing.
        if (wasPlayingOnPause) {
            wasPlayingOnPause = false;
            MusicPlayer.reStart();
        }
    }

    /**
     * Set by onPause, and read and cleared by onResume.
     */
    private boolean wasPlayingOnPause;

    @Override
    protected void onPause() {
        super.onPause();
        // Captured before pausing, because once paused the player no longer reports that it is
        // playing.
        wasPlayingOnPause = MusicPlayer.isPalying();
        MusicPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // Releases the recording player, the recorder and the course audio.
        super.onDestroy();
        recordPlayer.relase();
        stopRecording();
        MusicPlayer.stop();
    }

    @Override
    public void onFinishPlayRecord() {
        recordPlayer.relase();
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();

        }
        cbVoice.setEnabled(true);
        cbVoice.setImageResource(R.mipmap.icon_voice3);

    }


    /**
     * Created once and reused. Confirm finishes the screen, and cancel just closes the dialog.
     */
    private void initSignOutTipsDialog(String tips) {
        if (signOutTipsDialog == null) {
            signOutTipsDialog = new CustomDialog(RecordingActivity.this, new CustomDialog.CustomDialogListener() {
                @Override
                public void onConfirmClick() {
                    signOutTipsDialog.dismiss();
                    finish();
                }

                @Override
                public void onCancelClick() {
                    signOutTipsDialog.dismiss();
                }
            });
        }
        signOutTipsDialog.setTitleOrTips("提示", tips);
        signOutTipsDialog.show();

    }

    @Override
    public void onBackPressed() {
        if (isRecording) {
            initSignOutTipsDialog("正在录音，确定现在退出？");

        } else {
            finish();
        }
    }

    @Override
    public void onPointRead(int pointReadStart, int pointReadEnd) {
        if (!cbRecord.isChecked()) {
            this.pointReadEnd = pointReadEnd;
            this.pointReadStart = pointReadStart;

            MusicPlayer.play(this, audioFile.getPath(), Math.round(this.pointReadStart), handlerPointRead, myRowCompletionListener);
            cbPlay.setChecked(true);
        }
    }

    /**
     * 当前页的起始播放位置（秒）：最后一个标记之后的页没有起点，从头播放
     */
    private int pageStart() {
        return currentPage < recordsList.size() ? Math.round(Float.parseFloat(recordsList.get(currentPage))) : 0;
    }

    /**
     * 点读 播放监听
     */
    private Handler handlerPointRead = new Handler() {
        // Stops a point-read span once progress reaches its end. With start 5 and end 9, the
        // message reporting 9 calls onComplection.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what >= pointReadEnd) {
                onComplection();

            }
        }
    };

    @Override
    public void initDate() {

    }

    /**
     * 按页播放 播放进度监听
     */
    private Handler handler = new Handler() {
        // On every page but the last, progress that reaches the next page's mark ends the page.
        // With marks ["0","12.5","30"] on page 0, progress 13 reaches 12.5 and triggers
        // onComplection. On the last page there is no mark to reach.
        @Override
        public void handleMessage(Message msg) {
            int rawId = msg.what;
            if (currentPage < recordsList.size() - 1) { //当前页不是最后一页
                if (rawId >= Float.parseFloat(recordsList.get(currentPage + 1))) { //播放进度已到下一页起点
                    onComplection();
                }
            }
        }
    };

    /**
     * Handles reaching the end of a page's or point's audio. In listen mode it moves to the next
     * page, unless in relisten mode, where it pauses; in point-read and continuous modes it
     * toggles the play box off.
     */
    private void onComplection() {

        // On the last page in listen mode, the listen icon goes back to "play", because there is
        // no further page.
        if (!isPointReadModel && !isContinuationReadModel) {
            if (currentPage == fragments.size() - 1) {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_play_white2);
                drawable.setBounds(0, 0, 20, 20);
                rbtnListen.setCompoundDrawables(null, null, drawable, null);
            }

            if (!isRelistenThisPage) {
                if (currentPage < fragments.size() - 1) {
                    // Turning the page fires onPageSelected, which starts the next page's audio
                    // when auto-play is on.
                    viewpager.setCurrentItem(currentPage + 1);
                }
            } else {
                MusicPlayer.pause();
                if (isSilentReading) {
                    Drawable drawable1 = getResources().getDrawable(R.mipmap.icon_play_white2);
                    drawable1.setBounds(0, 0, 20, 20);
                    rbtnReListen.setCompoundDrawables(null, null, drawable1, null);
                }
                rbtnReListen.setChecked(false);
            }

        } else {
            // The click toggles the play box and runs its handler, which pauses when the box ends
            // unchecked. The line after forces the box to end unchecked.
            cbPlay.performClick();
            cbPlay.setChecked(false);
        }

    }

    /**
     * Runs when the audio file itself ends, which covers the last page, where handler has no next
     * mark to stop at.
     */
    class MyRawCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {

            if (!isPointReadModel && !isContinuationReadModel) {
                if (currentPage == fragments.size() - 1) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_play_white2);
                    drawable.setBounds(0, 0, 20, 20);
                    rbtnListen.setCompoundDrawables(null, null, drawable, null);
                }

                if (!isRelistenThisPage) {
                    if (currentPage < fragments.size() - 1 && currentPage != 0) {
                        viewpager.setCurrentItem(currentPage + 1);
                    }
                } else {
                    if (isSilentReading) {
                        Drawable drawable1 = getResources().getDrawable(R.mipmap.icon_play_white2);
                        drawable1.setBounds(0, 0, 20, 20);
                        rbtnReListen.setCompoundDrawables(null, null, drawable1, null);
                    }
                    rbtnReListen.setChecked(false);
                }

            } else {
                // In point-read and continuous modes, reaching the end of the file only clears the
                // play box.
                cbPlay.setChecked(false);
            }
        }
    }

    /**
     * Serves the page fragments straight from the shared list, without creating new ones.
     */
    class FragmentAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments;
        private List<String> mTitles;

        public FragmentAdapter(FragmentManager fm, List<Fragment> mFragments, List<String> mTitles) {
            super(fm);
            this.mFragments = mFragments;
            this.mTitles = mTitles;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Marking every page as changed makes notifyDataSetChanged rebuild all pages, which
            // the mode switch relies on.
            return POSITION_NONE;
        }
    }
}
