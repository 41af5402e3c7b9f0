/*
 * Shows the online station layout and closes on a tap of the back image; initView and initDate are
 * called after binding but have empty bodies.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;

/**
 * 在线教室
 */
public class OnlineStationActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_station);
        // Must follow setContentView so that img_back exists when ButterKnife looks it up.
        ButterKnife.bind(this);
        initView();
        initDate();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initDate() {

    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }
}
