/*
 * Fragment base class that lazily builds one full-screen loading overlay on the hosting activity,
 * shows it with a title, and hides it again. The overlay is attached only once, and later calls
 * only make it visible again, so showLoading and closeLoading can be paired any number of times.
 */
package cn.dorvilio.skEnglish.common.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import cn.dorvilio.skEnglish.common.widget.LoadingView;

public class BaseFragment extends Fragment {

    public static final String TAG = BaseFragment.class.getName();

    //###########################################
    //#
    //# Data
    //#
    //###########################################
    private LoadingView loadingView;

    //###########################################
    //#
    //# Function
    //#
    //###########################################
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    //###########################################
    //#
    //# Init Views
    //#
    //###########################################
    /**
     * 显示加载的动画效果
     */
    public void showLoading(){
        // isFirst records whether this call built the view, so it is added to the activity only
        // once; a view that already has a parent cannot be added again.
        boolean isFirst = false;
        if (loadingView == null) {
            isFirst = true;
            loadingView = new LoadingView(getActivity());
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (isFirst) {
            // The fragment must be attached, since getActivity() both builds and hosts the
            // overlay.
            getActivity().addContentView(loadingView, lp);
        }
        // Default title; the overload below takes the caller's title instead.
        loadingView.setTitle("正在加载");
        loadingView.startLoading();
    }

    /**
     * 加载提示
     */
    public void showLoading(String msg){
        boolean isFirst = false;
        if (loadingView == null) {
            isFirst = true;
            loadingView = new LoadingView(getActivity());
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        if (isFirst) {
            getActivity().addContentView(loadingView, lp);
        }
        loadingView.setTitle(msg);
        loadingView.startLoading();
    }

    /**
     * 关闭加载框
     */
    public void closeLoading() {
        // Does nothing if showLoading never ran; otherwise the view stays attached but GONE, ready
        // for reuse.
        if (loadingView != null) {
            loadingView.stopLoading();
            loadingView.setVisibility(View.GONE);
        }
    }
}
