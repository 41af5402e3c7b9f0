/*
 * Shows one zoomable picture-book page with tappable read-along boxes over it. On first view
 * creation it reads the screen size and derives width and height scale factors. It then loads the
 * page image named in the "images" argument and fetches the box list for that courseware and image
 * id. Each returned box is scaled into a MyDrawView in mainLayout. Touches on clickLayout are
 * hit-tested against the same scaled boxes and reported through CoursewareFragmentListener, so
 * setListener must run before the view is created.
 */
package cn.dorvilio.skEnglish.homepage.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.ImgUtils;
import cn.dorvilio.skEnglish.common.utils.PublicFunction;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import cn.dorvilio.skEnglish.common.widget.MyPhotoView;
import cn.dorvilio.skEnglish.homepage.bean.CoursewareDetail;
import cn.dorvilio.skEnglish.homepage.bean.PointReadListBean;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;
import cn.dorvilio.skEnglish.homepage.widget.MyDrawView;

import io.rong.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.List;

//绘本放大页面
public class CoursewareFragment extends BaseFragment {

    private View view;
    @BindView(R.id.imageview)
    MyPhotoView imageview;
    @BindView(R.id.mainLayout)
    RelativeLayout mainLayout;

    private boolean mFullScreen;

    private long courseware_id;//绘本ID
    private long image_id;//图片ID

    private int widthPixels = 0;
    private int heightPixels = 0;
    /**
     * Multipliers from server box units to screen pixels. Both stay 0 if the division in initView
     * throws, which shrinks every box to a point.
     */
    private double proportion_h; //屏幕高与1000的比例
    private double proportion_w; //屏幕宽与1000的比例

    private List<MyDrawView> myDrawViewList = new ArrayList<>();
    /**
     * Null until the point-read request succeeds; the touch listener ignores releases while it is
     * null.
     */
    private List<PointReadListBean> list;//点读信息列表
    private Context context;

    /**
     * Taken from the first box only and rounded to the nearest int; both stay 0 if the list is
     * empty or its first entry is null.
     */
    private int pointReadStart;//点读开始时间
    private int pointReadEnd;//点读结束时间
    @BindView(R.id.clickLayout)
    RelativeLayout clickLayout;//点读


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in the field, so a later call returns it without binding,
        // measuring or reloading, and the first image and boxes are reused.
        if (view != null) {
            return view;
        }
        view = inflater.inflate(R.layout.fragment_courseware1, container, false);
        ButterKnife.bind(this, view);

        // Must run before initView, which derives the proportions from the pixel sizes set here.
        getScreenSize();

        initView();

        clickLayout.setOnTouchListener(new MyOnTouchListener());

        return view;
    }

    private CoursewareFragmentListener coursewareFragmentListener;
    private ImgUtils.ResourceReadyListener resourceReadyListener;

    /**
     * Both listeners are only stored here. resourceReadyListener is read during onCreateView, so
     * calling this afterwards leaves the image load with null. coursewareFragmentListener is
     * called on each matching tap.
     */
    public void setListener(CoursewareFragmentListener coursewareFragmentListener, ImgUtils.ResourceReadyListener resourceReadyListener){
        this.coursewareFragmentListener = coursewareFragmentListener;
        this.resourceReadyListener = resourceReadyListener;
    }

    private void getScreenSize() {
        // 窗口尺寸
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        widthPixels = metrics.widthPixels;
        heightPixels = metrics.heightPixels;
        Log.i(TAG, "widthPixels = " + widthPixels + ",heightPixels = " + heightPixels);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE and applies it to the
     * drawn boxes and the touch layer together.
     */
    public void setPointReadModel(int view) {
        mainLayout.setVisibility(view);
        clickLayout.setVisibility(view);
    }

    private void initView() {
        try {
            // Worked example: on a 1080 x 1920 screen, if div returns the quotient to three
            // places, proportion_w is 1.08 and proportion_h is 1.92. A box at px 500 is then drawn
            // from x = 540.
            proportion_h = PublicFunction.div(heightPixels, 1000.0, 3);
            proportion_w = PublicFunction.div(widthPixels, 1000.0, 3);

            // This call sits inside the try, so the tap-to-fullscreen listener is not installed if
            // either division throws.
            initPhotoView();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Without the "images" argument both ids stay 0 and no image is loaded, but the box
        // request below still runs with those zeros.
        Bundle bundle = getArguments();
        if (bundle != null) {
            CoursewareDetail.Files.Images images = (CoursewareDetail.Files.Images) bundle.getSerializable("images");
            if (images != null) {
                courseware_id = images.getCourseware_id();
                image_id = images.getFile_id();
                String url = images.getFile_path();
                if (!TextUtils.isEmpty(url)) {
                    ImgUtils.glide7(getActivity(), imageview, url, null, null,resourceReadyListener);
                }

            }
        }




        getPointReadList(courseware_id, image_id);

    }

    public void initPhotoView() {
        imageview.setScaleType(ImageView.ScaleType.FIT_XY);
        imageview.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                mFullScreen = !mFullScreen;
                if (mFullScreen) {
                    // 隐藏StatusBar
                    if (Build.VERSION.SDK_INT < 16) {
                        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    } else {
                        View decorView = getActivity().getWindow().getDecorView();
                        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
                        decorView.setSystemUiVisibility(uiOptions);
                    }
                } else {
                    // 显示
                    if (Build.VERSION.SDK_INT < 16) {
                        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    } else {
                        View decorView = getActivity().getWindow().getDecorView();
                        int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
                        decorView.setSystemUiVisibility(uiOptions);
                    }

                }
            }
        });
    }

    public int getPointReadStart() {
        return pointReadStart;
    }

    public int getPointReadEnd() {
        return pointReadEnd;
    }

    //获取点读列表信息
    private void getPointReadList(long courseware_id, long image_id) {
        // The loading indicator is closed in both onNext and onError, so it is dismissed whichever
        // way the request ends.
        showLoading();
        HomePageManager.getInstance().getPointReadList(courseware_id, image_id, new BaseSubscriber<HttpResult<List<PointReadListBean>>>() {
            @Override
            public void onNext(HttpResult<List<PointReadListBean>> httpResult) {
                super.onNext(httpResult);
                closeLoading();
                if (httpResult != null) {
                    if (httpResult.getObject() != null) {
                        list = httpResult.getObject();
                        for (int i = 0; i < list.size(); i++) {
                            PointReadListBean bean = list.get(i);
                            if (bean != null) {
                                // Only the first entry sets the values returned by
                                // getPointReadStart and getPointReadEnd; for example, start "3.6"
                                // and end "7.2" give 4 and 7.
                                if (i == 0) {
                                    pointReadStart = Math.round(Float.parseFloat(bean.getStart()));
                                    pointReadEnd = Math.round(Float.parseFloat(bean.getEnd()));
                                }
                                // Each box is scaled with the same proportions the touch test
                                // uses, so what is drawn lines up with what is tappable; for
                                // example, px 100 and pw 200 at proportion_w 1.08 become x 108 and
                                // width 216.
                                MyDrawView myDrawView = new MyDrawView(getActivity(),
                                        (float) (bean.getPx() * proportion_w),
                                        (float) (bean.getPy() * proportion_h),
                                        (float) (bean.getPw() * proportion_w),
                                        (float) (bean.getPh() * proportion_h));
                                myDrawView.invalidate();//重绘
                                mainLayout.addView(myDrawView);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();
                ToastUtils.msg("加载失败");
            }
        });
    }

    class MyOnTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    Log.d("aa", "起始位置：" + "(" + event.getX() + "," + event.getY());
                    break;

                case MotionEvent.ACTION_MOVE:
                    Log.d("aa", "实时位置：" + "(" + event.getX() + "," + event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    Log.d("aa", "结束位置：" + "(" + event.getX() + "," + event.getY());
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            PointReadListBean bean = list.get(i);
                            // Strict comparisons, so a release exactly on a box edge does not
                            // count. The bounds use the same scaled px, py, pw and ph as the drawn
                            // view.
                            if (event.getX() > bean.getPx() * proportion_w&&
                                    event.getX() < (bean.getPx()+bean.getPw()) * proportion_w &&
                                    event.getY() > bean.getPy() * proportion_h &&
                                    event.getY() < (bean.getPy()+ bean.getPh()) * proportion_h) {
                                // Called once per matching box, so overlapping boxes report
                                // several start and end pairs for one tap; the values are rounded
                                // as in onNext.
                                coursewareFragmentListener.onPointRead(Math.round(Float.parseFloat(bean.getStart())),
                                        Math.round(Float.parseFloat(bean.getEnd())));
                            }
                        }
                    }
                    break;
            }
            // Returning true for every event, including ACTION_DOWN, keeps the later MOVE and UP
            // events coming to this listener and stops them reaching views below.
            return true;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Receives the rounded start and end values of each box that contains a touch release.
     */
    public interface CoursewareFragmentListener {
        void onPointRead(int pointReadStart, int pointReadEnd);
    }
}
