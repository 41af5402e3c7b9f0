/*
 * Runs a drawing board over a PaletteView that can start from an image Uri passed in the intent.
 * It offers three brush sizes, colour picking, undo, an eraser and clearing. On confirm, the
 * palette is turned into a bitmap on a background thread and written as a JPEG named after the
 * question position. The file is then announced to the media scanner, and mHandler returns its Uri
 * to the caller with DRAWING_MODEL_RESULT_CODE. saveImage sets the file field on the background
 * thread, and mHandler reads it on the main thread only after the success message, so the save
 * must finish first.
 */
package cn.dorvilio.skEnglish.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.config.URLConfig;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import cn.dorvilio.skEnglish.common.widget.PaletteView;
import cn.dorvilio.skEnglish.homepage.widget.ColorPickerWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * @des:画板
 */
public class DrawingBoardActivity extends BaseActivity {

    @BindView(R.id.mPaletteView)
    PaletteView mPaletteView;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_brush1)
    ImageView imgBrush1;
    @BindView(R.id.img_brush2)
    ImageView imgBrush2;
    @BindView(R.id.img_brush3)
    ImageView imgBrush3;
    @BindView(R.id.img_selected_color)
    ImageView imgSelectedColor;
    @BindView(R.id.tv_revoke)
    TextView tvRevoke;
    @BindView(R.id.tv_eraser)
    TextView tvEraser;
    @BindView(R.id.tv_clean)
    TextView tvClean;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private ColorPickerWindow colorPickerWindow;
    /**
     * Image from the launching intent; initIntent draws it onto the palette when present.
     */
    private Uri uri;
    /**
     * When true, leaving by either back path sets no result code, so the caller receives the
     * platform default instead of DRAWING_MODEL_CANCEL_RESULT_CODE.
     */
    private boolean isFromText = false;
    /**
     * Also forms part of the saved file name, so each position keeps its own image.
     */
    private int position;//记录第几题
    public final static int DRAWING_MODEL_RESULT_CODE = 1012;//画板确认保存后返回的CODE
    public final static int DRAWING_MODEL_CANCEL_RESULT_CODE = 1013;//画板返回按钮返回的CODE
    public String DRAWING_IMG_NAME = "DRAWING_IMG";

    private static final int MSG_SAVE_SUCCESS = 1;
    private static final int MSG_SAVE_FAILED = 2;

    private File file;//要保存的图片

    /**
     * Created while the activity is being built, so its messages run on the main thread. Both
     * branches close the loading view that confirm shows.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SAVE_SUCCESS:
                    closeLoading();
                    ToastUtils.msg("画板已保存");
                    // On success the launching intent itself is reused as the result, carrying the
                    // saved file's Uri under the key uri, and the activity closes.
                    Uri newUri = Uri.fromFile(file);
                    if (newUri != null) {
                        Intent intent = getIntent();
                        intent.putExtra("uri", newUri);
                        setResult(DRAWING_MODEL_RESULT_CODE, intent);
                        finish();
                    } else {
                        ToastUtils.msg("保存失败");
                    }
                    break;
                case MSG_SAVE_FAILED:
                    closeLoading();
                    ToastUtils.msg("保存失败");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawing_board);
        ButterKnife.bind(this);
        // initIntent runs after binding because it draws into mPaletteView.
        initIntent();
        initView();
        initDate();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            isFromText = intent.getBooleanExtra("isFromText", false);
            position = intent.getIntExtra("position", 0);
            uri = intent.getParcelableExtra("uri");
            // The background is set to white whether or not an image Uri came with the intent.
            mPaletteView.setBackgroundColor(Color.parseColor("#ffffff"));
            if (uri != null) {
                mPaletteView.setImageURI(uri);
            }
        }
    }

    @Override
    public void initView() {
    }

    @Override
    public void initDate() {
    }

    /**
     * 颜色选择
     */
    private void initColorPickerDialog() {
        if (colorPickerWindow == null) {
            colorPickerWindow = new ColorPickerWindow(this, new ColorPickerWindow.ColorPickerListener() {
                @Override
                public void onColorSelected(int color) {
                    imgSelectedColor.setBackgroundColor(color);
                    mPaletteView.setPenColor(color);
                }
            });
        }
        // Shown beside the colour swatch, offset sideways by the width of the first brush icon.
        colorPickerWindow.showAtLocation(imgSelectedColor, 131, imgBrush1.getWidth(), 0);
    }

    @OnClick({R.id.img_back, R.id.img_brush1, R.id.img_brush2, R.id.img_brush3, R.id.img_selected_color, R.id.tv_revoke, R.id.tv_eraser, R.id.tv_clean, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Only a board not opened with isFromText reports a cancel code before closing.
                if (!isFromText) {
                    setResult(DRAWING_MODEL_CANCEL_RESULT_CODE);
                }
                finish();
                break;
            // Each brush highlights its icon, sets a raw pen size of 5, 15 or 25, and switches to
            // drawing mode, which also leaves eraser mode.
            case R.id.img_brush1://画笔1
                setPenStatus(view.getId());
                mPaletteView.setPenRawSize(5);
                mPaletteView.setMode(PaletteView.Mode.DRAW);
                break;
            case R.id.img_brush2://画笔2
                setPenStatus(view.getId());
                mPaletteView.setPenRawSize(15);
                mPaletteView.setMode(PaletteView.Mode.DRAW);
                break;
            case R.id.img_brush3://画笔3
                setPenStatus(view.getId());
                mPaletteView.setPenRawSize(25);
                mPaletteView.setMode(PaletteView.Mode.DRAW);
                break;
            case R.id.img_selected_color:
                initColorPickerDialog();
                break;
            case R.id.tv_revoke:
                mPaletteView.undo();
                break;
            case R.id.tv_eraser://橡皮擦
                mPaletteView.setMode(PaletteView.Mode.ERASER);
                break;
            case R.id.tv_clean:
                mPaletteView.clear();
                break;
            case R.id.tv_confirm:
                showLoading();
                // Building the bitmap and writing the file run off the main thread; only the
                // messages sent to mHandler touch the UI.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        Bitmap bit = mPaletteView.buildBitmap();
                        String imgPath = saveImage(bit, 100);
                        // A null path means there was no bitmap or the write failed, and it leads
                        // to the failure toast.
                        if (imgPath != null) {
                            scanFile(DrawingBoardActivity.this, imgPath);
                            mHandler.obtainMessage(MSG_SAVE_SUCCESS).sendToTarget();
                        } else {
                            mHandler.obtainMessage(MSG_SAVE_FAILED).sendToTarget();
                        }
                    }
                }).start();
                break;
            default:
                break;
        }
    }

    /**
     * One brush icon gets the red stroke background and the other two have theirs cleared; an
     * unknown id changes nothing.
     */
    private void setPenStatus(int penId) {
        switch (penId) {
            case R.id.img_brush1:
                imgBrush1.setBackgroundResource(R.drawable.bg_red_stroke);
                imgBrush2.setBackground(null);
                imgBrush3.setBackground(null);
                break;
            case R.id.img_brush2:
                imgBrush1.setBackground(null);
                imgBrush2.setBackgroundResource(R.drawable.bg_red_stroke);
                imgBrush3.setBackground(null);
                break;
            case R.id.img_brush3:
                imgBrush1.setBackground(null);
                imgBrush2.setBackground(null);
                imgBrush3.setBackgroundResource(R.drawable.bg_red_stroke);
                break;
            default:
                break;
        }
    }

    /**
     * 扫描文件，刷新Android系统相册
     *
     * @param context  上下文
     * @param filePath 文件路径
     */
    private void scanFile(Context context, String filePath) {
        // The media scanner broadcast lets gallery apps see the new JPEG.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File((filePath)));
        scanIntent.setData(uri);
        context.sendBroadcast(scanIntent);
    }

    private String saveImage(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        // The folder name is appended directly to URLConfig.IMAGE_PATH, and the folder is created
        // along with any missing parents.
        File ImgDir = new File(URLConfig.IMAGE_PATH + "drawing_img");
        if (!ImgDir.exists()) {
            ImgDir.mkdirs();
        }

        // For position 3 the file is DRAWING_IMG3.jpg. Saving the same question again deletes the
        // earlier image first and writes the new one in its place.
        String imgName = DRAWING_IMG_NAME + position + ".jpg";
        file = new File(ImgDir, imgName);

        if (file != null && file.exists()) {
            file.delete();
        }

        FileOutputStream fos = null;
        try {
            // The image is written as JPEG at the quality passed in, which is 100 from confirm.
            // The path is returned only after flushing, and the stream is closed in finally
            // whichever way the write ends.
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only when opening or writing the stream threw.
        return null;
    }

    @Override
    public void onBackPressed() {
        // Uses the same result rule as the back icon before the activity closes.
        if (!isFromText) {
            setResult(DRAWING_MODEL_CANCEL_RESULT_CODE);
        }
        finish();
        super.onBackPressed();
    }

}
