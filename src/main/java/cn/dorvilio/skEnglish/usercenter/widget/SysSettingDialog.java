/*
 * Shows a two-choice radio dialog with cancel and confirm buttons, used either as an on/off switch
 * or as a choice between two options. Each change of the radio selection goes to the listener at
 * once, separately from confirm, so the listener learns the choice before the user confirms or
 * cancels. setTips switches the tip text and button labels between the two uses.
 */
package cn.dorvilio.skEnglish.usercenter.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;

public class SysSettingDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private SettingDialogListener settingDialogListener;
	private View view;
	private TextView tv_tips;
	private Button btnCancel, btnConfirm;// 取消，确定按钮
	private RadioButton rbtn_open, rbtn_close;
	private RadioGroup radioGroup;

	public SysSettingDialog(Context context, SettingDialogListener settingDialogListener) {
		super(context, R.style.Dialog);
		this.context = context;
		this.settingDialogListener = settingDialogListener;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.window_setting, null);
		radioGroup = (RadioGroup) view.findViewById(R.id.radio_group);
		tv_tips = (TextView) view.findViewById(R.id.tv_tips);
		btnCancel = (Button) view.findViewById(R.id.btn_cancel);
		btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
		rbtn_open = (RadioButton) view.findViewById(R.id.rbtn_open);
		rbtn_close = (RadioButton) view.findViewById(R.id.rbtn_close);
		btnConfirm.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		// Runs on each change of selection, not when the checked button is tapped again. Any other
		// id, such as -1 after the group is cleared, matches no case and notifies nobody.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rbtn_open:
						settingDialogListener.onSettingOpenClick();
						break;
					case R.id.rbtn_close:
						settingDialogListener.onSettingCloseClick();
						break;
				}
			}
		});
		setCanceledOnTouchOutside(false);
		setContentView(view);
	}

	/**
	 * @param s 空字符串，说明是性别设置，否则是系统设置
	 */
	public void setTips(String s) {
		// s must not be null, because isEmpty is called on it directly. Only the labels change, so
		// open and close always map to the first and second button in both uses.
		if (s.isEmpty()) {
			tv_tips.setVisibility(View.GONE);
			rbtn_open.setText("男");
			rbtn_close.setText("女");
		} else {
			tv_tips.setVisibility(View.VISIBLE);
			tv_tips.setText(s);
			rbtn_open.setText("开启");
			rbtn_close.setText("关闭");
		}
	}

	@Override
	public void onClick(View v) {
		// Neither button closes the dialog here; that is left to the listener.
		switch (v.getId()) {
			case R.id.btn_cancel:
				settingDialogListener.onCancelClick();
				break;
			case R.id.btn_confirm:
				settingDialogListener.onConfirmClick();
				break;
		}
	}

	public interface SettingDialogListener {
		void onSettingOpenClick();// 选中打开，或者“男”

		void onSettingCloseClick();// 选中关闭，或者“女”

		void onCancelClick();

		void onConfirmClick();
	}
}
