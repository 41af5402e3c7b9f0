/*
 * Home screen. onCreate sets the layout, registers a receiver for two actions, loads the user from
 * the local database by the id in the launch intent, then shows name, currency, shield and head
 * image and fetches the team. onResume replaces that user with UserManager's current user, and
 * later network callbacks write updated currency, shield and team back into the database through
 * this field. The receiver either refreshes currency and shield from the server or posts a
 * study-sign record with the seconds elapsed since the app's start time. The user center is opened
 * for a result, and result code 1003 triggers logout. Pressing back twice within two seconds sends
 * a study sign and closes the page.
 */
package cn.dorvilio.skEnglish.common.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.classes.activity.ClassActivity;
import cn.dorvilio.skEnglish.common.application.ApplicationHelper;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.CacheUtils;
import cn.dorvilio.skEnglish.common.utils.ImgUtils;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import org.cylenor.sdk.network.WebUtil;
import cn.dorvilio.skEnglish.common.widget.RoundImageView;
import cn.dorvilio.skEnglish.greendao.factory.DaoSessionFactory;
import cn.dorvilio.skEnglish.homepage.activity.CreateWorksListActivity;
import cn.dorvilio.skEnglish.homepage.activity.OnlineStationActivity;
import cn.dorvilio.skEnglish.homepage.activity.RankingActivity;
import cn.dorvilio.skEnglish.homepage.activity.SchoolDynamicsActivity;
import cn.dorvilio.skEnglish.homepage.activity.TeachingMaterialMainActivity;
import cn.dorvilio.skEnglish.homepage.activity.TodayWorksActivity;
import cn.dorvilio.skEnglish.homepage.bean.Capital;
import cn.dorvilio.skEnglish.homepage.bean.MyTeam;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;
import cn.dorvilio.skEnglish.login.activity.LoginActivity;
import cn.dorvilio.skEnglish.msgnotification.activity.MessageNotificationActivity;
import cn.dorvilio.skEnglish.shoppingmall.activity.ShoppingMallActivity;
import cn.dorvilio.skEnglish.user.User;
import cn.dorvilio.skEnglish.user.manager.UserManager;
import cn.dorvilio.skEnglish.usercenter.activity.UserCenterActivity;
import cn.dorvilio.skEnglish.virtualimage.activity.SelectRoleActivity;
import cn.dorvilio.skEnglish.virtualimage.activity.VirtualImageActivity;
import cn.dorvilio.skEnglish.virtualimage.bean.CharacterImage;
import cn.dorvilio.skEnglish.virtualimage.manager.VirtualimageManager;

import java.util.List;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {

    /**
     * Both action strings serve as IntentFilter actions in registReceiver and as the keys checked
     * in onReceive.
     */
    public static final String CREATE_SIGN = "CREATE_SIGN";
    public static final String REFRESH_CAPITAL = "REFRESH_CAPITAL";
    /**
     * Matched in onActivityResult to recognise the reply from the user center.
     */
    public static final int LOGOUT_REQUEST_CODE = 1002;
    /**
     * Holds the running instance from onCreate until onDestroy clears it.
     */
    public static MainActivity activity;

    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.img_user_head)
    RoundImageView imgUserHead;
    @BindView(R.id.tv_currency)
    TextView tvCurrency;
    @BindView(R.id.tv_shield)
    TextView tvShield;

    private User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is BaseActivity's override, so views are bound and the window is already landscape
        // and fullscreen by the next line.
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        activity = this;

        registReceiver();//注册广播

        // initView must run before initDate, because initDate reads the user that initView loads.
        initView();
        initDate();
    }

    private void registReceiver() {
        IntentFilter receiverFilter = new IntentFilter();
        receiverFilter.addAction(REFRESH_CAPITAL);
        receiverFilter.addAction(CREATE_SIGN);
        registerReceiver(broadcastReceiver, receiverFilter);
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields 0L; if no row matches that id, greenDAO's load returns null
            // and initDate shows nothing.
            Long userId = intent.getLongExtra("userId", 0L);
            user = DaoSessionFactory.getInstance().getDaoSession().getUserDao().load(userId);
        }

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initDate() {
        // With no user, the labels keep their layout values and the team is not fetched, since
        // getMyTeam writes into user.
        if (user != null) {
            tvUserName.setText(user.getStudent_name());
            // Appending "" passes a String; TextView.setText(int) would treat the number as a
            // resource id.
            tvCurrency.setText(user.getCurrency() + "");
            tvShield.setText(user.getShield() + "");
            ImgUtils.glide(this, imgUserHead, user.getHead_image(), null, null, R.mipmap.icon_user_head);

            getMyTeam();
        }
    }

    /**
     * 重新加载用户信息:1.用户名 2.用户头像
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and every time the page returns, so this user object is the
        // one the later callbacks, token extras and database writes use. Only name and head image
        // are refreshed here.
        user = UserManager.getInstance().getCurrentUser();
        tvUserName.setText(user.getStudent_name());
        ImgUtils.glide(this, imgUserHead, user.getHead_image(), null, null, R.mipmap.icon_user_head);
    }

    @Override
    protected void onDestroy() {
        // Unregistering pairs with the registration in onCreate and happens before
        // super.onDestroy.
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        super.onDestroy();
        activity = null;
    }


    /**
     * 广播接收器：刷新欢乐币和吉星，或提交学习签到
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter only admits the two actions, so any other action falls through without
            // effect.
            if (intent != null) {
                String action = intent.getAction();
                if (REFRESH_CAPITAL.equals(action)) { //刷新用户信息
                    getUserCapital();
                } else if (CREATE_SIGN.equals(action)) {
                    // false keeps the home page open after sending the record.
                    createStudySign(false);
                }
            }
        }
    };

    /**
     * 增加学习签到
     * 参数描述： isFinishActivity是否关闭页面
     */
    private void createStudySign(boolean isFinishActivity) {
        if (WebUtil.isConnected(this)) {
            long nowTime = System.currentTimeMillis();
            long startTime = ApplicationHelper.getInstance().getStartTime();

            // Integer division truncates to whole seconds; for example, 125,900 ms since the start
            // time gives 125.
            long onLineTime = (nowTime - startTime) / 1000;
            onLineTime = Math.round(onLineTime);
            Log.d(TAG, "在线时间：" + onLineTime + "秒");

            // Both callbacks only delegate to BaseSubscriber, so the server's reply is not
            // inspected here.
            HomePageManager.getInstance().createStudySign(1, 0L, onLineTime, new BaseSubscriber<HttpResult<String>>() {
                @Override
                public void onNext(HttpResult<String> result) {
                    super.onNext(result);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                }
            });

        } else {
            // When offline, no record is sent and only the no-network tip is shown.
            WebUtil.showNoNetworkTip(this);
        }
        // When exiting, the page closes whether or not the study record could be sent.
        if (isFinishActivity) {
            finish();
        }
    }

    /**
     * 获取欢乐币的信息
     */
    private void getUserCapital() {
        if (WebUtil.isConnected(MainActivity.this)) {
            // The overlay opened here is closed in both onNext and onError.
            showLoading();
            HomePageManager.getInstance().getCapital(new BaseSubscriber<HttpResult<Capital>>() {
                @Override
                public void onNext(HttpResult<Capital> result) {
                    super.onNext(result);
                    closeLoading();
                    // Labels and the stored user change only when the result carries an object;
                    // insertOrReplace overwrites the existing row, so the database copy keeps the
                    // new currency and shield.
                    if (result != null && result.getObject() != null) {
                        tvCurrency.setText(result.getObject().getCurrency() + "");
                        tvShield.setText(result.getObject().getShield() + "");

                        //更新数据库,用户欢乐币,吉星
                        user.setCurrency(result.getObject().getCurrency());
                        user.setShield(result.getObject().getShield());

                        DaoSessionFactory.getInstance().getDaoSession().getUserDao().insertOrReplace(user);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    closeLoading();
                    ToastUtils.msg(e.getMessage());
                }
            });
        } else {
            WebUtil.showNoNetworkTip(MainActivity.this);
        }
    }

    private void getMyTeam() {
        if (WebUtil.isConnected(MainActivity.this)) {
            showLoading();
            HomePageManager.getInstance().getMyTeam(new BaseSubscriber<HttpResult<List<MyTeam>>>() {
                @Override
                public void onNext(HttpResult<List<MyTeam>> result) {
                    super.onNext(result);
                    closeLoading();

                    // Only the first team in the list is used; a null or empty list leaves user
                    // and database unchanged.
                    if (result != null && result.getObject() != null && result.getObject().size() > 0) {
                        MyTeam myTeam = result.getObject().get(0);

                        user.setTeam_id(myTeam.getTeam_id());
                        user.setTeam_img(myTeam.getTeam_img());
                        user.setTeam_name(myTeam.getTeam_name());

                        DaoSessionFactory.getInstance().getDaoSession().getUserDao().insertOrReplace(user);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    ToastUtils.msg("加载失败");
                    closeLoading();
                }
            });
        } else {
            WebUtil.showNoNetworkTip(MainActivity.this);
        }
    }

    public void getCharacterImage() {
        // Unlike the other requests here, this one starts without a connectivity check; both
        // callbacks close the overlay.
        showLoading();
        VirtualimageManager.getInstance().getCharacterImage(new BaseSubscriber<HttpResult<CharacterImage>>() {
            @Override
            public void onNext(HttpResult<CharacterImage> result) {
                super.onNext(result);
                closeLoading();
                if (result != null && result.getObject() != null) {

                    CharacterImage characterImage = result.getObject();

                    // Sex 0 opens role selection; any other value opens the virtual image screen
                    // and passes the object and its sex as extras.
                    if (characterImage.getSex() == 0) {
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, SelectRoleActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, VirtualImageActivity.class);
                        intent.putExtra("characterImage", characterImage);
                        intent.putExtra("sex", characterImage.getSex());
                        startActivity(intent);
                    }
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

    /**
     * 跳转到学校动态
     */
    public void gotoSchoolDynamic(View view) {
        Intent intent = new Intent();
        intent.setClass(this, SchoolDynamicsActivity.class);
        // The user's token is passed as an extra, so user must already be set.
        intent.putExtra("token", user.getToken());
        startActivity(intent);
    }

    /**
     * 跳转：个人（用户）中心页面
     */
    public void gotoUserCenter(View view) {
        Intent intent = new Intent();
        intent.setClass(this, UserCenterActivity.class);
        intent.putExtra("type", 1);  //标记，区分是自己还是其他同学
        // Opened for a result so that a logout reply returns to onActivityResult with
        // LOGOUT_REQUEST_CODE.
        startActivityForResult(intent, LOGOUT_REQUEST_CODE);
    }

    /**
     * 跳转：消息通知
     */
    public void gotoMessageNotification(View view) {
        Intent intent = new Intent();
        intent.setClass(this, MessageNotificationActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转：菀外街（商城）
     */
    public void gotoShoppingMall(View view) {
        Intent intent = new Intent();
        intent.setClass(this, ShoppingMallActivity.class);
        startActivity(intent);
    }


    /**
     * 跳转：SK频道
     */
    public void gotoSKChannel(View view) {

    }

    /**
     * 跳转：班级
     */
    public void gotoClass(View view) {
        Intent intent = new Intent();
        intent.setClass(this, ClassActivity.class);
        intent.putExtra("token", user.getToken());
        startActivity(intent);
    }

    /**
     * 跳转：虚拟形象
     */
    public void gotoVirtualImage(View view) {
        getCharacterImage();
    }

    /**
     * 跳转：吉星排行
     */
    public void gotoRanking(View view) {
        Intent intent = new Intent();
        intent.setClass(this, RankingActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转：今日作品
     */
    public void gotoTodayWorks(View view) {
        Intent intent = new Intent();
        intent.setClass(this, TodayWorksActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转：icar 英语
     */
    public void gotoTeachingMaterialMain(View view) {
        Intent intent = new Intent();
        intent.setClass(this, TeachingMaterialMainActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转：在线教室
     */
    public void gotoOnlineStation(View view) {
        Intent intent = new Intent();
        intent.setClass(this, OnlineStationActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转：学习报告
     */
    public void gotoLearningReport(View view) {
        ToastUtils.msg("正在开发中...");
    }

    /**
     * 跳转：我的作品
     */
    public void gotoMyProject(View view) {
        Intent intent = new Intent();
        intent.setClass(this, CreateWorksListActivity.class);
        startActivity(intent);
    }

    public void gotoIntroduce(View view) {
    }

    /**
     * 功能描述: 退出登录
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1003 from the user center means logout. The study sign is sent first, while
        // the user data still exists; then every stored user is deleted, the cached token and
        // userId are removed, login opens and this page finishes.
        if (requestCode == LOGOUT_REQUEST_CODE && resultCode == 1003) { //退出登录


            // false because this branch calls finish itself at the end.
            createStudySign(false);

            UserManager.getInstance().getDaoSession().getUserDao().deleteAll();

            CacheUtils.getInstance().removeCache("token");
            CacheUtils.getInstance().removeCache("userId");

            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            startActivity(intent);



            finish();
        }
        // Runs for every result, whether or not it was a logout.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Starting at 0 means the first back press always shows the toast, since the current time
     * minus 0 exceeds 2000.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // For back, super is not called, so exit() alone decides what happens; other keys get the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //退出程序
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 退出应用
     */
    public void exit() {
        // Example: a press at time t shows the toast and stores t; another press at t+1500 is
        // within 2000 ms and calls createStudySign(true), while one at t+2500 shows the toast
        // again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.msg("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            // true closes the page even when offline and no record could be sent.
            createStudySign(true);
        }
    }
}
