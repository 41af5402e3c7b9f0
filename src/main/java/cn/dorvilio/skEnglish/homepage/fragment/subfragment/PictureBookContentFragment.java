/*
 * Shows one picture-book page's image and records the user's voice narration for that page as
 * AMR-NB audio, driven by the click handler. Each pause or finish ends the current timestamped
 * segment file and adds its path to a list. Finishing joins the segments into one file per page,
 * named from the page number, and deletes the segments. Four layouts show the start, recording,
 * playback and re-record states, and a registered listener is told when a recording is cancelled,
 * reset or committed. Callers pass in the page image URI, text and colour and read them back as a
 * bean.
 */
package cn.dorvilio.skEnglish.homepage.fragment.subfragment;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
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
import cn.dorvilio.skEnglish.homepage.bean.PictureBookBean;
import cn.dorvilio.skEnglish.homepage.util.music.MusicPlayer;
import cn.dorvilio.skEnglish.homepage.widget.MoveTextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PictureBookContentFragment extends BaseFragment {


    @BindView(R.id.imageview)
    ImageView imageview;
    @BindView(R.id.tv_move_content)
    MoveTextView tvMoveContent;
    @BindView(R.id.btn_start_record)
    Button btnStartRecord;
    @BindView(R.id.tv_start_recording)
    TextView tvStartRecording;
    @BindView(R.id.startRecordLayout)
    LinearLayout startRecordLayout;
    @BindView(R.id.rl_recording)
    RelativeLayout rlRecording;
    @BindView(R.id.btn_pause_or_continue_recording)
    CheckBox btnPauseOrContinueRecording;
    @BindView(R.id.btn_finish_record)
    Button btnFinishRecord;
    @BindView(R.id.recordingLayout)
    RelativeLayout recordingLayout;
    @BindView(R.id.btn_play)
    CheckBox btnPlay;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_commit)
    Button btnCommit;
    @BindView(R.id.finishRecordLayout)
    LinearLayout finishRecordLayout;
    @BindView(R.id.btn_reRecord)
    TextView btnReRecord;
    @BindView(R.id.img_play_record)
    ImageView imgPlayRecord;
    @BindView(R.id.reRecordLayout)
    RelativeLayout reRecordLayout;
    @BindView(R.id.recordLayout)
    LinearLayout recordLayout;

    /**
     * Kept after the first inflate, so a re-created view returns the same tree, and binding and
     * setup run only once per fragment instance.
     */
    private View view;
    private int currentPage;//记录当前所在页数
    private String RECORD_FILE_NAME; //录音文件的名称(后缀为.amr)


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view != null){
            return view;
        }else {
            view = inflater.inflate(R.layout.fragment_picture_book_content,container,false);
            ButterKnife.bind(this,view);

            initBundle();

            initView();
        }
        return view;
    }

    private void initBundle(){
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentPage = bundle.getInt("currentPage");
            // The merged file for a page is this name plus SUFFIX, so page 3 gives final3.amr in
            // the recording directory.
            RECORD_FILE_NAME = "final" + currentPage;
        }
    }


    private boolean isRerecord = false;
    private void initView(){

        // Clears the pause state whenever the fragment is shown again, so a half-finished pause
        // does not carry into the next recording.
        isPause = false;
        inThePause = false;

        // Holds the paths of the finished segments in recording order; getInputCollection merges
        // them in this order.
        list = new ArrayList<>();



        //sdcard是否存在
        sdcardExit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        // When storage is not mounted the directory is never set, and startRecord only shows a
        // toast.
        if(sdcardExit) {
            String path = URLConfig.APP_PATH + "/DRAWING_RECORD";
            //录音文件
            myRecAudioDir = new File(path);
            if (!myRecAudioDir.exists()) {
                myRecAudioDir.mkdirs();
                Log.v("录音", "创建录音文件！" + myRecAudioDir.exists());
            }
        }

        getRecordFiles();

    }



    /******************* 录音设置 *****************************/

    // SD卡是否存在
    private boolean sdcardExit;
    //录音文档
    private File myRecAudioFile;
    //录音目录
    private File myRecAudioDir;
    private MediaRecorder mMediaRecorder01;

    //存放录音文件名
    private ArrayList<String> recordFiles;
    //扫描新增录音
    private void getRecordFiles() {
        // Rebuilt on every scan, so files removed since the last scan drop out.
        recordFiles = new ArrayList<String>();
        if (sdcardExit) {
            File files[] = myRecAudioDir.listFiles();

            if (files != null) {
                for (int i = 0; i < files.length; i++) {

                    // The extension is taken from the first dot, so "final3.amr" gives ".amr" and
                    // is kept, while a name like "a.b.amr" gives ".b.amr" and is skipped.
                    if (files[i].getName().indexOf(".") >= 0) {
                        String name = files[i].getName().substring(files[i].getName().indexOf("."));
                        if (name.toLowerCase().equals(".mp3") || name.toLowerCase().equals(".amr") || name.toLowerCase().equals(".mp4"))
                            recordFiles.add(files[i].getName());
                    }
                }
            }
        }


    }

    // 获取当前时间
    private String getTime() {
        // Second-level timestamp with no dot in it, so it is a valid base name for a segment file.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日HH：mm：ss");
// 获取当前时间
        Date curDate = new Date(System.currentTimeMillis());
        String date = formatter.format(curDate);
        System.out.println("当前时间");
        return date;


    }

    /**
     * Every segment and the merged file use this extension; the merge step relies on all of them
     * being AMR files.
     */
    private final String SUFFIX = ".amr";
    // 开始录音
    private void startRecord() {
        try {
            if (!sdcardExit) {//未插入sdcard
                ToastUtils.msg("请插入SD card");
                return;
            } else {
                //生成录音文件
                myRecAudioFile = new File(myRecAudioDir, getTime() + SUFFIX);
                // Each call makes a new recorder and a new segment file, so resuming after a pause
                // never overwrites an earlier segment.
                mMediaRecorder01 = new MediaRecorder();
                //设置麦克风
                mMediaRecorder01.setAudioSource(MediaRecorder.AudioSource.MIC);
                //录音输出文件格式,amr格式
                mMediaRecorder01.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                //音频格式
                mMediaRecorder01.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
                // 文件存储路径
                mMediaRecorder01.setOutputFile(myRecAudioFile.getAbsolutePath());

                // MediaRecorder requires source, output format, encoder and output file to be set
                // before prepare, and prepare before start.
                mMediaRecorder01.prepare();
                mMediaRecorder01.start();

                mMediaRecorder01.setOnInfoListener(new MediaRecorder.OnInfoListener() {
                    @Override
                    public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {

                        int i = mediaRecorder.getMaxAmplitude();
                    }
                });
                // Marks a live recorder so recodeStop will stop and release it.
                isStopRecord = false;
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // On failure the recorder is released and nulled, so a later recodeStop does nothing
            // for this attempt.
            if (mMediaRecorder01 != null) {
                mMediaRecorder01.release();
                mMediaRecorder01 = null;
            }
        }
    }

    private boolean isStopRecord;
    /**
     * Stops and releases the recorder only when one exists and has not been flagged as stopped. It
     * then nulls it, so repeated calls (pause, then finish or leaving the view) stop the same
     * recorder only once.
     */
    protected void recodeStop() {
        if (mMediaRecorder01 != null) {
            if (!isStopRecord) {
                try {
                    // MediaRecorder.stop throws a RuntimeException when too little audio was
                    // captured; it is caught so that release still runs.
                    mMediaRecorder01.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }

                mMediaRecorder01.release();

                mMediaRecorder01 = null;
            }
        }
    }




    private ArrayList<String> list;
    //停止录音+录音合成操作
    private void stopRecord() {
        // When finish follows a pause with no resume, the last segment is already in the list and
        // its recorder already stopped, so the list is only merged. Otherwise the running segment
        // is added, stopped and merged, and the current file is also deleted.
        if (inThePause) {
            getInputCollection(list, false);//inThePause = true暂停后继续录音再停止的
        } else {
            list.add(myRecAudioFile.getPath());
            recodeStop();
            getInputCollection(list, true);
        }
        isPause = false;
        inThePause = false;
        isStopRecord = true;
    }

    private boolean isPause;//是否在暂停
    private boolean inThePause;//暂停后继续录音再停止的

    /******************录音合成********************/
    // 录音合并方法
    public void getInputCollection(List listToal, boolean isD) {//listToal 是存放录音文件路径的list, isD 是否删除当前录音文件
        // Writes every listed segment into the page's merged file, then deletes the segments. The
        // header of the first segment is kept, and the 6-byte "#!AMR\n" header of each later one
        // is dropped so the result is one valid AMR-NB stream.
        File inputFilenew = new File(myRecAudioDir, RECORD_FILE_NAME + SUFFIX);//合成的名字
        if (!inputFilenew.exists()) {
            try {
                inputFilenew.createNewFile();//创建输出文件
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        FileOutputStream fos = null;
        try {
            // Opening the stream without append truncates any earlier merge for this page, so the
            // file holds only the current list.
            fos = new FileOutputStream(inputFilenew);
        } catch (IOException e) {
            e.printStackTrace();
        }


        for (int i = 0; i < listToal.size(); i++) {

            File file = new File((String) listToal.get(i));
            Log.d("list的长度", "" + listToal.size());

            try {
                FileInputStream fis = new FileInputStream(file);//将输入文件转为流
                // The buffer is sized to the bytes available when the stream opens, so one read
                // normally takes in the whole segment.
                byte[] buffer = new byte[fis.available()];//缓冲区数组引用,能读多大是多大
                int len = buffer.length;//缓冲区大小

                // Example: segments of 1006 and 806 bytes give a merged file of 1006 + (806 - 6) =
                // 1806 bytes.
                if (i == 0) //第一次直接读所有字节
                {
                    while (fis.read(buffer) != -1) {
                        fos.write(buffer, 0, len);
                    }
                } else {
                    while (fis.read(buffer) != -1) {
                        fos.write(buffer, 6, len - 6);//除amr头文件外其余全部输出，合并
                    }
                }

                fos.flush();//刷新输出流,写在内存中的数据可以写入文件中。
                fis.close();//关闭文件输入流，释放系统资源
                System.out.println("合成文件长度：" + inputFilenew.length());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        try {
            // Closed once after all segments, because every segment is appended through this same
            // stream.
            fos.close();//关闭文件输出流，释放系统资源
        } catch (IOException e) {
            e.printStackTrace();
        }


        // 删除片段录音
        deleteListRecord(isD);

    }

    /**
     * 删除list中的录音
     */
    private void deleteListRecord(boolean isD) {
        // Deletes every segment file named in the list; the list itself is left unchanged until
        // the next start or re-record clears it.
        for (int i = 0; i < list.size(); i++) {
            File file = new File(list.get(i));
            if (file.exists()) {
                file.delete();
            }
        }
        // myRecAudioFile is the last segment; in the non-pause branch of stopRecord its path is
        // also in the list.
        if (isD) {
            myRecAudioFile.delete();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-running setup on show rescans the directory and resets the segment list and pause
        // flags.
        if (!hidden){
            initView();
        }
    }


    /**
     * Points at whichever animation was started last (the recording background or the playback
     * icon), so each stop call acts on that one.
     */
    private AnimationDrawable animationDrawable;

    @OnClick({R.id.btn_cancel, R.id.btn_commit, R.id.btn_finish_record, R.id.btn_pause_or_continue_recording, R.id.btn_play, R.id.playLayout, R.id.btn_reRecord, R.id.btn_start_record, R.id.rl_start_record, R.id.tv_start_recording, R.id.startRecordLayout, R.id.img_play_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Cancel discards the merged file in both branches and stops playback. The else branch
            // returns to the start layout and reports the recording as complete but not committed.
            case R.id.btn_cancel://播放页点击取消
                if (isRerecord){
                    finishRecordLayout.setVisibility(View.GONE);
                    reRecordLayout.setVisibility(View.VISIBLE);
                }else {
                    setRecordModel(false);
                    if (pictureBookContentFragmentListener != null){
                        pictureBookContentFragmentListener.onCancelRecord(true,false);
                    }
                }
                MusicPlayer.stop();

                DeleteFileUtil.delete(new File(myRecAudioDir, RECORD_FILE_NAME + SUFFIX).getAbsolutePath());//删除
                break;
            // Commit keeps the merged file, shows the re-record option and reports complete and
            // committed.
            case R.id.btn_commit://播放页点击上传

                finishRecordLayout.setVisibility(View.GONE);
                reRecordLayout.setVisibility(View.VISIBLE);
                MusicPlayer.stop();

                if (pictureBookContentFragmentListener != null){
                    pictureBookContentFragmentListener.onCancelRecord(true,true);
                }


                break;
            // The pause toggle is reset to unchecked here so the next recording starts in the
            // not-paused state.
            case R.id.btn_finish_record://点击录制完成
                recordingLayout.setVisibility(View.GONE);

                finishRecordLayout.setVisibility(View.VISIBLE);

                if (animationDrawable != null && animationDrawable.isRunning()){
                    animationDrawable.stop();
                }

                stopRecord();
                btnPauseOrContinueRecording.setChecked(false);
                btnPauseOrContinueRecording.setText("暂停录音");

                break;
            case R.id.btn_pause_or_continue_recording://录音页暂停/继续
                // Checked means pause: the current segment is closed and queued. Unchecked means
                // resume: a new segment file is started.
                isPause = true;
                if (btnPauseOrContinueRecording.isChecked()) {
                    btnPauseOrContinueRecording.setText("继续录音");
                    if (animationDrawable != null && animationDrawable.isRunning()){
                        animationDrawable.stop();
                    }

                    list.add(myRecAudioFile.getPath());
                    inThePause = true;
                    recodeStop();


                } else {
                    btnPauseOrContinueRecording.setText("暂停录音");
                    if (animationDrawable != null){
                        animationDrawable.start();
                    }
                    startRecord();

                    inThePause = false;
                }
                break;
            case R.id.btn_play://播放页播放
            case R.id.playLayout://点击播放区域

                // When no player exists, playback of the merged file starts and the toggle is
                // unchecked on completion; otherwise the paused player is resumed.
                if (btnPlay.isChecked()) {
                    if (MusicPlayer.isNull()) {
                        File recordfile = new File(myRecAudioDir, RECORD_FILE_NAME + SUFFIX);
                        MusicPlayer.play(getActivity(), recordfile.getPath(), 0, new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                btnPlay.setChecked(false);
                            }
                        });
                    } else {
                        MusicPlayer.reStart();
                    }
                } else {
                    MusicPlayer.pause();
                }


                break;
            // Re-record drops the merged file and clears the segment list, then reports complete
            // and not committed so the listener can reset the page.
            case R.id.btn_reRecord://再录一段
                MusicPlayer.stop();
                animationDrawable.stop();
                imgPlayRecord.setImageResource(R.mipmap.icon_voice3);

                list.clear();
                reRecordLayout.setVisibility(View.GONE);
                DeleteFileUtil.delete(new File(myRecAudioDir, RECORD_FILE_NAME + SUFFIX).getAbsolutePath());
                if (pictureBookContentFragmentListener != null){
                    pictureBookContentFragmentListener.onCancelRecord(true,false);
                }
                break;
            case R.id.rl_start_record:
            case R.id.btn_start_record://点击进入录音页
            case R.id.tv_start_recording:
            case R.id.startRecordLayout://点击进入录音页
                // A new recording starts from an empty segment list, so segments from an earlier
                // take are not merged in.
                list.clear();

                startRecord();

                startRecordLayout.setVisibility(View.GONE);
                recordingLayout.setVisibility(View.VISIBLE);

                // The recording background must be an AnimationDrawable for this cast to succeed.
                animationDrawable = (AnimationDrawable) rlRecording.getBackground();
                animationDrawable.start();
                break;
            case R.id.img_play_record://播放录音
                // The animation-list drawable is set first so that getDrawable returns an
                // AnimationDrawable to start.
                imgPlayRecord.setImageResource(R.drawable.speak_animation);

                animationDrawable = (AnimationDrawable) imgPlayRecord.getDrawable();
                animationDrawable.start();

                File recordfile = new File(myRecAudioDir, RECORD_FILE_NAME + SUFFIX);
                MusicPlayer.play(getActivity(), recordfile.getPath(), 0, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        animationDrawable.stop();
                        imgPlayRecord.setImageResource(R.mipmap.icon_voice3);
                    }
                });
                break;
        }
    }


    /**
     * Puts the page back into the start state; the null checks let it run before the views are
     * bound. isEnter only decides whether the whole record area is visible.
     */
    public void setRecordModel(boolean isEnter){
        if (startRecordLayout != null)
            startRecordLayout.setVisibility(View.VISIBLE);
        if (recordingLayout != null)
            recordingLayout.setVisibility(View.GONE);
        if (finishRecordLayout != null)
            finishRecordLayout.setVisibility(View.GONE);
        if (reRecordLayout != null)
            reRecordLayout.setVisibility(View.GONE);
        if (isEnter){
            recordLayout.setVisibility(View.VISIBLE);
        }else {
            recordLayout.setVisibility(View.GONE);
        }

    }

    private String textColor;
    private String text;

    /**
     * isComplete and isCommit tell the listener how the recording ended: cancel and re-record pass
     * true/false, commit passes true/true.
     */
    public interface PictureBookContentFragmentListener{
        void onCancelRecord(boolean isComplete,boolean isCommit);
    }
    private PictureBookContentFragmentListener pictureBookContentFragmentListener;

    public void setPictureBookContentFragmentListener(PictureBookContentFragmentListener listener){
        this.pictureBookContentFragmentListener = listener;
    }

    @Override
    public void onDestroyView() {
        // Leaving the view mid-recording releases the microphone. A recorder already stopped by
        // pause or finish is null or flagged and is skipped.
        recodeStop();
        MusicPlayer.stop();
        super.onDestroyView();
    }


    private Uri uri;
    private Uri baseUri;
    /**
     * Sets the image view directly, so the view must already be created when this is called.
     */
    public void setData(Uri localurl){
        this.uri = localurl;
        imageview.setImageURI(uri);

    }
    public void setData(String textstring,String textColor){
        this.text = textstring;
        this.textColor = textColor;

    }


    /**
     * Returns the page image URI, text and colour; baseUri is not included.
     */
    public PictureBookBean getData(){
        PictureBookBean pictureBookBean = new PictureBookBean();
        pictureBookBean.setTextColor(textColor);
        pictureBookBean.setTextContent(text);
        pictureBookBean.setUri(uri);

        return pictureBookBean;
    }

    public Uri getUri(){
        return uri;
    }

    public Uri getBaseUri(){
        return baseUri;
    }

    public void setBaseUri(Uri uri){
        this.baseUri = uri;
    }


}
