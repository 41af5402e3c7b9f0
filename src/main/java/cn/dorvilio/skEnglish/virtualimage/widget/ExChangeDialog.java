/*
 * Asks the user to confirm an exchange by showing the item's name, price and picture, and hands
 * the two button taps to a listener. The caller builds the dialog, fills it through one of the
 * setTips overloads and shows it. onClick does not dismiss the dialog, so the listener decides
 * whether it closes.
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
 * 虚拟形象发送给sk币兑换窗口
 */

public class ExChangeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View view;

    private TextView tv_tips; //提示信息
    private TextView tv_integral; //积分
    private Button btnConfirm; //兑换确定按钮
    private Button btnCancel; //取消按钮
    private ImageView img_commodity; //商品图片
    private ExChangeDialogListener exChangeDialogListener;

    /**
     * The listener must not be null, because onClick calls it without a check.
     */
    public ExChangeDialog(Context context, ExChangeDialogListener exChangeDialogListener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.exChangeDialogListener = exChangeDialogListener;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = inflater.inflate(R.layout.window_exchange_commodity, null);

        tv_integral = (TextView)view.findViewById(R.id.tv_integral);
        tv_tips = (TextView)view.findViewById(R.id.tv_tips);
        img_commodity = (ImageView)view.findViewById(R.id.img_commodity);

        btnCancel = (Button)view.findViewById(R.id.btn_cancel);
        btnConfirm = (Button)view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // Touching outside does not close the dialog; the back key is still allowed to cancel it,
        // since cancelable stays at its default.
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    /**
     * 设置对应数据
     * @param commodityName
     * @param integral
     * @param imagePath
     */
    public void setTips(String commodityName, long integral, int exchange_type, String imagePath) {
        // The item name is placed into a fixed question asking the user to confirm.
        tv_tips.setText("你想要兑换“" + commodityName + "”吗？");
        // Type 1 adds the SK币 suffix and type 2 the SK盾 suffix, so 300 with type 1 shows "300SK币".
        // Any other type leaves the price text as it was before.
        if (exchange_type == 1){
            tv_integral.setText(integral + "SK币");
        }else if (exchange_type == 2){
            tv_integral.setText(integral + "SK盾");
        }
        // The launcher icon resource is passed to ImgUtils.glide2 along with the image path.
        ImgUtils.glide2(context, img_commodity, imagePath, null,
                null, R.mipmap.ic_launcher);
    }


    /**
     * 设置对应数据
     * @param commodityName
     * @param integral
     * @param imagePath
     */
    public void setTips(String commodityName, String integral, String imagePath) {
        // This overload takes the price text ready to show and loads the picture with glide4,
        // which is given no resource id.
        tv_tips.setText("你想要兑换“" + commodityName + "”吗？");
        tv_integral.setText(integral);
        ImgUtils.glide4(context, img_commodity, imagePath, null,
                null);
    }

    @Override
    public void onClick(View view) {
        // The two buttons are told apart by view id, and each tap is forwarded to the matching
        // listener method.
        switch (view.getId()) {
            case R.id.btn_confirm: //确定兑换
                exChangeDialogListener.onConfirmClick();
                break;
            case R.id.btn_cancel: //取消兑换
                exChangeDialogListener.onCancelClick();
                break;
        }
    }

    public interface ExChangeDialogListener {
        void onCancelClick();

        void onConfirmClick();
    }


}
