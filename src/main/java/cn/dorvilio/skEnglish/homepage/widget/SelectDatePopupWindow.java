/*
 * A popup menu offering six date ranges, each forwarded to a SelectMenuListener. The constructor
 * inflates window_select_date, routes every option to onClick and sizes the window to its content.
 * onClick calls the matching listener method and then dismisses, so choosing any option closes the
 * popup after its callback. A touch listener on the root view also dismisses the popup when a
 * finger lifts outside mainLayout's bounds.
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
 * 修改时间PopWindow
 */
@SuppressLint("InflateParams")
public class SelectDatePopupWindow extends PopupWindow implements View.OnClickListener {

	/**
	 * onClick calls this with no null check, so a listener must be supplied.
	 */
	private SelectMenuListener menuListener;

	public interface SelectMenuListener {
		void onSelectAll();
		void onSelectThisMonth();
		void onSelectLastMonth();
		void onSelectThisWeek();
		void onSelectLastWeek();
		void onSelectCustom();
	}

	private LinearLayout mainLayout;
	private View contentView;
	private TextView tv_all, tv_this_month, tv_last_month, tv_this_week, tv_last_week, tv_custom;

	@SuppressWarnings("deprecation")
	public SelectDatePopupWindow(Context context, SelectMenuListener menuListener) {
		super(context);
		this.menuListener = menuListener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.window_select_date, null);
		// The outside-touch check compares the touch point against mainLayout's edges.
		mainLayout = (LinearLayout) contentView.findViewById(R.id.mainLayout);

		tv_all = (TextView) contentView.findViewById(R.id.tv_all);
		tv_this_month = (TextView) contentView.findViewById(R.id.tv_this_month);
		tv_last_month = (TextView) contentView.findViewById(R.id.tv_last_month);
		tv_this_week = (TextView) contentView.findViewById(R.id.tv_this_week);
		tv_last_week = (TextView) contentView.findViewById(R.id.tv_last_week);
		tv_custom = (TextView) contentView.findViewById(R.id.tv_custom);

		tv_all.setOnClickListener(this);
		tv_this_month.setOnClickListener(this);
		tv_last_month.setOnClickListener(this);
		tv_this_week.setOnClickListener(this);
		tv_last_week.setOnClickListener(this);
		tv_custom.setOnClickListener(this);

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

				// Despite its name, height holds the top edge. Only ACTION_UP is tested, and a
				// point exactly on an edge counts as inside. With mainLayout spanning y 100 to
				// 400, a release at y 450 dismisses the popup and one at y 400 does not.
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
				// Returning true keeps later events of a gesture that reached contentView coming
				// here, so its ACTION_UP is seen.
				return true;
			}
		});

	}

	@Override
	public void onClick(final View v) {
		// The callback runs before dismiss. An unmatched id skips the callback but still
		// dismisses.
		switch (v.getId()) {
			case R.id.tv_all:
				menuListener.onSelectAll();
				break;
			case R.id.tv_this_month:
				menuListener.onSelectThisMonth();
				break;
			case R.id.tv_last_month:
				menuListener.onSelectLastMonth();
				break;
			case R.id.tv_this_week:
				menuListener.onSelectThisWeek();
				break;
			case R.id.tv_last_week:
				menuListener.onSelectLastWeek();
				break;
			case R.id.tv_custom:
				menuListener.onSelectCustom();
				break;
		}
		dismiss();
	}

}
