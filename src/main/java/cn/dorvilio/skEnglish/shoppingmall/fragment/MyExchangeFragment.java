/*
 * Shows a two-tab exchange screen: a ViewPager holding a reward-record fragment and a
 * redeemed-prizes fragment, with two radio buttons above it and a thin cursor view beneath them.
 * initView sizes the cursor, builds both child fragments and wires up the pager. initData then
 * runs one exchange request and pushes its result into both children. Tapping a radio button only
 * moves the pager. Every page selection, by tap or by swipe, then comes back through the page
 * listener, which checks the matching button and slides the cursor. The cursor width bmpw is
 * shared by the sizing step and the slide animations.
 */
package cn.dorvilio.skEnglish.shoppingmall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import cn.dorvilio.skEnglish.shoppingmall.bean.RedeemedPrizes;
import cn.dorvilio.skEnglish.shoppingmall.manager.ShoppingMallManager;

import java.util.ArrayList;
import java.util.List;

import org.cylenor.sdk.device.Device;

public class MyExchangeFragment extends BaseFragment  {

    @BindView(R.id.tv_reward_record)
    RadioButton tvRewardRecord;
    @BindView(R.id.tv_redeemed_prizes)
    RadioButton tvRedeemedPrizes;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.cursor)
    View cursor;
    /**
     * Cursor width in pixels, set by initCursorPos before the page listener is built; both slide
     * animations travel exactly this distance.
     */
    private int bmpw = 0;
    /**
     * Index of the last selected page, updated on each page selection.
     */
    private int currIndex = 0;
    private FragmentAdapter mFragmentAdapter;

    private RedeemedPrizesFragment redeemedPrizesFragment;
    private RewardRecordFragment rewardRecordFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_exchange, container, false);
        ButterKnife.bind(this, view);
        // initView must run before initData so the child fragment fields exist when the result
        // arrives; the callback skips any child that is still null.
        initView();
        // A single request for page 1 feeds both child fragments, each with its own copy of the
        // list; no further pages are fetched here.
        initData();
        return view;
    }

    private void initView() {
        initCursorPos();
        List<String> titleList = new ArrayList<>();
        titleList.add("兑奖记录");
        titleList.add("已兑奖品");
        rewardRecordFragment = new RewardRecordFragment();
        redeemedPrizesFragment = new RedeemedPrizesFragment();
        // The order here fixes the page indices: 0 is the reward record and 1 the redeemed prizes,
        // matching the title list and the cases handled in onViewClicked and onPageSelected.
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(rewardRecordFragment);
        mFragments.add(redeemedPrizesFragment);
        // Uses the child fragment manager, so the pages are nested in this fragment rather than in
        // the activity.
        mFragmentAdapter = new FragmentAdapter(getChildFragmentManager(),mFragments,titleList);
        viewpager.setAdapter(mFragmentAdapter);
        viewpager.addOnPageChangeListener(new MyOnPageChangeListener());
    }

    public void initData(){
        ShoppingMallManager.getInstance().getExchange(1, new BaseSubscriber<HttpResult<List<RedeemedPrizes>>>(){
            @Override
            public void onNext(HttpResult<List<RedeemedPrizes>> listHttpResult) {
                super.onNext(listHttpResult);
                // A null result or a null payload is ignored, leaving both children as they were;
                // failures delivered to onError show the exception message as a toast instead.
                if (listHttpResult!=null && listHttpResult.getObject()!=null){
                    if (rewardRecordFragment!=null){
                        rewardRecordFragment.setData(new ArrayList<>(listHttpResult.getObject()));
                    }
                    if (redeemedPrizesFragment!=null){
                        redeemedPrizesFragment.setData(new ArrayList<>(listHttpResult.getObject()));
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.msg(e.getMessage());
            }
        });
    }

    private void initCursorPos() {
        // cursor width: a quarter of the display width minus a fixed 130px
        bmpw = (Device.getDisplayWidth(getActivity()) - 130) / 4;

        // Example: on a 1080px-wide display bmpw = (1080 - 130) / 4 = 950 / 4 = 237 after integer
        // division, so the cursor is 237px wide and 3px tall.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bmpw, 3);
        cursor.setLayoutParams(layoutParams);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick({R.id.tv_reward_record, R.id.tv_redeemed_prizes})
    public void onViewClicked(View view) {
        // Only changes the pager item; checking the radio buttons and sliding the cursor happen in
        // onPageSelected.
        switch (view.getId()) {
            case R.id.tv_reward_record:
                 viewpager.setCurrentItem(0);
                break;
            case R.id.tv_redeemed_prizes:
                viewpager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Reacts only to page selection and ignores scroll progress and scroll state, so the cursor
     * slides by animation rather than following the drag.
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        int initialOffset = bmpw;

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Offsets are relative to the cursor's laid-out position: page 0 animates from bmpw
            // back to 0, and page 1 from 0 to bmpw. With bmpw 237, selecting page 1 slides the
            // cursor 237px right over 300ms. Any other index leaves animation null, and no
            // animation runs.
            Animation animation = null;
            switch (arg0) {
                case 0:
                    animation = new TranslateAnimation(bmpw, 0, 0, 0);
                    tvRewardRecord.setChecked(true);
                    tvRedeemedPrizes.setChecked(false);
                    break;
                case 1:
                    animation = new TranslateAnimation(0, bmpw, 0, 0);
                    tvRewardRecord.setChecked(false);
                    tvRedeemedPrizes.setChecked(true);
                    break;

            }
            currIndex = arg0;
            if (animation!=null) {
                animation.setFillAfter(true);// 。当动画结束后动画留在动画结束的位置。
                animation.setDuration(300);
                cursor.startAnimation(animation);
            }

        }

    }


    /**
     * Serves a fixed list of fragment instances and a parallel title list. Both lists must have
     * the same length and order, because getCount comes from the fragments while getPageTitle
     * reads the titles at the same position.
     */
    class FragmentAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments;
        private List<String> mTitles;

        public FragmentAdapter(FragmentManager fm, List<Fragment> list, List<String> list2) {
            super(fm);
            this.mFragments = list;
            this.mTitles = list2;
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the prebuilt instance for the position instead of creating a new fragment.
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
}
