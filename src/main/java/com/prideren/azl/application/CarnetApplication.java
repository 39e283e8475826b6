/*
 * Sets up process-wide services once the application starts: a shared OkHttp client with
 * persistent cookies, crash reporting, a local database session, the downloader, leak and
 * main-thread block monitors, the log level, hot-patch loading and the map SDK with a broadcast
 * receiver for its status. onCreate runs each step once in a fixed order and keeps the results in
 * instance fields that the getters read. The application itself is kept in a static field for code
 * that has no Context. The map receiver registered in initBaiduMap is unregistered in onTerminate.
 */
package com.prideren.azl.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.support.multidex.MultiDexApplication;

import com.aspsine.multithreaddownload.DownloadConfiguration;
import com.aspsine.multithreaddownload.DownloadManager;
import com.baidu.mapapi.SDKInitializer;
import com.github.moduth.blockcanary.BlockCanary;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.taobao.hotfix.HotFixManager;
import com.taobao.hotfix.PatchLoadStatusListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.prideren.azl.database.DaoMaster;
import com.prideren.azl.database.DaoSession;
import com.prideren.azl.net.OkHttpUtils;
import com.prideren.azl.net.cookie.CookieJarImpl;
import com.prideren.azl.net.cookie.store.PersistentCookieStore;
import com.prideren.azl.net.log.LoggerInterceptor;
import com.prideren.azl.utils.AppUtils;
import com.prideren.azl.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class CarnetApplication extends MultiDexApplication {

    /**
     * Starts as a fixed default, and onCreate overwrites it with the installed app's version name,
     * so readers see the default only before onCreate runs.
     */
    public static String MAP_CONFIG_LEAD = "1.4.2";

    /**
     * Set to this application at the start of onCreate and returned by getInstance; it stays null
     * until then.
     */
    private static Context context;
    public static final int DATABASE_VERSION=1;
    private DaoSession daoSession;
    private RefWatcher refWatcher;
    private OkHttpClient okHttpClient;
    private String HOTFIX_ID = "YOUR_HOTFIX_APP_ID";
    private String AES_KEY = "YOUR_HOTFIX_AES_KEY";

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that every later setup step can already reach the application through
        // getInstance.
        context = this;

        CookieJarImpl cookieJar = new CookieJarImpl(new PersistentCookieStore(getApplicationContext()));
        // 构造OkClient
        MAP_CONFIG_LEAD = AppUtils.getAppVersionName(this);
        // Both timeouts are 30 * 1000 ms, that is 30 seconds, and cache(null) gives the client no
        // response cache.
        okHttpClient = new OkHttpClient.Builder()
                .cookieJar(cookieJar)
                .connectTimeout(30*1000L, TimeUnit.MILLISECONDS)
                .readTimeout(30*1000L, TimeUnit.MILLISECONDS)
                // -Dazl.server=http://host:port sends every request to that server, path and query kept
                .addInterceptor(chain -> {
                    HttpUrl server = System.getProperty("azl.server") == null ? null : HttpUrl.get(System.getProperty("azl.server"));
                    Request request = chain.request();
                    return chain.proceed(server == null ? request : request.newBuilder().url(request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build()).build());
                })
                .addInterceptor(new LoggerInterceptor("TAG"))
                .cache(null)
                .build();
        // OkHttpUtils gets the same client instance that getOkHttpClient returns, so both share
        // its cookie jar and interceptors.
        OkHttpUtils.initClient(okHttpClient);
        //初始化bugly组件
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // The remaining steps run in this order on the main thread, and setUpDataBase opens the
        // database synchronously before any of the others.
        setUpDataBase();
        initDownloader();
        initLeakCanary();
        initBlockCanary();
        initLogUtils();
        initHotfix();
        initBaiduMap();
    }

    private void initBlockCanary() {
        // AppBlockCanaryContext supplies a 500 ms block threshold and turns off the on-screen
        // notice.
        BlockCanary.install(this, new AppBlockCanaryContext()).start();
    }

    /**
     * 初始化百度地图内部
     */
    private void initBaiduMap() {
        SDKInitializer.initialize(this);
        // 注册 SDK 广播监听者
        IntentFilter iFilter = new IntentFilter();
        // SDKReceiver.onReceive compares against these same three action strings, so changing one
        // here needs the matching change there.
        iFilter.addAction("permission check ok");
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
         mReceiver = new SDKReceiver();
        // The receiver is kept in mReceiver so that onTerminate can unregister this exact
        // instance.
        registerReceiver(mReceiver, iFilter);
    }

    /**
     * 初始化阿里热更新
     */
    private void initHotfix() {
        HotFixManager.getInstance()
                // 设置context，必须
                .setContext(this)
                //设置App版本号
                .setAppVersion(AppUtils.getAppVersionName(this))
                //设置appid
                .setAppId(HOTFIX_ID)
                //aes解密密钥，需要打加密补丁需要，加密组件会用到
                .setAesKey(AES_KEY)
                //设置是否支持热修复
                .setSupportHotpatch(true)
                //热更新debug模式开关，打开可以看日志，release应该是false
                .setEnableDebug(false)
                //设置补丁加载状态回调
                .setPatchLoadStatusStub(new PatchLoadStatusListener() {
                    /**
                     *@param mode 加载补丁的模型
                     *@param code 加载补丁的状态 12:生效补丁 1:加载补丁成功
                     *@param info 加载补丁信息
                     *@param handlePatchVersion 当前处理的补丁版本号
                     * */
                    @Override
                    public void onload(int mode, int code, String info, int handlePatchVersion) {
                        // Every callback is logged here first; the branches below only add a
                        // message for the listed codes, so any other code gets just this line.
                        LogUtils.i( "mode:"+ mode + ",code:"+ code + ",info:" + handlePatchVersion);
                        if (code == 1){
                            LogUtils.i("补丁加载成功......"+info);
                        }else if (code == 12){
                            LogUtils.i("补丁生效需要重启......"+info);
                        }else if (code == 13){
                            // Code 13 is the only case that does more than log: it clears the
                            // stored patches through cleanPatches(false).
                            HotFixManager.getInstance().cleanPatches(false);
                            LogUtils.i("内部引擎加载异常......"+ info);
                        }else if (code == 6){
                            LogUtils.i( "服务端没有可用补丁......:"+info);
                        }else if (code == 403){
                            LogUtils.i("签名不匹配或者appScrect错误......"+info);
                        }else if (code == 16){
                            LogUtils.i("APPSECRET错误，官网中的密钥是否正确请检查......"+ info);
                        }
                    }
                })
                .initialize();
    }

    /**
     * 初始化打印日志工具
     */
    private void initLogUtils() {
// set log level
        LogUtils.LEVEL = 1;
    }


    private void initLeakCanary() {
        // LeakCanary analyses heap dumps in a process of its own, and install is skipped there, so
        // in that process refWatcher stays null and getRefWatcher returns null.
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            refWatcher = LeakCanary.install(this);
        }

    }

    public RefWatcher getRefWatcher() {
        return refWatcher;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /**
     * 初始化数据库
     */
    private void setUpDataBase() {
        // Opens or creates the database named notes-db on the calling thread and keeps the
        // resulting session for getDaoSession.
        DaoMaster.DevOpenHelper helper=new DaoMaster.DevOpenHelper(this,"notes-db",null);
        SQLiteDatabase db = helper.getWritableDatabase();
        daoSession=new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public static Context getInstance() {
        return context;
    }

    /**
     * 初始化下载模块
     */
    private void initDownloader(){
        DownloadConfiguration configuration = new DownloadConfiguration();
        // These values are set before init so that the DownloadManager singleton is initialised
        // with them.
        configuration.setMaxThreadNum(5);
        configuration.setThreadNum(1);
        DownloadManager.getInstance().init(getApplicationContext(), configuration);
    }

    @Override
    public void onTerminate() {
        unregisterReceiver(mReceiver);
        super.onTerminate();
    }
    /**
     * 构造广播监听类，监听 SDK key 验证以及网络异常广播
     */
    public class SDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // For the error action, the code comes from the error_code extra and is 0 when that
            // extra is absent.
            if (action.equals("permission check error")) {
                LogUtils.i("key 验证出错! 错误码 :" + intent
                        .getIntExtra("error_code", 0)
                        + " ; 请在 AndroidManifest.xml 文件中检查 key 设置");
            } else if (action
                    .equals("permission check ok")) {
                LogUtils.i("key 验证成功! 功能可以正常使用");
            }else if (action.equals("network error")) {
                LogUtils.i("网络出错");
            }
        }
    }
    /**
     * Set in initBaiduMap and read in onTerminate; it is null if initBaiduMap has not run.
     */
    private SDKReceiver mReceiver;
}
