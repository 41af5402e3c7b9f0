/*
 * A popup with two share choices, main page and sign-up page, each forwarded to a
 * SelectMenuListener. It is built like the date popup. window_select_share_type is inflated, both
 * options go to onClick, which calls the listener and then dismisses. A touch listener on the root
 * view dismisses the popup when a finger lifts outside mainLayout.
 */
package cn.dorvilio.skEnglish.homepage.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;

/**
 * 选择分享类型PopWindow
 */
@SuppressLint("InflateParams")
public class SelectShareTypePopupWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * Called without a null check in onClick, so it must be supplied.
	 */
	private SelectMenuListener menuListener;

	public interface SelectMenuListener {
		void onShareMainPage();
		void onShareSignUpPage();
	}

	private LinearLayout mainLayout;
	private View contentView;
	private TextView tv_share_main_page, tv_share_sign_up_page;

	@SuppressWarnings("deprecation")
	public SelectShareTypePopupWindow(Context context, SelectMenuListener menuListener) {
		super(context);
		this.menuListener = menuListener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.window_select_share_type, null);
		mainLayout = (LinearLayout) contentView.findViewById(R.id.mainLayout);

		tv_share_main_page = (TextView) contentView.findViewById(R.id.tv_share_main_page);
		tv_share_sign_up_page = (TextView) contentView.findViewById(R.id.tv_share_sign_up_page);

		tv_share_main_page.setOnClickListener(this);
		tv_share_sign_up_page.setOnClickListener(this);

		// 设置PopWindow的View
		this.setContentView(contentView);
		// 设置PopWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置PopWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置PopWindow弹出窗体可点击
		this.setFocusable(true);

		// 设置PopWindow弹出窗体的背景
		this.setBackgroundDrawable(null);

		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		contentView.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {

				// height holds mainLayout's top edge. A release with x outside left to right or y
				// outside top to bottom dismisses, and edge points count as inside. Returning true
				// keeps the gesture's later events, including ACTION_UP, arriving here.
				int height = mainLayout.getTop();
				int bottom = mainLayout.getBottom();
				int left = mainLayout.getLeft();
				int right = mainLayout.getRight();
				int y = (int) event.getY();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height || y > bottom || x < left || x > right) {
						dismiss();
					}
				}
				return true;
			}
		});

	}

	@Override
	public void onClick(final View v) {
		// The listener runs before dismiss. An unmatched id only dismisses.
		switch (v.getId()) {
			case R.id.tv_share_main_page:
				menuListener.onShareMainPage();
				break;
			case R.id.tv_share_sign_up_page:
				menuListener.onShareSignUpPage();
				break;
		}
		dismiss();
	}

}
