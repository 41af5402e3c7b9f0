/*
 * Shows a list fragment under a title and lets four radio buttons switch it: each click sets a
 * Chinese title and hands the fragment a fixed number through setData. onCreate binds the views,
 * then initView attaches or recovers the fragment, so the fragment exists before any button can be
 * clicked.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.homepage.fragment.VideoDubbingListFragment;

/**
 * 视频配音：列表
 */
public class VideoDubbingListActivity extends BaseActivity {

    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.btn_Introduction)
    RadioButton btnIntroduction;
    @BindView(R.id.btn_ordinary)
    RadioButton btnOrdinary;
    @BindView(R.id.btn_difficulty)
    RadioButton btnDifficulty;
    @BindView(R.id.btn_Challenge)
    RadioButton btnChallenge;

    /**
     * Set in initView and used by every button case, which would throw if it were still null.
     */
    private VideoDubbingListFragment videoDubbingFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_dubbing_list);
        ButterKnife.bind(this);
        initView();
        initDate();
    }

    @Override
    public void initView() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A recreated activity reuses the fragment the manager restored, found by its tag.
        if (videoDubbingFragment == null) {
            videoDubbingFragment = (VideoDubbingListFragment) getSupportFragmentManager()
                    .findFragmentByTag(VideoDubbingListFragment.class.getName());
        }
        // Only a fresh fragment is added and committed; the tag it gets is the same class name the
        // lookup above searches for.
        if (videoDubbingFragment == null) {
            //Fragment不存在时创建并添加
            videoDubbingFragment = new VideoDubbingListFragment();
            transaction.add(R.id.fragment_container, videoDubbingFragment, videoDubbingFragment.getClass().getName());
            transaction.commit();
        } else {
            //Fragment显示
            transaction.show(videoDubbingFragment);
        }

    }

    /**
     * Empty: this screen fetches nothing itself.
     */
    @Override
    public void initDate() {
    }

    @OnClick({R.id.btn_Introduction, R.id.btn_ordinary, R.id.btn_difficulty, R.id.btn_Challenge})
    public void onViewClicked(View view) {
        // Values passed to setData, traced per case: btn_Introduction gives 10, btn_ordinary 7,
        // btn_difficulty 5 and btn_Challenge 3; any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_Introduction:
                tvTopTitle.setText("入门");
                videoDubbingFragment.setData(10);
                break;
            case R.id.btn_ordinary:
                tvTopTitle.setText("普通");
                videoDubbingFragment.setData(7);
                break;
            case R.id.btn_difficulty:
                tvTopTitle.setText("困难");
                videoDubbingFragment.setData(5);
                break;
            case R.id.btn_Challenge:
                tvTopTitle.setText("挑战");
                videoDubbingFragment.setData(3);
                break;
            default:
                break;
        }
    }

    //返回
    public void goBack(View view) {
        // Closes this screen and returns to the previous one in the back stack.
        finish();
    }

}
