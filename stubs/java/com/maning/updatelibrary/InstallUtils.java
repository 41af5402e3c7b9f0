// Stand-in for maning's update library (com.maning.updatelibrary.InstallUtils): downloads an APK over
// HTTP on a background thread to the given path, reporting progress to a callback on the main
// thread; checks and opens the "install unknown apps" permission; hands a downloaded APK to the
// system installer.
package com.maning.updatelibrary;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class InstallUtils {

    private static final int TIMEOUT = 30 * 1000;
    private static final int MAX_REDIRECTS = 5;
    /** Progress is reported at most this often (ms), plus once at the end. */
    private static final long PROGRESS_INTERVAL = 200;

    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        void onLoading(long total, long current);

        void onFail(Exception e);

        void cancle();
    }

    public interface InstallPermissionCallBack {
        void onGranted();

        void onDenied();
    }

    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String apkUrl;
    private String apkPath;
    private DownloadCallBack callBack;

    private InstallUtils(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static InstallUtils with(Activity activity) {
        return new InstallUtils(activity);
    }

    public InstallUtils setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    /** Full path of the file to write; without it the APK goes to the app's external cache. */
    public InstallUtils setApkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    public InstallUtils setCallBack(DownloadCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public void startDownload() {
        final String url = apkUrl;
        final File target = new File(apkPath != null ? apkPath
                : new File(context.getExternalCacheDir(), "update.apk").getPath());
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onStart();
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(url, target);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onComplete(target.getPath());
                            }
                        }
                    });
                } catch (final Exception e) {
                    target.delete();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onFail(e);
                            }
                        }
                    });
                }
            }
        }, "InstallUtils-download").start();
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    private void download(String url, File target) throws IOException {
        HttpURLConnection connection = open(url);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            final long total = connection.getContentLength();
            File parent = target.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("Cannot create " + parent);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                long current = 0;
                long lastReport = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    current += read;
                    long now = System.currentTimeMillis();
                    // Without a known length there is no share to report until the end.
                    if (total > 0 && now - lastReport >= PROGRESS_INTERVAL) {
                        lastReport = now;
                        reportLoading(total, current);
                    }
                }
                out.flush();
                if (current > 0) {
                    reportLoading(total > 0 ? total : current, current);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private void reportLoading(final long total, final long current) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onLoading(total, current);
                }
            }
        });
    }

    /** Opens the URL, following redirects also between http and https. */
    private static HttpURLConnection open(String url) throws IOException {
        String location = url;
        for (int i = 0; i <= MAX_REDIRECTS; i++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setInstanceFollowRedirects(false);
            int code = connection.getResponseCode();
            if (code >= 300 && code < 400 && connection.getHeaderField("Location") != null) {
                location = new URL(new URL(location), connection.getHeaderField("Location")).toString();
                connection.disconnect();
                continue;
            }
            return connection;
        }
        throw new IOException("Too many redirects for " + url);
    }

    /** Granted before Android 8; from 8 on, granted when the user allowed this app to install apps. */
    public static void checkInstallPermission(Activity activity, InstallPermissionCallBack callBack) {
        if (hasInstallPermission(activity)) {
            callBack.onGranted();
        } else {
            callBack.onDenied();
        }
    }

    private static boolean hasInstallPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O
                || context.getPackageManager().canRequestPackageInstalls();
    }

    /**
     * Opens this app's "install unknown apps" settings page (Android 8+) and, when the user comes
     * back, tells the callback whether the permission is now given. Before Android 8 there is no
     * such permission, so it is granted at once.
     */
    public static void openInstallPermissionSetting(Activity activity, InstallPermissionCallBack callBack) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            callBack.onGranted();
            return;
        }
        PermissionResultFragment fragment = new PermissionResultFragment();
        fragment.callBack = callBack;
        activity.getFragmentManager().beginTransaction()
                .add(fragment, PermissionResultFragment.TAG)
                .commitAllowingStateLoss();
    }

    /** Starts the settings page for a result and reports the permission when it returns. */
    public static class PermissionResultFragment extends Fragment {
        static final String TAG = "InstallUtils.permission";
        private static final int REQUEST_CODE = 0x4E57;

        InstallPermissionCallBack callBack;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + getActivity().getPackageName()));
                startActivityForResult(intent, REQUEST_CODE);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            Activity activity = getActivity();
            if (callBack != null && activity != null) {
                if (hasInstallPermission(activity)) {
                    callBack.onGranted();
                } else {
                    callBack.onDenied();
                }
            }
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Hands the APK at path to the system installer: a file Uri before Android 7, from 7 on a
     * content Uri from this app's FileProvider (authority "<package>.fileprovider").
     */
    public static void installAPK(Activity activity, String path, InstallCallBack callBack) {
        try {
            File apk = new File(path);
            if (!apk.exists()) {
                throw new FileNotFoundException(path);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            activity.startActivity(intent);
            if (callBack != null) {
                callBack.onSuccess();
            }
        } catch (Exception e) {
            if (callBack != null) {
                callBack.onFail(e);
            }
        }
    }
}
