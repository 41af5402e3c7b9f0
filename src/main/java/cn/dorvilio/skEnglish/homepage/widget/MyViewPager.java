/*
 * A ViewPager whose swiping can be switched off with setNoScroll(true). While it is off, both
 * touch handling and interception return false. Touches then go to the child views or back to the
 * parent instead of turning pages.
 */
package cn.dorvilio.skEnglish.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

	private boolean mNoScoll = false;

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setNoScroll(boolean noScroll) {
		this.mNoScoll = noScroll;

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (mNoScoll) { // 如果不允许滑动
			return false;
		} else {
			return super.onTouchEvent(ev);
		}

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {

		if (mNoScoll) {
			return false;
		} else {
			// An IllegalArgumentException from the base interception is printed and treated as not
			// intercepting, so the gesture goes on to the children.
			try {
				return super.onInterceptTouchEvent(ev);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				return false;
			}
		}

	}

}
