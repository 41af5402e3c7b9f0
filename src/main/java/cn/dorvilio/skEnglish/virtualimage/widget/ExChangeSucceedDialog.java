/*
 * Tells the user an exchange succeeded by showing a picture and one confirm button, whose tap goes
 * to the listener. Like the confirm dialog, it does not dismiss itself on click.
 */
package cn.dorvilio.skEnglish.virtualimage.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.utils.ImgUtils;

/**
 * 虚拟形象兑换成功窗口
 */

public class ExChangeSucceedDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View view;

    private TextView tv_tips; //提示信息
    private Button btnConfirm; //兑换确定按钮
    private ExChangeSucceedDialogListener listener;

    private ImageView img_succeed;

    /**
     * The listener must not be null, because onClick calls it without a check.
     */
    public ExChangeSucceedDialog(Context context, ExChangeSucceedDialogListener listener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = inflater.inflate(R.layout.window_exchange_commodity_succeed, null);

        tv_tips = (TextView) view.findViewById(R.id.tv_tips);

        img_succeed = (ImageView) view.findViewById(R.id.img_succeed);

        btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);

        // Touching outside the window does not close it, so the user has to use the button or the
        // back key.
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    /**
     * 设置对应数据
     * @param imagePath
     */
    public void setTips(String imagePath) {
        // Only the picture is filled in here, with the launcher icon resource passed to glide2.
        ImgUtils.glide2(context, img_succeed, imagePath, null,
                null, R.mipmap.ic_launcher);
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button has this click listener, so it is the only case handled.
        switch (view.getId()) {
            case R.id.btn_confirm: //确定兑换
                listener.onConfirmClick();
                break;
        }
    }

    public interface ExChangeSucceedDialogListener {

        void onConfirmClick();
    }


}
