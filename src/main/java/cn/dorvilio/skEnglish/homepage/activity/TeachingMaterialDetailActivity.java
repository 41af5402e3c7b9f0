/*
 * Loads one book's detail by id, titles the screen with the book's title and fills a grid with the
 * coursewares of all its units. A tap on a courseware goes to CoursewareLauncher with the book
 * type and the chosen mode, and a locked item opens the user center for a result. When that screen
 * returns the grant result code, the book is fetched again, which replaces the grid's contents.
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
import org.cylenor.sdk.network.WebUtil;
import cn.dorvilio.skEnglish.common.widget.TopBar;
import cn.dorvilio.skEnglish.homepage.adapter.TeachingMaterialDetailAdapter;
import cn.dorvilio.skEnglish.homepage.bean.BookDetail;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;
import cn.dorvilio.skEnglish.homepage.util.courseware.CoursewareLauncher;
import cn.dorvilio.skEnglish.usercenter.activity.UserCenterActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 教材详情: the coursewares of one book, unit by unit. Book type 1 is read and recorded along
 * its audio (ReadingActivity / RecordingActivity); book type 5 is watched and dubbed along its
 * video (VideoPlayerActivity / VideoDubbingActivity), opened through CoursewareLauncher.
 */
public class TeachingMaterialDetailActivity extends BaseActivity implements TeachingMaterialDetailAdapter.TeachingMaterialDetailAdapterListener {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.gridview)
    GridView gridview;

    /**
     * Request code for the unlock screen; a 1655 result reloads the book.
     */
    public static final int GRANT_AUTHORIZATION_REQUEST_CODE = 1555;
    /**
     * Any other result code under the unlock request, including a plain back press, leaves the
     * grid as it was.
     */
    public static final int GRANT_AUTHORIZATION_RESULT_CODE = 1655;
    /**
     * Book type whose coursewares are videos to watch and dub.
     */
    public static final int VIDEO_BOOK_TYPE = 5;

    private TeachingMaterialDetailAdapter teachingMaterialDetailAdapter;
    private List<BookDetail.Units.Coursewares> list = new ArrayList<>();
    private int type;
    private long id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teaching_material_detail);
        ButterKnife.bind(this);
        initIntent();
        initView();
        initDate();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing "type" extra gives 1, so the coursewares then open in the non-video mode.
            type = intent.getIntExtra("type", 1);
            // A missing "id" extra gives 0, which is sent to getBookDetail unchanged.
            id = intent.getLongExtra("id", 0);
        }
    }

    @Override
    public void initView() {
        topBar.init(this);
        topBar.setCenterTitle("");
        teachingMaterialDetailAdapter = new TeachingMaterialDetailAdapter(this, list, this);
        gridview.setAdapter(teachingMaterialDetailAdapter);
    }

    @Override
    public void initDate() {
        // Offline, no request is made and the grid stays empty until initDate runs again.
        if (!WebUtil.isConnected(this)) {
            WebUtil.showNoNetworkTip(this);
            return;
        }
        showLoading();
        HomePageManager.getInstance().getBookDetail(id, new BaseSubscriber<HttpResult<BookDetail>>() {
            @Override
            public void onNext(HttpResult<BookDetail> httpResult) {
                // The super calls let BaseSubscriber see each result and error before this screen
                // handles them.
                super.onNext(httpResult);
                closeLoading();
                // A null result or a null payload leaves the title and the grid unchanged.
                if (httpResult != null && httpResult.getObject() != null) {
                    BookDetail bookDetail = httpResult.getObject();
                    topBar.setCenterTitle(bookDetail.getTitle());
                    list.clear();
                    // The grid runs through the coursewares of every unit in order.
                    if (bookDetail.getUnits() != null) {
                        // For example, units holding 3 and 2 coursewares give 5 cells, with the
                        // first unit's 3 first; a null unit, or a unit with a null courseware
                        // list, adds nothing.
                        for (BookDetail.Units unit : bookDetail.getUnits()) {
                            if (unit != null && unit.getCoursewares() != null) {
                                list.addAll(unit.getCoursewares());
                            }
                        }
                    }
                    teachingMaterialDetailAdapter.setData(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();
                // A fixed failure toast is shown instead of the error's message, and the earlier
                // grid stays.
                ToastUtils.msg("加载失败");
            }
        });
    }

    @Override
    public void onReading(long courseWaresId) {
        // Video mode is chosen only when type equals VIDEO_BOOK_TYPE. The last argument is false
        // here and true in onRecording, which is all that separates the two taps.
        CoursewareLauncher.open(this, courseWaresId, type == VIDEO_BOOK_TYPE, false);
    }

    @Override
    public void onRecording(long courseWaresId) {
        CoursewareLauncher.open(this, courseWaresId, type == VIDEO_BOOK_TYPE, true);
    }

    @Override
    public void onGoToUnlock() {
        Intent intent = new Intent(this, UserCenterActivity.class);
        intent.putExtra("type", 0);
        // Started for a result so that the unlock outcome comes back to onActivityResult.
        startActivityForResult(intent, GRANT_AUTHORIZATION_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes must match for a reload; initDate then checks the connection again and
        // fetches the book again.
        if (requestCode == GRANT_AUTHORIZATION_REQUEST_CODE && resultCode == GRANT_AUTHORIZATION_RESULT_CODE) {
            initDate();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
