/*
 * Shows a pull-to-refresh list of class dynamics and handles the like, comment, share and
 * open-detail actions that the adapter reports for each row. onCreateView binds the views, then
 * initView builds the adapter and loads this user's liked ids from a file, and only then does
 * getData fetch the list. That order matters because the fetch callbacks use the adapter, the list
 * and likeIdList. `list` and `likeIdList` are shared state: fetches rebuild `list`, and like or
 * unlike callbacks change both it and the liked-id file. Each change is pushed to the adapter
 * through setData.
 */
package cn.dorvilio.skEnglish.classes.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.config.URLConfig;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import cn.dorvilio.skEnglish.common.utils.fileUtil.FileUtilsFactory;
import cn.dorvilio.skEnglish.common.widget.springview.SpringView;
import cn.dorvilio.skEnglish.common.widget.springview.container.DefaultFooter;
import cn.dorvilio.skEnglish.common.widget.springview.container.DefaultHeader;
import cn.dorvilio.skEnglish.homepage.activity.DynamicDetailActivity;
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
 * Row events come back here as the adapter's click listener, because the adapter is built with
 * `this`.
 */
public class ClassDynamicFragment extends BaseFragment implements SchoolDynamicsAdapter.DynamicsClickListner {

    @BindView(R.id.school_dynamics_lv)
    ListView schoolDynamicsLv;

    @BindView(R.id.springview)
    SpringView springview;

    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;//主界面

    private SchoolDynamicsAdapter adapter;
    /**
     * This same instance is handed to the adapter and reused for its whole life: getData clears
     * and refills it, and the praise callbacks index into it by row position.
     */
    private List<Dynamic> list = new ArrayList<>();
    private SharePopupWindow sharePopupWindow;
    private CommentPopuWindow commentPopuWindow;
    private String token;
    /**
     * Ids of the dynamics the current user has liked, saved in a file per user. initView reads it,
     * and it is replaced by an empty list when nothing is stored.
     */
    private List<Long> likeIdList;
    /**
     * Id of the dynamic the open comment popup writes to.
     */
    private Long commentDynamicId;

    public ClassDynamicFragment() {
    }

    /**
     * Stores the token given by the caller. The no-argument constructor leaves it null.
     */
    @SuppressLint("ValidFragment")
    public ClassDynamicFragment(String token) {
        this.token = token;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_dynamic, container, false);
        // Binding must happen before initView, which calls methods on `springview` and
        // `schoolDynamicsLv`.
        ButterKnife.bind(this, view);
        initView();
        getData(true, false);
        return view;
    }

    private void initView() {
        springview.setType(SpringView.Type.FOLLOW);
        springview.setHeader(new DefaultHeader(getActivity()));
        springview.setFooter(new DefaultFooter(getActivity()));
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads without the loading dialog and replaces the list
                // instead of appending to it.
                getData(false, false);
            }

            @Override
            public void onLoadmore() {

            }
        });
        adapter = new SchoolDynamicsAdapter(getActivity(), list, this);
        schoolDynamicsLv.setAdapter(adapter);

        // The path is the fixed prefix plus the current user's id, so each account reads and
        // writes its own liked-id file. The stored object is cast unchecked to a list of Long.
        likeIdList = (List<Long>) FileUtilsFactory.getFileUtilsInstance().readObjectFromFile(URLConfig.LIKE_ID_PATH + UserManager.getInstance().getCurrentUser().getId());
        if (likeIdList == null) {
            likeIdList = new ArrayList<>();
        }
    }

    /**
     * `isShowLoading` decides whether the loading dialog opens first, and `isLoadAdd` keeps the
     * current rows and appends instead of clearing. The request always passes the fixed argument
     * 1.
     */
    public void getData(boolean isShowLoading, boolean isLoadAdd) {
        if (isShowLoading) {
            showLoading();
        }
        HomePageManager.getInstance().getMessageList(1, new Subscriber<HttpResult<List<Dynamic>>>() {
            @Override
            public void onCompleted() {
                closeLoading();
                // The refresh header and footer are finished on both completion and error, so the
                // pull animation ends either way.
                springview.onFinishFreshAndLoad();
            }

            @Override
            public void onError(Throwable e) {
                closeLoading();
                springview.onFinishFreshAndLoad();
            }

            @Override
            public void onNext(HttpResult<List<Dynamic>> httpResult) {
                closeLoading();
                if (httpResult != null && httpResult.getObject() != null) {
                    // Without `isLoadAdd` the old rows are dropped before adding. A response with
                    // null body leaves the list as it was.
                    if (!isLoadAdd) {
                        list.clear();
                    }
                    for (int i = 0; i < httpResult.getObject().size(); i++) {
                        // Only dynamics whose message type id is 1 are kept. For example, a
                        // response of 5 items with 2 of type 1 leaves 2 rows in the list.
                        if (httpResult.getObject().get(i).getMessage_type_id() == 1) {
                            list.add(httpResult.getObject().get(i));
                        }
                    }
                    // The liked ids go along with the rows so the adapter can show each row's like
                    // state.
                    adapter.setData(list, likeIdList);
                }
                springview.onFinishFreshAndLoad();
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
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
        // The adapter reports the row's current like state, so an already-liked row sends an
        // unlike and any other row sends a like.
        if (isLiked) {
            deletePraise(dynamicId, position);
        } else {
            postPraise(dynamicId, position);
        }
    }

    @Override
    public void onItemClick(Dynamic dynamic) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), DynamicDetailActivity.class);
        intent.putExtra("DynamicDetail", dynamic);
        // Request code 1001 is matched in onActivityResult to reload the list when the detail
        // screen closes.
        startActivityForResult(intent, 1001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1001) {
            // The reload runs for any result code, so changes made on the detail screen show up
            // here.
            getData(false, false);
        }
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

            }

            @Override
            public void onNext(HttpResult<String> stringHttpResult) {
                closeLoading();
                if (stringHttpResult != null && stringHttpResult.getObject() != null) {
                    // `dynamicId` is a Long, so this calls remove(Object) and removes the matching
                    // id by value, not by index.
                    likeIdList.remove(dynamicId);
                    // The updated set is written back to the same per-user file that initView
                    // reads, so it holds on the next launch.
                    FileUtilsFactory.getFileUtilsInstance().saveObject2File(likeIdList, URLConfig.LIKE_ID_PATH + UserManager.getInstance().getCurrentUser().getId());
                    // The count is changed locally instead of fetched again. For example, 5 likes
                    // becomes 4. `position` must still index the same row in `list`, which a
                    // refresh between the click and this callback could shift.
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

            }

            @Override
            public void onNext(HttpResult<String> stringHttpResult) {
                closeLoading();
                if (stringHttpResult != null && stringHttpResult.getObject() != null) {
                    // The id is added only after the server returns a non-null body. A failed
                    // request leaves the local state as it was.
                    likeIdList.add(dynamicId);
                    FileUtilsFactory.getFileUtilsInstance().saveObject2File(likeIdList, URLConfig.LIKE_ID_PATH + UserManager.getInstance().getCurrentUser().getId());
                    // Mirrors the unlike path. For example, 5 likes becomes 6 on the row at
                    // `position`.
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
        commentDynamicId = dynamicId;
        // The soft keyboard is toggled so the comment box that opens next can be typed into.
        InputMethodManager m = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        m.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);
        if (commentPopuWindow == null) {
            // The popup and its listener are created once, so the listener reads the id of the
            // latest click from the field.
            commentPopuWindow = new CommentPopuWindow(getActivity(), new CommentPopuWindow.CommentPopuWindowListener() {
                @Override
                public void onCommentSend(String commentStr) {
                    postComment(commentDynamicId, commentStr);
                }
            });
        }
        // Text left from an earlier comment is cleared, since the same popup is reused for every
        // dynamic.
        commentPopuWindow.clear();
        // The popup is anchored to the bottom of the main layout.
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
            }

            @Override
            public void onNext(HttpResult<String> stringHttpResult) {
                // The popup closes only when a response arrives. On error it stays open with the
                // typed text.
                commentPopuWindow.dismiss();
                closeLoading();
                if (stringHttpResult != null && stringHttpResult.getObject() != null) {
                    // The server's returned string is shown to the user as a toast.
                    ToastUtils.msg(stringHttpResult.getObject());
                }
            }
        });
    }

    /**
     * 分享PopuWindow
     */
    private void displaySharePopuWindow() {
        // The share popup is built lazily on first use and then reused. Each of its three choices
        // only dismisses it.
        if (sharePopupWindow == null) {
            sharePopupWindow = new SharePopupWindow(getActivity(), new SharePopupWindow.SharePopuWindowListener() {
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
