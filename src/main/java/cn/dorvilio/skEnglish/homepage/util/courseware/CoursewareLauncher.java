/*
 * Turns a courseware id into an open study screen. open() fetches the CoursewareDetail through
 * HomePageManager and picks the first video or audio path. If that file is already on disk it
 * starts the screen at once; otherwise it hands off to DownloadTask, which saves the file first
 * and then starts the screen. Every exit path shown closes the loading view opened in open(),
 * whether in open(), its error handler or DownloadTask.onPostExecute. gotoCourseware is the one
 * place that chooses among the four activities.
 */
package cn.dorvilio.skEnglish.homepage.util.courseware;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.dorvilio.skEnglish.common.activity.BaseActivity;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.config.URLConfig;
import cn.dorvilio.skEnglish.common.subscriber.BaseSubscriber;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import org.cylenor.sdk.network.WebUtil;
import cn.dorvilio.skEnglish.homepage.activity.ReadingActivity;
import cn.dorvilio.skEnglish.homepage.activity.RecordingActivity;
import cn.dorvilio.skEnglish.homepage.activity.VideoDubbingActivity;
import cn.dorvilio.skEnglish.homepage.activity.VideoPlayerActivity;
import cn.dorvilio.skEnglish.homepage.bean.CoursewareDetail;
import cn.dorvilio.skEnglish.homepage.manager.HomePageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens a courseware from a list of them (book detail, dubbing list, class coursewares): loads
 * it, fetches its first audio (or video) and starts the reading or recording screen (watching or
 * dubbing screen for a video) with "data" (the CoursewareDetail) and "file" (the local media).
 * The media file is downloaded once and kept under URLConfig.AUDIO_PATH / URLConfig.VIDEO_PATH.
 */
public class CoursewareLauncher {

    /**
     * Private constructor: only the static open() is used.
     */
    private CoursewareLauncher() {
    }

    /**
     * @param isVideo     the courseware is watched and dubbed along its video, not read along its audio
     * @param isRecording record (dub) rather than read (watch)
     */
    public static void open(final BaseActivity activity, final long coursewareId, final boolean isVideo, final boolean isRecording) {
        // With no network the tip is shown and nothing loads; this happens before showLoading, so
        // there is no loading view to close.
        if (!WebUtil.isConnected(activity)) {
            WebUtil.showNoNetworkTip(activity);
            return;
        }
        activity.showLoading();
        HomePageManager.getInstance().getCourseware(coursewareId, new BaseSubscriber<HttpResult<CoursewareDetail>>() {
            @Override
            public void onNext(HttpResult<CoursewareDetail> httpResult) {
                // Calls super first so BaseSubscriber's own handling still runs before the checks
                // here.
                super.onNext(httpResult);
                // A missing result, a missing detail or a missing files block is treated as empty
                // data.
                if (httpResult == null || httpResult.getObject() == null || httpResult.getObject().getFiles() == null) {
                    activity.closeLoading();
                    ToastUtils.msg("数据为空");
                    return;
                }
                CoursewareDetail coursewareDetail = httpResult.getObject();
                CoursewareDetail.Files files = coursewareDetail.getFiles();
                String mediaUrl = null;
                String mediaDir;
                // Only the first entry of the videos or audios list is used; a video courseware
                // with no videos does not fall back to its audios.
                if (isVideo) {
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
                // Both a null path, from an empty or missing list, and an empty path end here.
                if (TextUtils.isEmpty(mediaUrl)) {
                    activity.closeLoading();
                    ToastUtils.msg("数据为空");
                    return;
                }
                // The local name joins the courseware id and the URL's last path segment, so the
                // same file name in two coursewares does not collide: id 42 with a path ending in
                // a.mp3 gives 42_a.mp3 in mediaDir.
                File mediaFile = new File(mediaDir, coursewareId + "_" + Uri.parse(mediaUrl).getLastPathSegment());
                // A zero-length file counts as not downloaded; a file with content is reused
                // without checking the remote copy.
                if (mediaFile.exists() && mediaFile.length() > 0) {
                    activity.closeLoading();
                    gotoCourseware(activity, coursewareDetail, mediaFile, isVideo, isRecording);
                } else {
                    // The loading view stays open; DownloadTask shows the percentage in it and
                    // closes it at the end.
                    new DownloadTask(activity, coursewareDetail, mediaUrl, mediaFile, isVideo, isRecording).execute();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                activity.closeLoading();
                ToastUtils.msg("加载失败");
            }
        });
    }

    /**
     * Maps the two flags to a screen: video with recording opens dubbing, video alone opens
     * watching, audio with recording opens recording, and audio alone opens reading.
     */
    private static void gotoCourseware(BaseActivity activity, CoursewareDetail coursewareDetail, File mediaFile, boolean isVideo, boolean isRecording) {
        Intent intent = new Intent();
        if (isVideo) {
            intent.setClass(activity, isRecording ? VideoDubbingActivity.class : VideoPlayerActivity.class);
        } else {
            intent.setClass(activity, isRecording ? RecordingActivity.class : ReadingActivity.class);
        }
        intent.putExtra("file", mediaFile);
        intent.putExtra("data", coursewareDetail);
        activity.startActivity(intent);
    }

    /**
     * Downloads one media file, showing the percentage in the loading view. A failed download
     * leaves no file behind; a screen closed meanwhile opens nothing.
     */
    private static class DownloadTask extends AsyncTask<Void, Integer, Boolean> {
        /**
         * These fields carry open()'s arguments to the background thread and back to
         * onPostExecute.
         */
        private BaseActivity activity;
        private CoursewareDetail coursewareDetail;
        private String mediaUrl;
        private File mediaFile;
        private boolean isVideo;
        private boolean isRecording;

        DownloadTask(BaseActivity activity, CoursewareDetail coursewareDetail, String mediaUrl, File mediaFile, boolean isVideo, boolean isRecording) {
            this.activity = activity;
            this.coursewareDetail = coursewareDetail;
            this.mediaUrl = mediaUrl;
            this.mediaFile = mediaFile;
            this.isVideo = isVideo;
            this.isRecording = isRecording;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Bytes go to a .tmp file first, and only a finished stream is renamed onto mediaFile,
            // so open() never takes a partly written file as present.
            File tempFile = new File(mediaFile.getPath() + ".tmp");
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            HttpURLConnection urlConnection = null;
            try {
                File dir = mediaFile.getParentFile();
                // Creates the media directory on first use; if mkdirs fails, the failure surfaces
                // later as an exception from FileOutputStream.
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                urlConnection = (HttpURLConnection) new URL(mediaUrl).openConnection();
                urlConnection.connect();
                // HTTP 4xx and 5xx count as failure; the finally block still runs and disconnects.
                if (urlConnection.getResponseCode() >= 400) {
                    return false;
                }
                // getContentLength is -1 when the server sends no length, and then no percentage
                // is published.
                int totalSize = urlConnection.getContentLength();
                inputStream = urlConnection.getInputStream();
                fileOutputStream = new FileOutputStream(tempFile);
                byte[] bytes = new byte[4096];
                long downloaded = 0;
                int count;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((count = inputStream.read(bytes)) > 0) {
                    fileOutputStream.write(bytes, 0, count);
                    downloaded += count;
                    if (totalSize > 0) {
                        // downloaded is a long, so 100 * downloaded does not overflow int:
                        // 1,500,000 of 6,000,000 bytes gives 150,000,000 / 6,000,000 = 25 percent.
                        publishProgress((int) (100 * downloaded / totalSize));
                    }
                }
                // The stream is closed and set to null before the rename, so the file is complete
                // and the finally block does not close it a second time.
                fileOutputStream.flush();
                fileOutputStream.close();
                fileOutputStream = null;
                // renameTo returns false when it fails, and that counts as a failed download.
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
                // Runs on every exit: after a successful rename the temp name no longer exists,
                // and in any other case the partial file is removed.
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Runs on the main thread, so the loading view can be updated from here.
            activity.setLoadingProgress("正在下载 " + values[0] + "%");
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Loading is closed before the finishing check, so it closes even when no screen is
            // started.
            activity.closeLoading();
            if (activity.isFinishing()) {
                return;
            }
            if (success) {
                gotoCourseware(activity, coursewareDetail, mediaFile, isVideo, isRecording);
            } else {
                ToastUtils.msg("下载失败");
            }
        }
    }
}
