/*
 * Draws a dressed figure by stacking a base image and five clothing layers, all taken from an
 * inflated layout. setBaseImage sets the body from a local resource. setClothesImage loads a
 * remote image into the single layer chosen by a type code, or empties every clothing layer.
 */
package cn.dorvilio.skEnglish.virtualimage.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.utils.ImgUtils;

public class ClothesImageView extends RelativeLayout {

    private Context mContext;
    private View mView;
    private ImageView imageBase;  //小人的正面图片
    private ImageView imageSetJacket; //套装的图片
    private ImageView imageSetBollting; //裤子的图片
    private ImageView imageSetHat; //帽子的图片
    private ImageView imageSetEye; //眼镜的图片
    private ImageView imageSetPet; //宠物的图片

    public ClothesImageView(Context context) {
        this(context, null);
    }

    public ClothesImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so init runs exactly once however the view is created.
     */
    public ClothesImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true the layout's children are added to this RelativeLayout, and
        // inflate returns this view as its root, so the lookups below search this view's own
        // children.
        mView = mInflater.inflate(R.layout.view_clothes_imageview,this,true);

        imageBase = (ImageView) mView.findViewById(R.id.img_base);
        imageSetJacket = (ImageView) mView.findViewById(R.id.img_set_jacket);
        imageSetBollting = (ImageView) mView.findViewById(R.id.img_set_bollting);
        imageSetHat = (ImageView) mView.findViewById(R.id.img_set_hat);
        imageSetEye = (ImageView) mView.findViewById(R.id.img_set_eye);
        imageSetPet = (ImageView) mView.findViewById(R.id.img_set_pet);
    }

    public void setBaseImage(int resId) {
        imageBase.setImageResource(resId);
    }

    /**
     * 设置衣服的图片
     * @param type
     * @param imagePath
     */
    public void setClothesImage(int type, String imagePath) {
        // Codes 1 to 5 pick jacket, trousers, hat, glasses and pet, and any other code changes
        // nothing. For example, setClothesImage(3, path) replaces only the hat and leaves the
        // other layers as they were.
        switch (type) {
            case 1:
                ImgUtils.glide5(mContext,imageSetJacket,imagePath,null,null);
                break;
            case 2:
                ImgUtils.glide5(mContext,imageSetBollting,imagePath,null,null);
                break;
            case 3:
                ImgUtils.glide5(mContext,imageSetHat,imagePath,null,null);
                break;
            case 4:
                ImgUtils.glide5(mContext,imageSetEye,imagePath,null,null);
                break;
            case 5:
                ImgUtils.glide5(mContext,imageSetPet,imagePath,null,null);
                break;
            // Code 6 ignores imagePath and empties every clothing layer while keeping the base
            // figure.
            case 6:
                imageSetJacket.setImageDrawable(null);
                imageSetBollting.setImageDrawable(null);
                imageSetHat.setImageDrawable(null);
                imageSetEye.setImageDrawable(null);
                imageSetPet.setImageDrawable(null);
                break;
        }
    }
}
