/*
 * Application subclass that sets up process-wide services and holds shared state. The static block
 * registers default pull-to-refresh header and footer factories before any layout is built.
 * onCreate installs the exception handler on first run and publishes the instance through
 * getInstance and getContext. It then creates an external-storage folder, points CacheUtils at
 * internal storage, starts crash reporting, the activity counter and the live player SDK, in that
 * order. The activity counter resets startTime when the first activity starts and broadcasts
 * CREATE_SIGN when the last one stops. The user id and shopping address are also kept here behind
 * getters and setters.
 */
package cn.dorvilio.skEnglish.common.application;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.common.exception.CatchAllExceptionHandler;
import cn.dorvilio.skEnglish.common.utils.CacheUtils;
import cn.dorvilio.skEnglish.user.Shopping_address;

import com.netease.neliveplayer.sdk.NELivePlayer;
import com.netease.neliveplayer.sdk.model.NESDKConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.Map;

public class ApplicationHelper extends MultiDexApplication {
    public static final String TAG= ApplicationHelper.class.getName();
    /**
     * Assigned in onCreate; getInstance returns null until then.
     */
    private static ApplicationHelper applicationHelper;

    //微信注册APPID
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String SHARE_APP_ID = "YOUR_WECHAT_SHARE_APP_ID";

    /**
     * Static so getContext works without an instance. It holds the application object, not an
     * activity, so it lives as long as the process.
     */
    private static Context mContext;
    //应用进入前台的时间
    private long startTime;
    /**
     * Static, so one value is shared by every caller. Null or 0 means it is unset in memory, and
     * getUserId_2 then falls back to the cache.
     */
    private static Long userId;
//  收货地址
    private Shopping_address shopping_address;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Called for each SmartRefreshLayout that has no header of its own. It sets a
            // transparent background colour before returning the header.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(android.R.color.transparent, R.color.refresh_text_color);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header，默认是 贝塞尔雷达Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            // Each layout without its own footer gets a classic footer whose drawable size is set
            // to 20.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer，默认是 BallPulseFooter
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Only the first onCreate in a process sees the field as null, so the exception handler is
        // installed once. The field is assigned right after this check.
        if(applicationHelper == null){
            CatchAllExceptionHandler.getInstance().init(getApplicationContext());
            Log.d(TAG,"application初始化成功");
        }

        applicationHelper = this;
        cn.dorvilio.skEnglish.common.application.ApplicationHelper.mContext = this;


        // The folder sits at the external storage root. mkdirs also creates any missing parent
        // directories and runs only when the folder is absent.
        File wjj = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+ "skEnglish");

        if(!wjj.exists()){
            wjj.mkdirs();
        }

        // The cache must be initialised and given its URL before getUserId_2 reads "userId" from
        // it. For a package name p, the URL becomes p + "/user".
        CacheUtils.getInstance().init(CacheUtils.CacheMode.CACHE_MAX,getApplicationContext().getFilesDir().getPath());
        CacheUtils.getInstance().setURL(this.getPackageName()+"/user");

        // The third argument, true, turns on the crash reporter's debug mode.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        // Initial foreground time. onActivityStarted overwrites it when the first activity becomes
        // visible.
        startTime = System.currentTimeMillis();
        //初始化统计信息

        initMonitor();
        //网易云直播SDK

        NESDKConfig config = new NESDKConfig();
        // Both callbacks only log the target and payload to logcat and stdout, then return true.
        config.dataUploadListener = new NELivePlayer.OnDataUploadListener() {
            @Override
            public boolean onDataUpload(String url, String data) {
                Log.d(TAG, "onDataUpload url:" + url + ", data:" + data);
                System.out.println("onDataUpload url:" + url + ", data:" + data);
                return true;
            }

            @Override
            public boolean onDocumentUpload(String uploadURl, Map<String, String> params, Map<String, String> fileMap) {
                Log.d(TAG, "onDataUpload url:" + uploadURl + ", params:" + params + ",filepaths:" + fileMap);
                System.out.println("onDataUpload url:" + uploadURl + ", params:" + params + ",filepaths:" + fileMap);
                return true;
            }
        };
        // Runs last, with the config that carries the upload listener above.
        NELivePlayer.init(this, config);
    }

    /**
     * Returns null if called before onCreate.
     */
    public static Context getContext(){
        return mContext;
    }

    public void setStartTime(long st){
        startTime = st;
    }

    public long getStartTime(){
        return startTime;
    }
    //已启动（前台）的Activity数量
    private int mFinalCount;
    /**
     * mFinalCount counts activity starts minus stops. Example: A starts (1, startTime reset), B
     * starts (2), A stops (1), B stops (0, CREATE_SIGN sent). A new activity starts before the old
     * one stops, so switching screens never drops the count to 0.
     */
    private void initMonitor(){
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                mFinalCount++;
                if(mFinalCount==1){
                    startTime = System.currentTimeMillis();
                }
                Log.d(TAG,"onActivityStarted："+mFinalCount);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Log.d(TAG,"onActivityResumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Log.d(TAG,"onActivityPaused");

            }

            @Override
            public void onActivityStopped(Activity activity) {
                Log.d(TAG,"onActivityStopped");
                mFinalCount--;
                if(mFinalCount==0){//说明已经进入后台运行
                    Log.d(TAG,"进入后台运行");
                    //发广播去制作sign
                    Intent i =new Intent("CREATE_SIGN");
                    // Sent from the application; any receiver registered for action CREATE_SIGN
                    // receives it.
                    ApplicationHelper.this.sendBroadcast(i);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Log.d(TAG,"onActivitySaveInstanceState");
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                Log.d(TAG,"onActivityDestroyed");

            }
        });
    }



    public static synchronized ApplicationHelper getInstance(){
        return applicationHelper;

    }



    /**
     * Prefers the in-memory id. When that is null or 0, it reads "userId" from the cache and
     * returns 0 if nothing is cached. Example: with userId 0 and 42L cached, the result is 42;
     * with userId 7, the result is 7 and the cache is not read. The cached value is cast to Long,
     * so it must have been stored as one.
     */
    public Long getUserId_2(){
        if(userId == null || userId == 0){
            if(CacheUtils.getInstance().loadCache("userId") == null){
                return new Long(0);
            }
            return (Long)CacheUtils.getInstance().loadCache("userId");
        }
        return userId;
    }
    /**
     * Passing null or 0 makes getUserId_2 read the cache again.
     */
    public void setUserId(Long userId){
        ApplicationHelper.userId = userId;
    }

    public Shopping_address getShopping_address() {
        return shopping_address;
    }

    public void setShopping_address(Shopping_address shopping_address) {
        this.shopping_address = shopping_address;
    }
}
