/*
 * Lists the video or audio coursewares of one book in a grid and opens a player screen for the one
 * picked. onCreate binds views, then reads the "type" and "id" extras, sets the title and an
 * adapter over an initially empty list, and starts the book request; the extras must be read first
 * because the adapter's media type depends on type and the request on id. The adapter calls back
 * for unlocking, which opens the user center for a result, or for a courseware, whose detail is
 * fetched before the matching video or audio screen is started with its files.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import cn.dorvilio.skEnglish.common.widget.TopBar;
import cn.dorvilio.skEnglish.homepage.adapter.SKChannelMediaAdapter;
import cn.dorvilio.skEnglish.homepage.bean.BookDetail;
import cn.dorvilio.skEnglish.homepage.bean.CoursewareDetail;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;
import cn.dorvilio.skEnglish.usercenter.activity.UserCenterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频/音频列表
 */

public class SKChannelListActivity extends BaseActivity implements SKChannelMediaAdapter.SKChannelMediaAdapterListener {

    /**
     * Compared with the "type" extra; any other value, or none, keeps the defaults.
     */
    public static final String VIDEO = "VIDEO";
    public static final String AUDIO = "AUDIO";
    /**
     * Request code used when opening the user center; onActivityResult reloads the book only for
     * this code.
     */
    public static final int GRANT_AUTHORIZATION_REQUEST_CODE = 1555;
    /**
     * Media type handed to the adapter once at creation: 1 for video, 2 for audio, and 1 when type
     * matches neither.
     */
    private Integer mediaType = 1;

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.gridview)
    GridView gridview;
    private SKChannelMediaAdapter skChannelMediaAdapter;
    /**
     * Starts empty so the adapter can be built before data arrives; a successful load replaces the
     * reference rather than filling this list.
     */
    private List<BookDetail.Coursewares> list = new ArrayList<>();
    private String type;
    private long id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sk_channel);
        ButterKnife.bind(this);
        initIntent();
        initView();
        initDate();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            // Falls back to 0 when the extra is absent, and the book request is then sent with id
            // 0.
            id = intent.getLongExtra("id",0);
        }
    }

    @Override
    public void initView() {
        topBar.init(this);

        // These titles are temporary; a successful load replaces them with the book title.
        if (VIDEO.equals(type)) {
            mediaType = 1;
            topBar.setCenterTitle("视频");
        } else if (AUDIO.equals(type)) {
            mediaType = 2;
            topBar.setCenterTitle("音频");
        }
        skChannelMediaAdapter = new SKChannelMediaAdapter(this, list, mediaType, this);
        gridview.setAdapter(skChannelMediaAdapter);
    }

    @Override
    public void initDate() {
        showLoading();
        // The loading indicator is closed on both success and error.
        HomePageManager.getInstance().getBookDetail(id, new BaseSubscriber<HttpResult<BookDetail>>() {
            @Override
            public void onNext(HttpResult<BookDetail> httpResult) {
                super.onNext(httpResult);
                closeLoading();
                // When any level of the result is null the list and title stay as they were and no
                // message is shown.
                if (httpResult != null && httpResult.getObject() != null && httpResult.getObject().getCoursewares() != null) {
                    topBar.setCenterTitle(httpResult.getObject().getTitle());
                    list = httpResult.getObject().getCoursewares();
                    // The adapter is handed the new list explicitly because it was built with the
                    // old reference.
                    skChannelMediaAdapter.setData(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();
                ToastUtils.msg("加载失败");
            }
        });
    }

    @Override
    public void onGoToUnlock() {
        // Opens the user center with type 0 and waits for a result, so a successful grant can
        // refresh the list.
        Intent intent = new Intent(this, UserCenterActivity.class);
        intent.putExtra("type", 0);
        startActivityForResult(intent, GRANT_AUTHORIZATION_REQUEST_CODE);
    }

    @Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The book is fetched again only when both the request code and this result code match;
        // any other result leaves the grid unchanged.
        if (requestCode == GRANT_AUTHORIZATION_REQUEST_CODE && resultCode == 1655) {
            initDate();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onGoToMediaDetail(long id) {
        getMediaDetailData(id);
    }

    private void getMediaDetailData(long id) {
        showLoading();
        HomePageManager.getInstance().getCourseware(id, new BaseSubscriber<HttpResult<CoursewareDetail>>() {
            @Override
            public void onNext(HttpResult<CoursewareDetail> httpResult) {
                super.onNext(httpResult);
                closeLoading();
                // Files are required; a courseware without them shows the empty-data message
                // instead of opening a screen.
                if (httpResult != null && httpResult.getObject() != null && httpResult.getObject().getFiles() != null) {
                    CoursewareDetail coursewareDetail = httpResult.getObject();
                    CoursewareDetail.Files files = coursewareDetail.getFiles();
                    Intent intent = new Intent();
                    // When type is neither VIDEO nor AUDIO the video screen is opened, matching
                    // the default mediaType of 1.
                    if (!AUDIO.equals(type)) {
                        intent.setClass(SKChannelListActivity.this, SKMediaVideoActivity.class);
                        intent.putExtra("id", coursewareDetail.getId());
                    } else if (AUDIO.equals(type)) {
                        intent.setClass(SKChannelListActivity.this, SKMediaAudioActivity.class);
                        intent.putExtra("id", coursewareDetail.getId());
                    }
                    // Both screens receive the same cover path and files extras; only the target
                    // class differs.
                    intent.putExtra("cover_image_path",httpResult.getObject().getCover_image_path());
                    intent.putExtra("data", files);
                    startActivity(intent);
                } else {
                    ToastUtils.msg("数据为空");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();
                ToastUtils.msg("加载失败");
            }
        });
    }

}
