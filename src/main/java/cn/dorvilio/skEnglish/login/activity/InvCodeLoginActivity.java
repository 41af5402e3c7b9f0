/*
 * Shows the invitation-code login screen, with a back action and a button that opens
 * InvitedCodeDialog for users who have no code. The dialog is created on first use and reused
 * after that.
 */
package cn.dorvilio.skEnglish.login.activity;

import android.os.Bundle;
import android.view.View;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.login.widget.InvitedCodeDialog;

/**
 * 邀请码登录
 *
 */
public class InvCodeLoginActivity extends BaseActivity {
    private InvitedCodeDialog invitedCodeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invcode_login);

        initView();
        initDate();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initDate() {

    }

    // 返回
    public void goBack(View view) {
        finish();
    }
    // 没有邀请码
    public void noInvCode(View view) {
        initInvitedCodeDialog();
    }

    /**
     * 填写邀请码信息
     */
    private void initInvitedCodeDialog() {
        // Creating the dialog only once keeps a single instance per activity, so repeated taps
        // show the same dialog.
        if (invitedCodeDialog == null) {
            invitedCodeDialog = new InvitedCodeDialog(this);
        }

        invitedCodeDialog.show();
    }

    // 下一步
    public void goNext(View view) {

    }

}
