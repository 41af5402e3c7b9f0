/*
 * Shows the school message feed in a pull-to-refresh list and carries out the like, unlike,
 * comment and share actions that the adapter reports through its listener interface. onCreate
 * reads the launch intent, builds the views and restores the user's liked ids from a per-user file
 * before the first fetch. Each fetch refills the shared list in place and hands it, together with
 * likeIdList, to the adapter. Like and unlike change the server first; on success they update
 * likeIdList, save it and adjust the row's count locally. A sent comment or a return from the
 * detail screen reloads the feed without the loading dialog instead.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.config.URLConfig;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import org.cylenor.sdk.network.WebUtil;
import cn.dorvilio.skEnglish.common.utils.fileUtil.FileUtilsFactory;
import cn.dorvilio.skEnglish.common.widget.TopBar;
import cn.dorvilio.skEnglish.common.widget.springview.SpringView;
import cn.dorvilio.skEnglish.common.widget.springview.container.DefaultFooter;
import cn.dorvilio.skEnglish.common.widget.springview.container.DefaultHeader;
import cn.dorvilio.skEnglish.homepage.adapter.SchoolDynamicsAdapter;
import cn.dorvilio.skEnglish.homepage.bean.Dynamic;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;
import cn.dorvilio.skEnglish.homepage.widget.CommentPopuWindow;
import cn.dorvilio.skEnglish.homepage.widget.SharePopupWindow;
import cn.dorvilio.skEnglish.user.manager.UserManager;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 学校动态: the school message feed with like, comment and share, kept like the class feed of
 * ClassDynamicFragment. Messages of type 1 belong to the class feed and are left out here.
 */
public class SchoolDynamicsActivity extends BaseActivity implements SchoolDynamicsAdapter.DynamicsClickListner {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.school_dynamics_lv)
    ListView schoolDynamicsLv;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;//主界面

    /**
     * A return from DynamicDetailActivity under this code reloads the feed whatever the result
     * code is.
     */
    public static final int DYNAMIC_DETAIL_REQUEST_CODE = 1001;

    private SchoolDynamicsAdapter adapter;
    /**
     * Passed to the adapter and refilled in place, so positions reported by the adapter index
     * straight into it.
     */
    private List<Dynamic> list = new ArrayList<>();
    private SharePopupWindow sharePopupWindow;
    private CommentPopuWindow commentPopuWindow;
    /**
     * Read from the "token" extra; stays null when the intent lacks it.
     */
    private String token;
    /**
     * Ids the current user has liked, shared with the class feed through the per-user file.
     */
    private List<Long> likeIdList;
    /**
     * Id of the message the open comment popup writes to.
     */
    private Long commentDynamicId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_dynamics);
        ButterKnife.bind(this);
        initIntent();
        // initView must run before initDate because it creates the adapter and likeIdList, which
        // the fetch callback uses.
        initView();
        initDate();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            token = intent.getStringExtra("token");
        }
    }

    @Override
    public void initView() {
        topBar.init(this);
        topBar.setCenterTitle("学校动态");
        springview.setType(SpringView.Type.FOLLOW);
        springview.setHeader(new DefaultHeader(this));
        springview.setFooter(new DefaultFooter(this));
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Passing false skips the loading dialog, so the spring header is the only
                // progress shown.
                getData(false);
            }

            @Override
            public void onLoadmore() {
                // The feed is sent whole; there is no further page to load.
                springview.onFinishFreshAndLoad();
            }
        });
        adapter = new SchoolDynamicsAdapter(this, list, this);
        schoolDynamicsLv.setAdapter(adapter);

        // The file name is LIKE_ID_PATH followed by the current user's id, so each user keeps a
        // separate set; the read result is cast unchecked to List<Long>.
        likeIdList = (List<Long>) FileUtilsFactory.getFileUtilsInstance().readObjectFromFile(URLConfig.LIKE_ID_PATH + UserManager.getInstance().getCurrentUser().getId());
        // A null read starts an empty list, so the praise callbacks have a list to add to and
        // remove from.
        if (likeIdList == null) {
            likeIdList = new ArrayList<>();
        }
    }

    @Override
    public void initDate() {
        // With no connection nothing is fetched and the list stays empty, but a pull-down still
        // calls getData directly, without this check.
        if (!WebUtil.isConnected(this)) {
            WebUtil.showNoNetworkTip(this);
            return;
        }
        getData(true);
    }

    /**
     * isShowLoading only decides whether the blocking dialog is shown; each callback closes it and
     * stops the refresh spinner either way.
     */
    private void getData(boolean isShowLoading) {
        if (isShowLoading) {
            showLoading();
        }
        HomePageManager.getInstance().getMessageList(1, new Subscriber<HttpResult<List<Dynamic>>>() {
            @Override
            public void onCompleted() {
                closeLoading();
                springview.onFinishFreshAndLoad();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                springview.onFinishFreshAndLoad();
                ToastUtils.msg(e.getMessage());
            }

            @Override
            public void onNext(HttpResult<List<Dynamic>> httpResult) {
                closeLoading();
                // A null result or a null payload leaves the previous rows on screen.
                if (httpResult != null && httpResult.getObject() != null) {
                    // Clearing and refilling the same list keeps the adapter's reference valid.
                    // For example, five messages of types 2, 1, 3, 1, 2 leave three rows.
                    list.clear();
                    for (int i = 0; i < httpResult.getObject().size(); i++) {
                        // Type 1 messages are the class feed (ClassDynamicFragment).
                        if (httpResult.getObject().get(i).getMessage_type_id() != 1) {
                            list.add(httpResult.getObject().get(i));
                        }
                    }
                    // likeIdList goes along so the adapter gets the current liked ids together
                    // with the rows.
                    adapter.setData(list, likeIdList);
                }
                springview.onFinishFreshAndLoad();
            }
        });
    }

    @Override
    public void onItemClick(Dynamic dynamic) {
        Intent intent = new Intent();
        intent.setClass(this, DynamicDetailActivity.class);
        // The whole Dynamic travels as an extra, so it must be a type that putExtra accepts.
        intent.putExtra("DynamicDetail", dynamic);
        // Opened for a result, so coming back runs onActivityResult and reloads the feed.
        startActivityForResult(intent, DYNAMIC_DETAIL_REQUEST_CODE);
    }

    @Override
    public void onShareClick() {
        displaySharePopuWindow();
    }

    @Override
    public void onCommentClick(Long dynamicId) {
        initCommentPopuWindow(dynamicId);
    }

    @Override
    public void onLikeClick(Long dynamicId, Integer position, boolean isLiked) {
        if (isLiked) {
            deletePraise(dynamicId, position);
        } else {
            postPraise(dynamicId, position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Comments made on the detail screen change the counts, so the feed is reloaded.
        if (requestCode == DYNAMIC_DETAIL_REQUEST_CODE) {
            getData(false);
        }
        // super runs for every request code, not only this one.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 取消点赞
     */
    private void deletePraise(Long dynamicId, Integer position) {
        showLoading();
        HomePageManager.getInstance().deletePraise(dynamicId, new Subscriber<HttpResult<String>>() {
            @Override
            public void onCompleted() {
                closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                ToastUtils.msg(e.getMessage());
            }

            @Override
            public void onNext(HttpResult<String> stringHttpResult) {
                closeLoading();
                // Only a non-null payload counts as success; otherwise likeIdList, the file and
                // the count stay as they were.
                if (stringHttpResult != null && stringHttpResult.getObject() != null) {
                    // dynamicId is a Long, so this resolves to remove(Object) and drops the id
                    // itself, not the element at an index.
                    likeIdList.remove(dynamicId);
                    // Saved right away under the same per-user file name that initView reads.
                    FileUtilsFactory.getFileUtilsInstance().saveObject2File(likeIdList, URLConfig.LIKE_ID_PATH + UserManager.getInstance().getCurrentUser().getId());
                    // The count is changed locally rather than fetched again: a praise_num of 5
                    // becomes 4.
                    list.get(position).setPraise_num(list.get(position).getPraise_num() - 1);
                    adapter.setData(list, likeIdList);
                }
            }
        });
    }

    /**
     * 点赞
     */
    private void postPraise(Long dynamicId, Integer position) {
        showLoading();
        HomePageManager.getInstance().postPraise(dynamicId, new Subscriber<HttpResult<String>>() {
            @Override
            public void onCompleted() {
                closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                ToastUtils.msg(e.getMessage());
            }

            @Override
            public void onNext(HttpResult<String> stringHttpResult) {
                closeLoading();
                if (stringHttpResult != null && stringHttpResult.getObject() != null) {
                    // The contains check keeps the id from being stored twice if the server
                    // accepts a repeated like.
                    if (!likeIdList.contains(dynamicId)) {
                        likeIdList.add(dynamicId);
                    }
                    FileUtilsFactory.getFileUtilsInstance().saveObject2File(likeIdList, URLConfig.LIKE_ID_PATH + UserManager.getInstance().getCurrentUser().getId());
                    // Mirrors the unlike path: a praise_num of 5 becomes 6, and the adapter
                    // redraws.
                    list.get(position).setPraise_num(list.get(position).getPraise_num() + 1);
                    adapter.setData(list, likeIdList);
                }
            }
        });
    }

    /**
     * 展示评论
     */
    private void initCommentPopuWindow(Long dynamicId) {
        // Kept in a field because the popup and its listener are built only once, yet must send to
        // whichever message opened the popup most recently.
        commentDynamicId = dynamicId;
        InputMethodManager m = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        m.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
        // Created on the first comment tap and reused afterwards.
        if (commentPopuWindow == null) {
            commentPopuWindow = new CommentPopuWindow(this, new CommentPopuWindow.CommentPopuWindowListener() {
                @Override
                public void onCommentSend(String commentStr) {
                    postComment(commentDynamicId, commentStr);
                }
            });
        }
        commentPopuWindow.clear();
        commentPopuWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 评论动态
     */
    private void postComment(Long dynamicId, String comment) {
        showLoading();
        HomePageManager.getInstance().postComment(dynamicId, comment, new Subscriber<HttpResult<String>>() {
            @Override
            public void onCompleted() {
                closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                ToastUtils.msg(e.getMessage());
            }

            @Override
            public void onNext(HttpResult<String> stringHttpResult) {
                // Dismissed on any reply that reaches onNext, even one with a null payload;
                // onError leaves the popup open.
                commentPopuWindow.dismiss();
                closeLoading();
                if (stringHttpResult != null && stringHttpResult.getObject() != null) {
                    // The server's payload string is shown as the toast text.
                    ToastUtils.msg(stringHttpResult.getObject());
                }
                // The new comment changes the count shown in the row.
                getData(false);
            }
        });
    }

    /**
     * 分享PopuWindow
     */
    private void displaySharePopuWindow() {
        // Built once; each of its three options, including both share targets, only dismisses the
        // popup.
        if (sharePopupWindow == null) {
            sharePopupWindow = new SharePopupWindow(this, new SharePopupWindow.SharePopuWindowListener() {
                @Override
                public void onShareWechat() {
                    sharePopupWindow.dismiss();
                }

                @Override
                public void onSharePyq() {
                    sharePopupWindow.dismiss();
                }

                @Override
                public void onCancel() {
                    sharePopupWindow.dismiss();
                }
            });
        }
        sharePopupWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
    }
}
