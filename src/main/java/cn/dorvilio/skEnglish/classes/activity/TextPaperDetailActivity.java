/*
 * Shows a test paper as one swipeable page per question, with a row of numbered round tabs kept in
 * step with the pager, then submits the answers through a chain of server calls. onCreate reads
 * the paper id from the intent, attaches an empty pager adapter and requests the question list;
 * the filtered list becomes one fragment per question plus one tab per fragment. Submitting
 * collects an answer from every fragment, then on success runs in order: add capital, report study
 * time, show a success dialog that can lead to a share popup and a WXAPI share request sent from a
 * background thread. The fragments, titles and currentPage fields are shared by the page listener,
 * the tab listeners and the previous/next buttons.
 */
package cn.dorvilio.skEnglish.classes.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.classes.fragment.TextPaperDetailFragment;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.PublicFunction;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import org.cylenor.sdk.network.WebUtil;
import cn.dorvilio.skEnglish.homepage.bean.StudentTestDetail;
import cn.dorvilio.skEnglish.homepage.bean.Subjects;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;
import cn.dorvilio.skEnglish.homepage.widget.CommitSucceedDialog;
import cn.dorvilio.skEnglish.homepage.widget.SharePopupWindow;
import cn.dorvilio.skEnglish.user.User;
import cn.dorvilio.skEnglish.user.manager.UserManager;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class TextPaperDetailActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.btn_last_one)
    LinearLayout btnLastOne;
    @BindView(R.id.tv_current_page)
    TextView tvCurrentPage;
    @BindView(R.id.btn_next_one)
    LinearLayout btnNextOne;
    @BindView(R.id.tabParentLayout)
    RadioGroup tabParentLayout;
    @BindView(R.id.horizontalscrollview)
    HorizontalScrollView horizontalscrollview;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;

    /**
     * Created and registered on the first share, then reused for later shares.
     */
    private IWXAPI wx_api;


    /**
     * Built on first display and reused; its listener keeps the share id passed on that first
     * call.
     */
    private SharePopupWindow sharePopupWindow;
    private User user;
    //交卷Dialog
    private CommitSucceedDialog commitSucceedDialog;

    /**
     * Filtered question list; null until the first successful load, and onPageSelected reads its
     * size.
     */
    private List<StudentTestDetail> data;
    //试卷的id
    private long test_id;
    /**
     * The same list objects are handed to the adapter, so entries added here are what the pager
     * shows; index i holds question i.
     */
    private List<Fragment> fragments;
    private List<String> titles;
    private FragmentAdapter mFragmentAdapter;
    /**
     * Index of the page on screen; written only by onPageSelected and read by the previous/next
     * buttons to stay in range.
     */
    private int currentPage = 0;
    //是否已提交试卷
    private boolean isSubmited;

    //学习过的时间
    private long startTime;
    /**
     * Stamped when commit is tapped; with startTime it gives the study time reported after
     * submitting.
     */
    private long finishTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before initView uses the pager, and test_id must be
        // read before initDate sends it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_paper_detail);
        ButterKnife.bind(this);
        initIntent();
        initView();
        initDate();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without the extra, test_id stays 0 and that value is sent to the server.
            test_id = intent.getLongExtra("test_id", 0);
        }
    }

    @Override
    public void initView() {
        // Timing starts when the view is set up, so the reported time runs from opening the paper
        // to tapping commit.
        startTime = System.currentTimeMillis();
        user = UserManager.getInstance().getCurrentUser();
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(mFragmentAdapter);
        viewpager.addOnPageChangeListener(new MyPageChangeListener());
        isSubmited = false;

    }

    /**
     * Builds one fragment per question, in list order, each carrying its question as the "data"
     * argument. Titles are zero-based while tab labels are one-based: three questions give titles
     * "0","1","2", tabs 1 to 3 and the label "当前页：1/3".
     */
    private void initFragment(List<StudentTestDetail> data) {
        for (int i = 0; i < data.size(); i++) {
            TextPaperDetailFragment textPaperDetailFragment = new TextPaperDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", data.get(i));
            textPaperDetailFragment.setArguments(bundle);
            fragments.add(textPaperDetailFragment);
            titles.add(i + "");
        }

        // The lists passed are the ones the adapter already holds, so the effect is
        // notifyDataSetChanged, which makes the pager pick up the new count.
        mFragmentAdapter.setData(fragments, titles);

        tvCurrentPage.setText("当前页：1" + "/" + fragments.size());

        // Runs after the fragments are added, because initTab makes one tab per fragment.
        initTab();
    }


    @Override
    public void initDate() {
        // Loading stays visible until onNext or onError closes it.
        showLoading();//加载动画
        HomePageManager.getInstance().getStudentTestDetail(test_id, new BaseSubscriber<HttpResult<List<StudentTestDetail>>>() {
            @Override
            public void onNext(HttpResult<List<StudentTestDetail>> listHttpResult) {
                super.onNext(listHttpResult);
                closeLoading();//关闭动画
                // A null result or null object only closes the loading animation; no pages are
                // built and no message is shown.
                if (listHttpResult != null && listHttpResult.getObject() != null) {
                    List<StudentTestDetail> list = listHttpResult.getObject();
                    data = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        StudentTestDetail bean = list.get(i);
                        // Null items and type 0 are skipped, and only types 1, 2, 3 and 5 get a
                        // page: types [1, 4, 0, 5] give two pages.
                        if (bean == null || bean.getSubject_type_id() == 0)
                            continue;
                        if (bean.getSubject_type_id() == 1 || bean.getSubject_type_id() == 2 || bean.getSubject_type_id() == 3 || bean.getSubject_type_id() == 5) {
                            data.add(bean);
                        }
                    }
                    initFragment(data);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();//关闭动画
                ToastUtils.msg("加载失败");
            }
        });
    }

    //root RadioGroup适配
    private void initTab() {
        // Each tab's id is its index, so checking a tab maps straight to a pager position.
        for (int i = 0; i < fragments.size(); i++) {
            final RadioButton radioButton = new RadioButton(this);
            radioButton.setButtonDrawable(null);
            radioButton.setTextSize(15);
            radioButton.setText((i + 1) + "");
            radioButton.setId(i);
            radioButton.setWidth(30);
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setHeight(30);
            // Text colour and background come from selector drawables, so a checked tab looks
            // different from the rest.
            radioButton.setTextColor(getResources().getColorStateList(R.drawable.text_check_selecter_orange2));
            radioButton.setBackgroundResource(R.drawable.bg_circle_orange_check_selecter2);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMarginStart(25);
            radioButton.setLayoutParams(lp);
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Moves the pager to this tab's page; onPageSelected then updates the
                        // label and arrows.
                        viewpager.setCurrentItem(radioButton.getId());
                    }
                }
            });
            tabParentLayout.addView(radioButton);
        }

        // Checking the first tab fires its listener and selects page 0; the group listener is not
        // attached yet, so no scroll happens here.
        if (tabParentLayout.getChildCount() > 0) {
            ((RadioButton) tabParentLayout.getChildAt(0)).setChecked(true);
        }

        // Attached last so only later checks scroll the strip, leaving the checked tab 100 px from
        // the left edge. smoothScrollTo keeps the target in range, so a tab at left 40 (target
        // -60) leaves the strip at its start.
        tabParentLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                //根据ID获取RadioButton的实例
                RadioButton rb = findViewById(radioButtonId);
                //使ScrollView滚动到选中项，向前留出100像素
                horizontalscrollview.smoothScrollTo(rb.getLeft() - 100, 0);
            }
        });
    }


    @OnClick({R.id.btn_commit, R.id.btn_last_one, R.id.btn_next_one, R.id.img_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                // Stamped before the answers are checked, so a refused submit still resets the end
                // time on the next tap.
                finishTime=System.currentTimeMillis();
                submitTest();
                break;
            case R.id.btn_last_one:
                // Previous is ignored on the first page and next on the last, so setCurrentItem
                // never gets an index outside 0 to size-1.
                if (currentPage >= 1) {
                    viewpager.setCurrentItem(currentPage - 1);
                }
                break;
            case R.id.btn_next_one:
                if (currentPage < fragments.size() - 1) {
                    viewpager.setCurrentItem(currentPage + 1);
                }
                break;
            case R.id.img_back:
                // The two broadcasts go out only once a submit has succeeded; the screen closes
                // either way.
                if(isSubmited){
                    Intent intent=new Intent("REFRESH_CAPITAL");
                    sendBroadcast(intent);
                    Intent intentTextPaperFinish=new Intent("TEXT_PAPER_FINISH");
                    sendBroadcast(intentTextPaperFinish);
                }
                finish();
                break;
        }
    }

    /**
     * 提交试卷
     */
    private void submitTest() {
        // Every page must give an answer; the first fragment returning null stops the submit with
        // a toast before any network call. Answers are collected in page order.
        List<Subjects> subjectses = new ArrayList<>();
        for (int i = 0; i < fragments.size(); i++) {
            // getItem returns the fragment held in the shared list, not a new one.
            TextPaperDetailFragment fragment = (TextPaperDetailFragment) mFragmentAdapter.getItem(i);
            Subjects subjects = fragment.getSubmitQuestion();
            if (subjects == null) {
                ToastUtils.msg("请完成所有题目再进行提交");
                return;
            } else {
                subjectses.add(subjects);
            }
        }
        // Stays on through the whole chain and is closed by createStudySign's success or by an
        // error in any step.
        showLoading();//加载动画
        HomePageManager.getInstance().studentTestSubmit(test_id, subjectses, new BaseSubscriber<HttpResult<Integer>>() {
            @Override
            public void onNext(HttpResult<Integer> integerHttpResult) {
                super.onNext(integerHttpResult);
                // Set as soon as the submit call returns, before capital is added, so the back
                // button broadcasts even if a later step fails.
                isSubmited=true;
                addCapital();//添加资金

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();//关闭动画
                ToastUtils.msg(e.getMessage());
            }
        });
    }

    /**
     * 添加资金
     */
    private void addCapital() {
        // Checked before the request; when offline, the tip is shown and the chain stops here.
        if (!WebUtil.isConnected(this)) {
            WebUtil.showNoNetworkTip(this);
            return;
        }
        HomePageManager.getInstance().addCapital("test", test_id, new BaseSubscriber<HttpResult<Long>>() {
            @Override
            public void onNext(HttpResult<Long> longHttpResult) {
                super.onNext(longHttpResult);
                // Only a non-null result moves the chain on to the study-time report.
                if (longHttpResult != null) {
                    isSubmited=true;
                    Log.d(TAG, "添加成功");
                    createStudySign();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();//关闭动画
                ToastUtils.msg(e.getMessage());
            }
        });
    }




    /**
     * 上报学习记录（提交测试）
     */
    private void createStudySign() {
        if (!WebUtil.isConnected(this)) {
            WebUtil.showNoNetworkTip(this);
            return;
        }
        //学习了多久，单位是秒
        long time=Math.round((finishTime-startTime)/1000);
        HomePageManager.getInstance().createStudySign(6, test_id, time, new BaseSubscriber<HttpResult<String>>() {
            @Override
            public void onNext(HttpResult<String> stringHttpResult) {
                super.onNext(stringHttpResult);
                // Only a non-null result closes loading and opens the success dialog.
                if (stringHttpResult != null) {
                    closeLoading();//关闭动画
                    isSubmited=true;
                    Log.d(TAG, "提交成功");
                    initCommitSucceedDialog();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();//关闭动画
                ToastUtils.msg(e.getMessage());
            }
        });
    }

    /**
     * The dialog is created once and reused. Cancel broadcasts TEXT_PAPER_FINISH and closes the
     * screen; share asks the server for a share record for this paper, passing 1 as the share
     * object.
     */
    private void initCommitSucceedDialog() {
        if (commitSucceedDialog == null) {
            commitSucceedDialog = new CommitSucceedDialog(this, new CommitSucceedDialog.CommitSucceedDialogListener() {
                @Override
                public void onCancelClick() {
                    commitSucceedDialog.dismiss();
                    Intent intent = new Intent("TEXT_PAPER_FINISH");
                    sendBroadcast(intent);
                    finish();
                }

                @Override
                public void onShareClick() {
                    createShare(1, test_id);
                }
            });
        }
        commitSucceedDialog.setTips("提交成功");
        commitSucceedDialog.show();
    }

    /**
     * 创建分享
     */
    private void createShare(Integer shareObject, long id) {
        if (!WebUtil.isConnected(this)) {
            WebUtil.showNoNetworkTip(this);
            return;
        }
        showLoading();//加载动画
        HomePageManager.getInstance().createShare(shareObject, id, new BaseSubscriber<HttpResult<Long>>() {
            @Override
            public void onNext(HttpResult<Long> longHttpResult) {
                super.onNext(longHttpResult);
                closeLoading();//关闭动画
                if (longHttpResult != null && longHttpResult.getObject() != null) {
                    // The success dialog is closed before the share popup opens so only one is on
                    // screen.
                    commitSucceedDialog.dismiss();
                    // A response with a null object is skipped, as it cannot be unboxed to the long parameter.
                    displaySharePopuWindow(longHttpResult.getObject());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();//关闭动画
                ToastUtils.msg(e.getMessage());
            }
        });
    }

    /**
     * 展示分享弹框
     */
    private void displaySharePopuWindow(final long id) {
        // Each option dismisses the popup before acting; cancel only dismisses.
        if (sharePopupWindow == null) {
            sharePopupWindow = new SharePopupWindow(this, new SharePopupWindow.SharePopuWindowListener() {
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
        // Anchored to the bottom of the root layout.
        sharePopupWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 开始分享，根据分享类型，和分享的Id好
     *
     * @param shareType
     * @param id
     */
    private void startShare(final String shareType, final long id) {
        if (wx_api == null) {
            wx_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
            wx_api.registerApp("YOUR_WX_APP_ID");
        }
        // Decoding, scaling and sending run on a background thread, off the UI thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //重定向地址
                    String item = "http://share.example/?item=" + id;
                    //授权地址
                    String urlOauth = "https://open.weixin.qq.com/connect/oauth2/authorize?" +
                            "appid=YOUR_WX_OAUTH_APP_ID&redirect_uri=" + item + "&response_type=code&scope=snsapi_userinfo&state=123abc&connect_redirect=1#wechat_redirect";

                    WXWebpageObject webpageObject = new WXWebpageObject();
                    webpageObject.webpageUrl = urlOauth;
                    WXMediaMessage msg = new WXMediaMessage(webpageObject);
                    msg.title = "我的宝宝正在使用SKENGLISH的APP";
                    msg.description = "";
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_app);
                    // The app icon is scaled to a 150 x 150 thumbnail and the full-size bitmap
                    // recycled once the copy exists.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                    bmp.recycle();
                    msg.thumbData = PublicFunction.bmpToByteArray(thumbBmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds tags each request with its own transaction
                    // string.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    // "weChat" sends to a chat session and "pyq" to the timeline; any other type
                    // leaves the scene at its default.
                    if ("weChat".equals(shareType)) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    } else if ("pyq".equals(shareType)) {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    wx_api.sendReq(req);
                } catch (Exception e) {
                    // Failures are only printed; the user sees no message.
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Keeps the page label, the checked tab and the arrow buttons in step with the pager.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        // 该方法是当某个页面被选中执行，position被选中页面的位置
        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments != null && i != position) {
                    // Calls onPause directly on every fragment except the selected one.
                    fragments.get(i).onPause();
                }
            }
            currentPage = position;
            tvCurrentPage.setText("当前页：" + (position + 1) + "/" + fragments.size());
            ((RadioButton) tabParentLayout.getChildAt(position)).setChecked(true);
            // With three pages: position 0 hides previous and shows next, position 2 hides next
            // and shows previous, position 1 shows both. A single page hides both; data and
            // fragments have the same size, one fragment per item.
            if (currentPage == 0) {
                btnLastOne.setVisibility(View.GONE);
                if (data.size() > 1) {
                    btnNextOne.setVisibility(View.VISIBLE);
                } else {
                    btnNextOne.setVisibility(View.GONE);
                }
            } else if (currentPage == fragments.size() - 1) {
                btnNextOne.setVisibility(View.GONE);
                if (data.size() > 1) {
                    btnLastOne.setVisibility(View.VISIBLE);
                } else {
                    btnLastOne.setVisibility(View.GONE);
                }
            } else {
                btnLastOne.setVisibility(View.VISIBLE);
                btnNextOne.setVisibility(View.VISIBLE);
            }
        }

        // position:当前页面；positionOffset:当前页面偏移的百分比；positionOffsetPixels:当前页面偏移的像素位置
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }





    /**
     * FragmentAdapter
     */
    class FragmentAdapter extends FragmentStatePagerAdapter {
        /**
         * getItem hands out the fragments from this list instead of creating them, and the count
         * follows its size.
         */
        private List<Fragment> mFragments;
        private List<String> mTitles;

        public FragmentAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
            super(fragmentManager);
            this.mFragments = fragments;
            this.mTitles = titles;
        }

        public void setData(List<Fragment> fragments, List<String> titles) {
            this.mFragments = fragments;
            this.mTitles = titles;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are the zero-based indexes added in initFragment.
            return mTitles.get(position);
        }
    }

}
