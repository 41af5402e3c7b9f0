/*
 * Base screen for the app's activities. While an activity is visible it attaches the object
 * returned by FloatingView.get(), and it detaches it in onStop. Its setContentView override binds
 * views with ButterKnife, locks landscape and makes the window fullscreen, so subclasses call it
 * before initView and initDate. A single LoadingView overlay is created on the first showLoading,
 * added over the content once, and afterwards only shown or hidden; while it is visible, back
 * closes it instead of leaving the screen. It also has helpers for starting activities with
 * Serializable extras, dimming the window, hiding the keyboard and finishing from a click.
 */
package cn.dorvilio.skEnglish.common.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import cn.dorvilio.skEnglish.common.application.ApplicationHelper;
import cn.dorvilio.skEnglish.common.utils.LogUtils;
import cn.dorvilio.skEnglish.common.widget.LoadingView;
import cn.dorvilio.skEnglish.common.widget.floatingview.FloatingView;

import java.io.Serializable;
import java.util.Map;

/**
 * @Description: Activity的基类 其执行顺序：
 *               onCreate()-->setContentView()-->butterknife.bind()-->initView()
 *               -->initData()
 *
 */
public abstract class BaseActivity extends FragmentActivity {
	public static final String TAG = BaseActivity.class.getName();

	/**
	 * Lazily created by either showLoading overload, so it is null until the first call and is
	 * reused after that.
	 */
	private LoadingView loadingView;

	@Override
	protected void onStart() {
		// onStart and onStop are paired, so the floating view moves to whichever activity is
		// currently visible.
		super.onStart();
		// 所有activity显示时都显示悬浮窗
		FloatingView.get().attach(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 所有activity隐藏时都隐藏悬浮窗
		FloatingView.get().detach(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 功能描述: 绑定ButterKnife；设置屏幕为横屏；隐藏状态栏
	 */
	@SuppressLint("SourceLockedOrientationActivity")
	@Override
	public void setContentView(int layoutResID) {
		// Binding has to follow super.setContentView, because ButterKnife can only find views once
		// the layout is inflated.
		super.setContentView(layoutResID);
		ButterKnife.bind(this);

		//固定方向  --- 横屏
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		//隐藏状态栏，全屏显示
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// OR-ing keeps the window's existing flags and only adds fullscreen.
		params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
		getWindow().setAttributes(params);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * 声明初始化View
	 */
	public abstract void initView();

	/**
	 * 声明初始化数据
	 */
	public abstract void initDate();

	/**
	 * 显示加载框
	 */
	public void showLoading() {
		// firstLoading records whether the overlay was just created; only a new overlay goes
		// through addContentView, so repeated calls reuse one view instead of stacking copies. For
		// example, the first call creates and adds it, and a call after closeLoading only sets it
		// back to VISIBLE.
		boolean firstLoading = true;
		if (loadingView == null) {
			loadingView = new LoadingView(this);
		} else {
			firstLoading = false;
			loadingView.setVisibility(View.VISIBLE);
		}
		// MATCH_PARENT in both directions makes the overlay cover the whole content area.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		if(firstLoading){
			this.addContentView(loadingView, params);
		}
		loadingView.setTitle("正在加载");
		loadingView.startLoading();
	}

	/**
	 * 显示带有文字的加载框
	 */
	public void showLoading(String text) {
		// Same flow as showLoading(), but the caller's text is the title instead of the fixed
		// loading text.
		boolean firstLoading = true;
		if (loadingView == null) {
			loadingView = new LoadingView(this);
		} else {
			firstLoading = false;
			loadingView.setVisibility(View.VISIBLE);
		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		if(firstLoading){
			this.addContentView(loadingView,params);
		}
		loadingView.setTitle(text);
		loadingView.startLoading();
	}

	/**
	 * 设置加载进度
	 * @param text 加载文字
	 */
	public void setLoadingProgress(String text){
		// Only changes the title of the existing overlay; loadingView is assigned only in
		// showLoading, so call showLoading at least once first.
		loadingView.setTitle(text);
	}

	/**
	 * 关闭加载框
	 */
	public void closeLoading() {
		// The overlay is hidden, not removed, so later showLoading calls can reuse it; does
		// nothing when no overlay was ever created.
		if (loadingView != null) {
			loadingView.stopLoading();
			loadingView.setVisibility(View.GONE);
		}
	}


	/**
	 * 	@MethodName: intentActivity
	 *  @Desc: 执行点击跳转
	 */
	public void intentActivity(Class cls, Map<String, Object> params) {
		LogUtils.log(TAG, "intent to '" + cls.getName() + "' Activity");

		Intent intent = new Intent();
		// A null or empty map adds no extras; otherwise each value is cast to Serializable, so a
		// value of another type throws ClassCastException.
		if (params != null && params.size() > 0) {
			Bundle persion = new Bundle();
			for (String key : params.keySet()) {
				persion.putSerializable(key, (Serializable) params.get(key));
			}
			intent.putExtras(persion);
		}
		// The application context is used only to resolve the target class; startActivity still
		// runs on this activity.
		intent.setClass(ApplicationHelper.getInstance(), cls);
		startActivity(intent);
	}

	/**
	 * 	@MethodName: intentActivity
	 *  @Desc: 执行点击跳转
	 */
	public void intentActivity(Class cls) {
		// Passing null takes the no-extras path.
		intentActivity(cls, null);
	}


	@Override
	public void onBackPressed() {
		// With the overlay showing, the first back press only dismisses it; the next press goes
		// through the normal back handling.
		if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
			closeLoading();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 	@MethodName: backgroundAlpha
	 *  @Desc: 设置页面的透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}

    public void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Flag 0 requests no special hide behaviour; v only supplies the window token, so it must
		// be attached to this window.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * 	@MethodName: onBack
	 *  @Desc: 返回
	 */
	public void onBack(View view) {
		// The View parameter lets a layout use this as a click handler; it finishes the current
		// activity.
		finish();
	}
}
