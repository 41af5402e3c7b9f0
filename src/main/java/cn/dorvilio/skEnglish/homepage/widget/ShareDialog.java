/*
 * A share dialog with two share targets and a cancel button, each reporting to a
 * ShareDialogListener. Unlike SelectWorksCommitModelDialog, onClick never dismisses it, and
 * touches outside don't close it. Closing has to be done by code holding the dialog.
 */
package cn.dorvilio.skEnglish.homepage.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.dorvilio.skEnglish.R;

/**
 * 分享
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private View view;
	private RelativeLayout wechatLayout, pyqLayout;
	private Button btnCancel;
	private ShareDialogListener shareDialogListener;

	public ShareDialog(Context context, ShareDialogListener shareDialogListener) {
		super(context, R.style.Dialog);
		this.context = context;
		this.shareDialogListener = shareDialogListener;
		view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.window_share, null);
		wechatLayout = view.findViewById(R.id.wechatLayout);
		pyqLayout = view.findViewById(R.id.pyqLayout);
		btnCancel = view.findViewById(R.id.btn_cancel);
		wechatLayout.setOnClickListener(this);
		pyqLayout.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		this.setCanceledOnTouchOutside(false);
		this.setContentView(view);
	}

	@Override
	public void onClick(View v) {
		// Even cancel only calls onCancel. This method does not dismiss the dialog.
		switch (v.getId()) {
			case R.id.wechatLayout:
				shareDialogListener.onShareWechat();
				break;
			case R.id.pyqLayout:
				shareDialogListener.onSharePyq();
				break;
			case R.id.btn_cancel:
				shareDialogListener.onCancel();
				break;
		}
	}

	public interface ShareDialogListener {
		void onShareWechat();

		void onSharePyq();

		void onCancel();
	}

}
