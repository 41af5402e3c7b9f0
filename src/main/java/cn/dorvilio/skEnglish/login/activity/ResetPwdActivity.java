/*
 * Takes a new password twice and checks that both entries match. It then sends the password to the
 * server, together with the phone number and verification code passed in by ForgetPwdActivity. On
 * a non-null result it returns RESETPWDACTIVITY_RESULT_CODE and closes, which lets
 * ForgetPwdActivity close as well. On failure it stays open for another try.
 */
package cn.dorvilio.skEnglish.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.bean.Result;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import cn.dorvilio.skEnglish.user.manager.UserManager;

/**
 * 重置密码
 *
 */
public class ResetPwdActivity extends BaseActivity {

    @BindView(R.id.pwd_et)
    EditText pwdEt;
    @BindView(R.id.confirm_pwd_et)
    EditText confirmPwdEt;

    /**
     * Both are read from the "phone" and "code" extras in initView. They stay null if the intent
     * lacks them, and they are sent as they are.
     */
    private String phone;
    private String code;

    public static final Integer RESETPWDACTIVITY_RESULT_CODE=1004;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        ButterKnife.bind(this);

        initView();
        initDate();
    }
    @Override
    public void initDate() {

    }

    @Override
    public void initView() {
        Intent intent=getIntent();
        if (intent!=null){
            phone=intent.getStringExtra("phone");
            code=intent.getStringExtra("code");
        }
    }
    // 返回
    public void goBack(View view) {
        finish();
    }

    public void confirm(View view) {
        // The checks stop at the first failure: empty password, then empty confirmation, then
        // mismatch. The comparison is exact, so case and spaces count.
        if (TextUtils.isEmpty(pwdEt.getText().toString())) {
            ToastUtils.msg("请输入新密码");
            return;
        }

        if (TextUtils.isEmpty(confirmPwdEt.getText().toString())) {
            ToastUtils.msg("请再次输入新密码");
            return;
        }

        if (!confirmPwdEt.getText().toString().equals(pwdEt.getText().toString())) {
            ToastUtils.msg("密码不一致，请重新输入");
            return;
        }

        resetPwd();
    }

    private void resetPwd() {
        showLoading();

        // Both entries are sent, even though confirm has already made sure they are equal.
        UserManager.getInstance().resetPwd(phone,code,pwdEt.getText().toString(),confirmPwdEt.getText().toString(),new BaseSubscriber<HttpResult<Result>>(){
            @Override
            public void onNext(HttpResult<Result> result) {
                super.onNext(result);
                // Loading is closed before the outcome is checked, so it clears whether the reset
                // succeeded or not.
                closeLoading();
                if (result!=null&&result.getObject()!=null){
                    ToastUtils.msg("修改成功");
                    setResult(RESETPWDACTIVITY_RESULT_CODE);
                    finish();
                }else{
                    ToastUtils.msg("提交失败");
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();
                ToastUtils.msg("提交失败");
            }
        });
    }
}
