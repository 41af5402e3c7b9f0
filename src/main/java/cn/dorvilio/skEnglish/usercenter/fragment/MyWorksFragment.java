/*
 * Shows a three-page pager of works lists (recordings, creations and dubbing) under three radio
 * buttons and a sliding cursor. Each page is a SubMyWorksFragment built with its own category
 * string. A radio button click moves the pager. The page-change listener then checks the matching
 * button and slides the cursor to an offset of 0, one or two cursor widths, choosing the start
 * offset from the previous page. The cursor width comes from the screen width in initCursorPos,
 * which runs before the listener copies it.
 */
package cn.dorvilio.skEnglish.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;
import cn.dorvilio.skEnglish.usercenter.fragment.subfrgament.SubMyWorksFragment;

import java.util.ArrayList;
import java.util.List;

import org.cylenor.sdk.device.Device;

public class MyWorksFragment extends BaseFragment {

    @BindView(R.id.tv_Sound_recordings)
    RadioButton tvSoundRecordings;
    @BindView(R.id.tv_Creation)
    RadioButton tvCreation;
    @BindView(R.id.tv_Dubbing_works)
    RadioButton tvDubbingWorks;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.cursor)
    View cursor;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private SubMyWorksFragment soundRecordingsFragment;
    private SubMyWorksFragment creationFragment;
    private SubMyWorksFragment dubbingWorksFragment;
    private FragmentAdapter mFragmentAdapter;

    private int bmpw = 0;
    /**
     * Previous page index, read by onPageSelected to choose where the cursor animation starts.
     */
    private int currIndex = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_works, container, false);
        // Binding must come first, because initView uses cursor and viewPager.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView(){
        // This runs before the listener is created, because the listener copies bmpw into its
        // fields at construction.
        initCursorPos();
        List<String> mTitles = new ArrayList<>();
        mTitles.add("录音作品");
        mTitles.add("创作作品");
        mTitles.add("配音作品");
        // Each page fragment gets its own category string. Pages are 0 recordings, 1 creation and
        // 2 dubbing.
        soundRecordingsFragment = new SubMyWorksFragment("SOUNDRECORDINGS");
        creationFragment = new SubMyWorksFragment("CREATION");
        dubbingWorksFragment = new SubMyWorksFragment("DUBBINGWORKS");
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(soundRecordingsFragment);
        mFragments.add(creationFragment);
        mFragments.add(dubbingWorksFragment);

        mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(), mFragments, mTitles);
        //给ViewPager设置适配器
        viewPager.setAdapter(mFragmentAdapter);
        viewPager.addOnPageChangeListener(new MyPageChangeListener());
    }

    private void initCursorPos() {
        int screen = Device.getDisplayWidth(getActivity());
        // Same cursor sizing as the learning page. For example, a 1080-pixel screen gives a
        // 237-pixel-wide bar.
        bmpw = (screen - 130) / 4;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(bmpw, 3 /*height*/);
        cursor.setLayoutParams(lp);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * Serves the three prebuilt fragments and titles by position. Both lists must stay the same
     * length.
     */
    static class FragmentAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> mFragments;
        private List<String> mTitles;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            mFragments = fragments;
            mTitles = titles;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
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

    /**
     * The buttons do not follow layout order. tv_Creation selects page 1 and tv_Dubbing_works
     * selects page 2, matching the fragment list order.
     */
    @OnClick({R.id.tv_Sound_recordings, R.id.tv_share, R.id.tv_delete,R.id.tv_Dubbing_works,R.id.tv_Creation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                break;
            case R.id.tv_share:

                break;
            case R.id.tv_Sound_recordings:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_Dubbing_works:
                viewPager.setCurrentItem(2);
                break;
            case R.id.tv_Creation:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Offsets are copied from bmpw when the listener is built. For example, bmpw 237 gives one
         * 237 and two 474.
         */
        int one = bmpw;
        int two = one * 2;
        int three = one * 3;

        @Override
        public void onPageSelected(int p) {
            TranslateAnimation animation = null;

            // The end offset depends only on the new page: 0 for page 0, one for page 1 and two
            // for page 2. The start offset depends on currIndex. For example, going from page 2 to
            // page 1 runs TranslateAnimation(474, 237), which slides the cursor one width left.
            switch (p) {
                case 0:
                    // When currIndex equals the page just selected, the start offset is taken from
                    // the branches below as written, not from the cursor's current spot.
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(one, 0, 0, 0);
                    } else if (currIndex == 1) {
                        animation = new TranslateAnimation(one, 0, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, 0, 0, 0);
                    }
                    tvSoundRecordings.setChecked(true);
                    tvCreation.setChecked(false);
                    tvDubbingWorks.setChecked(false);
                    break;
                case 1:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(0, one, 0, 0);
                    } else if (currIndex == 1) {
                        animation = new TranslateAnimation(0, one, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, one, 0, 0);
                    }
                    tvSoundRecordings.setChecked(false);
                    tvCreation.setChecked(true);
                    tvDubbingWorks.setChecked(false);
                    break;
                case 2:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(0, two, 0, 0);
                    } else if (currIndex == 1) {
                        animation = new TranslateAnimation(one, two, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(0, two, 0, 0);
                    }
                    tvSoundRecordings.setChecked(false);
                    tvCreation.setChecked(false);
                    tvDubbingWorks.setChecked(true);
                    break;
            }
            // currIndex is updated only after the animation is chosen, because the branches above
            // must read the previous page.
            currIndex = p;
            // A page outside 0 to 2 leaves the animation null, so the cursor stays where it is.
            if (animation != null) {
                animation.setFillAfter(true);// True:图片停在动画结束位置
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
