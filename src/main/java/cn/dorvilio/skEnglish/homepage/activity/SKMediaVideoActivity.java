/*
 * Plays a list of courseware videos taken from the launching intent, shows them in a horizontal
 * strip with the current one marked, and steps through them with previous and next buttons that
 * wrap around. Selecting an item through onPlayMedia marks it as checked, refreshes the adapter,
 * and rebuilds the video view's listeners and controller for the new file path. When a clip
 * finishes, a chain of requests runs: addCapital records an asset, createStudySign posts the
 * seconds elapsed since initView, and a dialog then either finishes the activity or requests a
 * share id and opens a WeChat share window. Playback pauses in onPause and restarts in onResume
 * while the clip has not completed.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import cn.dorvilio.skEnglish.homepage.adapter.MediaListVideoAdapter;
import cn.dorvilio.skEnglish.homepage.bean.CoursewareDetail;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;
import cn.dorvilio.skEnglish.homepage.widget.CommitSucceedDialog;
import cn.dorvilio.skEnglish.homepage.widget.SharePopupWindow;
import cn.dorvilio.skEnglish.homepage.widget.customvideoview.MediaController;
import cn.dorvilio.skEnglish.homepage.widget.customvideoview.VideoView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity passes itself to its adapter as the item click listener, so taps in the strip reach
 * onPlayMedia.
 */
public class SKMediaVideoActivity extends BaseActivity implements MediaListVideoAdapter.MediaListItemClickListener {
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
    @BindView(R.id.left_Layout)
    RelativeLayout leftLayout;
    @BindView(R.id.topLayout)
    View topLayout;
    @BindView(R.id.right_Layout)
    RelativeLayout rightLayout;
    @BindView(R.id.mediaLayout)
    RelativeLayout mediaLayout;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;

    /**
     * Starts empty and is replaced by the intent's video list. The entries' checked flags mark the
     * item that is playing.
     */
    private List<CoursewareDetail.Files.Videos> list = new ArrayList<>();
    private MediaListVideoAdapter mediaListAdapter;
    /**
     * Set in initView. createStudySign reports the seconds elapsed since this time.
     */
    private long startTime;
    /**
     * Becomes true only after addCapital's request returns a result. It decides whether closing
     * the dialog sends the refresh broadcast.
     */
    private boolean isAddCapital;
    private CommitSucceedDialog commitSucceedDialog;
    /**
     * Courseware id from the intent, or 0 when the extra is absent. It is sent with the asset,
     * study and share requests.
     */
    private long id;
    /**
     * Index of the playing entry. It is null until the first onPlayMedia call, which onCreate
     * makes.
     */
    private Integer position;
    private SharePopupWindow sharePopupWindow;
    private long shareId;
    private IWXAPI wx_api;
    /**
     * Set when the current clip finishes and cleared by setupVideo. It stops onPrepared and
     * onResume from restarting a finished clip.
     */
    private boolean isCompleted;
    private String cover_image_path;
    /**
     * Replaced by each setupVideo call. The completion listener uses it to reset the play button.
     */
    private MediaController mediaController;
    private boolean isFullScreen = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sk_media_video);
        ButterKnife.bind(this);
        // Runs first so that initView builds the adapter on the intent's list and onPlayMedia
        // indexes into that list.
        initIntent();
        initView();
        initDate();
        // Plays the first entry at once, so the intent must supply at least one video, because
        // list.get(0) throws on an empty list.
        onPlayMedia(list.get(0), 0);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            cover_image_path = intent.getStringExtra("cover_image_path");
            id = intent.getLongExtra("id", 0);
            CoursewareDetail.Files mData = (CoursewareDetail.Files) intent.getSerializableExtra("data");
            // Without a "data" extra the list stays empty.
            if (mData != null) {
                list = mData.getVideos();
            }
        }
    }

    @Override
    public void initView() {
        isAddCapital = false;
        startTime = System.currentTimeMillis();
        mediaListAdapter = new MediaListVideoAdapter(this, list, this);
        mediaListview.setAdapter(mediaListAdapter);
    }

    @Override
    public void initDate() {

    }

    @OnClick({R.id.img_back, R.id.img_precious, R.id.img_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.img_precious:
                // Navigation wraps around and does nothing with fewer than two videos. For
                // example, with 3 videos, previous at index 0 plays index 2.
                if (list.size() > 1) {
                    if (position > 0) {
                        onPlayMedia(list.get(position - 1), position - 1);
                    } else {
                        onPlayMedia(list.get(list.size() - 1), list.size() - 1);
                    }
                }
                break;
            case R.id.img_next:
                if (list.size() > 1) {
                    // Next at the last index, for example 2 of 3, goes back to index 0.
                    if (position < list.size() - 1) {
                        onPlayMedia(list.get(position + 1), position + 1);
                    } else {
                        onPlayMedia(list.get(0), 0);
                    }
                }
                break;
        }
    }

    private void setupVideo(String path) {
        // Releases the earlier clip before the new path is loaded.
        stopPlaybackVideo();
        // Cleared so that the prepared listener starts the new clip.
        isCompleted = false;
        videoView.setVideoPath(path);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (!isCompleted) {
                    videoView.start();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Stops playback and reports the error as handled.
                stopPlaybackVideo();
                return true;
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Finishing a clip starts the asset, study time and dialog chain.
                mediaController.setPlayBtnResource();
                isCompleted = true;
                addCapital();
            }
        });
        // A new controller is attached to mediaLayout for each clip. Its full-screen callback
        // hides the side panels, top bar and video strip, and shows them again on exit.
        mediaController = new MediaController(this)
                .setPlayerParent(mediaLayout)
                .setPlayer(videoView)
                .setFullScreenListener(new MediaController.FullScreenListener() {
                    @Override
                    public void onFullScreen(boolean isFullScreen) {
                        if (isFullScreen) {
                            leftLayout.setVisibility(View.GONE);
                            rightLayout.setVisibility(View.GONE);
                            topLayout.setVisibility(View.GONE);
                            mediaListview.setVisibility(View.GONE);
                        } else {
                            leftLayout.setVisibility(View.VISIBLE);
                            rightLayout.setVisibility(View.VISIBLE);
                            topLayout.setVisibility(View.VISIBLE);
                            mediaListview.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .build();
    }

    private void stopPlaybackVideo() {
        try {
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPlayMedia(CoursewareDetail.Files.Videos data, Integer position) {
        this.position = position;
        // Clears every flag and then sets the chosen index, so exactly one entry is checked when
        // the adapter redraws.
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setChecked(false);
        }
        list.get(this.position).setChecked(true);
        mediaListAdapter.setData(list, cover_image_path);
        // With null data, the selection and highlight still move, but the title and the playing
        // clip stay unchanged.
        if (data != null) {
            tvMediaName.setText(data.getTitle());
            setupVideo(data.getFile_path());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts on every resume unless the clip has finished, including the first one after
        // onCreate, so playback continues after the app returns to the foreground.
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
     * 添加资产
     */
    private void addCapital() {
        // Without a network, neither the asset nor the study time is posted, and no dialog
        // appears.
        if (!WebUtil.isConnected(this)) {
            WebUtil.showNoNetworkTip(this);
            return;
        }
        showLoading();
        // Posts type "read" for the courseware id.
        HomePageManager.getInstance().addCapital("read", id, new BaseSubscriber<HttpResult<Long>>() {
            @Override
            public void onNext(HttpResult<Long> httpResult) {
                super.onNext(httpResult);
                if (httpResult != null) {
                    Log.d(TAG, "添加成功");
                    isAddCapital = true;
                    // The study time is posted whether the asset request succeeds or fails. Only
                    // isAddCapital differs between the two paths.
                    createStudySign();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                isAddCapital = false;
                Log.d(TAG, String.valueOf(e.getMessage()));
                createStudySign();

            }
        });
    }

    /**
     * 提交 课程时长
     */
    private void createStudySign() {
        // Returning here first closes the loading indicator opened by addCapital, since nothing
        // else closes it on this path.
        if (!WebUtil.isConnected(this)) {
            closeLoading();
            WebUtil.showNoNetworkTip(this);
            return;
        }
        // Integer division already drops the milliseconds, so 65432 ms elapsed gives 65 seconds.
        long duration = Math.round((System.currentTimeMillis() - startTime) / 1000);
        // Type 4 with the courseware id and the duration. Each path that gets a result or an error
        // closes the loading indicator opened by addCapital.
        HomePageManager.getInstance().createStudySign(4, id, duration, new BaseSubscriber<HttpResult<String>>() {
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

    /**
     * 初始化 提交成功弹窗
     */
    private void initCommitSucceedDialog() {
        // The dialog is built once. Later completions reuse it and only reset its tip and show it.
        if (commitSucceedDialog == null) {
            commitSucceedDialog = new CommitSucceedDialog(this, new CommitSucceedDialog.CommitSucceedDialogListener() {
                @Override
                public void onCancelClick() {
                    commitSucceedDialog.dismiss();
                    // The refresh broadcast is sent only when the asset request succeeded.
                    if (isAddCapital) {
                        Intent intent = new Intent("REFRESH_CAPITAL");
                        sendBroadcast(intent);
                    }
                    finish();
                }

                @Override
                public void onShareClick() {
                    // Requests a share id of type 3 for this courseware.
                    createShare(3, id);
                }
            });
        }
        commitSucceedDialog.setTips("完成播放");
        commitSucceedDialog.show();
    }

    /**
     * 生成 微信分享链接
     */
    private void createShare(Integer type, long id) {
        if (!WebUtil.isConnected(this)) {
            WebUtil.showNoNetworkTip(this);
            return;
        }
        showLoading();
        HomePageManager.getInstance().createShare(type, id, new BaseSubscriber<HttpResult<Long>>() {
            @Override
            public void onNext(HttpResult<Long> longHttpResult) {
                super.onNext(longHttpResult);
                closeLoading();
                // A result without an object leaves the dialog shown and opens no share window.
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
     * 分享
     */
    private void displaySharePopuWindow(final long id) {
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
        sharePopupWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
    }


    /**
     * 分享
     */
    private void startShare(final String type, final long id) {
        if (wx_api == null) {
            // The WeChat API object is created and registered on the first share, then reused.
            wx_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
            wx_api.registerApp("YOUR_WX_APP_ID");
        }

        // Builds the message on a background thread, so decoding and scaling the icon do not block
        // the UI.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String oUrl = "http://app.example/?item=" + id;//中间页的url
                    // The item id is placed in the link as its redirect target.
                    String url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WX_OAUTH_APP_ID&redirect_uri=" + oUrl + "&response_type=code&scope=snsapi_userinfo&state=123abc&connect_redirect=1#wechat_redirect";

                    //初始化WXWebpageObject和WXMediaMessage对象
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = url;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = "我的宝宝正在使用SKENGLISH的APP";
                    msg.description = "";
                    Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_app);
                    // Scales the app icon to a 150×150 thumbnail. The full-size bitmap is recycled
                    // once the copy exists.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
                    thumb.recycle();
                    msg.thumbData = PublicFunction.bmpToByteArray(thumbBmp, true);
                    final SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds tags each request.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    // "weChat" targets a chat and "pyq" targets the timeline. Any other type
                    // leaves the scene unset.
                    if ("weChat".equals(type)) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    } else if ("pyq".equals(type)) {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    wx_api.sendReq(req);
                } catch (Exception e) {
                    // A failure is only printed, and the user gets no feedback.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
