/*
 * Shows a two-page pager with learning check-in and achievement fragments under two radio buttons
 * and a sliding cursor, and lets the user share through WeChat. A radio button click moves the
 * pager. The page-change listener then checks the matching button and slides the cursor by one
 * cursor width. The share button requests a share id through HomePageManager and shows a bottom
 * popup. The chosen target then builds a webpage message on a background thread and sends it
 * through the WeChat API, which is created and registered on first use. A confirmation dialog can
 * also forward a logout request to the listener that the host set.
 */
package cn.dorvilio.skEnglish.usercenter.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.PublicFunction;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import org.cylenor.sdk.network.WebUtil;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;
import cn.dorvilio.skEnglish.homepage.widget.SharePopupWindow;
import cn.dorvilio.skEnglish.usercenter.fragment.subfrgament.LearningAchievementFragment;
import cn.dorvilio.skEnglish.usercenter.fragment.subfrgament.LearningSignFragment;
import cn.dorvilio.skEnglish.usercenter.widget.CustomDialog;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.cylenor.sdk.device.Device;

public class LearningSituationFragment extends BaseFragment {


    @BindView(R.id.tv_Learning_sign)
    RadioButton tvLearningSign;
    @BindView(R.id.tv_Learning_achievement)
    RadioButton tvLearningAchievement;
    @BindView(R.id.btn_explain)
    Button btnExplain;
    @BindView(R.id.btn_share)
    Button btnShare;

    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;

    private LearningSignFragment learningSignFragment;
    private LearningAchievementFragment learningAchievementFragment;
    private FragmentAdapter mFragmentAdapter;

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.cursor)
    View cursor;

    private SharePopupWindow sharePopupWindow;

    /**
     * Cursor width in pixels, set by initCursorPos. It is also how far the cursor travels for one
     * page step.
     */
    private int bmpw = 0;
    /**
     * Index of the page last passed to onPageSelected.
     */
    private int currIndex = 0;

    /**
     * The same id is used to create the API object and to register the app with it.
     */
    private static final String APP_ID ="YOUR_WECHAT_APP_ID";
    /**
     * Created on the first share and reused for every later one.
     */
    private IWXAPI wx_api;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_learning_situation, container, false);
        // Binding must come before initView, because initView reads cursor and viewpager, and
        // those fields stay null until bound.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView(){
        // This must run before the listener is built on the last line. The listener copies bmpw
        // into its own field when constructed, so building it earlier would copy 0 and the cursor
        // would never move.
        initCursorPos();
        List<String> mTitles = new ArrayList<>();
        mTitles.add("学习打卡");
        mTitles.add("学习成就");
        // List order fixes the page index: 0 is check-in and 1 is achievement. The setCurrentItem
        // calls in onViewClicked and the cases in onPageSelected rely on this order.
        learningSignFragment = new LearningSignFragment();
        learningAchievementFragment = new LearningAchievementFragment();
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(learningSignFragment);
        mFragments.add(learningAchievementFragment);

        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments, mTitles);
        //给ViewPager设置适配器
        viewpager.setAdapter(mFragmentAdapter);
        viewpager.addOnPageChangeListener(new MyPageChangeListener());
    }

    private void initCursorPos() {
        int screen = Device.getDisplayWidth(getActivity());
        // Four cursor widths fit into the screen less 130 pixels, using integer division. For
        // example, a 1080-pixel screen gives (1080 - 130) / 4 = 237.
        bmpw = (screen - 130) / 4;
        // The cursor is a bar bmpw pixels wide and 3 pixels high.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bmpw, 3 /*height*/);
        cursor.setLayoutParams(lp);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Serves prebuilt fragments and titles by position. Both lists must have the same length.
     * getItem returns the stored instance instead of creating a new one.
     */
    static class FragmentAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragments;
        private List<String> mTitles;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            mFragments = fragments;
            mTitles = titles;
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
            return mTitles.get(position);
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Copied from bmpw once, when the listener is created.
         */
        int one = bmpw;

        @Override
        public void onPageSelected(int p) {
            TranslateAnimation animation = null;

            // TranslateAnimation x values are offsets from the cursor's layout position. Page 0
            // slides from one width back to 0, and page 1 slides from 0 to one width. With bmpw
            // 237, selecting page 1 moves the cursor 237 pixels right.
            switch (p) {
                case 0:
                    animation = new TranslateAnimation(one, 0, 0, 0);
                    tvLearningSign.setChecked(true);
                    tvLearningAchievement.setChecked(false);
                    break;
                case 1:
                    animation = new TranslateAnimation( 0, one, 0, 0);
                    tvLearningSign.setChecked(false);
                    tvLearningAchievement.setChecked(true);
                    break;

            }
            currIndex = p;
            // Any page number other than 0 or 1 leaves the animation null, so the cursor is not
            // moved.
            if (animation != null) {
                animation.setFillAfter(true);// True:图片停在动画结束位置
                animation.setDuration(300);
                cursor.startAnimation(animation);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }

    /**
     * A radio button click only changes the pager page. The checked state and the cursor are then
     * updated by onPageSelected.
     */
    @OnClick({R.id.btn_share, R.id.tv_Learning_achievement, R.id.tv_Learning_sign,R.id.btn_explain})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_Learning_sign:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_Learning_achievement:
                viewpager.setCurrentItem(1);
                break;
            case R.id.btn_share:
                // Share type 5 and id 0 are passed to createShare as they are.
                createShare(5, 0l);
                break;
        }
    }

    private void createShare(Integer shareType, long id) {
        // When offline, it returns before any loading indicator is shown, so nothing needs
        // closing.
        if (!WebUtil.isConnected(getActivity())) {
            WebUtil.showNoNetworkTip(getActivity());
            return;
        }
        // The loading indicator shown here is closed in both onNext and onError, so it is cleared
        // on success and on failure.
        showLoading();
        // The Long in the result is the id that displaySharePopuWindow later places in the shared
        // link.
        HomePageManager.getInstance().createShare(shareType, id, new BaseSubscriber<HttpResult<Long>>() {
            @Override
            public void onNext(HttpResult<Long> itemDetailHttpResult) {
                super.onNext(itemDetailHttpResult);
                closeLoading();
                if (itemDetailHttpResult != null && itemDetailHttpResult.getObject() != null) {
                    // A response with a null object is skipped, as it cannot be unboxed to the long parameter.
                    displaySharePopuWindow(itemDetailHttpResult.getObject());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                closeLoading();
                // On failure the user sees only the throwable's message as a toast.
                ToastUtils.msg(throwable.getMessage());
            }
        });
    }

    private void displaySharePopuWindow(final long id) {
        // The popup is created once and reused. Each callback dismisses it before acting.
        if (sharePopupWindow == null) {
            sharePopupWindow = new SharePopupWindow(getActivity(), new SharePopupWindow.SharePopuWindowListener() {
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
        // Shown at the bottom of the window that holds mainLayout.
        sharePopupWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
    }

    private void startShare(final String share, final long id) {
        // Created and registered only on first use. Later calls reuse the same object.
        if (wx_api == null) {
            wx_api = WXAPIFactory.createWXAPI(getActivity(), APP_ID, true);
            wx_api.registerApp(APP_ID);
        }

        // Decoding, scaling and sending run on a new thread, off the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    WXWebpageObject webpage = new WXWebpageObject();
                    // The share id becomes the item query value of the shared page address.
                    webpage.webpageUrl = "http://share.example/?item=" + id;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = "我的宝宝正在使用SKENGLISH的APP";
                    msg.description = "";

                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_app);
                    // The icon is scaled to a 150 by 150 thumbnail. The full-size bitmap is
                    // recycled right after, because only the thumbnail is used.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                    bmp.recycle();
                    msg.thumbData = PublicFunction.bmpToByteArray(thumbBmp, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds, as a string, serves as the request's
                    // transaction tag.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    // "weChat" sends to a chat session and "pyq" sends to the timeline. Any other
                    // string leaves the request's scene at its default.
                    if ("weChat".equals(share)) {
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                    } else if ("pyq".equals(share)) {
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    }
                    wx_api.sendReq(req);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        }).start();

    }

    private CustomDialog signOutDialog;

    /**
     * The dialog is built once. Its title and tip text are set again before every show. Confirming
     * dismisses it and then calls the host's logout listener.
     */
    private void initCustomDialog(){
        if (signOutDialog == null) {
            signOutDialog = new CustomDialog(getActivity(), new CustomDialog.CustomDialogListener() {
                @Override
                public void onConfirmClick() {
                    signOutDialog.dismiss();
                    logoutListener.onLogOut();
                }

                @Override
                public void onCancelClick() {
                    signOutDialog.dismiss();
                }
            });
        }
        signOutDialog.setTitleOrTips("退出登录", "确定退出当前登录？");
        signOutDialog.show();

    }

    /**
     * Set by the host through setLogoutListener. onConfirmClick calls it directly.
     */
    private LogoutListener logoutListener;

    public void setLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public interface LogoutListener {
        void onLogOut();
    }
}
