/*
 * Records microphone audio in one or more segments, merges them into a single output file and lets
 * the user play it back, record again, submit it or cancel. Every click goes through
 * onViewClicked. Start calls startRecord. Pause stops the recorder and queues the segment path in
 * list, and resume opens a new segment. Finish calls stopRecord, which merges list into final.mp3
 * through getInputCollection and then deletes the segments. The recorder, the current segment
 * file, list and the isStopRecord and inThePause flags are shared across these steps, and
 * setListener must be called before commit or cancel is clicked.
 */
package cn.dorvilio.skEnglish.homepage.fragment.subfragment;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.config.URLConfig;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;
import cn.dorvilio.skEnglish.common.utils.DeleteFileUtil;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import cn.dorvilio.skEnglish.homepage.util.music.MusicPlayer;
import cn.dorvilio.skEnglish.usercenter.widget.CustomDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VFModelFragment extends BaseFragment {

    /**
     * Tags that initCustomDialog matches to choose which of its two dialogs to build and show.
     */
    private static final String CONFIRM_UPLOAD = "CONFIRM_UPLOAD";
    private static final String QUIT_WORKS = "QUIT_WORKS";
    @BindView(R.id.btn_start_record)
    Button btnStartRecord;
    @BindView(R.id.tv_start_recording)
    TextView tvStartRecording;
    @BindView(R.id.startRecordLayout)
    LinearLayout startRecordLayout;
    @BindView(R.id.recordingLayout)
    RelativeLayout recordingLayout;
    @BindView(R.id.btn_pause_or_continue_recording)
    CheckBox btnPauseOrContinueRecording;
    @BindView(R.id.btn_finish_record)
    Button btnFinishRecord;
    @BindView(R.id.finishRecordLayout)
    LinearLayout finishRecordLayout;
    @BindView(R.id.btn_play)
    CheckBox btnPlay;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.reRecordLayout)
    RelativeLayout reRecordLayout;
    @BindView(R.id.btn_reRecord)
    TextView btnReRecord;


    @BindView(R.id.rl_recording)
    RelativeLayout rlRecording;
    @BindView(R.id.img_play_record)
    ImageView imgPlayRecord;
    private boolean isRerecord = false;
    private CustomDialog confirmUploadDialog;
    /**
     * 录音相关变量
     */
    private boolean isStopRecord;
    /**
     * Recorder for the segment being recorded now; it is set back to null after it is released.
     */
    private MediaRecorder mMediaRecorder01;
    /**
     * Together with SUFFIX this names the merged output, final.mp3, inside myRecAudioDir; the
     * commit branch builds the same path again from URLConfig.APP_PATH.
     */
    private String RECORD_FILE_NAME = "final";
    private final String SUFFIX = ".mp3";
    /**
     * Paths of finished segments in recording order; getInputCollection concatenates them in
     * exactly this order.
     */
    private ArrayList<String> list;
    /**
     * Rebuilt by getRecordFiles with the names of files in the recording directory that end in
     * .mp3, .amr or .mp4.
     */
    private ArrayList<String> recordFiles;
    /**
     * True when external storage is mounted; when false, myRecAudioDir stays null and startRecord
     * refuses to record.
     */
    private boolean sdcardExit;
    private File myRecAudioDir;
    /**
     * Segment currently or most recently recorded, named by getTime.
     */
    private File myRecAudioFile = null;
    private boolean isPause;
    /**
     * True while paused, which means the recorder has already stopped and the last segment is
     * already in list; stopRecord checks it so the segment is not queued twice.
     */
    private boolean inThePause;
    private CustomDialog quitWorksDialog;
    private VFModelFragmentListener vfModelFragmentListener;
    /**
     * Shared between the recording background animation and the playback icon animation; it holds
     * whichever of the two was assigned last.
     */
    private AnimationDrawable animationDrawable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vf_model, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Runs on view creation and again each time the fragment is shown, so showing it again also
     * discards any queued segments.
     */
    private void initView() {
        isPause = false;
        inThePause = false;
        list = new ArrayList<String>();
        //判断sd卡是否存在
        sdcardExit = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);

        if (sdcardExit) {
            String path = URLConfig.APP_PATH +"/YYT";
            myRecAudioDir = new File(path);

            // The directory is created only when it is missing; an existing directory and its
            // files are kept.
            if (!myRecAudioDir.exists()) {
                myRecAudioDir.mkdirs();
                Log.v("录音", "创建录音文件！" + myRecAudioDir.exists());
            }

        }

        getRecordFiles();
    }

    /**
     * 获取录音文件
     */
    private void getRecordFiles() {
        recordFiles = new ArrayList<String>();
        if (sdcardExit) {
            File[] files = myRecAudioDir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    // The extension is taken from the first dot, so "a.b.mp3" yields ".b.mp3" and
                    // is not listed.
                    if (files[i].getName().indexOf(".") >= 0)
                        if (files[i].getName().substring(files[i].getName().indexOf(".")).toLowerCase().
                                equals(".mp3") ||//仅支持mp3、amr或mp4格式音频
                                files[i].getName().substring(files[i].getName().indexOf(".")).toLowerCase().
                                        equals(".amr") ||
                                files[i].getName().substring(files[i].getName().indexOf(".")).toLowerCase().
                                        equals(".mp4"))
                            recordFiles.add(files[i].getName());
                }
            }
        }

    }

    /**
     * Segment file names come from this timestamp, which has one-second resolution and uses
     * full-width colons in the time part.
     */
    private String getTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH：mm：ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String date = formatter.format(curDate);
        System.out.println("当前时间");
        return date;
    }

    /**
     * MediaRecorder needs this call order: source, format, encoder, output file, prepare, then
     * start; a setter called after prepare throws IllegalStateException.
     */
    private void startRecord() {

        try {
            // Returns without creating a recorder, so isStopRecord keeps its previous value.
            if (!sdcardExit) {
                ToastUtils.msg("请插入SD card");
                return;
            }
            //这儿不需要手动创建文件。后缀放在setOutputFormat里面
            myRecAudioFile = new File(myRecAudioDir, getTime() + ".mp3");
            mMediaRecorder01 = new MediaRecorder();
            mMediaRecorder01.setAudioSource(MediaRecorder.AudioSource.MIC);

            // The file gets an .mp3 name, but the recorder writes AMR-NB data into it.
            mMediaRecorder01.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);

            mMediaRecorder01.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // 设置输出文件
            mMediaRecorder01.setOutputFile(myRecAudioFile.getAbsolutePath());

            mMediaRecorder01.prepare();
            mMediaRecorder01.start();
            mMediaRecorder01.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                public void onInfo(MediaRecorder mr, int what, int extra) {
                    mr.getMaxAmplitude();
                }
            });
            // Marks the recorder as active so that recodeStop will stop and release it.
            isStopRecord = false;

        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            mMediaRecorder01.release();
            mMediaRecorder01 = null;
            isStopRecord = true;
            ToastUtils.msg("录音启动失败");
        }

    }


    /**
     * 停止录音
     */
    private void stopRecord() {
        // When paused, the recorder has already stopped and the last segment is already queued, so
        // only the merge runs. Otherwise the current segment is queued, the recorder is stopped
        // and the merge is asked to delete myRecAudioFile as well.
        if (inThePause) {
            getInputCollection(list, false);
        } else {
            list.add(myRecAudioFile.getPath());
            recodeStop();//停止录音
            getInputCollection(list, true);
        }
        // Resets the flags so the next session starts unpaused; isStopRecord set to true keeps
        // recodeStop away from the released recorder.
        isPause = false;
        inThePause = false;
        isStopRecord = true;
    }

    /**
     * 停止录音
     */
    protected void recodeStop() {
        // The isStopRecord guard skips a recorder that is already stopped or failed.
        // MediaRecorder.stop throws RuntimeException when no data was captured, and it is caught
        // here so that release still runs.
        if (mMediaRecorder01 != null && !isStopRecord) {
            try {
                mMediaRecorder01.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mMediaRecorder01.release();
            mMediaRecorder01 = null;
        }
    }

    /**
     * 参数一为mp3文件的准备集合
     * 参数二为是否删除原始文件
     */
    public void getInputCollection(List collection, boolean flag) {
        // Concatenates the segment files listed in collection into final.mp3 in myRecAudioDir. The
        // first segment is copied whole, and each later one loses its first 6 bytes, the length of
        // the AMR file header, so the output starts with a single header. For example, segments of
        // 1006 and 2006 bytes give 1006 + 2000 = 3006 bytes.
        File mp3File = new File(myRecAudioDir, RECORD_FILE_NAME + SUFFIX);
        //创建文件final.mp3
        try {
            // createNewFile runs only when the file is missing; the FileOutputStream opened below
            // truncates any existing content, so every merge starts from an empty file.
            if (!mp3File.exists()) {
                mp3File.createNewFile();
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        //合成文件输出流
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(mp3File);
        } catch (IOException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < collection.size(); i++) {
            //新建mp3对象
            File itemMp3 = new File((String) collection.get(i));//将要合并的音频文件名存入序列中并依次读取
            Log.d("list的长度", "" + collection.size());
            FileInputStream fileInputStream;
            try {
                fileInputStream = new FileInputStream(itemMp3);
                //依次输入文件的数据流
                byte[] buffer = new byte[fileInputStream.available()];
                int endL = buffer.length;
                if (i == 0) {
                    while (fileInputStream.read(buffer) != -1) {
                        fileOutputStream.write(buffer, 0, endL);
                    }
                } else {
                    //后续文件跳过前6个字节的文件头
                    while (fileInputStream.read(buffer) != -1) {
                        fileOutputStream.write(buffer, 6, endL - 6);
                    }
                }
                //缓冲刷新
                fileOutputStream.flush();
                fileInputStream.close();
                System.out.println("合成文件长度：" + mp3File.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The segments are deleted only after the output stream has been closed.
        deleteListRecord(flag);
    }

    /**
     * 合并子文件后，删除子文件
     */
    private void deleteListRecord(boolean flag) {
        // Deletes every queued segment file but leaves the list itself untouched; the next start
        // clears it. With flag set, myRecAudioFile is deleted too, and it is already among the
        // queued paths.
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            if (file.exists())
                file.delete();
        }
        if (flag)
            myRecAudioFile.delete();
    }

    /**
     * Re-runs initView when the fragment becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initView();
        }
    }


    /**
     * Four ids start a new session. btn_play and playLayout share the play and pause toggle.
     */
    @OnClick({R.id.btn_start_record, R.id.tv_start_recording, R.id.startRecordLayout, R.id.btn_pause_or_continue_recording, R.id.btn_finish_record, R.id.btn_play, R.id.btn_cancel, R.id.btn_commit, R.id.img_play_record, R.id.playLayout, R.id.btn_reRecord, R.id.rl_start_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_start_record:
            case R.id.tv_start_recording:
            case R.id.startRecordLayout:
            case R.id.rl_start_record:
                // Drops paths left from an earlier session so that they are not merged into the
                // new output.
                list.clear();
                startRecord();
                startRecordLayout.setVisibility(View.GONE);
                recordingLayout.setVisibility(View.VISIBLE);
                // The background of rlRecording must be an AnimationDrawable, or this cast throws
                // ClassCastException.
                animationDrawable = (AnimationDrawable) rlRecording.getBackground();
                animationDrawable.start();

                break;

            case R.id.btn_pause_or_continue_recording:
                //暂停录音
                isPause = true;
                // CompoundButton toggles its checked state before the click reaches this handler,
                // so checked here means the user has just paused.
                if (btnPauseOrContinueRecording.isChecked()) {
                    btnPauseOrContinueRecording.setText("继续录音");
                    if (animationDrawable != null && animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }
                    // The segment is queued before the recorder stops; stopRecord relies on this
                    // when it sees inThePause.
                    list.add(myRecAudioFile.getPath());
                    inThePause = true;
                    recodeStop();//暂停录音
                } else {
                    btnPauseOrContinueRecording.setText("暂停录音");
                    if (animationDrawable != null)
                        animationDrawable.start();
                    // Resuming starts a fresh timestamped segment, which later joins list when it
                    // is paused or finished.
                    startRecord();
                    inThePause = false;
                }
                break;

            case R.id.btn_finish_record:
                recordingLayout.setVisibility(View.GONE);
                finishRecordLayout.setVisibility(View.VISIBLE);
                if (animationDrawable != null && animationDrawable.isRunning())
                    animationDrawable.stop();
                // Unchecks the pause box and restores its label, so the next session starts in the
                // recording state.
                btnPauseOrContinueRecording.setChecked(false);
                btnPauseOrContinueRecording.setText("暂停录音");
                stopRecord();//停止录音
                break;

            case R.id.playLayout:
            case R.id.btn_play:
                if (btnPlay.isChecked()) {
                    // Starts playback of the merged file on the first press; later presses resume
                    // the paused player.
                    if (MusicPlayer.isNull()) {//首次播放
                        File final_mp3 = new File(myRecAudioDir, RECORD_FILE_NAME + SUFFIX);
                        MusicPlayer.play(getActivity(), final_mp3.getPath(), 0, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // 播放完成后取消选中
                                btnPlay.setChecked(false);
                            }
                        });

                    } else {//再播放
                        MusicPlayer.reStart();
                    }

                } else {//暂停播放
                    MusicPlayer.pause();
                }
                break;


            case R.id.img_play_record:
                // Replaces the shared animation reference with the playback icon animation, so the
                // recording background animation is no longer referenced.
                imgPlayRecord.setImageResource(R.drawable.speak_animation);
                animationDrawable = (AnimationDrawable) imgPlayRecord.getDrawable();
                animationDrawable.start();
                File final_mp3 = new File(myRecAudioDir, RECORD_FILE_NAME + SUFFIX);
                MusicPlayer.play(getActivity(), final_mp3.getPath(), 0, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        animationDrawable.stop();
                        imgPlayRecord.setImageResource(R.mipmap.icon_voice3);
                    }
                });

                break;

            case R.id.btn_reRecord:
                // Stops playback and the icon animation, then starts a new session the same way
                // the start buttons do.
                MusicPlayer.stop();
                animationDrawable.stop();
                imgPlayRecord.setImageResource(R.mipmap.icon_voice3);
                list.clear();
                startRecord();
                animationDrawable = (AnimationDrawable) rlRecording.getBackground();
                animationDrawable.start();
                isRerecord = true;
                reRecordLayout.setVisibility(View.GONE);

                recordingLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_commit:
                finishRecordLayout.setVisibility(View.GONE);
                reRecordLayout.setVisibility(View.VISIBLE);
                MusicPlayer.stop();
                // Points to the same path as myRecAudioDir/final.mp3; the receiver gets a File,
                // and onDestroyView later deletes the whole directory.
                File file = new File(URLConfig.APP_PATH +"/YYT", "final" + SUFFIX);
                vfModelFragmentListener.onVfModelSubmit(file);
                break;

            case R.id.btn_cancel:
                vfModelFragmentListener.onVfModelCancel();
                MusicPlayer.stop();
                break;
        }
    }

    /**
     * Stops any active recorder and any playback, then deletes the recording directory together
     * with every segment and the merged file.
     */
    @Override
    public void onDestroyView() {
        recodeStop();
        MusicPlayer.stop();
        DeleteFileUtil.delete(myRecAudioDir.getAbsolutePath());
        super.onDestroyView();
    }

    /**
     * Builds each dialog once and reuses it; its titles and button labels are set again on every
     * call, and both buttons only dismiss it.
     */
    private void initCustomDialog(String TAG) {
        if (CONFIRM_UPLOAD.equals(TAG)) {
            if (confirmUploadDialog == null) {
                confirmUploadDialog = new CustomDialog(getActivity(), new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onConfirmClick() {
                        confirmUploadDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        confirmUploadDialog.dismiss();
                    }
                });
            }
            confirmUploadDialog.setTitleOrTips("确认提交", "提交后，作业将发送至老师端检查");
            confirmUploadDialog.setButtonText("否", "是");

            confirmUploadDialog.show();
        } else if (QUIT_WORKS.equals(TAG)) {
            if (quitWorksDialog == null) {
                quitWorksDialog = new CustomDialog(getActivity(), new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onConfirmClick() {
                        quitWorksDialog.dismiss();
                    }

                    @Override
                    public void onCancelClick() {
                        quitWorksDialog.dismiss();
                    }
                });
            }
            quitWorksDialog.setTitleOrTips("退出作业", "作业还未完成，是否现在退出？");
            quitWorksDialog.setButtonText("否", "是");

            quitWorksDialog.show();
        }
    }


    public void setListener(VFModelFragmentListener vfModelFragmentListener) {
        this.vfModelFragmentListener = vfModelFragmentListener;
    }

    /**
     * Callback for the host; onVfModelSubmit receives the merged file and onVfModelCancel receives
     * nothing.
     */
    public interface VFModelFragmentListener {
        void onVfModelSubmit(File file);//完成

        void onVfModelCancel();//取消
    }

}
