/*
 * Wraps Glide requests that load an image into an ImageView. The variants differ in scaling
 * (center crop, fit center or none), in placeholder and error drawables, or in having a success
 * listener. Every variant skips the memory cache while caching all data on disk. Each call sits in
 * a try block, so an exception while setting up the request is printed rather than thrown.
 * Requests are bound to the view's own context, except in glide3, which uses the passed context.
 */
package cn.dorvilio.skEnglish.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import cn.dorvilio.skEnglish.R;

public class ImgUtils {
    public static final String TAG = "cn.dorvilio.skEnglish.common.utils.ImgUtils";
    //imgUrl 为 图片路径   ， width 为 图片的宽， height为图片的高
    public static void glide(Context context, ImageView view, String imgUrl, Integer width, Integer height){
        try{
            // Falls back to the launcher icon as both the placeholder and the error image.
            glide(context, view,  imgUrl,  width,  height, R.mipmap.ic_launcher);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void glide(Context context, ImageView view, String imgUrl, Integer width, Integer height, int placeholderImageResouresID){
        try{
            // Center-crops to fill the view, and the given resource shows both while loading and
            // after a failed load.
            RequestOptions options = RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                    .placeholder(placeholderImageResouresID).error(placeholderImageResouresID).skipMemoryCache(true);

            Glide.with(view.getContext()).load(imgUrl).apply(options).into(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void glide(ImageView view, Object model){
        try{

            // Accepts any model Glide can load, such as a URL string, a file or a resource id,
            // with no placeholder or error drawable.
            RequestOptions options = RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().skipMemoryCache(true);

            Glide.with(view.getContext()).load(model).apply(options).into(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void glide2(Context context, ImageView view, String imgUrl, Integer width, Integer height, int placeholderImageResouresID){
        try{
            // Same as the six-argument glide except fitCenter, which scales the whole image inside
            // the view instead of cropping it.
            RequestOptions options = RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()
                    .placeholder(placeholderImageResouresID).error(placeholderImageResouresID).skipMemoryCache(true);

            Glide.with(view.getContext()).load(imgUrl).apply(options).into(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 加载图片高度异常情况
     * @param context 上下文
     * @param imgView 图片view
     * @param imgUrl 图片地址
     * @param width  宽度
     * @param height 高度
     * @param placeholderImageResouresID 占位符id
     */
    public static void glide3(Context context, final ImageView imgView, String imgUrl, Integer width
            , Integer height, int placeholderImageResouresID){
        try{
            // Only a placeholder is set here, with no error drawable and no crop or fit transform.
            RequestOptions options = RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(placeholderImageResouresID);
            // Loads as a Bitmap so the listener can read the decoded pixel height.
            Glide.with(context).asBitmap().load(imgUrl).apply(options).listener(new RequestListener<Bitmap>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Bitmap> target, boolean b) {
                    // Returning false lets Glide handle the failure as usual.
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, Object o, Target<Bitmap> target, DataSource dataSource, boolean b) {
                    // A bitmap taller than 4096 px resizes the view to full parent width and 4096
                    // px high, so a 1000 x 6000 bitmap caps the view at 4096 px, while a 3000 px
                    // bitmap leaves the layout untouched.
                    if(resource.getHeight() > 4096){
                        ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = 4096;
                        imgView.setLayoutParams(layoutParams);
                    }
                    // False means Glide still sets the bitmap into the view after this check.
                    return false;
                }
            }).into(imgView);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void glide4(Context context, ImageView view, String imgUrl, Integer width, Integer height){
        try{
            RequestOptions options = RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().skipMemoryCache(true);

            Glide.with(view.getContext()).load(imgUrl).apply(options).into(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void glide5(Context context, ImageView view, String imgUrl, Integer width, Integer height){
        try{
            // No transform is requested here, so scaling is left to Glide's defaults and the view.
            RequestOptions options = RequestOptions.skipMemoryCacheOf(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true);
            Glide.with(view.getContext()).load(imgUrl).apply(options).into(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //imgUrl 为 图片路径   ， width 为 图片的宽， height为图片的高
    public static void glide7(Context context, final ImageView view, String imgUrl, Integer width, Integer height,final ImgUtils.ResourceReadyListener resourceReadyListener){
        try{
            RequestOptions options = RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter().skipMemoryCache(true);

            Glide.with(view.getContext()).load(imgUrl).apply(options).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // The callback is optional, and it fires only on a successful load, never on
                    // failure.
                    if (resourceReadyListener != null){
                        resourceReadyListener.onResourceReady();
                    }
                    // Returning false keeps Glide's normal step of setting the drawable into the
                    // view.
                    return false;
                }
            }).into(view);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Callback for glide7 that carries no data and runs only after the image is ready.
     */
    public interface ResourceReadyListener{
        /*
        在资源加载完成后返回
         */
        void onResourceReady();
    }
}
