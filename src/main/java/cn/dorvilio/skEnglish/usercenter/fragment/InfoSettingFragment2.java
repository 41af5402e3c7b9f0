/*
 * Runs a two-tab user-center screen in which a ViewPager holds a personal-info page and a
 * system-settings page, and two radio buttons plus a sliding cursor follow the selected page. A
 * tab click moves the pager, and its page-change listener then checks the matching radio button
 * and animates the cursor. The share button first asks the server to create a share record, then
 * shows a popup whose choices build a web-page message and send it through the WeChat SDK on a
 * worker thread, either to a chat or to the timeline. The sign-out button opens a confirmation
 * dialog, and confirming it calls the LogoutListener that the host must set beforehand.
 */
package cn.dorvilio.skEnglish.usercenter.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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
import cn.dorvilio.skEnglish.usercenter.fragment.subfrgament.PersonaInfoFragment;
import cn.dorvilio.skEnglish.usercenter.fragment.subfrgament.SystemSettingFragment;
import cn.dorvilio.skEnglish.usercenter.widget.CustomDialog;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.cylenor.sdk.device.Device;

public class InfoSettingFragment2 extends BaseFragment {

    @BindView(R.id.tv_user_info)
    RadioButton tvUserInfo;
    @BindView(R.id.tv_sys_setting)
    RadioButton tvSysSetting;
    @BindView(R.id.cursor)
    View cursor;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    @BindView(R.id.btn_sign_out)
    Button btnSignOut;
    @BindView(R.id.btn_share_app)
    Button btnShareApp;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Set by initCursorPos, and also used as the distance the cursor slides between the two tabs.
     */
    private int bmpw = 0;// 光标图片宽度
    /**
     * Written on every page selection by onPageSelected.
     */
    private int currIndex = 0;// 当前页位置
    private PersonaInfoFragment personaInfoFragment;
    private SystemSettingFragment systemSettingFragment;
    private FragmentAdapter mFragmentAdapter;

    /**
     * The popup, dialog and API fields below are created on first use and then reused.
     */
    private SharePopupWindow sharePopupWindow;//分享弹出窗
    private IWXAPI wx_api;//微信api接口

    private CustomDialog signOutDialog;

    /**
     * Supplied by the host through setLogoutListener and called only when sign-out is confirmed.
     */
    private LogoutListener logoutListener;

    public InfoSettingFragment2() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_info_setting, container, false);
        // Binding must come before initView, which touches cursor and viewpager.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Runs before the listener is built at the end of this method, so the listener's copy of
        // bmpw already holds the computed width.
        initCursorPos();
        // The titles are in the same order as the fragments, because the adapter reads both lists
        // with the same position.
        List<String> titles = new ArrayList<>();
        titles.add("个人信息");
        titles.add("系统设置");
        personaInfoFragment = new PersonaInfoFragment();
        systemSettingFragment = new SystemSettingFragment();
        List<Fragment> frags = new ArrayList<>();
        frags.add(personaInfoFragment);
        frags.add(systemSettingFragment);
        // The child fragment manager ties the nested pages to this fragment's lifecycle.
        mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), frags, titles);
        viewpager.setAdapter(mFragmentAdapter);
        viewpager.addOnPageChangeListener(new MyPageChangeListener());
    }

    /**
     * 初始化指针
     */
    private void initCursorPos() {
        // The result uses integer division, so a 1080-pixel-wide display gives (1080 - 130) / 4 =
        // 237 pixels; the cursor is 3 pixels high.
        bmpw = (Device.getDisplayWidth(getActivity()) - 130) / 4;
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(
                bmpw, 3);
        cursor.setLayoutParams(para);
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * A copy of bmpw taken when the listener is constructed.
         */
        int one = bmpw;

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Stays null for any position other than 0 or 1, so nothing is animated in that case.
            Animation animation = null;
            switch (position) {
                case 0:
                    // Slides the cursor from bmpw back to its layout position, for example from
                    // 237 to 0 pixels.
                    animation = new TranslateAnimation(
                            bmpw, 0, 0, 0);
                    tvUserInfo.setChecked(true);
                    tvSysSetting.setChecked(false);
                    break;
                case 1:
                    // Slides from the layout position out to bmpw, under the second tab.
                    animation = new TranslateAnimation(0, bmpw, 0, 0);
                    tvUserInfo.setChecked(false);
                    tvSysSetting.setChecked(true);
                    break;
            }
            currIndex = position;
            // The animation only translates how the cursor is drawn; fill-after keeps it drawn at
            // the end offset.
            if (animation != null) {
                animation.setFillAfter(true);// True:图片停在动画结束位置
                animation.setDuration(300);
                cursor.startAnimation(animation);
            }
        }

    }

    /**
     * Serves pages from the lists it is given; mTitles must have an entry for every fragment
     * position.
     */
    class FragmentAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragments;
        private List<String> mTitles;

        public FragmentAdapter(FragmentManager fm, List<Fragment> mFragments, List<String> mTitles) {
            super(fm);
            this.mFragments = mFragments;
            this.mTitles = mTitles;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            // The count comes from the fragment list alone.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Tab clicks only change the pager page, and the radio states and cursor then follow from
     * onPageSelected.
     */
    @OnClick({R.id.tv_user_info, R.id.tv_sys_setting, R.id.btn_sign_out, R.id.btn_share_app})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_user_info:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_sys_setting:
                viewpager.setCurrentItem(1);
                break;
            case R.id.btn_sign_out:
                //加载确认提示框(退出登录)
                initCustomDialog();
                break;
            case R.id.btn_share_app:
                // Passes a fixed share type and id; the id the server returns is the one that goes
                // into the shared link.
                createShare(6, 0L);
                break;
        }
    }

    /**
     * 新增分享
     */
    private void createShare(Integer shareType, long shareId) {
        // When offline, the method shows a tip and returns before the loading indicator appears.
        if (!WebUtil.isConnected(getActivity())) {
            WebUtil.showNoNetworkTip(getActivity());
            return;
        }
        // The indicator is closed in both onNext and onError, so every finished request hides it.
        showLoading();
        HomePageManager.getInstance().createShare(shareType, shareId, new BaseSubscriber<HttpResult<Long>>() {
            @Override
            public void onNext(HttpResult<Long> result) {
                super.onNext(result);
                closeLoading();
                // A null result closes the loading indicator and nothing else happens; otherwise
                // the server's id is passed on to the popup.
                if (result != null) {
                    displaySharePopuWindow(result.getObject().longValue());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();
                // Shows the exception's message to the user.
                ToastUtils.msg(e.getMessage());
            }
        });
    }

    private void displaySharePopuWindow(final long id) {
        if (null == sharePopupWindow) {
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
        // Shown along the bottom edge of the window that holds mainLayout, with no offset.
        sharePopupWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 初始化退出登录提示框
     */
    private void initCustomDialog() {
        // Built once and reused, while the title and message are set again before every show.
        if (null == signOutDialog) {
            signOutDialog = new CustomDialog(getActivity(), new CustomDialog.CustomDialogListener() {
                @Override
                public void onConfirmClick() {
                    signOutDialog.dismiss();
                    // Requires setLogoutListener to have been called before the user confirms.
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
     * 开始分享
     *
     * @param type
     */
    private void startShare(final String type, final long id) {
        // Created and registered once, on the calling thread, before the worker thread that uses
        // it starts.
        if (null == wx_api) {
            wx_api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
            wx_api.registerApp("YOUR_WECHAT_APP_ID");
        }
        // Decoding, scaling and compressing the icon run off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String isteam = "http://app.share.example/?item=" + id;
                    // The item link carrying the share id is placed as the redirect_uri of an
                    // OAuth2 authorize URL, which becomes the shared page address.
                    String url = "https://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_OAUTH_APP_ID&redirect_uri=" + isteam + "&response_type=code&scope=snsapi_userinfo&state=123abc&connect_redirect=1#wechat_redirect";
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = url;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = "我的宝宝正在使用SKENGLISH的APP";
                    msg.description = "";
                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_app);
                    // The icon is scaled to a 150 by 150 thumbnail, after which the full-size
                    // bitmap is recycled because nothing else uses it.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                    bmp.recycle();
                    msg.thumbData = PublicFunction.bmpToByteArray(thumbBmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    // The current time in milliseconds labels this request.
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    // "weChat" sends to a chat and "pyq" sends to the timeline; any other type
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

    public void setLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    /**
     * Implemented by the host to carry out the sign-out.
     */
    public interface LogoutListener {
        void onLogOut();
    }
}
