/*
 * A TextView the user drags with a finger. Each move event shifts its layout bounds by the raw
 * finger delta and clamps them inside a fixed 720 by 1280 area. Returning true for every event
 * keeps the rest of the gesture coming to this view.
 */
package cn.dorvilio.skEnglish.homepage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class MoveTextView extends TextView {
	private static final String TAG = "MoveTextView";

	/**
	 * The bounds are fixed pixel values and are not read from the display.
	 */
	private static final int screenWidth = 720;

	private static final int screenHeight = 1280;

	private int lastX = 0;

	private int lastY = 0;

	@SuppressWarnings("deprecation")
	public MoveTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int action = event.getAction();
		switch (action) {

			case MotionEvent.ACTION_DOWN:
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();
				break;

			case MotionEvent.ACTION_MOVE:
				// Raw coordinates are screen-based, so the delta stays correct even though the
				// view moves between events. A finger at x 300 and then 310 gives dx 10.
				int dx = (int) event.getRawX() - lastX;
				int dy = (int) event.getRawY() - lastY;

				int left = getLeft() + dx;
				int top = getTop() + dy;
				int right = getRight() + dx;
				int bottom = getBottom() + dy;

				// Each clamp also moves the opposite edge by the width or height, so the view
				// slides back inside at its full size instead of shrinking.
				if (left < 0) {
					left = 0;
					right = left + getWidth();
				}

				if (right > screenWidth) {
					right = screenWidth;
					left = right - getWidth();
				}

				if (top < 0) {
					top = 0;
					bottom = top + getHeight();
				}

				if (bottom > screenHeight) {
					bottom = screenHeight;
					top = bottom - getHeight();
				}

				layout(left, top, right, bottom);

				// 将当前的位置再次设置
				lastX = (int) event.getRawX();
				lastY = (int) event.getRawY();

				break;

			case MotionEvent.ACTION_UP:
				break;
		}
		return true;
	}

}
