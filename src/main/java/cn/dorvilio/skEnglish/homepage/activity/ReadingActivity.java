/*
 * Plays a course's recorded audio in step with a pager of courseware images. recordsList holds the
 * audio position where each page starts, with a leading "0" added on load. Progress messages from
 * MusicPlayer reach handler (page marks) or handlerPointRead (a tapped range), and both call
 * onComplection, which turns the page or stops playback according to the mode flags; the page
 * listener then starts audio for the new page. The top radio group switches among listen, silent,
 * relisten, point-read and continuous modes, and side checkboxes record the learner into a
 * per-page AMR file and replay it through RecordPlayer. The evaluate button, shown only on the
 * last page, sends a capital request, then a study record, then offers sharing through the WeChat
 * SDK.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.config.URLConfig;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.DeleteFileUtil;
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
 * <p>Description: 在线课程听读-听读页面</p>
 */
public class ReadingActivity extends BaseActivity implements RecordPlayer.RecordPlayerListener, CoursewareFragment.CoursewareFragmentListener {

    @BindView(R.id.viewpager)
    MyViewPager viewpager;
    @BindView(R.id.sideMiddleLayout)
    LinearLayout sideMiddleLayout;
    @BindView(R.id.tv_page_number)
    TextView tvCurrentPage;

    @BindView(R.id.btn_reListen)
    Button btnReListen;

    /**
     * Sent as the first argument of addCapital; nothing in this class changes it.
     */
    private String model = "read";

    private File audioFile;
    private MyRawCompletionListener myRowCompletionListener;

    private List<Fragment> fragments;

    /**
     * Index of the page shown, kept by onPageSelected. It also indexes recordsList for the page's
     * start mark and names the recording file, so page 0 uses record1.amr.
     */
    private int currentPage = 0;
    /**
     * Counts record-toggle taps since the last start. A start sets 0 and then adds 1, the matching
     * stop makes it 2, and cbVoice plays the recording only at 2 or more. onRecordFailed sets -1,
     * so the same two taps end at 1.
     */
    private int isRecorded = 0;
    private int currentAudioId;
    private AnimationDrawable animationDrawable;

    private MediaRecorder mediaRecorder;
    private File recordFile;
    private Toast speakToast;
    private boolean isRecording;

    /**
     * Audio range of the current point-read selection. onPointRead fills it from a tapped area and
     * onPageSelected from the shown fragment; handlerPointRead ends playback once progress reaches
     * pointReadEnd.
     */
    private int pointReadStart;
    private int pointReadEnd;
    private boolean isPointReadModel;
    private boolean isContinuationReadModel;
    private boolean isSilentReading;
    /**
     * Last position reported to handler. On a page with no start mark in recordsList,
     * onPageSelected plays from one past it and cb_play plays from it.
     */
    private int progreeAudio;
    private User user;
    /**
     * Set in initView; createStudySign reports the whole seconds since then as the study duration.
     */
    private long startTime;
    /**
     * True only after addCapital got a non-null result. When the success dialog is cancelled, it
     * decides whether a REFRESH_CAPITAL broadcast is sent.
     */
    private boolean isAddCapital;
    /**
     * Set when the page changes or Finish is tapped, and cleared by a listen tap. While it is set,
     * tapping listen starts the current page from its mark instead of resuming the paused player.
     */
    private boolean isPageChange;
    private boolean isRbtnListenPlaying = true;// 听读是否处于播放状态，翻页时据此决定是否继续播放
    private boolean isRelistenThisPage; // 判断是否重听此页文件
    private boolean isAudioStarted; // 首张课件图片加载后开始播放，只开始一次

    private FragmentAdapter mFragmentAdapter;
    private List<CoursewareDetail.Files.Images> imagesList = new ArrayList<>();
    /**
     * Page start positions as strings. Index i is where page i starts and index i + 1 is where it
     * ends, so a page whose index is size() - 1 or more has no end mark.
     */
    private List<String> recordsList = new ArrayList<>();
    private CoursewareDetail coursewareDetail;
    private List<Integer> videoIdList;
    private List<Integer> videoPointReadIdList;
    private CommitSucceedDialog commitSucceedDialog;
    /**
     * Plays the learner's recording and calls back onFinishPlayRecord when that playback ends.
     */
    private RecordPlayer recordPlayer;

    private SharePopupWindow sharePopupWindow; // 分享弹窗
    private IWXAPI wx_api; //微信分享api对象
    private CustomDialog signOutTipsDialog;// 退出提示弹窗

    @BindView(R.id.cb_record)
    CheckBox cbRecord;
    @BindView(R.id.cb_play)
    CheckBox cbPlay;
    @BindView(R.id.cb_close_or_open)
    CheckBox cbCloseOrOpen;
    @BindView(R.id.cb_voice)
    ImageView cbVoice;

    @BindView(R.id.radio_group_top)
    RadioGroup radioGroupTop;
    @BindView(R.id.rbtn_point_reading)
    RadioButton rbtnPointReading;
    @BindView(R.id.rbtn_continuation)
    RadioButton rbtnContinuation;
    @BindView(R.id.rbtn_silent_reading)
    RadioButton rbtnSilentReading;
    @BindView(R.id.rbtn_listen)
    RadioButton rbtnListen;
    @BindView(R.id.rbtn_reListen)
    RadioButton rbtnReListen;
    @BindView(R.id.rbtn_evaluate)
    RadioButton rbtnEvaluate;
    @BindView(R.id.rbtn_finish)
    RadioButton rbtnFinish;
    @BindView(R.id.sideLayout)
    LinearLayout sideLayout;
    @BindView(R.id.topBar)
    RelativeLayout topBar;
    @BindView(R.id.mainLayout)
    FrameLayout mainLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading);
        ButterKnife.bind(this);

        // initIntent must run before initView, which builds one page per image and reads
        // recordsList in the image-ready callback.
        initIntent();
        initView();
        initDate();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Course audio file; every MusicPlayer.play call in this class reads its path.
            audioFile = (File) intent.getSerializableExtra("file");
            coursewareDetail = (CoursewareDetail) intent.getSerializableExtra("data");
            if (coursewareDetail != null && coursewareDetail.getFiles() != null) {
                if (coursewareDetail.getFiles().getImages() != null) {
                    imagesList = coursewareDetail.getFiles().getImages();
                }
                // The list from the course data is changed in place: the helper "0" is inserted at
                // its front. Example: marks ["12.5", "30"] become ["0", "12.5", "30"], so page 0
                // spans 0 to 12.5, page 1 spans 12.5 to 30, and page 2 has no end mark. When
                // coursewareDetail or its files are null, recordsList stays empty and the image
                // callback starts no playback.
                recordsList = coursewareDetail.getRecord();
                if (recordsList != null) {
                    recordsList.add(0, "0");// 集合第一个元素0为辅助作用，作为第一页的起始播放位置
                } else {
                    // 当数据为null时 重构一个 recordsList 集合
                    recordsList = new ArrayList<>();
                    recordsList.add(0, "0");
                }

            }
        }
    }

    /**
     * This is called from the position handlers when the current page's segment is done. In listen
     * mode (neither point-read nor continuous), the last page shows the play icon again and any
     * earlier page moves the pager forward. That page change then starts the next page's audio
     * through MyPageChangeListener; after "relisten this page" it stays and pauses instead. In
     * point-read or continuous mode it only stops playback.
     */
    private void onComplection() {
        // Listen mode also covers silent reading and relisten, since only point-read and
        // continuous set these two flags.
        if (!isPointReadModel && !isContinuationReadModel) {
            if (currentPage == fragments.size() - 1) {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_play_white2);
                drawable.setBounds(0, 0, 20, 20);
                rbtnListen.setCompoundDrawables(null, null, drawable, null);
            }
            // setCurrentItem runs onPageSelected before it returns, so currentPage moves to the
            // new page and later progress messages are compared with that page's end mark.
            if (!isRelistenThisPage && currentPage < fragments.size() - 1) {
                viewpager.setCurrentItem(currentPage + 1);
            }

            // 重听此页逻辑
            if (isRelistenThisPage) {
                // Pausing rather than stopping keeps the player, so a later listen tap with no
                // page change in between resumes it through reStart.
                MusicPlayer.pause();
                if (isSilentReading) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_play_white2);
                    drawable.setBounds(0, 0, 20, 20);
                    rbtnReListen.setCompoundDrawables(null, null, drawable, null);
                }
                rbtnReListen.setChecked(false);
            }

        } else {
            // performClick toggles cbPlay and runs the cb_play branch of onViewClicked. From the
            // checked state that onPointRead and btn_reListen set, the toggle unchecks it and the
            // branch pauses. setChecked(false) then fixes the final state as unchecked.
            cbPlay.performClick();
            cbPlay.setChecked(false);
        }
    }

    /**
     * 切换模式后清除上次播放和录音状态 回到初始状态 但点读连读模式不变
     */
    public void backToInitialState() {
        // 清除 播放 录音 数据
        stopplayer();
        recordPlayer.relase();
        // cbVoice is offered only when the current page's recording file exists on disk, so a take
        // made before the mode switch stays playable.
        if (recordFile.isFile() && recordFile.exists()) {
            cbVoice.setEnabled(true);
            cbVoice.setImageResource(R.drawable.speak_animation);
        } else {
            cbVoice.setEnabled(false);
            cbVoice.setImageResource(R.mipmap.icon_voice4);
        }
        cbRecord.setChecked(false);
        // stopRecording clears isRecording and releases any held recorder. Swiping is allowed
        // again, since cb_record locks it while recording.
        stopRecording();
        viewpager.setNoScroll(false);
    }


    @Override
    public void initView() {
        // Closed by the first fragment whose image finishes loading, in the ResourceReadyListener
        // below.
        showLoading();
        isAddCapital = false;// 开始学习 capital标志位置为false
        startTime = System.currentTimeMillis();
        user = UserManager.getInstance().getCurrentUser();
        initToast();

        // 创建录音文件夹
        createRecordDir();

        recordPlayer = new RecordPlayer(this, this);

        //设置学习课件轮播器
        fragments = new ArrayList<>();
        // Only non-null images get a page, so fragments.size() is the page count used for
        // navigation and the counter.
        if (imagesList != null && imagesList.size() > 0) {
            for (int i = 0; i < imagesList.size(); i++) {
                CoursewareDetail.Files.Images images = imagesList.get(i);
                if (images != null) {
                    CoursewareFragment fragment = new CoursewareFragment();
                    // The audio starts when the first page image has loaded, once: later page
                    // images must not restart it. It plays from the start mark of whatever page is
                    // current at that moment. When currentPage has no end mark (it is at or past
                    // size() - 1), nothing plays here.
                    fragment.setListener(this, new ImgUtils.ResourceReadyListener() {
                        @Override
                        public void onResourceReady() {
                            closeLoading();

                            // 播放音频
                            if (!isAudioStarted && currentPage < recordsList.size() - 1) {
                                isAudioStarted = true;
                                // Math.round turns the parsed mark into the integer start passed
                                // to MusicPlayer; for example, "12.5" becomes 13. The callback
                                // reads myRowCompletionListener when it fires, not when it is
                                // created.
                                MusicPlayer.play(ReadingActivity.this, audioFile.getPath(), Math.round(Float.parseFloat(recordsList.get(currentPage))), handler, myRowCompletionListener);
                            }
                        }
                    });

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("images", images);
                    fragment.setArguments(bundle);

                    fragments.add(fragment);
                }
            }

            // FragmentAdapter keeps this same fragments list, so the radio listener's loops over
            // fragments change the pages the adapter serves.
            mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, null);
            viewpager.setAdapter(mFragmentAdapter);
            viewpager.addOnPageChangeListener(new MyPageChangeListener());
            // A limit of the page count minus one keeps every page instantiated once it is
            // created, so each page's image is loaded. ViewPager raises a limit below 1 to 1.
            viewpager.setOffscreenPageLimit(imagesList.size() - 1);
            // Shows a one-based counter, for example "1/5" on the first of five pages;
            // onPageSelected keeps it in step.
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

        // This listener handles the natural end of the audio stream, while handler and
        // handlerPointRead detect page and range ends.
        myRowCompletionListener = new MyRawCompletionListener();

        // A tap on a radio button checks it before its click listener runs, so this listener sets
        // the mode flags before onViewClicked handles the same button. Any change of the checked
        // button, including rbtn_finish checking rbtnListen, ends with backToInitialState.
        radioGroupTop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Point-read shows each page's point-read layer. notifyDataSetChanged, together
                // with the adapter's POSITION_NONE, rebuilds the pages so the change appears.
                if (i == R.id.rbtn_point_reading) {
                    isPointReadModel = true;
                    isContinuationReadModel = false;
                    for (int k = 0; k < fragments.size(); k++) {
                        CoursewareFragment fragment = (CoursewareFragment) fragments.get(k);
                        fragment.setPointReadModel(View.VISIBLE);
                    }
                    mFragmentAdapter.notifyDataSetChanged();
                    currentAudioId = videoPointReadIdList.get(0);
                } else if (i == R.id.rbtn_continuation) {
                    isPointReadModel = false;
                    isContinuationReadModel = true;
                    for (int k = 0; k < fragments.size(); k++) {
                        CoursewareFragment fragment = (CoursewareFragment) fragments.get(k);
                        fragment.setPointReadModel(View.GONE);
                    }
                    mFragmentAdapter.notifyDataSetChanged();
                    currentAudioId = videoIdList.get(0);
                } else {
                    // Any other checked button clears both mode flags, which is what onComplection
                    // and the completion listener treat as listen mode.
                    isPointReadModel = false;
                    isContinuationReadModel = false;
                    for (int k = 0; k < fragments.size(); k++) {
                        CoursewareFragment fragment = (CoursewareFragment) fragments.get(k);
                        fragment.setPointReadModel(View.GONE);
                    }
                    mFragmentAdapter.notifyDataSetChanged();
                }
                //切换模式后清除上次播放和录音状态 回到初始状态 但点读连读模式不变
                backToInitialState();
            }
        });

    }

    /**
     * 创建录音文件
     */
    private void createRecordDir() {
        File recordDir = new File(URLConfig.RECORD_PATH);
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }
        try {
            // The name is one-based: page 0 uses record1.amr and page 3 uses record4.amr.
            // onPageSelected calls this again, so each page keeps its own recording.
            recordFile = new File(recordDir, "record" + (currentPage + 1) + ".amr");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A file left from an earlier visit to this page keeps cbVoice enabled with its animation
        // icon after swiping back.
        if (recordFile.isFile() && recordFile.exists()) {
            cbVoice.setEnabled(true);
            cbVoice.setImageResource(R.drawable.speak_animation);

        } else {
            cbVoice.setEnabled(false);
            cbVoice.setImageResource(R.mipmap.icon_voice4);
        }

    }

    /**
     * Builds a centred, image-only toast that is shown when recording starts.
     */
    private void initToast() {
        speakToast = new Toast(this);
        speakToast.setDuration(Toast.LENGTH_SHORT);
        speakToast.setGravity(Gravity.CENTER, 0, 0);
        ImageView view = new ImageView(this);
        view.setImageResource(R.mipmap.speak);
        speakToast.setView(view);
    }


    /**
     * Runs when the course audio stream reaches its end, not at a page mark. In listen mode it
     * turns the page from any middle page except page 0; on the last page it only resets the
     * listen icon.
     */
    class MyRawCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (!isPointReadModel && !isContinuationReadModel) {
                // 听读模式逻辑和重听此页逻辑
                if (currentPage == fragments.size() - 1) {
                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_play_white2);
                    drawable.setBounds(0, 0, 20, 20);
                    rbtnListen.setCompoundDrawables(null, null, drawable, null);
                }

                if (currentPage < fragments.size() - 1 && currentPage != 0) {
                    viewpager.setCurrentItem(currentPage + 1);
                }
                // 重听此页逻辑
                if (isRelistenThisPage) {
                    if (isSilentReading) {
                        Drawable drawable = getResources().getDrawable(R.mipmap.icon_play_white2);
                        drawable.setBounds(0, 0, 20, 20);
                        rbtnReListen.setCompoundDrawables(null, null, drawable, null);
                    }
                    rbtnReListen.setChecked(false);
                }


            } else {
                // In point-read or continuous mode only cbPlay is unchecked. setChecked does not
                // run the click handler, so no cb_play branch runs.
                cbPlay.setChecked(false);
            }
        }

    }

    /**
     * Each message's what value is taken as the playback position. For the current page it is
     * compared with the next page's mark: with ["0","12.5","30"] on page 1, onComplection runs
     * once the position reaches 30. On a page past the last mark it only records the progress.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final int msg2 = msg.what;
            progreeAudio = msg2; //记录音频播放的进度，中断之后 可以继续播放
            // 滑动页面
            System.out.println("----------");
            if (currentPage < recordsList.size() - 1) {
                System.out.println(currentPage + "----------" + msg2);
                if (msg2 >= Float.parseFloat(recordsList.get(currentPage + 1))) {
                    System.out.println(currentPage + "----挖才能拿------" + msg2);
                    ReadingActivity.this.onComplection();

                }
            }

        }
    };
    /**
     * Passed to MusicPlayer by each point-read play call in this class. It ends the selected range
     * once the reported position reaches pointReadEnd, and it does not update progreeAudio.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlerPointRead = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final int msg2 = msg.what;
            //播放点读 读完之后  停止播放
            if (msg2 >= pointReadEnd) {
                ReadingActivity.this.onComplection();
            }
        }
    };

    /**
     * 跳转上一页
     */
    public void goBack(View view) {
        // A running recording asks for confirmation first; confirming finishes the activity, and
        // onDestroy then stops the recorder.
        if (isRecording) {
            initSignOutTipsDialog("正在录音，确定现在退出？");
        } else {
            finish();
        }
    }

    @OnClick({R.id.btn_reListen, R.id.cb_close_or_open, R.id.cb_play, R.id.cb_record, R.id.cb_voice, R.id.rbtn_point_reading,
            R.id.rbtn_continuation, R.id.rbtn_reListen, R.id.rbtn_listen, R.id.rbtn_evaluate, R.id.rbtn_finish, R.id.rbtn_silent_reading})
    public void onViewClicked(View view) {
        // ButterKnife routes the listed views here. The radio buttons change layout and playback
        // in this method, while their mode flags come from the group listener.
        switch (view.getId()) {
            case R.id.btn_reListen:
                //停止播放录音
                stopplayer();
                // relase frees the recording player before the course audio starts; cbVoice is
                // then set from whether this page's recording file exists.
                recordPlayer.relase();
                if (recordFile.isFile() && recordFile.exists()) {
                    cbVoice.setEnabled(true);
                    cbVoice.setImageResource(R.drawable.speak_animation);

                } else {
                    cbVoice.setEnabled(false);
                    cbVoice.setImageResource(R.mipmap.icon_voice4);
                }
                //播放音乐
                cbPlay.setChecked(true);
                // A page with no start mark restarts the whole audio from index 0; otherwise it
                // plays from this page's mark. cbPlay was checked just before without a click, so
                // the next cb_play tap pauses.
                if (currentPage >= recordsList.size() - 1) {
                    MusicPlayer.play(ReadingActivity.this, audioFile.getPath(), Math.round(Float.parseFloat(recordsList.get(0))), handler, myRowCompletionListener);
                } else {
                    MusicPlayer.play(ReadingActivity.this, audioFile.getPath(), Math.round(Float.parseFloat(recordsList.get(currentPage))), handler, myRowCompletionListener);
                }
                break;

            //打开收起一组菜单
            case R.id.cb_close_or_open:
                // The checkbox state is read after the tap has toggled it. Checked collapses the
                // side menu, unchecked shows it, and the label names what the next tap does.
                if (cbCloseOrOpen.isChecked()) {
                    cbCloseOrOpen.setText("展开");
                    sideMiddleLayout.setVisibility(View.GONE);
                } else {
                    cbCloseOrOpen.setText("收起");
                    sideMiddleLayout.setVisibility(View.VISIBLE);
                }
                break;

            // Swaps the side buttons for point-read: listen, silent and relisten are hidden, and
            // continuation and finish are shown. The course audio then stops, and cbPlay is
            // unchecked without a click.
            case R.id.rbtn_point_reading:
                rbtnListen.setVisibility(View.GONE);
                rbtnSilentReading.setVisibility(View.GONE);
                rbtnContinuation.setVisibility(View.VISIBLE);
                rbtnFinish.setVisibility(View.VISIBLE);
                rbtnReListen.setVisibility(View.GONE);
                btnReListen.setVisibility(View.GONE);
                sideLayout.setVisibility(View.VISIBLE);
                if (rbtnPointReading.isChecked() && rbtnFinish.getVisibility() == View.VISIBLE) {
                    //点读按钮选中时提示进入点读模式
                    ToastUtils.msg("已进入点读模式");
                }
                //停止音乐播放
                MusicPlayer.stop();
                cbPlay.setChecked(false);
                break;

            // Continuous mode shows btnReListen, which replays the current page. The audio stays
            // stopped until that button or cbPlay starts it.
            case R.id.rbtn_continuation:
                btnReListen.setVisibility(View.VISIBLE);
                ToastUtils.msg("已进入连续模式");
                //停止音乐播放
                MusicPlayer.stop();
                cbPlay.setChecked(false);
                break;

            case R.id.rbtn_finish:
                // Checking rbtnListen makes the group listener clear both mode flags and run
                // backToInitialState. isPageChange below makes the next listen tap start this page
                // from its mark instead of resuming.
                rbtnListen.setChecked(true);
                rbtnListen.setVisibility(View.VISIBLE);
                rbtnSilentReading.setVisibility(View.VISIBLE);
                rbtnContinuation.setVisibility(View.GONE);
                rbtnFinish.setVisibility(View.GONE);
                rbtnReListen.setText("重听本页");
                rbtnReListen.setChecked(false);
                rbtnReListen.setVisibility(View.VISIBLE);
                sideLayout.setVisibility(View.GONE);
                isPageChange = true;
                if (MusicPlayer.isPalying()) {
                    MusicPlayer.stop();
                }
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_play_white2);
                drawable.setBounds(0, 0, 20, 20);
                rbtnListen.setCompoundDrawables(null, null, drawable, null);
                break;

            case R.id.rbtn_silent_reading:
                // Silent reading stops the audio and clears isRbtnListenPlaying, so page swipes no
                // longer start audio. The relisten button is relabelled and given a play icon.
                isSilentReading = true;
                isRbtnListenPlaying = false;
                MusicPlayer.stop();

                Drawable drawable2 = getResources().getDrawable(R.mipmap.icon_play_white2);
                drawable2.setBounds(0, 0, 20, 20);
                rbtnListen.setCompoundDrawables(null, null, drawable2, null);
                rbtnReListen.setText("听原音");
                Drawable drawable3 = getResources().getDrawable(R.mipmap.icon_play_white2);
                drawable3.setBounds(0, 0, 20, 20);
                rbtnReListen.setCompoundDrawables(null, null, drawable3, null);
                break;
            case R.id.rbtn_listen:
                // In silent reading a listen tap always plays the current page from its mark, or
                // from index 0 on a page without one, and shows the stop icon; it does not toggle.
                // isRbtnListenPlaying stays false here, so when onComplection turns the page, the
                // next page does not start.
                if (isSilentReading) {
                    // 如果是默读模式 点击听读播放的是 原音频 不是点读 连读 默读音频
                    if (currentPage >= recordsList.size() - 1) {
                        MusicPlayer.play(ReadingActivity.this, audioFile.getPath(), Math.round(Float.parseFloat(recordsList.get(0))), handler, myRowCompletionListener);
                    } else {
                        MusicPlayer.play(ReadingActivity.this, audioFile.getPath(), Math.round(Float.parseFloat(recordsList.get(currentPage))), handler, myRowCompletionListener);
                    }

                    Drawable drawable4 = getResources().getDrawable(R.mipmap.icon_stop_white2);
                    drawable4.setBounds(0, 0, 20, 20);
                    rbtnListen.setCompoundDrawables(null, null, drawable4, null);
                } else {
                    // Outside silent reading the tap toggles. A playing player is paused and
                    // isRbtnListenPlaying is cleared, so swipes stay silent.
                    if (MusicPlayer.isPalying()) {
                        MusicPlayer.pause();
                        isRbtnListenPlaying = false;
                        Drawable drawable5 = getResources().getDrawable(R.mipmap.icon_play_white2);
                        drawable5.setBounds(0, 0, 20, 20);
                        rbtnListen.setCompoundDrawables(null, null, drawable5, null);
                    } else {
                        // After a page change, or on the last page, audio starts fresh from the
                        // page mark; otherwise reStart(handler) resumes where it paused. Example:
                        // paused on page 2, swiped to page 3, then tapped: isPageChange is set, so
                        // page 3 starts at its own mark.
                        if (isPageChange || currentPage == fragments.size() - 1) {
                            if (currentPage >= recordsList.size() - 1) {
                                MusicPlayer.play(ReadingActivity.this, audioFile.getPath(), Math.round(Float.parseFloat(recordsList.get(0))), handler, myRowCompletionListener);
                            } else {
                                MusicPlayer.play(ReadingActivity.this, audioFile.getPath(), Math.round(Float.parseFloat(recordsList.get(currentPage))), handler, myRowCompletionListener);
                            }
                        } else {
                            MusicPlayer.reStart(handler);
                        }
                        isRbtnListenPlaying = true;
                        Drawable drawable5 = getResources().getDrawable(R.mipmap.icon_stop_white2);
                        drawable5.setBounds(0, 0, 20, 20);
                        rbtnListen.setCompoundDrawables(null, null, drawable5, null);
                    }
                }

                // 点击听读后重听按钮回到最初状态
                rbtnReListen.setText("重听本页");
                // Any listen tap leaves relisten and silent reading: the relisten button loses its
                // icon and checked state, and the three flags below are cleared.
                rbtnReListen.setCompoundDrawables(null, null, null, null);
                rbtnReListen.setChecked(false);

                isRelistenThisPage = false;
                isSilentReading = false;
                isPageChange = false;
                break;
            case R.id.rbtn_reListen:
                // With isRelistenThisPage set, onComplection pauses at the page's end mark instead
                // of turning the page. On a page without a start mark, playback begins at index 0
                // and, lacking an end mark, runs until the completion listener ends it.
                isRelistenThisPage = true;
                if (currentPage >= recordsList.size() - 1) {
                    MusicPlayer.play(ReadingActivity.this, audioFile.getPath(), Math.round(Float.parseFloat(recordsList.get(0))), handler, myRowCompletionListener);
                } else {
                    MusicPlayer.play(ReadingActivity.this, audioFile.getPath(), Math.round(Float.parseFloat(recordsList.get(currentPage))), handler, myRowCompletionListener);
                }
                Drawable drawable4 = getResources().getDrawable(R.mipmap.icon_stop_white2);
                drawable4.setBounds(0, 0, 20, 20);
                rbtnListen.setCompoundDrawables(null, null, drawable4, null);
                // The relisten button carries the stop icon only in silent reading.
                if (isSilentReading) {
                    Drawable drawable5 = getResources().getDrawable(R.mipmap.icon_stop_white2);
                    drawable5.setBounds(0, 0, 20, 20);
                    rbtnReListen.setCompoundDrawables(null, null, drawable5, null);
                }
                break;

            case R.id.rbtn_evaluate:
                addCapital();
                break;

            case R.id.cb_record:
                // Starting a recording disables the course-audio controls, stops recording
                // playback and locks swiping, so the take stays tied to the file of this page.
                if (cbRecord.isChecked()) {
                    btnReListen.setEnabled(false);
                    cbPlay.setEnabled(false);
                    // 停止播放录音
                    stopplayer();
                    recordPlayer.relase();
                    cbVoice.setEnabled(false);
                    cbVoice.setImageResource(R.mipmap.icon_voice4);
                    isRecorded = 0;
                    //开始录制
                    speakToast.show();
                    startRecording();
                    // 禁止viewpager滑动
                    viewpager.setNoScroll(true);
                } else {
                    btnReListen.setEnabled(true);
                    cbPlay.setEnabled(true);
                    stopRecording();
                    //恢复viewpager滑动
                    viewpager.setNoScroll(false);
                }
                isRecorded++;
                if (isRecorded >= 2) {
                    cbVoice.setEnabled(true);
                    cbVoice.setImageResource(R.drawable.speak_animation);
                }
                break;

            case R.id.cb_voice:
                // Plays only after a full start and stop cycle. The course audio stops first so
                // the two do not overlap, and the animated icon runs until onFinishPlayRecord
                // stops it.
                if (isRecorded >= 2) {
                    MusicPlayer.stop();
                    cbPlay.setChecked(false);
                    playRecording();
                    cbVoice.setEnabled(true);
                    cbVoice.setImageResource(R.drawable.speak_animation);
                    // The cast works because speak_animation was set on cbVoice just above.
                    animationDrawable = (AnimationDrawable) cbVoice.getDrawable();
                    animationDrawable.start();
                }
                break;

            case R.id.cb_play:
                // The tap has already toggled cbPlay. Checked releases the recording player and
                // then starts or resumes the mode's audio; unchecked pauses.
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
                    if (isContinuationReadModel) {
                        // Continuous mode creates a player only when none exists; otherwise
                        // reStart resumes it. A fresh player on a page without a mark starts at
                        // progreeAudio, the last reported position.
                        if (MusicPlayer.isNull()) {
                            if (currentPage >= recordsList.size() - 1) {
                                MusicPlayer.play(ReadingActivity.this, audioFile.getPath(), progreeAudio, handler, myRowCompletionListener);
                            } else {
                                MusicPlayer.play(ReadingActivity.this, audioFile.getPath(), Math.round(Float.parseFloat(recordsList.get(currentPage))), handler, myRowCompletionListener);
                            }
                        } else {
                            MusicPlayer.reStart();
                        }

                    } else if (isPointReadModel) {
                        // Point-read replays the stored range from pointReadStart with
                        // handlerPointRead, so playback stops at pointReadEnd. In listen mode a
                        // checked cbPlay starts nothing.
                        MusicPlayer.play(ReadingActivity.this, audioFile.getPath(), Math.round(pointReadStart), handlerPointRead, myRowCompletionListener);
                    }

                } else {
                    MusicPlayer.pause();
                }
                break;

            default:
                break;
        }
    }

    /**
     * 调用添加capital接口 完成后提交学习记录
     */
    private void addCapital() {
        // Without a connection nothing is sent and the dialog chain does not start.
        if (!WebUtil.isConnected(ReadingActivity.this)) {
            WebUtil.showNoNetworkTip(ReadingActivity.this);
            return;
        }

        // The loading view opened here is closed in createStudySign, which runs after either
        // outcome; isAddCapital records which one happened.
        showLoading();
        HomePageManager.getInstance().addCapital(model, coursewareDetail.getId(), new BaseSubscriber<HttpResult<Long>>() {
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
     * 提交学习记录（学习时长）
     */
    private void createStudySign() {
        // Offline, it closes the loading view that addCapital opened, and the study record is not
        // sent.
        if (!WebUtil.isConnected(ReadingActivity.this)) {
            closeLoading();
            WebUtil.showNoNetworkTip(ReadingActivity.this);
            return;
        }
        // Whole seconds since initView: the long division drops the remainder, so 65,900 ms gives
        // 65.
        long studyDuration = Math.round((System.currentTimeMillis() - startTime) / 1000);
        HomePageManager.getInstance().createStudySign(2, coursewareDetail.getId(), studyDuration, new BaseSubscriber<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> httpResult) {
                super.onNext(httpResult);
                // On success the commit dialog opens; on error only a toast shows and the activity
                // stays open.
                if (httpResult != null) {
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
     * 初始化提交成功dialog
     */
    private void initCommitSucceedDialog() {
        // The dialog and its listener are built once and reused on later submissions.
        if (commitSucceedDialog == null) {
            commitSucceedDialog = new CommitSucceedDialog(this, new CommitSucceedDialog.CommitSucceedDialogListener() {
                @Override
                public void onCancelClick() {
                    //点击取消按钮 关闭dialog
                    commitSucceedDialog.dismiss();
                    // Other screens are told to refresh capital only when addCapital succeeded.
                    if (isAddCapital) {
                        Intent intent = new Intent("REFRESH_CAPITAL");
                        sendBroadcast(intent);
                    }
                    finish();
                }

                @Override
                public void onShareClick() {
                    // createShare dismisses this dialog itself once the share id arrives.
                    createShare(7, coursewareDetail.getId());
                }

            });
        }
        commitSucceedDialog.setTips("完成播放");
        commitSucceedDialog.show();
    }

    /**
     * 接口返回创建分享数据
     */
    private void createShare(Integer type, long itemId) {
        if (!WebUtil.isConnected(ReadingActivity.this)) {
            WebUtil.showNoNetworkTip(ReadingActivity.this);
            return;
        }
        showLoading();
        HomePageManager.getInstance().createShare(type, itemId, new BaseSubscriber<HttpResult<Long>>() {
            @Override
            public void onNext(HttpResult<Long> longHttpResult) {
                super.onNext(longHttpResult);
                closeLoading();
                // Only a result that carries a share id moves on: the commit dialog closes and the
                // share popup opens with that id.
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
     * 弹出分享窗口
     *
     * @param itemId 分享id
     */
    private void displaySharePopuWindow(long itemId) {
        // The popup and its listener are built on the first call and shown again on later calls.
        if (sharePopupWindow == null) {
            sharePopupWindow = new SharePopupWindow(ReadingActivity.this, new SharePopupWindow.SharePopuWindowListener() {
                @Override
                public void onShareWechat() {
                    sharePopupWindow.dismiss();
                    startShare("weChat", itemId);
                }

                @Override
                public void onSharePyq() {
                    sharePopupWindow.dismiss();
                    startShare("pyq", itemId);
                }

                @Override
                public void onCancel() {
                    sharePopupWindow.dismiss();
                }

            });

        }
        // 显示分享弹窗
        sharePopupWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 微信分享主要逻辑
     *
     * @param type 分享渠道 weChat：微信好友 pyq：朋友圈
     */
    private void startShare(String type, long itemId) {
        // The API object is created and registered on first use and kept for later shares.
        if (wx_api == null) {
            wx_api = WXAPIFactory.createWXAPI(ReadingActivity.this, "YOUR_WECHAT_APP_ID", true);
            wx_api.registerApp("YOUR_WECHAT_APP_ID");
        }

        // The message, including decoding and scaling the app icon, is built off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String weiUrl = "http://share.example/?item=" + itemId;//分享微信平台的地址
                    String url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_OAUTH_APP_ID&redirect_uri="
                            + weiUrl + "&response_type=code&scope=snsapi_userinfo&state=123abc&connect_redirect=1#wechat_redirect";
                    WXWebpageObject wxWebpageObject = new WXWebpageObject();
                    wxWebpageObject.webpageUrl = url;


                    WXMediaMessage msg = new WXMediaMessage(wxWebpageObject);
                    msg.title = "我的宝宝正在使用SKENGLISH的APP";
                    String description = "";
                    msg.description = description;


                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_app);
                    // The decoded icon is scaled to 150 by 150 pixels for the message thumbnail.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                    bmp.recycle();
                    msg.thumbData = PublicFunction.bmpToByteArray(thumbBmp, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds gives each request its own transaction
                    // string.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;

                    // weChat sends to a single chat and pyq to the timeline; any other type leaves
                    // scene unset here.
                    if ("weChat".equals(type)) {
                        //分享到微信好友
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    } else if ("pyq".equals(type)) {
                        //微信朋友圈。
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    // Failures while building or sending are only printed, and the user gets no
                    // message.
                    wx_api.sendReq(req);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Stops the course audio first and sets isRecording, which makes back and goBack ask before
     * leaving.
     */
    private void startRecording() {
        MusicPlayer.stop();
        cbPlay.setChecked(false);
        isRecording = true;
        // 创建录音器
        mediaRecorder = new MediaRecorder();
        // An older take for this page is deleted so the new one replaces it. MediaRecorder needs
        // this order: audio source, output format, encoder, output file, then prepare and start.
        if (recordFile.exists()) {
            recordFile.delete();
        }

        // 设置音频来源
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // 设置输出格式
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        // 设置编码格式
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        // 设置输出文件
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
     * Releases the half-set-up recorder and clears the field, so stopRecording skips it.
     */
    private void onRecordFailed() {
        mediaRecorder.release();
        mediaRecorder = null;
        // The two record toggles then leave the count below 2, so no recording is offered.
        isRecorded = -1;
    }

    private void stopRecording() {
        // isRecording is cleared even when no recorder is held, so the exit prompt stops
        // appearing.
        isRecording = false;
        if (recordFile != null && mediaRecorder != null) {
            // stop() throws when the recorder never started or recorded nothing. In that case a
            // fresh recorder is created only so the release call below has something to release.
            try {
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                mediaRecorder = null;
                mediaRecorder = new MediaRecorder();
            }

            mediaRecorder.release();
            mediaRecorder = null;
        }


    }

    /**
     * RecordPlayer plays the current page's file, and onFinishPlayRecord runs when it ends.
     */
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
    public void initDate() {

    }

    /**
     * On a page change, moves currentPage, the counter, the point-read range and the recording
     * file to the new page, and restarts audio according to the mode.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // The evaluate button, which starts addCapital, appears only on the last page.
            if (position == fragments.size() - 1) {
                rbtnEvaluate.setVisibility(View.VISIBLE);
            } else {
                rbtnEvaluate.setVisibility(View.GONE);
            }

            //页面被选中，控制点读
            pointReadStart = ((CoursewareFragment) mFragmentAdapter.getItem(viewpager.getCurrentItem())).getPointReadStart();
            // pointReadStart, set just above, and pointReadEnd come from the fragment now shown
            // and replace any earlier tapped range.
            pointReadEnd = ((CoursewareFragment) mFragmentAdapter.getItem(viewpager.getCurrentItem())).getPointReadEnd();
            // isPageChange is set only when the index actually moves; selecting the same page
            // again leaves it unchanged.
            if (currentPage != position) {
                isPageChange = true;
            }
            currentPage = position;
            tvCurrentPage.setText(position + 1 + "/" + fragments.size());
            System.out.println("-------currentPage " + currentPage);

            // 滑动页时 音频播放
            if (isRbtnListenPlaying) {
                // With isRbtnListenPlaying true, the new page starts at once. Point-read plays its
                // range; a list holding only the helper "0" plays from the start; a page past the
                // last mark plays on from progreeAudio + 1; any other page starts at its mark.
                if (isPointReadModel) {
                    MusicPlayer.play(ReadingActivity.this, audioFile.getPath(), Math.round(pointReadStart), handlerPointRead, myRowCompletionListener);
                } else if (recordsList.size() == 1) {
                    MusicPlayer.play(ReadingActivity.this, audioFile.getPath(), Math.round(Float.parseFloat(recordsList.get(0))), handler, myRowCompletionListener);
                } else {
                    System.out.println(currentPage + "---------currentPage>=recordsList.size()--------" + recordsList.size());
                    if (currentPage >= recordsList.size() - 1) {
                        MusicPlayer.play(ReadingActivity.this, audioFile.getPath(), progreeAudio + 1, handler, myRowCompletionListener);

                    } else {
                        MusicPlayer.play(ReadingActivity.this, audioFile.getPath(), Math.round(Float.parseFloat(recordsList.get(currentPage))), handler, myRowCompletionListener);
                    }
                }
            }
            // 默读状态下的 滑动录音播放按钮还原
            if (isSilentReading) {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_play_white2);
                drawable.setBounds(0, 0, 20, 20);
                rbtnReListen.setCompoundDrawables(null, null, drawable, null);
            }
            // The relisten state is dropped on any page change, and recording playback stops
            // before createRecordDir switches the file to the new page.
            rbtnReListen.setChecked(false);
            //停止播放录音
            stopplayer();
            //创建录音目录
            createRecordDir();

            // In point-read or continuous mode, cbPlay decides the final state. If checked, the
            // new page plays as above, restarting it; if unchecked, playback started above is
            // stopped while currentPage is within recordsList.
            if (isPointReadModel || isContinuationReadModel) {
                if (cbPlay.isChecked()) {
                    if (isPointReadModel) {
                        MusicPlayer.play(ReadingActivity.this, audioFile.getPath(), Math.round(pointReadStart), handlerPointRead, myRowCompletionListener);
                    } else if (recordsList.size() == 1) {
                        MusicPlayer.play(ReadingActivity.this, audioFile.getPath(), Math.round(Float.parseFloat(recordsList.get(0))), handler, myRowCompletionListener);
                    } else {
                        if (currentPage < recordsList.size()) {
                            MusicPlayer.play(ReadingActivity.this, audioFile.getPath(), Math.round(Float.parseFloat(recordsList.get(currentPage))), handler, myRowCompletionListener);
                        }
                    }
                } else {
                    if (currentPage < recordsList.size()) {
                        MusicPlayer.stop();
                    }
                }
            }

        }
    }

    /**
     * Serves the activity's fragment list by position and creates no fragments itself.
     */
    class FragmentAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragments;
        private List<String> mTitles;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.mFragments = fragments;
            this.mTitles = titles;

        }

        @Override
        public Fragment getItem(int position) {
            // Returns the held instance, so onPageSelected can read the point-read values of the
            // fragment shown.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // 让pager一直走instantiateItem方法
            // 解决notifyDataSetChanged() 刷新view 的问题
            return PagerAdapter.POSITION_NONE;
        }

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

    private boolean wasPlayingOnPause;

    @Override
    protected void onPause() {
        super.onPause();

        // Read before pausing, so it reflects whether audio was playing when the activity left the
        // foreground.
        wasPlayingOnPause = MusicPlayer.isPalying();
        MusicPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the recording player; the recorder and course player follow, and RECORD_PATH is
        // then deleted through DeleteFileUtil, so no take outlives this screen.
        recordPlayer.relase();

        // A recorder that is still held is stopped and released.
        stopRecording();

        MusicPlayer.stop();
        //清除录音文件
        DeleteFileUtil.delete(URLConfig.RECORD_PATH);
    }


    @Override
    public void onFinishPlayRecord() {
        // Runs when RecordPlayer finishes a recording: it frees the player, stops the speaking
        // animation and shows the idle voice icon.
        recordPlayer.relase();
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        cbVoice.setEnabled(true);
        cbVoice.setImageResource(R.mipmap.icon_voice3);
    }

    /**
     * 初始化 退出提示dialog
     */
    private void initSignOutTipsDialog(String tips) {
        // The dialog is built once, and each call sets the given tip and shows it. Confirming
        // finishes the activity; cancelling only closes the dialog.
        if (signOutTipsDialog == null) {
            signOutTipsDialog = new CustomDialog(ReadingActivity.this, new CustomDialog.CustomDialogListener() {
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
        // Same rule as goBack: a running recording needs confirmation before leaving.
        if (isRecording) {
            initSignOutTipsDialog("正在录音，确定现在退出？");
        } else {
            finish();
        }
    }

    @Override
    public void onPointRead(int pointReadStart, int pointReadEnd) {
        // Called by a page fragment with a tapped range. It stores the range for handlerPointRead
        // and cb_play, plays it, and checks cbPlay without a click so the next cb_play tap pauses.
        this.pointReadEnd = pointReadEnd;
        this.pointReadStart = pointReadStart;
        MusicPlayer.play(this, audioFile.getPath(), Math.round(this.pointReadStart), handlerPointRead, myRowCompletionListener);
        cbPlay.setChecked(true);
    }
}
