/*
 * Shows the coursewares of one book in a grid and starts dubbing or playback for the one chosen.
 * onCreate reads the book id from the Intent, builds the top bar and an adapter over the shared
 * list, then loads the book. The load flattens every unit's coursewares into that list and hands
 * it back to the adapter. The adapter calls back through VideoDubbingDetailAdapterListener, and
 * the unlock path reloads the book when UserCenterActivity returns the expected result.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import org.cylenor.sdk.network.WebUtil;
import cn.dorvilio.skEnglish.common.widget.TopBar;
import cn.dorvilio.skEnglish.homepage.adapter.VideoDubbingDetailAdapter;
import cn.dorvilio.skEnglish.homepage.bean.BookDetail;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;
import cn.dorvilio.skEnglish.homepage.util.courseware.CoursewareLauncher;
import cn.dorvilio.skEnglish.homepage.widget.ShareDialog;
import cn.dorvilio.skEnglish.usercenter.activity.UserCenterActivity;
import cn.dorvilio.skEnglish.usercenter.widget.ChangeNameDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频配音：课文列表
 */

public class VideoDubbingListDetailActivity extends BaseActivity implements VideoDubbingDetailAdapter.VideoDubbingDetailAdapterListener {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.gridview)
    GridView gridview;
    private VideoDubbingDetailAdapter videoDubbingDetailAdapter;
    private ChangeNameDialog searchDialog;
    private ShareDialog shareDialog;
    /**
     * Owned here and passed to the adapter at construction; every load clears and refills this
     * same instance before setData.
     */
    private List<BookDetail.Units.Coursewares> list = new ArrayList<>();

    /**
     * Book id from the Intent extra "id"; 0 when the extra is missing or there is no Intent.
     */
    private long id;
    /**
     * Request code for the unlock screen, matched in onActivityResult.
     */
    public static final int GRANT_AUTHORIZATION_REQUEST_CODE = 1555;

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
            id = intent.getLongExtra("id", 0);
        }
    }

    @Override
    public void initView() {
        topBar.init(this);
        // Placeholder title, replaced by the book's title once the detail loads.
        topBar.setCenterTitle("课本名称");
        initRightLayoutView();
        videoDubbingDetailAdapter = new VideoDubbingDetailAdapter(this, list, this);
        gridview.setAdapter(videoDubbingDetailAdapter);
    }

    /**
     * Builds a right-side layout for the top bar holding the search text view.
     */
    private void initRightLayoutView() {
        TextView searchView = new TextView(this);
        searchView.setText("搜索");
        searchView.setTextSize(17f);
        searchView.setGravity(Gravity.CENTER);
        searchView.setTextColor(Color.parseColor("#ffffff"));
        // Context.getDrawable(int) needs API 21, so older devices keep the text view without the
        // orange background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            searchView.setBackground(getDrawable(R.drawable.bg_circle_orange_top));
        }
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initSearchDialog();
            }
        });
        LinearLayout rightLayoutView = new LinearLayout(this);
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rightLayoutView.setOrientation(LinearLayout.HORIZONTAL);
        rightLayoutView.setLayoutParams(rightParams);
        rightLayoutView.setGravity(Gravity.CENTER);
        rightLayoutView.addView(searchView);
        topBar.setRightLayoutView(rightLayoutView);
    }

    private void initSearchDialog() {
        // Created on the first tap and reused on later taps, so the listener's searchDialog
        // reference is set by the time a button calls dismiss().
        if (searchDialog == null) {
            searchDialog = new ChangeNameDialog(this, "", new ChangeNameDialog.ChangeNameDialogListener() {
                @Override
                public void onCancelClick() {
                    searchDialog.dismiss();
                }

                @Override
                public void onConfirmClick(String name) {
                    searchDialog.dismiss();
                }
            });
        }
        searchDialog.show();
    }

    private void initShareDialog() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, new ShareDialog.ShareDialogListener() {
                @Override
                public void onShareWechat() {
                    ToastUtils.msg("分享到微信好友");
                    shareDialog.dismiss();
                }

                @Override
                public void onSharePyq() {
                    ToastUtils.msg("分享到微信朋友圈");
                    shareDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    shareDialog.dismiss();
                }
            });
        }
        shareDialog.show();
    }

    @Override
    public void initDate() {
        // When offline, shows a tip and returns before the loading indicator is shown, so there is
        // nothing to close.
        if (!WebUtil.isConnected(this)) {
            WebUtil.showNoNetworkTip(this);
            return;
        }
        showLoading();
        HomePageManager.getInstance().getBookDetail(id, new BaseSubscriber<HttpResult<BookDetail>>() {
            @Override
            public void onNext(HttpResult<BookDetail> httpResult) {
                super.onNext(httpResult);
                closeLoading();
                // A null result or null body leaves the title and grid unchanged; the loading
                // indicator is still closed above.
                if (httpResult != null && httpResult.getObject() != null) {
                    topBar.setCenterTitle(httpResult.getObject().getTitle());
                    // Cleared before refilling so a reload, for example after unlocking, does not
                    // append the units' coursewares a second time.
                    list.clear();
                    if (httpResult.getObject().getUnits() != null) {
                        for (BookDetail.Units unit : httpResult.getObject().getUnits()) {
                            // Null units and null courseware lists are skipped; for example, units
                            // with 3, null and 2 coursewares give a grid of 5 in unit order.
                            if (unit != null && unit.getCoursewares() != null) {
                                list.addAll(unit.getCoursewares());
                            }
                        }
                    }
                    videoDubbingDetailAdapter.setData(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();
                // Errors only close the loading indicator and show a toast; the list keeps its
                // earlier contents.
                ToastUtils.msg("加载失败");
            }
        });
    }


    @Override
    public void onVideoDubbing(long id) {
        // Both callbacks open the same courseware id with CoursewareLauncher and differ only in
        // the last flag, true here and false for playing.
        CoursewareLauncher.open(this, id, true, true);
    }

    @Override
    public void onVideoPlaying(long id) {
        CoursewareLauncher.open(this, id, true, false);
    }

    @Override
    public void onGoToUnlock() {
        Intent intent = new Intent(VideoDubbingListDetailActivity.this, UserCenterActivity.class);
        intent.putExtra("type", 0);
        // Opened for a result so onActivityResult can refresh the grid when the user returns.
        startActivityForResult(intent, GRANT_AUTHORIZATION_REQUEST_CODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 1655 for this request triggers a reload; other codes still go to the
        // superclass.
        if (requestCode == GRANT_AUTHORIZATION_REQUEST_CODE && resultCode == 1655) {
            initDate();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
