/*
 * Shows a message and a rotating image, with its content built in onCreate when the dialog is
 * first shown. The constructors only store the message, image and cancel flag. initView reads them
 * to size the window, fill the views and start the rotation, and dismiss cancels that animation
 * before closing.
 */
package cn.dorvilio.skEnglish.common.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.dorvilio.skEnglish.R;

/**
 * 描述：自定义进度条,使用圆的旋转动画
 * 使用方式：直接在需要的地方使用new LoadingDialog(Context context, String message, int imageId), 调用show()
 */

public class LoadingDialog extends Dialog {

    private static final String TAG = "LoadingDialog";
    /**
     * 进度提示
     */
    private String mMessage;
    /**
     * 展示的图片资源id
     */
    private int mImageId;
    /**
     * 旋转动画
     */
    private Animation mRotateAnimation;
    /**
     * Applied through setCancelable in initView and checked again for the back key.
     */
    private boolean mCancelable;

    public LoadingDialog(@NonNull Context context, String message, boolean canCancelable) {
        // canCancelable decides whether the back key may cancel this dialog.
        this(context, R.style.full_dialog, message, R.mipmap.progress, canCancelable);
    }

    /**
     * This overload is never cancelable by the back key.
     */
    public LoadingDialog(@NonNull Context context, String message, int imageId) {
        this(context, R.style.full_dialog, message, imageId, false);
    }

    public LoadingDialog(@NonNull Context context, int themeResId, String message, int imageId, boolean cancelable) {
        super(context, themeResId);
        this.mMessage = message;
        this.mImageId = imageId;
        this.mCancelable = cancelable;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        initView();
    }

    private void initView() {
        // The content view must be set before findViewById below can find the text and image
        // views.
        setContentView(R.layout.views_dialog_loadingdialog);
        //获取当前window ,然后设置宽高
        int moreWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.8f;
        // The window is a square a quarter of the display width, so a 1080 px display gives 270 x
        // 270, drawn at 0.8 opacity.
        layoutParams.width = moreWidth / 4;
        layoutParams.height = layoutParams.width;
        getWindow().setAttributes(layoutParams);
        //设置能否使用返回键取消
        setCancelable(mCancelable);
        //获取元素
        TextView body = (TextView) findViewById(R.id.detail_tv);
        ImageView progressBar = (ImageView) findViewById(R.id.iv_route);
        //赋值
        body.setText(mMessage);
        progressBar.setImageResource(mImageId);
        // Measures with unspecified width and height specs (0) so the image has a size before the
        // animation starts.
        progressBar.measure(0,0);
        //获取旋转动画
        mRotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.tip);
        //给进度条的imageview设置开始动画
        progressBar.startAnimation(mRotateAnimation);
    }

    @Override
    public void dismiss() {
        //取消动画
        mRotateAnimation.cancel();
        // The animation is cancelled first so it stops before the window closes.
        super.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        //若是监听的回退物理键,直接返回mCancelable
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // When cancelable is true the default handling tracks back so it cancels on release;
            // when false it is passed on, where setCancelable(false) already blocks cancelling.
            return mCancelable && super.onKeyDown(keyCode, event);
        }
        // Keys other than back keep the default dialog handling.
        return super.onKeyDown(keyCode, event);
    }
}
