/*
 * Asks the user to confirm clearing the playlist, in a dialog built from dialog_delete_all_audio;
 * the clearing itself lives in the listener given to setListener.
 */
package cn.dorvilio.skEnglish.homepage.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import cn.dorvilio.skEnglish.R;

/**
 * 清空播放列表确认框。确定：关闭并调用setListener给的监听；取消：只关闭。
 */
@SuppressLint("InflateParams")
public class DelectAllAudioDialog extends Dialog implements View.OnClickListener {

    private View view;
    private Button btnCancel, btnConfirm;
    private View.OnClickListener listener;

    public DelectAllAudioDialog(Context context) {
        super(context, R.style.Dialog);
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_delete_all_audio, null);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        setContentView(view);
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Either button closes the dialog before anything else runs.
        dismiss();
        if (v.getId() == R.id.btn_confirm && listener != null) {
            // The listener receives the confirm button as its view; with no listener set, confirm
            // only closes the dialog.
            listener.onClick(v);
        }
    }
}
