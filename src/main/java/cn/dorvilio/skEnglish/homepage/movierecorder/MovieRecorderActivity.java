/*
 * Records video from the device camera into a timestamped MP4 and returns its path to the caller.
 * The surface callbacks open the camera once the preview surface exists and release it when the
 * surface goes away. The record checkbox drives startRecord and finishRecord, which share camera,
 * mediaRecorder, videoFile and isRecording. The back button, back arrow, pause and surface loss
 * can each end a recording in progress, and each does it through cancelRecord, which stops the
 * recorder and deletes the partial file. A one-second Handler tick shows the elapsed time.
 */
package cn.dorvilio.skEnglish.homepage.movierecorder;

import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.config.URLConfig;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 视频拍摄: camera preview with one record button. The first tap starts recording into
 * URLConfig.VIDEO_PATH, the second stops it and returns MOVIE_RECORDER_RESULT_CODE with the file's
 * path in the String extra "videoPath". Back discards a recording in progress.
 */
public class MovieRecorderActivity extends BaseActivity implements SurfaceHolder.Callback {

    @BindView(R.id.surfaceView)
    SurfaceView surfaceView;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.cb_record)
    CheckBox cbRecord;

    /**
     * Result code VideoModelFragment waits for.
     */
    public static final int MOVIE_RECORDER_RESULT_CODE = 1223;

    private Camera camera;
    private MediaRecorder mediaRecorder;
    private SurfaceHolder surfaceHolder;
    private File videoFile;
    private boolean isRecording;
    private int recordSeconds;
    private Handler handler = new Handler();
    /**
     * Increments before formatting, so the first update after one second shows 00:01, and 75
     * seconds shows 01:15. It reposts itself until stopRecord or onDestroy removes it.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            recordSeconds++;
            tvTime.setText(String.format(Locale.getDefault(), "%02d:%02d", recordSeconds / 60, recordSeconds % 60));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_recorder);
        // Binding must come before initView, which reads surfaceView.
        ButterKnife.bind(this);
        initView();
        initDate();
    }

    @Override
    public void initView() {
        surfaceHolder = surfaceView.getHolder();
        // The camera is opened from surfaceCreated rather than here, because setPreviewDisplay
        // needs a surface that already exists.
        surfaceHolder.addCallback(this);
    }

    @Override
    public void initDate() {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The recorder's preview surface is gone, so a running clip is discarded. The camera is
        // released and reopened by surfaceCreated when the surface returns.
        if (isRecording) {
            cancelRecord();
        }
        releaseCamera();
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            // Camera.open() with no argument returns null on a device without a back-facing
            // camera.
            if (camera == null) {
                ToastUtils.msg("无法打开摄像头");
                return;
            }
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
            // A camera that opened but failed in setPreviewDisplay or startPreview is released, so
            // the next attempt starts from scratch.
            releaseCamera();
            ToastUtils.msg("无法打开摄像头");
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera.release();
            camera = null;
        }
    }

    @OnClick({R.id.img_back, R.id.cb_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                if (isRecording) {
                    cancelRecord();
                }
                finish();
                break;
            case R.id.cb_record:
                // The click has already toggled the box: checked means a recording should run.
                if (cbRecord.isChecked()) {
                    if (!startRecord()) {
                        // Unchecks the box again so its checked state keeps matching isRecording.
                        cbRecord.setChecked(false);
                    }
                } else {
                    finishRecord();
                }
                break;
        }
    }

    private boolean startRecord() {
        if (camera == null) {
            openCamera();
            if (camera == null) {
                return false;
            }
        }
        File dir = new File(URLConfig.VIDEO_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name is accurate only to the second, so two recordings started within the same
        // second get the same file name.
        String name = "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".mp4";
        videoFile = new File(dir, name);
        try {
            // MediaRecorder can use the camera only after it is unlocked here; releaseRecorder
            // locks it again. The calls below follow the order MediaRecorder requires: sources,
            // then profile, then output file and preview, then prepare and start.
            camera.unlock();
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setCamera(camera);
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            if (CamcorderProfile.hasProfile(CamcorderProfile.QUALITY_480P)) {
                mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
            } else {
                mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
            }
            mediaRecorder.setOutputFile(videoFile.getPath());
            mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure can leave a half-configured recorder and an empty file, so both are
            // cleaned up before returning false.
            releaseRecorder();
            deleteVideoFile();
            ToastUtils.msg("录制失败");
            return false;
        }
        // isRecording is set only after start succeeded, so while it is true a recorder is
        // running.
        isRecording = true;
        cbRecord.setText("停止");
        recordSeconds = 0;
        tvTime.setText("00:00");
        handler.postDelayed(timeRunnable, 1000);
        return true;
    }

    /**
     * Stops the recorder; false when it held no usable video (e.g. stopped right after the start).
     */
    private boolean stopRecord() {
        handler.removeCallbacks(timeRunnable);
        isRecording = false;
        cbRecord.setText("录制");
        // Uses mediaRecorder without a null check; every caller first checks isRecording.
        boolean success = true;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid data was received, as
            // happens when stop comes right after start.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            e.printStackTrace();
            success = false;
        }
        releaseRecorder();
        return success;
    }

    private void finishRecord() {
        if (!isRecording) {
            return;
        }
        // The path is returned only when the recorder stopped cleanly and the file exists.
        // Otherwise the file is removed, the user is told the clip was too short, and the activity
        // stays open for another try.
        if (stopRecord() && videoFile != null && videoFile.exists()) {
            Intent intent = new Intent();
            intent.putExtra("videoPath", videoFile.getPath());
            setResult(MOVIE_RECORDER_RESULT_CODE, intent);
            finish();
        } else {
            deleteVideoFile();
            ToastUtils.msg("录制时间太短");
        }
    }

    private void cancelRecord() {
        // The stop result is ignored because the file is deleted either way.
        stopRecord();
        deleteVideoFile();
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            try {
                // Takes back the camera unlocked in startRecord, so the preview and the next
                // recording can use it.
                camera.lock();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void deleteVideoFile() {
        if (videoFile != null && videoFile.exists()) {
            videoFile.delete();
        }
        // Set to null even when nothing was deleted, so an old path can't be returned later.
        videoFile = null;
    }

    @Override
    public void onBackPressed() {
        if (isRecording) {
            cancelRecord();
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isRecording) {
            cancelRecord();
            // cancelRecord leaves the checkbox alone, so it is unchecked here. The back paths need
            // no reset because they finish the activity.
            cbRecord.setChecked(false);
        }
    }

    @Override
    protected void onDestroy() {
        // The tick is removed first so it can't update tvTime after the activity is gone.
        handler.removeCallbacks(timeRunnable);
        releaseCamera();
        super.onDestroy();
    }
}
