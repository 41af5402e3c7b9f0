/*
 * Shows one post passed in the intent, loads its comments through HomePageManager, and lets the
 * user add or delete comments. onCreate binds views, reads the post, builds the comment adapter,
 * then fills in text and pictures and starts the first comment fetch. Later steps depend on that
 * order because they read the post and the adapter. Posting goes through a reused bottom popup,
 * and deleting goes through a reused confirm dialog that the adapter's callback opens. After a
 * successful reply, both reload the whole list instead of editing it locally.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import cn.dorvilio.skEnglish.common.widget.HorizontalListView;
import cn.dorvilio.skEnglish.common.widget.MyListView;
import cn.dorvilio.skEnglish.common.widget.RoundImageView;
import cn.dorvilio.skEnglish.common.widget.TopBar;
import cn.dorvilio.skEnglish.homepage.adapter.DynamicDetailListAdapter;
import cn.dorvilio.skEnglish.homepage.adapter.PicListAdapter;
import cn.dorvilio.skEnglish.homepage.bean.Comment;
import cn.dorvilio.skEnglish.homepage.bean.Dynamic;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;
import cn.dorvilio.skEnglish.homepage.widget.CommentPopuWindow;
import cn.dorvilio.skEnglish.user.manager.UserManager;
import cn.dorvilio.skEnglish.usercenter.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * 动态详情
 */
public class DynamicDetailActivity extends BaseActivity implements DynamicDetailListAdapter.DeleteCommentListener {


    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.img_head)
    RoundImageView imgHead;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.horizontalListView)
    HorizontalListView horizontalListView;
    @BindView(R.id.shareLayout)
    LinearLayout shareLayout;
    @BindView(R.id.commentLayout)
    LinearLayout commentLayout;
    @BindView(R.id.likeLayout)
    LinearLayout likeLayout;
    @BindView(R.id.tv_commentCount)
    TextView tvCommentCount;
    @BindView(R.id.btn_comment)
    LinearLayout btnComment;
    @BindView(R.id.comment_list)
    MyListView commentListView;


    /**
     * Read from the intent extra "DynamicDetail"; its id keys every comment request.
     */
    private Dynamic dynamic;
    private DynamicDetailListAdapter dynamicDetailListAdapter;
    /**
     * Handed to the adapter at creation and then replaced by each fetched list, which reaches the
     * adapter through setData.
     */
    private List<Comment> commentList = new ArrayList<>();
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_detail);
        // Views must be bound before initView and initDate touch them.
        ButterKnife.bind(this);
        initIntent();
        initView();
        initDate();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra must be a Serializable Dynamic, or the cast fails.
            dynamic = (Dynamic) intent.getSerializableExtra("DynamicDetail");
        }
    }

    @Override
    public void initView() {
        topBar.init(this);
        topBar.setCenterTitle("动态详情");
        // The activity passes itself as the delete listener, so the adapter's delete action
        // reaches onDeleteComment.
        dynamicDetailListAdapter = new DynamicDetailListAdapter(this, commentList, this);
        commentListView.setAdapter(dynamicDetailListAdapter);
    }

    @Override
    public void initDate() {
        tvContent.setText(dynamic.getContent());
        tvDate.setText(dynamic.getCreated_at());
        // For example, a comment_num of 3 is shown as "评论 3".
        tvCommentCount.setText("评论 " + dynamic.getComment_num() + "");
        List<String> list = new ArrayList<>();
        List<Dynamic.Images> files = dynamic.getFiles();
        // A null or empty file list leaves the picture list empty instead of failing.
        if (files != null && files.size() > 0) {
            for (int i = 0; i < files.size(); i++) {
                list.add(files.get(i).getPath());
            }
        }
        horizontalListView.setAdapter(new PicListAdapter(this, list));

        getCommentList();
    }

    public void getCommentList() {
        showLoading();
        // Needs a logged-in current user for the token. The reply replaces the shown comments only
        // when both the result and its object are non-null, so a failed or empty reply keeps the
        // old comments.
        HomePageManager.getInstance().getCommentList(dynamic.getId(), UserManager.getInstance().getCurrentUser().getToken(), new Subscriber<HttpResult<List<Comment>>>() {
            @Override
            public void onCompleted() {
                closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                // An error only closes the loading indicator; no message is shown.
                closeLoading();
            }

            @Override
            public void onNext(HttpResult<List<Comment>> listHttpResult) {
                closeLoading();
                if (listHttpResult != null && listHttpResult.getObject() != null) {
                    commentList = listHttpResult.getObject();
                    dynamicDetailListAdapter.setData(commentList);
                }
            }
        });
    }

    @OnClick(R.id.btn_comment)
    public void onViewClicked() {
        initCommentPopuWindow();
    }

    private CommentPopuWindow commentPopuWindow;

    private void initCommentPopuWindow() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard before the popup is shown.
        imm.toggleSoftInput(1000, InputMethodManager.HIDE_NOT_ALWAYS);

        // The popup is built once and reused; its listener sends the typed text to postComment.
        if (commentPopuWindow == null) {
            commentPopuWindow = new CommentPopuWindow(this, new CommentPopuWindow.CommentPopuWindowListener() {
                @Override
                public void onCommentSend(String msg) {
                    postComment(msg);

                }
            });
        }
        // Clearing before each show removes text left from the previous comment.
        commentPopuWindow.clear();
        // mainLayout serves only as the anchor; the popup is placed at the bottom of the window
        // with no offset.
        commentPopuWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
    }

    private void postComment(String msg) {
        showLoading();
        HomePageManager.getInstance().postComment(dynamic.getId(), msg, new Subscriber<HttpResult<String>>() {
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
                // The popup closes on any reply, but the toast and reload happen only when the
                // reply carries a message. On error the popup stays open and keeps its text.
                commentPopuWindow.dismiss();
                closeLoading();
                if (stringHttpResult != null && stringHttpResult.getObject() != null) {
                    ToastUtils.msg(stringHttpResult.getObject());
                    getCommentList();
                }
            }
        });
    }

    private CustomDialog deleteDialog;
    /**
     * Written before each show and read by the dialog's confirm listener.
     */
    private long deleteCommentId;

    private void initCustomDialog(final long id) {
        // the dialog is reused, so the listener reads the id of the latest request
        deleteCommentId = id;
        if (deleteDialog == null) {
            deleteDialog = new CustomDialog(this, new CustomDialog.CustomDialogListener() {
                @Override
                public void onConfirmClick() {
                    deleteComment(deleteCommentId);
                }

                @Override
                public void onCancelClick() {
                    deleteDialog.dismiss();
                }
            });
        }
        // The texts are set on every show, so the reused dialog always shows the delete prompt.
        deleteDialog.setTitleOrTips("提示", "确定删除吗？删除后将不在显示");
        deleteDialog.setButtonText("取消", "确定");
        deleteDialog.show();
    }

    private void deleteComment(long id) {
        HomePageManager.getInstance().deleteComment(id, new BaseSubscriber<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> stringHttpResult) {
                super.onNext(stringHttpResult);
                // The dialog closes only when a reply arrives; on error it stays open and a
                // failure toast is shown.
                deleteDialog.dismiss();
                if (stringHttpResult != null && stringHttpResult.getObject() != null) {
                    ToastUtils.msg(stringHttpResult.getObject());
                    getCommentList();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.msg("提交失败");
            }
        });
    }

    @Override
    public void onDeleteComment(long id) {
        initCustomDialog(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
