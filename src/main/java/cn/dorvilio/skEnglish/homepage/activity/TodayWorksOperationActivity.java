/*
 * Two-page homework screen: a ViewPager holds HomeworkFragment and DoHomeworkFragment, and two
 * radio tabs and a sliding cursor line follow the current page. A tab click only sets the pager's
 * page. The page-change listener then checks the matching tab and animates the cursor, so swipes
 * and taps end in the same state. The cursor width is computed once from the display width and is
 * reused as the slide distance. Permission results reaching the activity are passed on to any
 * DoHomeworkFragment held by the fragment manager.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.homepage.fragment.DoHomeworkFragment;
import cn.dorvilio.skEnglish.homepage.fragment.HomeworkFragment;

import java.util.ArrayList;
import java.util.List;

import org.cylenor.sdk.device.Device;

public class TodayWorksOperationActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_homework)
    RadioButton tvHomework;
    @BindView(R.id.tv_do_homework)
    RadioButton tvDoHomework;
    @BindView(R.id.tv_commit)
    TextView tvCommit;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.cursor)
    View cursor;
    /**
     * Set in initCursorPos; while it is still 0 the cursor animations would not move.
     */
    private int bmpw = 0;    //每个tab页下面的线条图片的宽度
    /**
     * Index of the page last reported by onPageSelected; 0 until the first page change.
     */
    private int currIndex;
    private HomeworkFragment homeworkFragment;
    private DoHomeworkFragment doHomeworkFragment;
    private FragmentAdapter mFragmentAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_works_operation);
        ButterKnife.bind(this);
        initView();
        initDate();
    }

    @Override
    public void initDate() {

    }

    @Override
    public void initView() {
        // Runs first so bmpw is set before the page-change listener can use it.
        initCursorPos();

        List<String> titles = new ArrayList<>();
        titles.add("作业题");
        titles.add("做作业");
        currIndex = 0;

        homeworkFragment = new HomeworkFragment();
        doHomeworkFragment = new DoHomeworkFragment();
        Bundle bundle = new Bundle();
        // DoHomeworkFragment receives this as its "type" argument; HomeworkFragment gets no
        // arguments.
        bundle.putString("type", "SUBMIT_WORKS");
        doHomeworkFragment.setArguments(bundle);

        // The order of this list fixes the page indexes: 0 is HomeworkFragment and 1 is
        // DoHomeworkFragment. This matches the titles list and the cases in onPageSelected and
        // onViewClicked.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(homeworkFragment);
        fragments.add(doHomeworkFragment);

        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(mFragmentAdapter);
        viewpager.addOnPageChangeListener(new MyPageChangeListener());
    }


    /**
     * 初始化移动条位置
     */
    private void initCursorPos() {
        // For a display 1080 pixels wide this gives 270, which is used both as the cursor width
        // and as the distance it slides between tabs.
        bmpw = Device.getDisplayWidth(this) / 4;
        // The cursor is bmpw wide and 3 pixels high.
        LinearLayout.LayoutParams cursorParam = new LinearLayout.LayoutParams(bmpw, 3);
        cursor.setLayoutParams(cursorParam);
    }

    /**
     * Serves pages from a fixed list. getCount follows the fragment list, so the titles list must
     * have at least as many entries for getPageTitle.
     */
    class FragmentAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments;
        private List<String> mTitles;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.mFragments = fragments;
            this.mTitles = titles;
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the instances created in initView instead of building new ones.
            return mFragments.get(i);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int arg0) {
            // The animation stays null for any index other than 0 or 1, and then the cursor is not
            // moved.
            Animation animation = null;
            switch (arg0) {
                case 0:
                    // Slides from offset bmpw back to 0; with bmpw 270 the line moves from under
                    // the second tab to under the first.
                    animation = new TranslateAnimation(bmpw, 0, 0, 0);
                    tvHomework.setChecked(true);
                    tvDoHomework.setChecked(false);
                    break;
                case 1:
                    // Slides from 0 to bmpw, under the second tab. Because of setFillAfter below,
                    // the line stays there until the next page change.
                    animation = new TranslateAnimation(0, bmpw, 0, 0);
                    tvHomework.setChecked(false);
                    tvDoHomework.setChecked(true);
                    break;
            }

            currIndex = arg0;

            if (animation != null) {
                animation.setFillAfter(true);// True:图片停在动画结束位置
                // The slide lasts 300 milliseconds.
                animation.setDuration(300);
                cursor.startAnimation(animation);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * DoHomeworkFragment asks for storage access through this activity, so the answer is handed on
     * to it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Matching is by type, so every attached DoHomeworkFragment gets the result, whatever the
        // request code.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DoHomeworkFragment) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @OnClick({R.id.img_back, R.id.tv_do_homework, R.id.tv_homework, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_do_homework:
                // ViewPager calls onPageSelected only when the page actually changes, so tapping
                // the tab of the current page does not restart the cursor animation.
                viewpager.setCurrentItem(1);
                break;
            case R.id.tv_homework:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_commit:
                break;
        }
    }
}
