/*
 * Manages a pager of written-text pages. When the view is created, and again each time the
 * fragment is shown, it opens WrittingActivity; on each re-show it also appends a blank
 * WritingContentFragment page for the result. Result code 1012 fills the current page with the
 * returned content and color and reports it to WritingModelListener with the page index, and 1013
 * reports a cancel for the last page. The same fragments list backs the adapter and the page
 * counter, so each add or remove is followed by notifyDataSetChanged.
 */
package cn.dorvilio.skEnglish.homepage.fragment.subfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import cn.dorvilio.skEnglish.homepage.activity.WrittingActivity;
import cn.dorvilio.skEnglish.homepage.bean.WritingWrokBean;

import java.util.ArrayList;
import java.util.List;

public class WritingModelFragment extends BaseFragment {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private List<Fragment> fragments;
    private FragmentAdapter mFragmentAdapter;
    @BindView(R.id.img_last_page)
    ImageView imgLastPage;
    @BindView(R.id.img_next_page)
    ImageView imgNextPage;
    @BindView(R.id.tv_text)
    TextView tvText;
    /**
     * One request code for every WrittingActivity launch, whether it adds a page or edits the
     * current one, so both results go through the same branch of onActivityResult.
     */
    public  int WRITTING_MODEL_REQUEST_CODE =1011;

    private WritingModelListener writingModelListener;
    @BindView(R.id.tv_current_page)
    TextView tvCurrentPage;
    /**
     * Zero-based index of the selected page, kept in step with the pager by onPageSelected and
     * used by the arrow buttons.
     */
    private int currentPage = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_writing_model, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * The activity starts before the first page is added, but its result can only be delivered
     * after this method returns, so page 0 already exists when setData runs.
     */
    private void initView() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WrittingActivity.class);
        startActivityForResult(intent, WRITTING_MODEL_REQUEST_CODE);

        fragments = new ArrayList<>();
        WritingContentFragment fragment = new WritingContentFragment();
        fragments.add(fragment);
        mFragmentAdapter=new FragmentAdapter(getChildFragmentManager(), fragments, null);
        viewpager.setAdapter(mFragmentAdapter);
        viewpager.addOnPageChangeListener(new MyPageChangeListener());
        // Shows 1/1 for the single initial page.
        tvCurrentPage.setText((currentPage + 1) + "/" + fragments.size());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The new page is appended and selected, so the result of the activity started here fills
        // it as the current item.
        if (!hidden) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), WrittingActivity.class);
            startActivityForResult(intent, WRITTING_MODEL_REQUEST_CODE);
            WritingContentFragment fragment = new WritingContentFragment();
            fragments.add(fragment);
            mFragmentAdapter.notifyDataSetChanged();
            viewpager.setCurrentItem(fragments.size()-1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WRITTING_MODEL_REQUEST_CODE) {
            // 1012 carries text to store and 1013 means the writing was cancelled; other result
            // codes are ignored.
            if (resultCode == 1012) {
                if (data != null) {
                    String color = data.getStringExtra("color");
                    String content= data.getStringExtra("content");
                    WritingWrokBean writingWrokBean=new WritingWrokBean();
                    writingWrokBean.setColor(color);
                    writingWrokBean.setContent(content);
                   ((WritingContentFragment)mFragmentAdapter.getItem(viewpager.getCurrentItem())).setData(content,color);
                    mFragmentAdapter.notifyDataSetChanged();
                   writingModelListener.onDataDelivery(viewpager.getCurrentItem(),writingWrokBean);
                }
            }
            else if(resultCode==1013){
                // The cancel is reported with the index of the last page, which is the page
                // appended when the activity was opened from onHiddenChanged.
                writingModelListener.onWritingModelCancel(fragments.size()-1);
            }
        }
    }

    /**
     * After the removal, selects the previous page and shows its one-based number, which equals
     * the removed index. For example, removing index 2 of 4 selects index 1 and shows 2/3.
     * Removing index 0 leaves the pager where it is and shows 1/total. With one page left, both
     * arrows are hidden.
     */
    public void deleteItem(int position) {
        fragments.remove(position);
        mFragmentAdapter.notifyDataSetChanged();
        if(position!=0){
            viewpager.setCurrentItem(position-1);
            tvCurrentPage.setText(position + "/" + fragments.size());
        }else{
            tvCurrentPage.setText("1" + "/" + fragments.size());
        }
        if(fragments.size()==1){
            imgLastPage.setVisibility(View.GONE);
            imgNextPage.setVisibility(View.GONE);
        }
    }

    /**
     * When the position differs from the current one, the pager's onPageSelected runs, which
     * updates the counter and calls onSiderBarItemClick.
     */
    public void selectItem(int position) {
        viewpager.setCurrentItem(position);
    }

    public void setListener(WritingModelListener writingModelListener) {
        this.writingModelListener = writingModelListener;
    }

    @OnClick({R.id.img_last_page, R.id.img_next_page, R.id.tv_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_last_page:
                // Both bounds checks keep the target index within 0 to size-1, so the arrows do
                // nothing at either end.
                if (currentPage >= 1) {
                    viewpager.setCurrentItem(currentPage - 1);
                }
                break;
            case R.id.img_next_page:
                if (currentPage < fragments.size() - 1) {
                    viewpager.setCurrentItem(currentPage + 1);
                }
                break;
            // Reopens WrittingActivity with the current page's text and color under the isFromText
            // flag so it can be edited; the result replaces that same page.
            case R.id.tv_text:
                WritingContentFragment fragment=(WritingContentFragment)mFragmentAdapter.getItem(viewpager.getCurrentItem());
                String content=fragment.getContent();
                String color=fragment.getContentColor();

                Intent intent = new Intent();
                intent.setClass(getActivity(), WrittingActivity.class);
                intent.putExtra("isFromText",true);
                intent.putExtra("content",content);
                intent.putExtra("colorString",color);
                startActivityForResult(intent, WRITTING_MODEL_REQUEST_CODE);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * onDataDelivery gets the index of the page that was filled, onSiderBarItemClick gets the
     * newly selected index, and onWritingModelCancel gets the index of the last page.
     */
    public interface WritingModelListener {
        void onDataDelivery(int position, WritingWrokBean writingWrokBean);

        void onSiderBarItemClick(int position);

        void onWritingModelCancel(int position);

    }

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i2) {

        }

        @Override
        public void onPageSelected(int position) {
            currentPage = position;
            tvCurrentPage.setText((position + 1) + "/" + fragments.size());
            if (currentPage == 0) {
                imgLastPage.setVisibility(View.GONE);
                imgNextPage.setVisibility(View.VISIBLE);
            } else if (currentPage == fragments.size() - 1) {
                imgLastPage.setVisibility(View.VISIBLE);
                imgNextPage.setVisibility(View.GONE);
            } else {
                imgLastPage.setVisibility(View.VISIBLE);
                imgNextPage.setVisibility(View.VISIBLE);
            }
            // Runs on every selection change, so the listener must be set before any page is
            // selected.
            writingModelListener.onSiderBarItemClick(position);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    class FragmentAdapter extends FragmentStatePagerAdapter {
        private List<Fragment> mFragments;
        private List<String> mTitles;

        /**
         * Keeps a reference to the fragment's own list, so later adds and removes are exactly what
         * getCount and getItem see.
         */
        public FragmentAdapter(FragmentManager fm, List<Fragment> mFragments, List<String> mTitles) {
            super(fm);
            this.mFragments = mFragments;
            this.mTitles = mTitles;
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

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;//使viewPager的notify生效
        }

    }

}
