package cn.dorvilio.skEnglish.msgnotification.activity;

import android.os.Bundle;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;

/**
 * 消息通知: opened from the home menu with no extras; shows its title, and the title bar's back
 * (BaseActivity.onBack) closes it.
 */
public class MessageNotificationActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notification);
        // initView and initDate run after setContentView so that views can be found. This screen
        // adds nothing beyond its layout.
        initView();
        initDate();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initDate() {

    }
}
