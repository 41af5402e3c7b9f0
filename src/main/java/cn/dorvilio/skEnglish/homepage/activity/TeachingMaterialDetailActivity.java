package cn.dorvilio.skEnglish.homepage.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.config.URLConfig;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import org.cylenor.sdk.network.WebUtil;
import cn.dorvilio.skEnglish.common.widget.TopBar;
import cn.dorvilio.skEnglish.homepage.adapter.TeachingMaterialDetailAdapter;
import cn.dorvilio.skEnglish.homepage.bean.BookDetail;
import cn.dorvilio.skEnglish.homepage.bean.CoursewareDetail;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;
import cn.dorvilio.skEnglish.usercenter.activity.UserCenterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 教材详情: the coursewares of one book, unit by unit. Book type 1 is read and recorded along
 * its audio (ReadingActivity / RecordingActivity); book type 5 is watched and dubbed along its
 * video (VideoPlayerActivity / VideoDubbingActivity). The media file is downloaded once and kept
 * under URLConfig.AUDIO_PATH / URLConfig.VIDEO_PATH.
 */
public class TeachingMaterialDetailActivity extends BaseActivity implements TeachingMaterialDetailAdapter.TeachingMaterialDetailAdapterListener {

    @BindView(R.id.topBar)
    TopBar topBar;
    @BindView(R.id.gridview)
    GridView gridview;

    /**
     * Request code for the unlock screen; a 1655 result reloads the book.
     */
    public static final int GRANT_AUTHORIZATION_REQUEST_CODE = 1555;
    public static final int GRANT_AUTHORIZATION_RESULT_CODE = 1655;
    /**
     * Book type whose coursewares are videos to watch and dub.
     */
    public static final int VIDEO_BOOK_TYPE = 5;

    private TeachingMaterialDetailAdapter teachingMaterialDetailAdapter;
    private List<BookDetail.Units.Coursewares> list = new ArrayList<>();
    private int type;
    private long id;
    private DownloadTask downloadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teaching_material_detail);
        ButterKnife.bind(this);
        initIntent();
        initView();
        initDate();
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getIntExtra("type", 1);
            id = intent.getLongExtra("id", 0);
        }
    }

    @Override
    public void initView() {
        topBar.init(this);
        topBar.setCenterTitle("");
        teachingMaterialDetailAdapter = new TeachingMaterialDetailAdapter(this, list, this);
        gridview.setAdapter(teachingMaterialDetailAdapter);
    }

    @Override
    public void initDate() {
        if (!WebUtil.isConnected(this)) {
            WebUtil.showNoNetworkTip(this);
            return;
        }
        showLoading();
        HomePageManager.getInstance().getBookDetail(id, new BaseSubscriber<HttpResult<BookDetail>>() {
            @Override
            public void onNext(HttpResult<BookDetail> httpResult) {
                super.onNext(httpResult);
                closeLoading();
                if (httpResult != null && httpResult.getObject() != null) {
                    BookDetail bookDetail = httpResult.getObject();
                    topBar.setCenterTitle(bookDetail.getTitle());
                    list.clear();
                    // The grid runs through the coursewares of every unit in order.
                    if (bookDetail.getUnits() != null) {
                        for (BookDetail.Units unit : bookDetail.getUnits()) {
                            if (unit != null && unit.getCoursewares() != null) {
                                list.addAll(unit.getCoursewares());
                            }
                        }
                    }
                    teachingMaterialDetailAdapter.setData(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();
                ToastUtils.msg("加载失败");
            }
        });
    }

    @Override
    public void onReading(long courseWaresId) {
        getCoursewareDetail(courseWaresId, false);
    }

    @Override
    public void onRecording(long courseWaresId) {
        getCoursewareDetail(courseWaresId, true);
    }

    @Override
    public void onGoToUnlock() {
        Intent intent = new Intent(this, UserCenterActivity.class);
        intent.putExtra("type", 0);
        startActivityForResult(intent, GRANT_AUTHORIZATION_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GRANT_AUTHORIZATION_REQUEST_CODE && resultCode == GRANT_AUTHORIZATION_RESULT_CODE) {
            initDate();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the courseware, then fetches its first audio (or video for a video book) and opens the
     * reading or recording screen with it.
     */
    private void getCoursewareDetail(final long coursewareId, final boolean isRecording) {
        if (!WebUtil.isConnected(this)) {
            WebUtil.showNoNetworkTip(this);
            return;
        }
        showLoading();
        HomePageManager.getInstance().getCourseware(coursewareId, new BaseSubscriber<HttpResult<CoursewareDetail>>() {
            @Override
            public void onNext(HttpResult<CoursewareDetail> httpResult) {
                super.onNext(httpResult);
                if (httpResult == null || httpResult.getObject() == null || httpResult.getObject().getFiles() == null) {
                    closeLoading();
                    ToastUtils.msg("数据为空");
                    return;
                }
                CoursewareDetail coursewareDetail = httpResult.getObject();
                CoursewareDetail.Files files = coursewareDetail.getFiles();
                String mediaUrl = null;
                String mediaDir;
                if (type == VIDEO_BOOK_TYPE) {
                    mediaDir = URLConfig.VIDEO_PATH;
                    if (files.getVideos() != null && files.getVideos().size() > 0) {
                        mediaUrl = files.getVideos().get(0).getFile_path();
                    }
                } else {
                    mediaDir = URLConfig.AUDIO_PATH;
                    if (files.getAudios() != null && files.getAudios().size() > 0) {
                        mediaUrl = files.getAudios().get(0).getFile_path();
                    }
                }
                if (TextUtils.isEmpty(mediaUrl)) {
                    closeLoading();
                    ToastUtils.msg("数据为空");
                    return;
                }
                File mediaFile = new File(mediaDir, coursewareId + "_" + Uri.parse(mediaUrl).getLastPathSegment());
                if (mediaFile.exists() && mediaFile.length() > 0) {
                    closeLoading();
                    gotoCourseware(coursewareDetail, mediaFile, isRecording);
                } else {
                    downloadTask = new DownloadTask(coursewareDetail, mediaUrl, mediaFile, isRecording);
                    downloadTask.execute();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                closeLoading();
                ToastUtils.msg("加载失败");
            }
        });
    }

    private void gotoCourseware(CoursewareDetail coursewareDetail, File mediaFile, boolean isRecording) {
        Intent intent = new Intent();
        if (type == VIDEO_BOOK_TYPE) {
            intent.setClass(this, isRecording ? VideoDubbingActivity.class : VideoPlayerActivity.class);
        } else {
            intent.setClass(this, isRecording ? RecordingActivity.class : ReadingActivity.class);
        }
        intent.putExtra("file", mediaFile);
        intent.putExtra("data", coursewareDetail);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * Downloads one media file, showing the percentage in the loading view. A failed or cancelled
     * download leaves no file behind.
     */
    private class DownloadTask extends AsyncTask<Void, Integer, Boolean> {
        private CoursewareDetail coursewareDetail;
        private String mediaUrl;
        private File mediaFile;
        private boolean isRecording;

        DownloadTask(CoursewareDetail coursewareDetail, String mediaUrl, File mediaFile, boolean isRecording) {
            this.coursewareDetail = coursewareDetail;
            this.mediaUrl = mediaUrl;
            this.mediaFile = mediaFile;
            this.isRecording = isRecording;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            File tempFile = new File(mediaFile.getPath() + ".tmp");
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            HttpURLConnection urlConnection = null;
            try {
                File dir = mediaFile.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                urlConnection = (HttpURLConnection) new URL(mediaUrl).openConnection();
                urlConnection.connect();
                if (urlConnection.getResponseCode() >= 400) {
                    return false;
                }
                int totalSize = urlConnection.getContentLength();
                inputStream = urlConnection.getInputStream();
                fileOutputStream = new FileOutputStream(tempFile);
                byte[] bytes = new byte[4096];
                long downloaded = 0;
                int count;
                while ((count = inputStream.read(bytes)) > 0) {
                    if (isCancelled()) {
                        return false;
                    }
                    fileOutputStream.write(bytes, 0, count);
                    downloaded += count;
                    if (totalSize > 0) {
                        publishProgress((int) (100 * downloaded / totalSize));
                    }
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                fileOutputStream = null;
                return tempFile.renameTo(mediaFile);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            setLoadingProgress("正在下载 " + values[0] + "%");
        }

        @Override
        protected void onPostExecute(Boolean success) {
            closeLoading();
            downloadTask = null;
            if (success) {
                gotoCourseware(coursewareDetail, mediaFile, isRecording);
            } else {
                ToastUtils.msg("下载失败");
            }
        }

        @Override
        protected void onCancelled() {
            closeLoading();
            downloadTask = null;
        }
    }
}
