/*
 * Shows a video that the user either picks from the device's video library or records in
 * MovieRecorderActivity, chosen by the type string given to the constructor. As soon as the view
 * is inflated, initView launches the matching activity. onActivityResult then hands the returned
 * path or content Uri to setupVideo. setupVideo points the VideoView at that video and passes a
 * File for it to the registered VideoModelListener. The cb_play checkbox toggles play and pause,
 * and playback stops when the view is destroyed or the player reports an error.
 */
package cn.dorvilio.skEnglish.homepage.fragment.subfragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.fragment.BaseFragment;
import cn.dorvilio.skEnglish.common.utils.PublicFunction;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import cn.dorvilio.skEnglish.homepage.movierecorder.MovieRecorderActivity;

import java.io.File;

public class VideoModelFragment extends BaseFragment {

    @BindView(R.id.videoview)
    VideoView videoView;
    @BindView(R.id.cb_play)
    CheckBox cbPlay;

    /**
     * Values for the constructor's type argument; any other value, including the null left by the
     * no-arg constructor, makes initView launch nothing.
     */
    public static final String SHOT="SHOT";
    public static final String LOCAL_VIDEO="LOCAL_VIDEO";

    /**
     * Request codes for startActivityForResult. The camera branch also requires result code 1223
     * from the recorder rather than RESULT_OK, while the local pick branch accepts any result code
     * as long as data is non-null.
     */
    public static final int REQUEST_VIDEO_WITH_LOCAL_REQUEST_CODE=101;
    public static final int REQUEST_VIDEO_WITH_CAMERA_REQUEST_CODE=1222;
    public static final int REQUEST_VIDEO_WITH_CAMERA_RESULT_CODE=1223;

    private VideoModelListener videoModelListener;

    private String videoPath;

    private String type;
    public VideoModelFragment(){

    }
    /**
     * Stores the source type in a field only, not in the fragment arguments, so an instance built
     * through the no-arg constructor has a null type.
     */
    @SuppressLint("ValidFragment")
    public VideoModelFragment(String type){
        this.type=type;
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_video_model,container,false);
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    /**
     * Runs on every onCreateView, so each time the view is recreated the picker or recorder is
     * launched again.
     */
    private void initView(){
        if(LOCAL_VIDEO.equals(type)){
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_VIDEO_WITH_LOCAL_REQUEST_CODE);
        }else if(SHOT.equals(type)){
            Intent intent=new Intent();
            intent.setClass(getActivity(), MovieRecorderActivity.class);
            startActivityForResult(intent,REQUEST_VIDEO_WITH_CAMERA_REQUEST_CODE);
        }

    }

    /**
     * A non-empty path wins: it is parsed into the Uri, replacing the argument, and the File is
     * built from that Uri's string. Otherwise the content Uri is resolved to a file path through
     * PublicFunction.getUriPath2. Any exception while resolving, setting the video or calling the
     * listener is printed and swallowed, so the completion listener below is still installed.
     */
    private void setupVideo(String path,Uri uri){
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                stopPlaybackVideo();
                return true;
            }
        });
        videoView.setMediaController(new MediaController(getActivity()));
        try{
            File file;
            if(!TextUtils.isEmpty(path)){
                uri= Uri.parse(path);
                file=new File(uri.toString());
            }else{
                file=new File(PublicFunction.getUriPath2(getActivity(),uri));
            }
            videoView.setVideoURI(uri);
            // setListener must have been called before a result arrives for the File to be
            // delivered.
            videoModelListener.onDataDelivery(file);
        }catch(Exception ex){
            ex.printStackTrace();;
        }
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                cbPlay.setChecked(true);
            }
        });
    }

    /**
     * Wrapped so that stopping from onError or onDestroyView cannot throw out of those callbacks.
     */
    private void stopPlaybackVideo() {
        try {
            videoView.stopPlayback();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera result counts only with the recorder's own result code; a null data Intent is
        // ignored in both branches.
        if(requestCode==REQUEST_VIDEO_WITH_CAMERA_REQUEST_CODE && resultCode==REQUEST_VIDEO_WITH_CAMERA_RESULT_CODE){
            if(data!=null){
                videoPath=data.getStringExtra("videoPath");
                setupVideo(videoPath,null);
            }
        }else if(requestCode==REQUEST_VIDEO_WITH_LOCAL_REQUEST_CODE){
            if(data!=null){
                Uri uri = data.getData();
               setupVideo(null,uri);
            }
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            ToastUtils.msg("VideoModelFragment");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        stopPlaybackVideo();
    }

    /**
     * The CheckBox has already toggled when this runs: unchecked means play, checked means pause.
     */
    @OnClick(R.id.cb_play)
    public void onViewClicked() {
        if(!cbPlay.isChecked()){
            videoView.start();
        }else{
            videoView.pause();
        }
    }

    public interface VideoModelListener{
        void onDataDelivery(File file);
    }

    public void setListener(VideoModelListener videoModelListener){
        this.videoModelListener=videoModelListener;
    }
}
