/*
 * Collects a phone number and a verification code, asks the server to send that code, then hands
 * both to ResetPwdActivity so the user can set a new password. Tapping the code button starts a 60
 * second countdown, and the button stays disabled until the timer finishes or the request fails.
 * ResetPwdActivity is opened for a result. When it reports success with its own result code, this
 * screen returns FORGETPWDACTIVITY_RESULT_CODE to its caller and closes, so the whole chain
 * unwinds in one step. initView must run before getVerificationCode, because initView creates the
 * timer that getVerificationCode starts.
 */
package cn.dorvilio.skEnglish.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.utils.PublicFunction;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import cn.dorvilio.skEnglish.user.manager.UserManager;

import rx.Subscriber;

/**
 * 忘记密码
 *
 */
public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.phone_et)
    EditText phoneEt;
    @BindView(R.id.verification_Code_et)
    EditText verificationCodeEt;
    @BindView(R.id.tv_getVerificationCode)
    TextView tvGetVerificationCode;

    /**
     * The request code is used when this screen launches ResetPwdActivity. The result code is what
     * this screen hands back to its own caller after a successful reset.
     */
    public static final Integer FORGETPWDACTIVITY_REQUEST_CODE = 1002;
    public static final Integer FORGETPWDACTIVITY_RESULT_CODE = 1003;
    /**
     * Created in initView and set back to null in onDestroy. It is shared by getVerificationCode,
     * that method's error callback and onDestroy.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);

        initView();
        initDate();
    }

    @Override
    public void initView() {
        // Counts down 60 000 ms in 1 000 ms steps. Each tick shows the whole seconds left, so 45
        // 500 ms left reads as 45. onFinish then turns the button back on and restores its label.
        countDownTimer = new CountDownTimer(1000*60, 1000) {
            public void onTick(long millisUntilFinished) {
                tvGetVerificationCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
            }

            public void onFinish() {
                tvGetVerificationCode.setEnabled(true);
                tvGetVerificationCode.setText("获取验证码");
            }
        };
    }
    @Override
    public void initDate() {

    }
    // 返回
    public void goBack(View view) {
        finish();
    }
    // 确认
    public void confirm(View view) {
        // The checks run in order and stop at the first failure: empty phone, then malformed
        // phone, then empty code. Only when all of them pass are the phone and code forwarded as
        // the "phone" and "code" extras that ResetPwdActivity reads.
        if (TextUtils.isEmpty(phoneEt.getText().toString())){
            ToastUtils.msg("请输入学生或家长手机号");
            return;
        }

        if (!PublicFunction.isMobile(phoneEt.getText().toString())){
            ToastUtils.msg("请输入正确的手机号码");
            return;
        }

        if (TextUtils.isEmpty(verificationCodeEt.getText().toString())){
            ToastUtils.msg("请输入验证码");
            return;
        }

        if (TextUtils.isEmpty(verificationCodeEt.getText().toString())){
            ToastUtils.msg("验证码错误");
            return;
        }
        Intent intent=new Intent();
        intent.setClass(this, ResetPwdActivity.class);
        intent.putExtra("phone",phoneEt.getText().toString());
        intent.putExtra("code",verificationCodeEt.getText().toString());
        // Started for a result so that onActivityResult can learn whether the reset succeeded.
        startActivityForResult(intent, FORGETPWDACTIVITY_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful reset closes this screen. A back press in ResetPwdActivity returns a
        // different result code, which leaves the user here to try again.
        if (requestCode==FORGETPWDACTIVITY_REQUEST_CODE && resultCode==ResetPwdActivity.RESETPWDACTIVITY_RESULT_CODE){
            setResult(FORGETPWDACTIVITY_RESULT_CODE);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wired to the code button through the binding class. It repeats the phone checks from
     * confirm, so no request is sent for an empty or malformed number.
     */
    @OnClick(R.id.tv_getVerificationCode)
    public void onViewClicked() {
        if (TextUtils.isEmpty(phoneEt.getText().toString())){
            ToastUtils.msg("请输入学生或家长手机号");
            return;
        }

        if (!PublicFunction.isMobile(phoneEt.getText().toString())){
            ToastUtils.msg("请输入正确的手机号码");
            return;
        }

        getVerificationCode();
    }
    // 获取验证码
    public void getVerificationCode() {
        // The countdown starts and the button is disabled before the request goes out. Repeated
        // taps therefore cannot send more requests while the 60 seconds run.
        countDownTimer.start();
        tvGetVerificationCode.setEnabled(false);

        UserManager.getInstance().getVerificationCode(phoneEt.getText().toString(), new Subscriber<HttpResult<String>>() {
            @Override
            public void onCompleted() {
                closeLoading();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.msg("获取失败");
                // On failure the countdown is stopped and the button is restored at once, so the
                // user can retry without waiting out the timer. The null check covers a callback
                // that arrives after onDestroy has cleared the timer.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                tvGetVerificationCode.setEnabled(true);
                tvGetVerificationCode.setText("获取验证码");
            }

            @Override
            public void onNext(HttpResult<String> result) {
                // An empty payload shows a default "sent" message; otherwise the server's own text
                // is shown.
                ToastUtils.msg(TextUtils.isEmpty(result.getObject())?"验证码已发送":result.getObject());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the label after the screen is gone.
        if (countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer=null;
        }
    }
}
