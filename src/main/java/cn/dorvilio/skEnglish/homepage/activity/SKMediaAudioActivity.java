/*
 * Plays a course's list of audio tracks through a VideoView, with a horizontal picker and
 * previous/next buttons, and records the learning once a track finishes. Startup reads the track
 * list, cover path and courseware id from the launching intent, builds the picker adapter and
 * plays the first track. When a track finishes, three steps follow in order: a capital request,
 * then a study record, then a success dialog. The dialog's share button requests a share id and
 * opens a popup that sends a web page to WeChat. The loading indicator that addCapital shows is
 * closed in createStudySign.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.PublicFunction;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import org.cylenor.sdk.network.WebUtil;
import cn.dorvilio.skEnglish.common.widget.HorizontalListView;
import cn.dorvilio.skEnglish.homepage.adapter.MediaListAudioAdapter;
import cn.dorvilio.skEnglish.homepage.bean.CoursewareDetail;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;
import cn.dorvilio.skEnglish.homepage.widget.CommitSucceedDialog;
import cn.dorvilio.skEnglish.homepage.widget.SharePopupWindow;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description :音频播放页面
 */
public class SKMediaAudioActivity extends BaseActivity implements MediaListAudioAdapter.MediaListItemClickListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.media_listview)
    HorizontalListView mediaListview;
    @BindView(R.id.videoview)
    VideoView videoView;
    @BindView(R.id.tv_mediaName)
    TextView tvMediaName;
    @BindView(R.id.img_precious)
    ImageView imgPrecious;
    @BindView(R.id.img_next)
    ImageView imgNext;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    /**
     * Tracks in play order. initIntent replaces this whole list with the intent's audio list, and
     * each entry's checked flag marks the one the picker highlights.
     */
    private List<CoursewareDetail.Files.Audios> list = new ArrayList<>();
    private MediaListAudioAdapter mediaListAdapter;
    /**
     * Index into list of the track now playing. Only onPlayMedia sets it, and onCreate calls
     * onPlayMedia, so it holds a value by the time the buttons respond.
     */
    private Integer position;
    /**
     * Set once in initView and not reset when the track changes, so the reported study duration
     * counts from when the screen opened.
     */
    private long startTime;//开始播放时间
    private String cover_image_path;
    private long id; //课件id
    private CommitSucceedDialog commitSucceedDialog;
    /**
     * Whether the capital request returned a result; the success dialog's close button broadcasts
     * a capital refresh only when this is true.
     */
    private boolean isAddCapital;
    private SharePopupWindow sharePopupWindow;
    /**
     * Id returned by the share request, read by the popup's listeners when the user picks a
     * target.
     */
    private long shareId;
    private IWXAPI wx_api;
    /**
     * True once the current track has played to the end; setupVideo clears it for each new track,
     * and it is checked before any automatic start.
     */
    private boolean isCompleted;

    @Override
    public void initDate() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sk_media_audio);
        ButterKnife.bind(this);
        // Order matters here. initIntent must fill list before initView hands it to the adapter,
        // and the first track is played at index 0, so the intent has to carry at least one audio
        // entry.
        initIntent();
        initView();
        initDate();
        onPlayMedia(list.get(0), 0);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            cover_image_path = intent.getStringExtra("cover_image_path");
            // A missing id falls back to 0; a missing data extra leaves list as the empty list
            // created with the field.
            id = intent.getLongExtra("id", 0);
            CoursewareDetail.Files coursewareFiles = (CoursewareDetail.Files) intent.getSerializableExtra("data");
            if (coursewareFiles != null) {
                list = coursewareFiles.getAudios();
            }
        }
    }

    @Override
    public void initView() {
        isAddCapital = false;
        startTime = System.currentTimeMillis();
        mediaListAdapter = new MediaListAudioAdapter(this, list, this);
        mediaListview.setAdapter(mediaListAdapter);
    }

    @OnClick({R.id.img_back, R.id.img_next, R.id.img_precious})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_next:
                // Next wraps around: with three tracks, position 2 goes to 0, and otherwise to
                // position + 1. A list of one track ignores both buttons.
                if (list.size() > 1) {
                    if (position < (list.size() - 1)) {
                        onPlayMedia(list.get(position + 1), position + 1);
                    } else {
                        onPlayMedia(list.get(0), 0);
                    }
                }
                break;
            case R.id.img_precious:
                if (list.size() > 1) {
                    // Previous wraps the other way, so from position 0 with three tracks it plays
                    // index 2.
                    if (position > 0) {
                        onPlayMedia(list.get(position - 1), position - 1);
                    } else {
                        onPlayMedia(list.get(list.size() - 1), list.size() - 1);
                    }
                }
                break;
        }
    }

    private void setupVideo(String video_path) {
        // Releases the previous player first so the old source does not keep playing. isCompleted
        // is reset so the new track may start on prepare and on resume.
        stopPlaybackVideo();
        isCompleted = false;
        videoView.setVideoPath(video_path);
        // A fresh MediaController is attached for every track, giving the user pause and seek
        // controls over the VideoView.
        videoView.setMediaController(new MediaController(this));
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Any other info code, such as buffering end, hides the loading indicator again;
                // returning true marks the event handled.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {//卡顿
                    showLoading();
                } else {
                    closeLoading();
                }
                return true;
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                //马上开始播放
                if (!isCompleted) {
                    // Starts only while the track has not finished, so a prepare callback after
                    // completion does not replay it.
                    videoView.start();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The player is released, and returning true marks the error handled. MediaPlayer
                // then does not go on to call the completion listener, so no capital is requested
                // for a failed track.
                stopPlaybackVideo();
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Marking completion first keeps onResume and later prepare callbacks from
                // restarting the finished track while the reward chain runs.
                isCompleted = true;
                addCapital();
            }
        });

    }

    private void stopPlaybackVideo() {
        try {
            // Any exception from stopPlayback is printed and swallowed so that track switching,
            // error handling and teardown carry on.
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also serves as the adapter's item-click callback, so picker taps and the next/previous
     * buttons share this path.
     */
    @Override
    public void onPlayMedia(CoursewareDetail.Files.Audios data, Integer pos) {
        position = pos;
        // Clears every checked flag before setting the chosen one, so exactly one entry is
        // highlighted; the adapter then redraws with the list and the cover path.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(false);
        }
        list.get(position).setChecked(true);

        mediaListAdapter.setData(list, cover_image_path);

        // A null item still moves the selection but leaves the current player untouched.
        if (data != null) {                           //直接使用url获得视频
            tvMediaName.setText(data.getTitle());
            setupVideo(data.getFile_path());
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only a playing track; onResume later restarts it unless it has finished.
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resuming calls start unless the track has finished, also after a track has failed.
        if (!isCompleted) {
            videoView.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlaybackVideo();
    }

    /**
     * @return :  Void
     * @method name :addCapital
     * @Description :添加资本
     */
    private void addCapital() {
        // When offline, the chain stops here: no loading indicator is shown and no study record is
        // made.
        if (!WebUtil.isConnected(this)) {
            WebUtil.showNoNetworkTip(this);
            return;
        }
        showLoading();
        HomePageManager.getInstance().addCapital("read", id, new BaseSubscriber<HttpResult<Long>>() {
            @Override
            public void onNext(HttpResult<Long> httpResult) {
                super.onNext(httpResult);
                if (httpResult != null) {
                    // Any non-null result counts as success. On either success or error the study
                    // record is created next, so a failed capital request still logs the study
                    // time.
                    isAddCapital = true;
                    Log.d(BaseActivity.TAG, "添加成功");
                    createStudySign();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                Log.d(BaseActivity.TAG, String.valueOf(e.getMessage()));
                isAddCapital = false;
                createStudySign();
            }
        });
    }

    /**
     * @return :  Void
     * @method name :createStudySign
     * @Description :创建学习记录
     */
    private void createStudySign() {
        if (!WebUtil.isConnected(this)) {
            // The loading indicator opened by addCapital is closed on this early return as well as
            // in both callbacks.
            closeLoading();
            WebUtil.showNoNetworkTip(this);
            return;
        }
        long endtime = System.currentTimeMillis();
        // Gives whole seconds since initView: 95,400 ms elapsed becomes 95400 / 1000 = 95 by
        // integer division before rounding.
        long duration = Math.round((endtime - startTime) / 1000);
        HomePageManager.getInstance().createStudySign(3, id, duration, new BaseSubscriber<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> httpResult) {
                super.onNext(httpResult);
                if (httpResult != null) {
                    closeLoading();
                    Log.d(BaseActivity.TAG, "提交成功");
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
     * @return :  Void
     * @method name :initCommitSucceedDialog
     * @Description :提交成功提示
     */
    private void initCommitSucceedDialog() {
        // The dialog and its listeners are built once and reused; later completions only set the
        // tips text and show the dialog again.
        if (commitSucceedDialog == null) {
            commitSucceedDialog = new CommitSucceedDialog(SKMediaAudioActivity.this, new CommitSucceedDialog.CommitSucceedDialogListener() {
                @Override
                public void onCancelClick() {
                    commitSucceedDialog.dismiss();
                    // The refresh broadcast goes out only when the capital request succeeded, and
                    // the screen finishes either way.
                    if (isAddCapital) {
                        Intent intent = new Intent("REFRESH_CAPITAL");
                        SKMediaAudioActivity.this.sendBroadcast(intent);
                    }
                    finish();
                }

                @Override
                public void onShareClick() {
                    // Share type 2 refers to this courseware id; the dialog stays open until the
                    // share request returns an id.
                    createShare(2, id);
                }
            });
        }
        commitSucceedDialog.setTips("完成播放");
        commitSucceedDialog.show();
    }

    /**
     * @return :  Void
     * @method name :createShare
     * @Description :创建分享
     */
    private void createShare(Integer share_type, long itemId) {
        if (!WebUtil.isConnected(this)) {
            WebUtil.showNoNetworkTip(this);
            return;
        }
        showLoading();
        HomePageManager.getInstance().createShare(share_type, itemId, new BaseSubscriber<HttpResult<Long>>() {
            @Override
            public void onNext(HttpResult<Long> longHttpResult) {
                super.onNext(longHttpResult);
                closeLoading();
                // Only a result that carries a share id closes the result dialog and opens the
                // share popup; otherwise the dialog remains.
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
     * @return :  Void
     * @method name :displaySharePopuWindow
     * @Description :分享页面
     */
    private void displaySharePopuWindow(long id) {
        // The window is created once; its listeners share the id of the latest share.
        shareId = id;
        if (sharePopupWindow == null) {
            sharePopupWindow = new SharePopupWindow(this, new SharePopupWindow.SharePopuWindowListener() {
                @Override
                public void onShareWechat() {
                    sharePopupWindow.dismiss();
                    startShare("weChat", shareId);
                }

                @Override
                public void onSharePyq() {
                    sharePopupWindow.dismiss();
                    startShare("pyq", shareId);
                }

                @Override
                public void onCancel() {
                    sharePopupWindow.dismiss();
                }
            });
        }
        // The popup is anchored at the bottom of the main layout each time a share id arrives.
        sharePopupWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * @return :  Void
     * @method name :startShare
     * @Description :微信分享
     */
    private void startShare(final String type, final long id) {
        if (wx_api == null) {
            // The WeChat API handle is created and registered on first use, then reused for later
            // shares.
            wx_api = WXAPIFactory.createWXAPI(SKMediaAudioActivity.this, "YOUR_WECHAT_APP_ID", true);
            wx_api.registerApp("YOUR_WECHAT_APP_ID");
        }

        // Runs on a worker thread because the thumbnail is decoded, scaled and compressed before
        // sending.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The shared page link carries the share id, wrapped in a WeChat authorization
                    // redirect.
                    String shareUrlHrefCode = "http://share.app.example/?item=" + id;
                    String shareUrl = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_OAUTH_APP_ID&redirect_uri=" + shareUrlHrefCode + "&response_type=code&scope=snsapi_userinfo&state=123abc&connect_redirect=1#wechat_redirect";
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareUrl;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = "我的宝宝正在使用SKENGLISH的APP";
                    msg.description = "";
                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_app);
                    // The app icon is scaled to a 150 by 150 thumbnail, and the full-size bitmap
                    // is recycled once the copy exists.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                    thumb.recycle();
                    msg.thumbData = PublicFunction.bmpToByteArray(thumbBmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds tags the request as its transaction.
                    req.transaction = String.valueOf(System.currentTimeMillis());

                    req.message = msg;
                    // weChat sends to a chat session and pyq to the timeline; any other type
                    // leaves scene at its default.
                    if ("weChat".equals(type)) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    } else if ("pyq".equals(type)) {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }

                    wx_api.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
