/*
 * Lets the user dub a video sentence by sentence, from a local video and a courseware record whose
 * texts give each sentence's wording, translation and start and end seconds. Seeking to a
 * sentence's start also plays it, because the seek-complete listener starts the video; a Mythred
 * thread posts the playing second to a Handler that pauses at the sentence end and unlocks the
 * controls. Recording mutes the video and writes one AMR file per sentence into a folder keyed by
 * the course title. Upload chains server calls for each file, the record, points and a study sign,
 * ending in a success dialog offering WeChat sharing.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.config.URLConfig;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.DeleteFileUtil;
import cn.dorvilio.skEnglish.common.utils.PublicFunction;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import org.cylenor.sdk.network.WebUtil;
import cn.dorvilio.skEnglish.homepage.bean.CoursewareDetail;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;
import cn.dorvilio.skEnglish.homepage.util.music.MusicPlayer;
import cn.dorvilio.skEnglish.homepage.util.record.RecordPlayer;
import cn.dorvilio.skEnglish.homepage.widget.CommitSucceedDialog;
import cn.dorvilio.skEnglish.homepage.widget.CustomVideoView;
import cn.dorvilio.skEnglish.homepage.widget.SharePopupWindow;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*****************************
 * 视频配音页面
 *****************************/
public class VideoDubbingActivity extends BaseActivity implements RecordPlayer.RecordPlayerListener {
    @BindView(R.id.btn_evaluating)
    Button btnEvaluating;
    @BindView(R.id.tv_Lyric)
    TextView tvLyric;
    @BindView(R.id.videoview)
    CustomVideoView videoview;
    @BindView(R.id.cb_play)
    CheckBox cbPlay;
    @BindView(R.id.cb_record)
    CheckBox cbRecord;
    @BindView(R.id.cb_voice)
    ImageView cbVoice;
    @BindView(R.id.btn_preview)
    Button btnPreview;
    @BindView(R.id.tv_next_one)
    TextView tvNextOne;
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;
    @BindView(R.id.tv_current_page)
    TextView tvCurrentPage;
    @BindView(R.id.tv_last_one)
    TextView tvLastOne;
    @BindView(R.id.videoLayout)
    LinearLayout videoLayout;
    @BindView(R.id.imgSpeak)
    ImageView imgSpeak;


    /**
     * videoFile is the video passed in the intent; recordFile points at the current sentence's
     * recording and is reset by createRecordDir whenever currentPosition changes.
     */
    private File videoFile, recordFile;
    private MediaRecorder mediaRecorder;
    // 当前的播放的句子索引
    private int currentPosition = 0;
    private CoursewareDetail coursewareDetail;
    /**
     * Each entry's start and end are whole seconds, multiplied by 1000 for seekTo and compared
     * directly against the seconds that Mythred posts.
     */
    private List<CoursewareDetail.Files.Texts> textslist = new ArrayList<>();

    private List<String> cutFileList = new ArrayList<>(); // 裁剪后的文件
    private Mythred mythred;
    /**
     * Written on the main thread and polled by Mythred after each one-second sleep; setting it
     * false ends that thread's loop.
     */
    private boolean isplay = false;
    private long id;
    private boolean isRecording;
    /**
     * The VideoView's internal player, captured in onPrepared, so setVoiceVolume has no effect
     * until the video is prepared.
     */
    private MediaPlayer mediaPlayer;
    private Toast speakToast;
    private AnimationDrawable animationDrawable;
    private boolean isAddCapital;
    /**
     * Set in initView; createStudySign reports the seconds elapsed since this moment.
     */
    private long startTime;
    private SharePopupWindow sharePopupWindow;
    private CommitSucceedDialog commitSucceedDialog;
    private IWXAPI wx_api;
    /**
     * Server ids of the uploaded recordings in upload order, filled by postFileData and sent by
     * addRecord.
     */
    private List<Long> fileIdList = new ArrayList<>();
    /**
     * Index into the file list being uploaded; reset to 0 before each upload run.
     */
    private int uploadFilePosition; // 上传录音文件的索引
    private RecordPlayer recordPlayer;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_dubbing);
        // Views must be bound before initIntent writes the lyric and page text, and initIntent
        // must run before initView because createRecordDir reads the course title from
        // coursewareDetail.
        ButterKnife.bind(this);
        initIntent();
        initView();
        initDate();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            videoFile = (File) intent.getSerializableExtra("file");
            coursewareDetail = (CoursewareDetail) intent.getSerializableExtra("data");
            if (coursewareDetail != null && coursewareDetail.getFiles() != null) {
                id = coursewareDetail.getId();
                if (coursewareDetail.getFiles().getTexts() != null) {
                    textslist = coursewareDetail.getFiles().getTexts(); // 获取句子列表
                    // Shows the first sentence (currentPosition is 0 here) as its text above its
                    // translation, with a counter such as "1/8" for eight sentences.
                    tvLyric.setText(textslist.get(currentPosition).getText() + "\n" +
                            textslist.get(currentPosition).getTranslate());
                    tvCurrentPage.setText((currentPosition + 1) + "/" + textslist.size());
                    playVideo(videoFile.getPath());
                    // Start seconds become milliseconds, e.g. a start of 12 seeks to 12000.
                    videoview.seekTo(textslist.get(currentPosition).getStart().intValue() * 1000);
                }
            }
        }
    }

    private void initToast() {
        // Builds a short, centred toast whose whole view is the speak image.
        speakToast = new Toast(this);
        speakToast.setDuration(Toast.LENGTH_SHORT);
        speakToast.setGravity(Gravity.CENTER, 0, 0);
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.mipmap.speak);
        speakToast.setView(imageView);
    }

    /**
     * 播放视频
     */
    private void playVideo(String position) {
        // Stops any current playback before pointing the view at the new file.
        stopPlaybackVideo();
        videoview.setVideoURI(Uri.fromFile(new File(position)));
        videoview.setMediaController(null);// 去除控制条
        videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Keeps the prepared player so setVoiceVolume can mute or restore the video sound.
                mediaPlayer = mp;
                // Every completed seek starts the video, which is why each seekTo in this class
                // both moves to a sentence and plays it.
                mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        videoview.start();
                    }
                });
                // Position polling begins as soon as the video is prepared.
                isplay = true;
                mythred = new Mythred();
                mythred.start();
            }
        });

        videoview.setPlayPauseListener(new CustomVideoView.PlayPauseListener() {
            // 播放视频
            @Override
            public void onPlay() {
                // A resumed video gets a fresh Mythred, since the previous one exits once isplay
                // is false.
                isplay = true;
                mythred = new Mythred();
                mythred.start();
                cbPlay.setChecked(true);
            }

            // 暂停视频
            @Override
            public void onPause() {
                // On pause the play box unchecks, play and record unlock, and any recording in
                // progress is stopped and its recorder released.
                isplay = false;
                mythred = null;
                cbPlay.setChecked(false);
                cbPlay.setEnabled(true);
                cbRecord.setEnabled(true);
                cbRecord.setChecked(false);
                stopRecording();
            }
        });


        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled by this listener.
                isplay = false;
                stopPlaybackVideo();
                cbPlay.setChecked(false);
                return true;
            }
        });

        videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reaching the end resets the controls as a pause does, and also hides the speak
                // indicator and re-enables navigation and upload, which recording had disabled.
                isplay = false;
                mythred = null;
                cbPlay.setChecked(false);
                cbPlay.setEnabled(true);
                cbRecord.setEnabled(true);
                cbRecord.setChecked(false);
                stopRecording();
                imgSpeak.setVisibility(View.GONE);
                tvLastOne.setEnabled(true);
                tvNextOne.setEnabled(true);
                btnEvaluating.setEnabled(true);
            }
        });

    }


    // 暂停视频
    private void videoPause() {
        videoview.pause();
        // Clearing isplay makes the running Mythred exit after its current sleep; the reference is
        // then dropped.
        isplay = false;
        mythred = null;
        cbPlay.setChecked(false);
    }

    /**
     * 停止视频播放
     */
    private void stopPlaybackVideo() {
        // Any exception from the view is printed and ignored so the caller carries on.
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
        // Lets long lyric text scroll inside the TextView.
        tvLyric.setMovementMethod(ScrollingMovementMethod.getInstance());
        isAddCapital = false;
        startTime = System.currentTimeMillis();
        initToast();
        // Runs after initIntent, since it reads coursewareDetail's title.
        createRecordDir();
        // RecordPlayer reports the end of playback through onFinishPlayRecord, which this activity
        // implements.
        recordPlayer = new RecordPlayer(this, this);
    }

    private void createRecordDir() {
        // The folder name is DUBBING_RECORD_PATH plus the hash code of the trimmed title, so the
        // same course always maps to the same folder; a negative hash gives a name ending in a
        // minus sign and digits.
        File recordFileDir = new File(URLConfig.DUBBING_RECORD_PATH + (coursewareDetail.getTitle().trim().hashCode()));
        if (!recordFileDir.exists()) {
            recordFileDir.mkdirs();
        }
        try {
            // File names count from 1: sentence index 0 uses "1.amr", index 3 uses "4.amr".
            recordFile = new File(recordFileDir, (currentPosition + 1) + ".amr");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The playback button is enabled only when this sentence already has a recording.
        if (recordFile.isFile() && recordFile.exists()) {
            cbVoice.setEnabled(true);
            cbVoice.setImageResource(R.drawable.speak_animation);
        } else {
            cbVoice.setEnabled(false);
            cbVoice.setImageResource(R.mipmap.icon_voice4);
        }
    }

    public void goBack(View view) {
        finish();
    }


    @OnClick({R.id.btn_evaluating, R.id.btn_preview, R.id.cb_play, R.id.cb_record, R.id.cb_voice,
            R.id.tv_last_one, R.id.tv_next_one})
    public void onViewClicked(View view) {
        // Every sentence-based case seeks to the start of textslist.get(currentPosition), which
        // the seek-complete listener turns into playback of that sentence.
        switch (view.getId()) {
            case R.id.cb_play: // 播放视频
                // The checkbox has already toggled when the click arrives, so checked means the
                // user asked to play.
                if (cbPlay.isChecked()) {
                    // Restores video sound and stops any recording playback before the sentence
                    // replays.
                    setVoiceVolume(false);
                    videoview.seekTo(textslist.get(currentPosition).getStart().intValue() * 1000);
                    stopplayer();
                    recordPlayer.relase();

                    if (recordFile.isFile() && recordFile.exists()) {
                        cbVoice.setEnabled(true);
                        cbVoice.setImageResource(R.drawable.speak_animation);
                    } else {
                        cbVoice.setEnabled(false);
                        cbVoice.setImageResource(R.mipmap.icon_voice4);
                    }
                } else {
                    videoview.pause();
                }
                break;
            case R.id.cb_record: // 开始录音
                // Locks navigation, upload and the other controls for the take; the Handler at the
                // sentence end or the completion listener unlocks them.
                tvNextOne.setEnabled(false);
                tvLastOne.setEnabled(false);
                btnEvaluating.setEnabled(false);
                cbRecord.setEnabled(false);
                cbPlay.setEnabled(false);
                cbVoice.setEnabled(false);
                cbVoice.setImageResource(R.mipmap.icon_voice4);
                stopplayer();
                recordPlayer.relase();
                imgSpeak.setVisibility(View.VISIBLE);
                // Seeks to the sentence start so the muted video runs in step with the recording.
                videoview.seekTo(textslist.get(currentPosition).getStart().intValue() * 1000);
                setVoiceVolume(true);
                startRecording();
                break;
            case R.id.cb_voice://播放录音
                cbPlay.setEnabled(false);
                cbPlay.setChecked(false);
                // The video replays the sentence silently alongside the recorded voice;
                // onFinishPlayRecord re-enables play when the recording ends.
                videoview.seekTo(textslist.get(currentPosition).getStart().intValue() * 1000);
                setVoiceVolume(true); // 播放录音时静音处理
                playRecording();
                cbVoice.setEnabled(true);
                cbVoice.setImageResource(R.drawable.speak_animation);
                animationDrawable = (AnimationDrawable) cbVoice.getDrawable();
                animationDrawable.start();
                break;
            case R.id.btn_evaluating: // 上传配音
                videoPause();
                // Upload proceeds only when the course's folder holds exactly one file per
                // sentence, e.g. 6 files for 6 sentences; any other count shows a prompt and
                // stops.
                List<File> fileList = DeleteFileUtil.getFileListByPath(URLConfig.DUBBING_RECORD_PATH + (coursewareDetail.getTitle().trim().hashCode()));
                if (fileList.size() != textslist.size()) {
                    closeLoading();
                    ToastUtils.msg("请完成所有配音后再上传");
                    return;
                }
                // Resets the chain state so a repeated upload starts from the first file with no
                // stale ids.
                fileIdList.clear();
                uploadFilePosition = 0;
                if (!WebUtil.isConnected(this)) {
                    WebUtil.showNoNetworkTip(this);
                    return;
                }
                showLoading();
                // Starts the chain postFileData, addRecord, addCapital, createStudySign; the
                // loading view stays up until one of them closes it.
                postFileData(fileList);
                break;

            case R.id.tv_next_one: // 下一句
                videoview.pause();
                // At the last sentence the index stays put but the rest of the case still runs, so
                // the current sentence reloads and replays; with 5 sentences index 4 stays 4 and
                // the counter reads 5/5.
                if (currentPosition < textslist.size() - 1)
                    currentPosition += 1;
                else
                    ToastUtils.msg("当前已处于最后一句");
                tvLyric.setText(textslist.get(currentPosition).getText() + "\n" +
                        textslist.get(currentPosition).getTranslate());
                tvCurrentPage.setText((currentPosition + 1) + "/" + textslist.size());
                setVoiceVolume(false);
                videoview.seekTo(textslist.get(currentPosition).getStart().intValue() * 1000);
                // Points recordFile at the new sentence's file and updates the playback button.
                createRecordDir();
                break;
            case R.id.tv_last_one: // 上一句
                videoview.pause();
                // At the first sentence the index stays 0 and the sentence simply replays.
                if (currentPosition > 0)
                    currentPosition -= 1;
                else
                    ToastUtils.msg("当前已处于第一句");
                tvLyric.setText(textslist.get(currentPosition).getText() + "\n" +
                        textslist.get(currentPosition).getTranslate());
                tvCurrentPage.setText((currentPosition + 1) + "/" + textslist.size());
                setVoiceVolume(false);
                videoview.seekTo(textslist.get(currentPosition).getStart().intValue() * 1000);
                createRecordDir();
                break;
        }
    }


    // 设置播放器音量
    private void setVoiceVolume(boolean isChecked) {
        // Does nothing before the video is prepared, as mediaPlayer is still null; true mutes both
        // channels, false restores full volume.
        if (mediaPlayer != null) {
            if (isChecked) {
                mediaPlayer.setVolume(0f, 0f);
            } else {
                mediaPlayer.setVolume(1f, 1f);
            }
        }
    }


    /*****************************
     * 上传录音
     *****************************/
    private void addRecord() {
        List<Long> textIdList = new ArrayList<>();
        // Sentence ids follow textslist order, while fileIdList follows the upload order of the
        // folder's file list.
        for (int i = 0; i < textslist.size(); i++) {
            if (textslist != null && textslist.size() > 0) {
                textIdList.add(textslist.get(i).getId());
            }
        }

        HomePageManager.getInstance().addRecord(coursewareDetail.getId(), textIdList, fileIdList, new BaseSubscriber<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> httpResult) {
                super.onNext(httpResult);
                // The points call runs only after the record is stored; on failure the chain stops
                // with the loading view closed.
                addCapital();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();
            }
        });
    }


    /*****************************
     * 获取服务端录音对应的Id值
     *****************************/
    private void postFileData(List<File> fileList) {
        // Uploads only the file at uploadFilePosition and calls itself from onNext for the next
        // one, so uploads run strictly one after another; with 3 files, ids are collected for
        // positions 0, 1 and 2, then addRecord runs.
        HomePageManager.getInstance().postDubbing(this, fileList.get(uploadFilePosition), new BaseSubscriber<HttpResult<Long>>() {

            @Override
            public void onNext(HttpResult<Long> httpResult) {
                super.onNext(httpResult);
                if (httpResult != null) {
                    // A missing or zero id stops the chain and closes the loading view.
                    if (httpResult.getObject() != null && httpResult.getObject() != 0) {
                        long fileId = httpResult.getObject();

                        fileIdList.add(fileId);
                        uploadFilePosition += 1;
                        if (uploadFilePosition < fileList.size()) {
                            postFileData(fileList);
                        } else {
                            Log.d("aaa", fileIdList.size() + "");
                            addRecord();
                        }
                    } else {
                        closeLoading();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();
            }
        });
    }

    // 添加智慧值
    private void addCapital() {
        if (!WebUtil.isConnected(this)) {
            WebUtil.showNoNetworkTip(this);
            return;
        }
        // Success and failure both continue to createStudySign; isAddCapital only records whether
        // points were added, for the broadcast when the dialog closes.
        HomePageManager.getInstance().addCapital("read", id, new BaseSubscriber<HttpResult<Long>>() {
            @Override
            public void onNext(HttpResult<Long> httpResult) {
                super.onNext(httpResult);
                if (httpResult != null) {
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


    // 课程签到
    private void createStudySign() {
        if (!WebUtil.isConnected(this)) {
            WebUtil.showNoNetworkTip(this);
            return;
        }
        // Elapsed time since initView; studyTime / 1000 is whole-number division before rounding,
        // so 65,900 ms gives 65 seconds.
        long studyTime = System.currentTimeMillis() - startTime;
        long seconds = Math.round(studyTime / 1000);
        HomePageManager.getInstance().createStudySign(5, id, seconds, new BaseSubscriber<HttpResult<String>>() {

            @Override
            public void onNext(HttpResult<String> httpResult) {
                super.onNext(httpResult);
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

    private void initCommitSucceedDialog() {
        // Created once and reused; each call resets the tips text and shows it again.
        if (commitSucceedDialog == null) {
            commitSucceedDialog = new CommitSucceedDialog(VideoDubbingActivity.this, new CommitSucceedDialog.CommitSucceedDialogListener() {
                @Override
                public void onCancelClick() {
                    commitSucceedDialog.dismiss();
                    // The refresh broadcast is sent only if the points call succeeded.
                    if (isAddCapital) {
                        Intent intent = new Intent("REFRESH_CAPITAL");
                        sendBroadcast(intent);
                    }
                    finish();
                }

                @Override
                public void onShareClick() {
                    createShare(4, id);
                }
            });
        }
        commitSucceedDialog.setTips("完成配音");
        commitSucceedDialog.show();
    }

    // 获取分享Id
    private void createShare(Integer shareType, long id) {
        if (!WebUtil.isConnected(this)) {
            WebUtil.showNoNetworkTip(this);
            return;
        }
        showLoading();
        HomePageManager.getInstance().createShare(shareType, id, new BaseSubscriber<HttpResult<Long>>() {
            @Override
            public void onNext(HttpResult<Long> httpResult) {
                super.onNext(httpResult);
                closeLoading();
                if (httpResult != null) {
                    // The success dialog closes before the share popup opens with the id returned
                    // by the server.
                    commitSucceedDialog.dismiss();
                    long shareId = httpResult.getObject();
                    displaySharePopuWindow(shareId);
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

    // 显示分享框
    private void displaySharePopuWindow(final long id) {
        // The popup is built once; later calls just show it again at the bottom of mainLayout.
        if (sharePopupWindow == null) {
            sharePopupWindow = new SharePopupWindow(VideoDubbingActivity.this, new SharePopupWindow.SharePopuWindowListener() {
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

    // 开始分享
    private void startShare(final String platformType, final long id) {
        // The WeChat API object is created and registered on the first share only.
        if (wx_api == null) {
            wx_api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            wx_api.registerApp("YOUR_WECHAT_APP_ID");
        }
        // Message building, including bitmap decoding and scaling, runs on a background thread;
        // any exception is only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String urlBack = "http://app.fx.example/?item=" + id;
                    // The shared link is a WeChat OAuth authorisation page whose redirect is
                    // urlBack, carrying the share id.
                    String weixinUrl = "https://open.weixin.qq.com/connect/oauth2/authorize?" +
                            "appid=YOUR_WECHAT_OAUTH_APP_ID&redirect_uri=" + urlBack + "&response_type=" +
                            "code&scope=snsapi_userinfo&state=123abc&connect_redirect=1#wechat_redirect";
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = weixinUrl;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = "我的宝宝正在使用SKENGLISH的APP";
                    msg.description = "";

                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_app);
                    // The app icon is scaled to 150 by 150 for the thumbnail, then the full-size
                    // original is freed.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                    thumb.recycle();
                    msg.thumbData = PublicFunction.bmpToByteArray(thumbBmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds serves as the request's transaction id.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    // "weChat" sends to a chat and "pyq" to the timeline; any other value leaves
                    // scene at its default.
                    if ("weChat".equals(platformType)) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    } else if ("pyq".equals(platformType)) {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    wx_api.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Polls the video position once a second and posts it in whole seconds as the message code to
     * handler; it stops when isplay is false after a sleep, or when the position passes the
     * duration.
     */
    class Mythred extends Thread {
        @Override
        public void run() {
            super.run();
            while (videoview.getCurrentPosition() <= videoview.getDuration()) {
                int position = videoview.getCurrentPosition() / 1000;
                Log.i("test", "currentPosition:" + Math.round(position));
                handler.sendEmptyMessage(position);
                SystemClock.sleep(1000);
                // 视频暂停后结束线程
                if (!isplay) {
                    break;
                }
            }
        }
    }

    /**
     * Created with the activity on the main thread, so its messages run there and may change
     * views; msg.what is the playing second.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("video", msg.what + "");
            // Pauses once the playing second reaches the sentence end: with start 12 and end 15
            // the thread posts 12, 13, 14, 15, and at 15 the video pauses and the controls unlock.
            if (msg.what >= textslist.get(currentPosition).getEnd().intValue()) {
                videoview.pause();
                imgSpeak.setVisibility(View.GONE);
                tvLastOne.setEnabled(true);
                tvNextOne.setEnabled(true);
                btnEvaluating.setEnabled(true);
                // A fresh recording now shows as playable.
                if (recordFile.isFile() && recordFile.exists()) {
                    cbVoice.setEnabled(true);
                    cbVoice.setImageResource(R.drawable.speak_animation);
                } else {
                    cbVoice.setEnabled(false);
                    cbVoice.setImageResource(R.mipmap.icon_voice4);
                }
            }
        }
    };

    private void startRecording() {
        // Course music is stopped before the microphone starts.
        MusicPlayer.stop();
        cbPlay.setChecked(false);
        isRecording = true;
        mediaRecorder = new MediaRecorder();
        // An earlier take for this sentence is deleted so the new take replaces it.
        if (recordFile.exists()) {
            recordFile.delete();
        }
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // MediaRecorder needs this order: source, then format, then encoder, then output file,
        // then prepare and start.
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
        // A failure in prepare or start is only logged; the recorder stays assigned and
        // stopRecording later releases it.
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Log.e(TAG, "prepare() failed");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "prepare() failed");
        }
    }

    private void stopRecording() {
        isRecording = false;
        // Does nothing when no recorder exists, so onDestroy and the pause and completion handlers
        // can call it whether or not a take is running.
        if (recordFile != null && mediaRecorder != null) {
            try {
                // stop throws a RuntimeException when no valid audio was captured, for example
                // right after start; the recorder is then replaced so the release below still has
                // an object to release.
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
        // The previous playback is released before the current sentence's file is played.
        cbPlay.setChecked(false);
        recordPlayer.relase();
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

    private boolean wasPlayingOnPause;

    @Override
    protected void onPause() {
        super.onPause();
        wasPlayingOnPause = MusicPlayer.isPalying();
        MusicPlayer.pause();
    }

    @Override
    public void initDate() {

    }


    @Override
    public void onFinishPlayRecord() {
        // Called by RecordPlayer when a recording finishes playing; stops the button animation and
        // unlocks play and navigation.
        recordPlayer.relase();
        if (animationDrawable != null && animationDrawable.isRunning())
            animationDrawable.stop();
        cbPlay.setEnabled(true);
        cbVoice.setEnabled(true);
        tvLastOne.setEnabled(true);
        tvNextOne.setEnabled(true);
        cbVoice.setImageResource(R.mipmap.icon_voice3);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shuts down video, recording playback and any active recorder, then clears the dubbing
        // recordings (URLConfig.DUBBING_RECORD_PATH).
        if (videoview != null)
            videoview.stopPlayback();
        recordPlayer.relase();
        stopRecording();
        DeleteFileUtil.delete(URLConfig.DUBBING_RECORD_PATH);
    }


}
