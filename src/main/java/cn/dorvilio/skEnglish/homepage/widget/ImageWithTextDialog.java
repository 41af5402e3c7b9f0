/*
 * Shows a picture with a movable text view over it in a dialog sized to the given pixels, and on
 * confirm turns what is on screen into a JPEG file. setData must run before confirm: it sets the
 * text, its colour, the picture and the page number that names the file. Confirm renders
 * pictureLayout into a bitmap, crops it to where the picture is drawn, and writes the file; the
 * listener's onConfirm runs only when the write succeeds, and a toast is shown otherwise. Neither
 * button dismisses the dialog here.
 */
package cn.dorvilio.skEnglish.homepage.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.config.URLConfig;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 在图片上添加文字：显示图片和可拖动的文字，确定后把文字画到图片上，
 * 保存为 URLConfig.IMAGE_PATH + "image_with_text" + currentPage + ".jpg"，再回调 onConfirm。
 */
@SuppressLint("InflateParams")
public class ImageWithTextDialog extends Dialog implements View.OnClickListener {

    private static final String TAG = "ImageWithTextDialog";

    private View view;
    private FrameLayout pictureLayout;
    private ImageView imgPicture;
    private MoveTextView tvMoveContent;
    private Button btnCancel, btnConfirm;
    private int widthPixels;
    private int heightPixels;
    private int currentPage;
    /**
     * Called with no null check on either button, so the constructor must be given a non-null
     * listener.
     */
    private ImageWithTextDialogListener imageWithTextDialogListener;

    public ImageWithTextDialog(Context context, int widthPixels, int heightPixels,
                               ImageWithTextDialogListener imageWithTextDialogListener) {
        super(context, R.style.full_dialog);
        this.widthPixels = widthPixels;
        this.heightPixels = heightPixels;
        this.imageWithTextDialogListener = imageWithTextDialogListener;
        // Inflated with no parent, so the root's layout attributes are not applied; the window
        // size comes from show instead.
        view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_image_with_text, null);
        pictureLayout = view.findViewById(R.id.picture_layout);
        imgPicture = view.findViewById(R.id.img_picture);
        tvMoveContent = view.findViewById(R.id.tv_move_content);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        // The size is set after super.show so it applies to the shown window; a width or height of
        // zero or less keeps the size from the style.
        if (window != null && widthPixels > 0 && heightPixels > 0) {
            window.setLayout(widthPixels, heightPixels);
        }
    }

    /**
     * @param content     文字内容
     * @param color       文字颜色，如 "#555555"
     * @param uri         底图（未加文字的原图）
     * @param currentPage 页码，决定保存的文件名
     */
    public void setData(String content, String color, Uri uri, int currentPage) {
        this.currentPage = currentPage;
        tvMoveContent.setText(content);
        // This default stays when color is null or cannot be parsed; for example "555" without '#'
        // throws and is only logged.
        int textColor = Color.parseColor("#555555");
        if (color != null) {
            try {
                textColor = Color.parseColor(color);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "bad color " + color, e);
            }
        }
        tvMoveContent.setTextColor(textColor);
        // Cleared first so the same uri is decoded again (the page image may have been redrawn).
        imgPicture.setImageURI(null);
        imgPicture.setImageURI(uri);
        // Back to the layout position for a new text.
        tvMoveContent.requestLayout();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                imageWithTextDialogListener.onCanael();
                break;
            case R.id.btn_confirm:
                if (saveImageWithText()) {
                    imageWithTextDialogListener.onConfirm();
                } else {
                    ToastUtils.msg("图片保存失败");
                }
                break;
        }
    }

    /**
     * 把图片连同上面的文字画成一张图并保存
     */
    private boolean saveImageWithText() {
        // Before the layout has been measured both sizes are 0, so confirm fails and shows the
        // toast.
        int width = pictureLayout.getWidth();
        int height = pictureLayout.getHeight();
        if (width <= 0 || height <= 0) {
            return false;
        }
        // ARGB_8888 takes 4 bytes per pixel; a 1080x1500 layout needs about 6.5 MB here, and the
        // crop below creates a second bitmap.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG has no alpha, so transparent areas are painted white first instead of turning
        // black.
        canvas.drawColor(Color.WHITE);
        // Draws the picture and the text view at its current position, so the text ends up where
        // the user dragged it.
        pictureLayout.draw(canvas);

        // Only the area the picture covers is kept (not the empty margins around it).
        Rect crop = new Rect(0, 0, width, height);
        Drawable drawable = imgPicture.getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // The drawable's own bounds go through the image matrix into view coordinates. Adding
            // the view's offset and padding places them inside pictureLayout. For example, a
            // matrix that scales an 800x600 drawable by 1.35 and shifts it down by 345 gives
            // (0,345)-(1080,1155).
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            imgPicture.getImageMatrix().mapRect(rect);
            rect.offset(imgPicture.getLeft() + imgPicture.getPaddingLeft(),
                    imgPicture.getTop() + imgPicture.getPaddingTop());
            Rect picture = new Rect(Math.round(rect.left), Math.round(rect.top),
                    Math.round(rect.right), Math.round(rect.bottom));
            // intersect clips the picture to the bitmap, so createBitmap below never reads outside
            // it; with no overlap the whole layout is kept.
            if (picture.intersect(crop) && picture.width() > 0 && picture.height() > 0) {
                crop = picture;
            }
        }
        Bitmap result = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());

        File dir = new File(URLConfig.IMAGE_PATH);
        if (!dir.exists()) {
            // The result of mkdirs is not checked; if the folder is missing, FileOutputStream
            // throws and the method returns false.
            dir.mkdirs();
        }
        // The same page number always gives the same name, so a later save for that page replaces
        // the earlier file.
        File file = new File(dir, "image_with_text" + currentPage + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 90 of 100; a false from compress is returned as a failed save.
            return result.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            Log.e(TAG, "save " + file, e);
            return false;
        } finally {
            // Runs on success and on failure; an error on close is only logged and does not change
            // the result already chosen.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    Log.e(TAG, "close", e);
                }
            }
        }
    }

    public interface ImageWithTextDialogListener {
        void onCanael();

        void onConfirm();
    }
}
