/*
 * Signs a user in with a username and password using two server calls. getSchool first looks up an
 * id for the username, and goLogin then submits the credentials with that id and opens
 * MainActivity on success. Before the form is set up, onCreate asks for storage read and write
 * permissions. Once both are granted, onRequestPermissionsResult sets up the view and runs an
 * update check; if the system will no longer show the prompt, it sends the user to the app's
 * settings page instead. Links lead to invitation-code login and to the forgot-password flow.
 */
package cn.dorvilio.skEnglish.login.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.activity.MainActivity;
import cn.dorvilio.skEnglish.common.application.ApplicationHelper;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.thread.UpdateThread;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import org.cylenor.sdk.network.WebUtil;
import cn.dorvilio.skEnglish.user.User;
import cn.dorvilio.skEnglish.user.manager.UserManager;

/**
 * 登录页面
 *
 */
public class LoginActivity extends BaseActivity {

    /**
     * Request code for the app settings page, which is opened when a permission is denied and
     * further prompts are blocked.
     */
    private static int REQUEST_PERMISSION_SETTING = 2;
    // 存储权限
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static int REQUEST_PERMISSION_CODE = 1;

    public static final Integer LOGINACTIVITY_REQUEST_CODE = 1001;
    @BindView(R.id.user_username_et)
    EditText userUsernameEt;
    @BindView(R.id.user_password_et)
    EditText userPasswordEt;
    @BindView(R.id.pwd_visibale)
    ImageView pwdVisibale;
    @BindView(R.id.mainlayout)
    RelativeLayout mainlayout;

    /**
     * Whether the password is shown as plain text. Each tap on pwdVisibale flips it.
     */
    private boolean isShow;
    // 是否有权限
    private boolean isHasPermission = false;
    // 申请权限下标
    private int permissionIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // 获取权限
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            // The runtime check applies only above Lollipop. If either permission is missing, the
            // request is sent and setup is left to onRequestPermissionsResult, so initView is not
            // called here in that case.
            if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(LoginActivity.this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                return;
            }
        }
        initView();
        initDate();
    }

    /**
     * 版本更新
     */
    private void checkUpdate() {
        // The loading indicator stays up until UpdateThread reports through its listener. initDate
        // runs only when no update is needed.
        showLoading();
        new Thread(new UpdateThread(this, true, new UpdateThread.NoNeedToUpdateListener() {
            @Override
            public void onNoNeedToUpdate() {
                closeLoading();
                initDate();
            }

            @Override
            public void onNeedToUpdate() {
                closeLoading();
            }
        })).start();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //授权回调
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // The loop stops at the first denied permission and records its index, so
            // isHasPermission ends up true only when every result was granted. For example, if
            // read is granted and write is denied, permissionIndex becomes 1 and the rationale
            // check uses the write permission.
            permissionIndex = 0;
            // An empty result means the request was interrupted. Nothing is set up and no new
            // request is made.
            if (grantResults.length == 0) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                Log.i("MainActivity", "申请的权限为：" + permissions[i] + ",申请结果：" + grantResults[i]);
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isHasPermission = false;
                    permissionIndex = i;
                    break;
                } else {
                    isHasPermission = true;
                }
            }
            if (isHasPermission) {
                initView();
                checkUpdate();
            } else {
                // shouldShowRequestPermissionRationale returns false once the user has chosen not
                // to be asked again, so the settings page is the only way forward. Otherwise the
                // request is repeated, which keeps prompting until the permissions are granted.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(LoginActivity.this, permissions[permissionIndex])) {
                    //询问并勾选不再提示按钮
                    ToastUtils.msg("请点击权限，并打开全部权限");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, REQUEST_PERMISSION_SETTING);
                } else {
                    //询问但没有勾选不再提示
                    ActivityCompat.requestPermissions(LoginActivity.this, PERMISSIONS_STORAGE, REQUEST_PERMISSION_CODE);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERMISSION_SETTING) {

        }
    }

    @Override
    public void initView() {
        // Switches the password field between plain text and masked text on each tap.
        pwdVisibale.setOnClickListener(view -> {
            isShow = !isShow;
            System.out.println("----- " + isShow);
            if (isShow) {
                userPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                userPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }

        });
    }

    public void onClearUserName(View view) {
        userUsernameEt.setText("");
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * 登录
     *
     * @param view
     */
    public void login(View view) {
        // Both fields and the network state are checked before any request is sent. Every outcome
        // of getSchool and goLogin then closes the loading indicator shown below.
        if (TextUtils.isEmpty(userUsernameEt.getText().toString())) {
            ToastUtils.msg("用户名不能为空");
            return;
        }

        if (TextUtils.isEmpty(userPasswordEt.getText().toString())) {
            ToastUtils.msg("密码不能为空");
            return;
        }

        if (!WebUtil.isConnected(this)) {
            WebUtil.showNoNetworkTip(this);
            return;
        }

        showLoading();
        getSchool();
    }

    private void getSchool() {
        UserManager.getInstance().getSchool(userUsernameEt.getText().toString(), new BaseSubscriber<HttpResult<Integer>>() {
            @Override
            public void onNext(HttpResult<Integer> result) {
                super.onNext(result);
                // A returned id of 0 is treated as an unknown account. Any other value is passed
                // to goLogin as the uid.
                if (result.getObject() != 0) {
                    Integer obj = result.getObject();
                    goLogin(obj);
                } else {
                    closeLoading();
                    ToastUtils.msg("账号不存在");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.msg("请求失败");
                closeLoading();
            }
        });
    }

    /**
     * 登录
     *
     * @param uid
     */
    private void goLogin(Integer uid) {
        // Sends the username, the password and the id from getSchool. Success requires a non-null
        // user in the result.
        UserManager.getInstance().login(userUsernameEt.getText().toString(), userPasswordEt.getText().toString(), uid, new BaseSubscriber<HttpResult<User>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.msg(e.getMessage());
                closeLoading();
            }

            @Override
            public void onNext(HttpResult<User> result) {
                if (result != null && result.getObject() != null) {
                    ToastUtils.msg("登录成功!");
                    // Records the sign-in time on the application helper before MainActivity
                    // opens.
                    ApplicationHelper.getInstance().setStartTime(System.currentTimeMillis());

                    User user = result.getObject();

                    Intent intent = new Intent();
                    intent.setClass(LoginActivity.this, MainActivity.class);
                    // MainActivity receives the user's id under the "userId" extra. This screen is
                    // then finished, so pressing back does not return to the login form.
                    intent.putExtra("userId", user.getId());
                    startActivity(intent);

                    closeLoading();
                    finish();
                } else {
                    closeLoading();
                    ToastUtils.msg("登录失败");
                }
            }
        });
    }

    // 邀请码登录
    public void invCodeLogin(View view) {
        Intent intent = new Intent();
        intent.setClass(this, InvCodeLoginActivity.class);
        startActivity(intent);
    }

    // 忘记密码
    public void forgetPwd(View view) {
        Intent intent = new Intent();
        intent.setClass(this, ForgetPwdActivity.class);
        // Started for a result. ForgetPwdActivity sends back FORGETPWDACTIVITY_RESULT_CODE after a
        // successful reset.
        startActivityForResult(intent, LOGINACTIVITY_REQUEST_CODE);
    }

    @Override
    public void initDate() {

    }

}
