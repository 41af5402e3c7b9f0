package cn.dorvilio.skEnglish.common.utils;

import android.annotation.SuppressLint;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtil {

    /**
     * Glide 加载网络图片
     * path:ImgURL
     * view:ImageView
     */
    public static void load(Object objUrl, ImageView view) {
        RequestOptions options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL).centerCrop();
        // Disk caching of ALL keeps both the source data and the transformed result, and center
        // crop fills the view by cutting edges.
        Glide.with(view.getContext()).load(objUrl).apply(options).into(view);
    }

    /**
     * Glide 加载网络图片 + 圆角
     * path:ImgURL
     * radius:圆角角度(px)
     * view:ImageView
     */
    @SuppressLint("CheckResult")
    public static void loadRoundedCorners(Object objUrl, int radius, ImageView view) {
        // The transform set here is replaced by the transforms call below, which applies center
        // crop first and then rounds the corners of the cropped image.
        RequestOptions options = new RequestOptions().transform(new RoundedCorners(radius));
        // Order matters: rounding before cropping would let the crop cut the rounded corners away.
        options.transforms(new CenterCrop(), new RoundedCorners(radius));
        Glide.with(view.getContext()).load(objUrl).apply(options).into(view);
    }

    /**
     * Glide 加载网络图片 + 圆角
     * path:ImgURL
     * radius:圆角角度(px)
     * view:ImageView
     */
    public static void loadRoundedCornersCrop(Object objUrl, int radius, ImageView view) {
        // Only rounds corners, with no crop, so the corners are rounded on the bitmap and the
        // view's own scale type decides how it is fitted.
        RequestOptions options = new RequestOptions().transform(new RoundedCorners(radius));
        Glide.with(view.getContext()).load(objUrl).apply(options).into(view);
    }

    /**
     * Glide 加载网络图片 + 圆形剪切
     * path:ImgURL
     * view:ImageView
     */
    public static void loadCircleCrop(Object obj, ImageView view) {
        RequestOptions options = RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.ALL);
        // The circle crop is added to the memory skip and disk strategy built above.
        options = options.circleCrop();
        Glide.with(view.getContext()).load(obj).apply(options).into(view);
    }
    /**
     * Glide 加载网络图片 + 圆形剪切
     * path:ImgURL
     * view:ImageView
     */
    public static void loadCircleCropNoCache(Object obj, ImageView view) {
        RequestOptions options = RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        // The circle crop is added to the NONE disk strategy and memory skip built above,
        // so this request is not cached.
        options = options.circleCrop();
        Glide.with(view.getContext()).load(obj).apply(options).into(view);
    }

}
