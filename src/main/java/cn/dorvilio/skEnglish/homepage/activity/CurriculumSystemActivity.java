/*
 * Shows the course-system screen with back, home and share controls bound through ButterKnife.
 * Back and home both close the activity. Share opens a popup at the bottom of the screen, and each
 * of its three choices just closes it.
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

/**
 * @des:课程体系
 */
public class CurriculumSystemActivity extends Activity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.image_home_page)
    ImageView imageHomePage;
    @BindView(R.id.mainLayout)
    LinearLayout mainLayout;

    /**
     * Created on the first share tap and reused afterwards.
     */
    private SharePopupWindow sharePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_curriculum_system);
        ButterKnife.bind(this);
        initView();
        initDate();
    }

    private void initDate() {

    }

    private void initView() {

    }

    @OnClick({R.id.image_home_page, R.id.btn_share, R.id.img_back})
    public void onViewClicked(View view) {
        // Clicks are told apart by view id; any id not listed here does nothing.
        switch (view.getId()) {
            case R.id.image_home_page:
                finish();
                break;
            case R.id.btn_share:
                displaySharePopuWindow();
                break;
            case R.id.img_back:
                finish();
            default:
                break;
        }
    }

    /**
     * 分享弹窗
     */
    private void displaySharePopuWindow() {
        // The popup and its listener are built once, so later taps reuse the same window. The
        // listener reads the field, which is already assigned by the time any callback can run.
        if (sharePopupWindow == null) {
            sharePopupWindow = new SharePopupWindow(this, new SharePopupWindow.SharePopuWindowListener() {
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
        // Anchored to the bottom of mainLayout with no offset, so mainLayout must already be
        // bound.
        sharePopupWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
    }
}
