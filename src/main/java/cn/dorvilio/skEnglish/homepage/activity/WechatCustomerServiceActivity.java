/*
 * Shows a customer-service page with a back icon, a home image and a share button. Back and home
 * both just close the page. Share opens a share popup at the bottom of the screen; the popup is
 * built on the first tap and reused on later taps.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.homepage.widget.SharePopupWindow;

public class WechatCustomerServiceActivity extends Activity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.image_home_page)
    ImageView imageHomePage;

    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;
    private SharePopupWindow sharePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_customer_service);
        ButterKnife.bind(this);
        initView();
        initDate();
    }

    private void initView() {
    }

    private void initDate() {
    }

    @OnClick({R.id.img_back, R.id.btn_share, R.id.image_home_page})
    public void onViewClicked(View view) {
        // Back and the home image are handled the same way: the activity finishes.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_share:
                displaySharePopuWindow();
                break;
            case R.id.image_home_page:
                finish();
                break;
        }
    }

    private void displaySharePopuWindow() {
        // The popup is created on first use only. Its listener reads the sharePopupWindow field,
        // which is already assigned by the time any option is chosen.
        if (sharePopupWindow == null) {
            sharePopupWindow = new SharePopupWindow(WechatCustomerServiceActivity.this, new SharePopupWindow.SharePopuWindowListener() {
                @Override
                public void onShareWechat() {
                    sharePopupWindow.dismiss();
                }

                @Override
                public void onSharePyq() {
                    sharePopupWindow.dismiss();
                }

                @Override
                public void onCancel() {
                    sharePopupWindow.dismiss();
                }
            });
        }
        // Anchored to mainLayout at the bottom with no offset.
        sharePopupWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
    }
}
