/*
 * Checks a server for a newer app version, offers an upgrade prompt and then downloads and
 * installs the APK. run() sends the app type and the two version strings to the update URL through
 * HttpUtils, and the reply comes back to handler, which parses it into a CheckUpdate, tells the
 * listener the outcome and, when an update exists, shows the CustomDialog. Confirming the prompt
 * calls updateAPK, which downloads through InstallUtils while the UploadDialog shows progress,
 * then checks the install permission and installs. The flags isShow and isLoop are shared by the
 * background loop and the dialog callbacks. DownloadFilesTask is a second download path that
 * writes the file itself and opens it through open().
 */
package cn.dorvilio.skEnglish.common.thread;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.dorvilio.skEnglish.common.bean.CheckUpdate;
import cn.dorvilio.skEnglish.common.bean.Result;
import cn.dorvilio.skEnglish.common.config.URLConfig;
import cn.dorvilio.skEnglish.common.http.HttpUtils;
import cn.dorvilio.skEnglish.common.utils.LogUtils;
import cn.dorvilio.skEnglish.common.utils.OpenFileUtils;
import cn.dorvilio.skEnglish.common.utils.PublicFunction;
import cn.dorvilio.skEnglish.common.utils.ToastUtils;
import cn.dorvilio.skEnglish.common.utils.json.GsonTool;
import cn.dorvilio.skEnglish.common.widget.UploadDialog;
import cn.dorvilio.skEnglish.usercenter.widget.CustomDialog;

import com.maning.updatelibrary.InstallUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateThread implements Runnable {

    /**
     * onNeedToUpdate fires just before the prompt is shown; onNoNeedToUpdate fires on a null
     * result, a status other than 200, a missing or zero update flag, any exception while parsing,
     * and when the user presses cancel on the prompt.
     */
    public interface NoNeedToUpdateListener {
        void onNoNeedToUpdate();

        void onNeedToUpdate();
    }

    //###########################################
    //#
    //# Data
    //#
    //###########################################
    private Activity activity;
    /**
     * Created anew by each showUpdataDialog call, and updateAPK and DownloadFilesTask use it, so a
     * download only works after a prompt has been built.
     */
    private UploadDialog uploadDialog;
    private CustomDialog customDialog;
    private NoNeedToUpdateListener noNeedToUpdateListener;
    private DownloadFilesTask downloadFilesTask;
    /**
     * When true, run() waits 5 seconds before the first check and one hour between checks; when
     * false, it checks once and returns.
     */
    private boolean isLoop = false;
    /**
     * Set while an upgrade prompt is pending; run() skips the server request as long as it stays
     * true.
     */
    private boolean isShow = false;

    //###########################################
    //#
    //# Constructor
    //#
    //###########################################
    public UpdateThread(Activity activity,boolean isLoop, NoNeedToUpdateListener noNeedToUpdateListener) {
        // The activity is the context for the dialogs, the version lookup, the download and the
        // install.
        this.activity = activity;
        this.isLoop = isLoop;
        this.noNeedToUpdateListener = noNeedToUpdateListener;
    }

    //###########################################
    //#
    //# Private Function
    //#
    //###########################################
    protected void showUpdataDialog(final String appUrl, String tips, int forceUpdate) {
        try {
            // Both dialogs are rebuilt on every call, so fields always point at the dialogs of the
            // latest prompt.
            uploadDialog = new UploadDialog(activity);
            uploadDialog.setCancelable(false);
            customDialog = new CustomDialog(activity, new CustomDialog.CustomDialogListener() {
                @Override
                public void onConfirmClick() throws Exception {
                    updateAPK(appUrl);
                    // Clearing isShow lets later checks run again; setting isLoop only affects a
                    // run() loop that is still going, since a single-check run has already
                    // returned.
                    isShow = false;
                    isLoop = true;
                }

                @Override
                public void onCancelClick() {
                    isShow = false;
                    customDialog.dismiss();
                    if (noNeedToUpdateListener != null)
                        noNeedToUpdateListener.onNoNeedToUpdate();
                }
            });
            customDialog.setButtonText("取消", "去升级");
            customDialog.setTitleOrTips("升级提示", tips);
            customDialog.setCancelable(false);
            // A force_update of 0 keeps the cancel button; any other value, for example 1, hides
            // it, and with setCancelable(false) the user can only choose to upgrade.
            if (forceUpdate == 0) {
                customDialog.setBtnCancelVisibile(View.VISIBLE);
            } else {
                customDialog.setBtnCancelVisibile(View.GONE);
            }
            customDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        try {
            // With isLoop true the cycle is sleep 5000 ms, request, sleep 3600000 ms (one hour),
            // repeat; with isLoop false it is one request and break. Any exception, such as an
            // interrupt during a sleep, ends the loop silently.
            while (true) {
                if (isLoop)
                    Thread.sleep(5000);
                if (!isShow) {
                    // Element 0 is sent as system_version and element 1 as app_version.
                    String[] stringFromAPP = PublicFunction.getVersionInfo(activity);
                    Map<String, Object> param = new HashMap();
                    param.put("type", "android"); //app类型
                    param.put("system_version", stringFromAPP[0]); //系统版本
                    param.put("app_version", stringFromAPP[1]); //应用版本
                    // The reply is delivered to handler as a Message whose obj is read as a
                    // Result.
                    HttpUtils.getData(URLConfig.UPDATE_VERSION_URL, null, param, handler, 1);
                }
                if (isLoop)
                    Thread.sleep(3600000);
                else
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * constructs UpdateThread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.log("", "==================== 升级检测 =========================");
            Result result = ((Result) msg.obj);
            try {
                if (result != null) {
                    // The Result payload is read as a JSON string; anything that fails to cast or
                    // parse falls to the catch, which reports no update.
                    JSONObject response = new JSONObject((String) result.getObject());
                    // Any status_code other than 200 shows the server's warning and stops here, so
                    // no prompt appears.
                    int status_code = Integer.valueOf(response.getInt("status_code"));
                    if (status_code != 200) {
                        ToastUtils.msg(result.getWarnMsg());
                        noNeedToUpdateListener.onNoNeedToUpdate();
                        return;
                    }
                    String data = null;
                    // getJSONObject throws when "data" is absent or not an object, so that case
                    // ends in the catch rather than in the null branch below.
                    JSONObject dataObj = response.getJSONObject("data");
                    CheckUpdate checkUpdate = null;
                    if (dataObj != null) {
                        data = dataObj.toString();
                        // The data object is turned back into text and mapped by Gson onto
                        // CheckUpdate.
                        checkUpdate = GsonTool.gson2Object(data, CheckUpdate.class);
                    }
                    if (checkUpdate != null) {
                        int is_update = checkUpdate.getIs_update();
                        int force_update = checkUpdate.getForce_update();
                        String apkUrl = checkUpdate.getApk_url();
                        String upDataTips = checkUpdate.getUpdate_description();
                        // Any nonzero is_update counts as an update; for example is_update 1 with
                        // force_update 1 sets isShow, notifies the listener and shows a prompt
                        // with no cancel button.
                        if (is_update != 0) {
                            isShow = true;
                            noNeedToUpdateListener.onNeedToUpdate();
                            showUpdataDialog(apkUrl, upDataTips, force_update);
                        } else {
                            noNeedToUpdateListener.onNoNeedToUpdate();
                        }
                    } else {
                        noNeedToUpdateListener.onNoNeedToUpdate();
                    }
                    LogUtils.log("", "==================== 升级检测 ========================="+result.getWarnMsg());
                } else {
                    noNeedToUpdateListener.onNoNeedToUpdate();
                }
            } catch (Exception e) {
                noNeedToUpdateListener.onNoNeedToUpdate();
            }
        }
    };

    private void updateAPK(String path) {
        // A leftover file named "downloadapk" under DOWNLOAD_PATH is removed; the new download is
        // saved separately as SkEnglish.apk.
        File tempFile = new File(URLConfig.DOWNLOAD_PATH, "downloadapk");
        if (tempFile.exists()) {
            tempFile.delete();
        }
        // The progress dialog starts at 0 and is shown before the download begins.
        uploadDialog.setProgress("更新中", 0);
        uploadDialog.show();
        System.out.println("path ---  " + path);
        InstallUtils.with(activity)
                //必须-下载地址
                .setApkUrl(path)
                //非必须-下载保存的文件的完整路径+文件名
                .setApkPath(URLConfig.DOWNLOAD_PATH + "SkEnglish.apk")
                //非必须-下载回调
                .setCallBack(new InstallUtils.DownloadCallBack() {
                    @Override
                    public void onStart() {
                        //开始下载
                    }

                    // Installation needs the install-unknown-apps permission; granted leads
                    // straight to installApk, denied leads to a dialog that offers the settings
                    // screen.
                    @Override
                    public void onComplete(String path) {
                        //下载完成-检查安装权限后安装
                        InstallUtils.checkInstallPermission(activity, new InstallUtils.InstallPermissionCallBack() {
                            @Override
                            public void onGranted() {
                                disMissDialog();
                                installApk(path);
                            }

                            @Override
                            public void onDenied() {
                                new AlertDialog.Builder(activity)
                                        .setTitle("温馨提示")
                                        .setMessage("必须授权才能安装APK，请设置允许安装")
                                        .setNegativeButton("取消", null)
                                        .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // From settings, a grant installs at once, while a
                                                // refusal closes the progress dialog, shows a toast
                                                // and ends the process with System.exit(0) on the UI
                                                // thread.
                                                InstallUtils.openInstallPermissionSetting(activity, new InstallUtils.InstallPermissionCallBack() {
                                                    @Override
                                                    public void onGranted() {
                                                        disMissDialog();
                                                        //权限允许之后，立即安装APK
                                                        installApk(path);
                                                    }

                                                    @Override
                                                    public void onDenied() {
                                                        activity.runOnUiThread(() -> {
                                                            disMissDialog();
                                                            Toast.makeText(activity, "请开启权限！", Toast.LENGTH_SHORT).show();
                                                            System.exit(0);
                                                        });
                                                    }
                                                });
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                        });
                    }

                    @Override
                    public void onLoading(long total, long current) {
                        //下载中-会多次回调 总大小，当前大小
                        int progress = (int) ((current * 100) / total);
                        uploadDialog.setProgress("更新中", progress);
                    }

                    @Override
                    public void onFail(Exception e) {
                        //下载失败
                        e.printStackTrace();
                        // On failure the progress dialog closes and nothing retries; a looping
                        // run() can prompt again at its next check because isShow was cleared on
                        // confirm.
                        activity.runOnUiThread(() -> {
                            Toast.makeText(activity, "下载响应超时", Toast.LENGTH_SHORT).show();
                            uploadDialog.dismiss();
                        });
                    }

                    @Override
                    public void cancle() {
                        //下载取消
                        activity.runOnUiThread(() -> {
                            Toast.makeText(activity, "下载取消", Toast.LENGTH_SHORT).show();
                            uploadDialog.dismiss();
                        });
                    }
                })
                //开始下载
                .startDownload();
    }

    private void disMissDialog() {
        // Guarded because uploadDialog stays null until a prompt has been built.
        if(uploadDialog != null) {
            uploadDialog.dismiss();
        }
    }

    private void installApk(String path) {
        // Only success gives feedback; an install failure is ignored.
        InstallUtils.installAPK(activity, path, new InstallUtils.InstallCallBack() {
            @Override
            public void onSuccess() {
                Toast.makeText(activity, "正在安装程序", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFail(Exception e) {
            }
        });
    }

    public void open(final File file) {
        try {
            // A missing file gets a toast asking for a new download instead of an Intent.
            if (!file.exists()) {
                ToastUtils.msg("文件不存在，请重新下载");
                return;
            }
            Intent intent = OpenFileUtils.openFile(file);
            // OpenFileUtils builds the Intent; any exception, such as startActivity finding no
            // activity for it, is reported as a damaged file.
            activity.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.msg("文件损坏，请重新下载");
            e.printStackTrace();
        }

    }

    //下载
    class DownloadFilesTask extends AsyncTask<URL, String, File> {
        String filePath = "";
        String downloadUrl = "";

        /**
         * filePath is the target directory and downloadUrl the source; the URL parameters passed
         * to execute are not read.
         */
        public DownloadFilesTask(String filePath, String downloadUrl) {
            this.downloadUrl = downloadUrl;
            this.filePath = filePath;
        }

        @Override
        protected File doInBackground(URL... params) {
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            File filePath = new File(this.filePath);
            // mkdir creates only the last directory level; File.delete fails on a non-empty
            // directory, so an existing folder that holds files keeps them and the APK is written
            // into it.
            if (!filePath.exists()) {
                filePath.mkdir();
            } else {
                filePath.delete();
                filePath.mkdir();
            }
            File file = new File(filePath, "SkEnglish.apk");
            try {
                long download = 0;
                int totalSize;
                URL url = new URL(downloadUrl);
                Log.d("httpu", url + "");
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                inputStream = urlConnection.getInputStream();
                // Opening the FileOutputStream creates the file before any bytes arrive, so its
                // existence later only shows that the stream was opened.
                fileOutputStream = new FileOutputStream(file);
                byte[] bytes = new byte[1024];
                int downloadCount = 0;
                long currentSize = 0;
                // getInputStream already opened the connection, so this connect() does not
                // reconnect.
                urlConnection.connect();
                // Content-Length, or -1 when the server does not send one.
                totalSize = urlConnection.getContentLength();
                if (urlConnection.getResponseCode() >= 400) {
                    ToastUtils.msg("链接超时");
                } else {
                    // The loop stops when read returns 0 or -1, that is, at end of stream.
                    while (inputStream != null && (downloadCount = inputStream.read(bytes)) > 0) {
                        // currentSize and download hold the same running total; for example with
                        // totalSize 2048, two full 1024-byte reads give 1024 → 50 and 2048 → 100.
                        currentSize = download + downloadCount;
                        download += downloadCount;
                        int progress = (int) ((100 * currentSize) / totalSize);
                        publishProgress("" + progress);
                        fileOutputStream.write(bytes, 0, downloadCount);
                    }
                }
                urlConnection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Streams are flushed and closed whatever happened above, and the File is returned
                // even after an exception.
                try {
                    if (fileOutputStream != null) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return file;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // The progress travels as a String and is parsed back to an int for the dialog.
            uploadDialog.setProgress("更新中", Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(File result) {
            uploadDialog.dismiss();
            // Only existence is checked: a missing file shows a toast and exits the process after
            // 2000 ms, otherwise the APK is opened.
            if (!result.exists()) {
                ToastUtils.msg("更新失败，程序即将退出");
                try {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //退出app
                            System.exit(0);
                        }
                    }, 2000);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                open(result);
            }
        }

        @Override
        protected void onCancelled(File file) {
            super.onCancelled(file);
            ToastUtils.msg("更新已取消，程序即将退出");
            if (file.exists()) {
                file.delete();
            }
            try {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //退出app
                        System.exit(0);
                    }
                }, 2000);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
