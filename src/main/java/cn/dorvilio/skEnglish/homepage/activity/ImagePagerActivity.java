/*
 * Shows a list of image URLs from the intent as swipeable, zoomable pages, starting at the given
 * position. A top bar holds a back button and a "current/total" counter. A page change listener
 * keeps the counter and currentIndex in step with the pager. A tap on any page flips one shared
 * fullscreen flag, which hides or shows both the status bar and the top bar. The layout is set to
 * draw under the status bar, so the top bar is pushed down by the status bar's height.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.utils.ImgUtils;
import cn.dorvilio.skEnglish.homepage.widget.HackyViewPager;

import io.rong.photoview.PhotoView;
import io.rong.photoview.PhotoViewAttacher;

import java.util.List;

/**
 * 图片预览
 */
public class ImagePagerActivity extends BaseActivity {


    @BindView(R.id.back)
    ImageButton back;
    /**
     * All pages share this flag, so a tap on any page toggles the same state.
     */
    private boolean mFullScreen;
    private List<String> imageList;
    @BindView(R.id.index_total)
    TextView mIndexTotal;
    @BindView(R.id.whole_layout)
    RelativeLayout mWholeView;
    @BindView(R.id.viewpager)
    HackyViewPager mViewPager;
    private int currentIndex;
    @BindView(R.id.toolbar_top)
    View mToolbarTop;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView; the platform rejects window features requested after the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_pager);
        ButterKnife.bind(this);
        initView();
        initDate();
    }


    @Override
    public void initView() {

        Intent intent = getIntent();
        // Defaults to the first image when no position is given. The list must be non-null because
        // its size is read right away.
        this.currentIndex = intent.getIntExtra("position", 0);
        this.imageList = intent.getStringArrayListExtra("imageList");

        mViewPager.setAdapter(new PreviewAdapter());
        mViewPager.setCurrentItem(currentIndex);
        // The counter is one-based: position 2 in a list of 5 shows "3/5".
        mIndexTotal.setText(String.format("%d/%d", currentIndex + 1, imageList.size()));

        initBackgroundLayout();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentIndex in step with swipes. The initial setCurrentItem runs before
                // this listener is added, so that first selection is not delivered here.
                currentIndex = position;
                mIndexTotal.setText(String.format("%d/%d", position + 1, imageList.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Builds a new PhotoView for each page. The pager keeps only nearby pages and calls
            // destroyItem for the others.
            PhotoView photoView = new PhotoView(container.getContext());

            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float v, float v2) {
                    mFullScreen = !mFullScreen;
                    if (mFullScreen) {
                        // Below API 16 the window's fullscreen flag is used; from 16 on, the decor
                        // view's system UI flags hide the status bar.
                        if (Build.VERSION.SDK_INT < 16) {
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        } else {
                            View decorView = getWindow().getDecorView();
                            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
                            decorView.setSystemUiVisibility(uiOptions);
                        }

                        // INVISIBLE hides the bar but keeps its space in the layout.
                        mToolbarTop.setVisibility(View.INVISIBLE);

                    } else {
                        if (Build.VERSION.SDK_INT < 16) {
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        } else {
                            View decorView = getWindow().getDecorView();
                            // Setting SYSTEM_UI_FLAG_VISIBLE replaces the fullscreen flag set in
                            // the branch above.
                            int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
                            decorView.setSystemUiVisibility(uiOptions);
                        }

                        mToolbarTop.setVisibility(View.VISIBLE);
                    }
                }
            });
            // The returned view also serves as the page key, which isViewFromObject compares by
            // identity.
            container.addView(photoView, ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.MATCH_PARENT);

            String imageUrl = imageList.get(position);
            //为imageview显示图片
            ImgUtils.glide3(ImagePagerActivity.this, photoView, imageUrl, null, null, R.mipmap.ic_launcher);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added for this page.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    @Override
    public void initDate() {

    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    public void initBackgroundLayout() {
        if (Build.VERSION.SDK_INT >= 11) {
            // Lets the content draw under the status bar, which is why the top bar gets the margin
            // below.
            mWholeView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        // Looks up the platform's status bar height resource. An identifier of 0 means it was not
        // found, and the margin stays 0.
        int identifier = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int barHeight = 0;
        if (identifier > 0) {
            barHeight = getResources().getDimensionPixelSize(identifier);
        }
        // The new params take the current width and height. setMargins then sets the top margin to
        // the bar height and the left, right and bottom margins to 0.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mToolbarTop.getLayoutParams());
        params.setMargins(0, barHeight, 0, 0);
        mToolbarTop.setLayoutParams(params);
    }

}
