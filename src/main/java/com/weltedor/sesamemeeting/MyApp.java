/*
 * Application subclass that builds the app-wide services when init() runs. apiService() reaches
 * the HttpManager through getInstance(), so init() has to run before any service lookup.
 * setupZegoSDK registers an SDKContext, then initZegoSDK picks an app id and sign key from
 * PrefUtil settings, initialises the room and applies an AV config. The room is then handed to
 * ZegoAppHelper. reInitZegoSDK reads that saved room back, so it depends on an earlier
 * setupZegoSDK call.
 */
package com.weltedor.sesamemeeting;

import android.app.Application;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.radish.baselibrary.base.BaseApplication;
import com.radish.baselibrary.utils.LogUtils;
import com.radish.baselibrary.utils.SharedPreferencesHelper;
import com.radish.baselibrary.utils.ToastUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.weltedor.sesamemeeting.dragger.component.DaggerMyAppComponent;
import com.weltedor.sesamemeeting.dragger.component.MyAppComponent;
import com.weltedor.sesamemeeting.dragger.module.MyAppModule;
import com.weltedor.sesamemeeting.http.HttpManager;
import com.weltedor.sesamemeeting.util.PrefUtil;
import com.weltedor.sesamemeeting.util.ZegoAppHelper;
import com.weltedor.sesamemeeting.zego.ZGBaseHelper;
import com.weltedor.sesamemeeting.zego.ZGManager;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

/**
 * Application entry point; init() sets the static myApp, builds the HTTP manager and starts push,
 * Bugly, the live-room user and SDK, and crash reporting in that order.
 */
public class MyApp extends BaseApplication {

    public static MyApp myApp;
    public static ZegoLiveRoom zegoLiveRoom;
    /**
     * Created at the start of init(); apiService() dereferences it, so lookups before init() would
     * meet a null manager.
     */
    private HttpManager mHttpManager = null;

    /**
     * Assigned by initZegoSDK only after initSDK succeeds; a failed init leaves whatever value it
     * held before.
     */
    public ZegoAvConfig config;

    // Zego app id placeholder
    public long DEFAULT_ZEGO_APP_ID = 0L;
    /**
     * The same key is passed to both Bugly.init and CrashReport.initCrashReport.
     */
    public String BUGLY_APP_KEY = "YOUR_BUGLY_APP_ID";
    boolean shouldReInitSDK = false;

    public static ZegoLiveRoom getZegoLiveRoom() {
        return zegoLiveRoom;
    }

    @Override
    protected void init() {
        // Must come before anything that calls apiService(), since that method reads this field.
        mHttpManager = new HttpManager();

        myApp = this;
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        // The user-info step hands ZGBaseHelper the stored user id and name before the room is
        // initialised in setupZegoSDK; crash reporting comes last and is tagged with the stored
        // user id.
        initBugly();
        initUserInfo();
        setupZegoSDK();
        initCrashReport();
    }

    /**
     * 初始化 bugly 相关
     */
    private void initBugly() {
        Bugly.init(getApplicationContext(), BUGLY_APP_KEY, true);

        // Upgrade flags: download packages automatically on Wi-Fi, initialise and check for
        // upgrades at start, and enable hot fixes.
        Beta.autoDownloadOnWifi = true;
        Beta.autoInit = true;
        Beta.autoCheckUpgrade = true;
        Beta.enableHotfix = true;

    }

    /**
     * 获取service
     *
     * @param service
     * @return service
     */
    public static <T> T apiService(Class<T> service) {
        // Resolves the given service interface through the HttpManager created in init();
        // getInstance() returns the base class's mInstance, not the static myApp.
        return MyApp.getInstance().mHttpManager.getService(service);
    }

    //获取实例
    public static synchronized MyApp getInstance() {
        // The cast holds only while the running Application object is a MyApp.
        return (MyApp) mInstance;
    }

    /**
     * @return Dagger MyApp Component
     */
    public static MyAppComponent getAppComponent() {
        // Builds a fresh component on every call rather than caching one.
        return DaggerMyAppComponent.builder().myAppModule(new MyAppModule(MyApp.getInstance())).build();
    }

    /**
     * 初始化实时通讯相关
     */
    private void initUserInfo() {
        String userID = SharedPreferencesHelper.getUserId();
        String userName = SharedPreferencesHelper.getUserName();
        SharedPreferencesHelper.getUserImg();
        // Passes the stored id and name, null for the next two arguments, and 1024 * 1024 * 10 =
        // 10,485,760, with this Application as context.
        ZGBaseHelper.sharedInstance().setSDKContextEx(userID, userName, null, null, 1024 * 1024 * 10, this);
    }

    public void initCrashReport() {
        CrashReport.initCrashReport(this, BUGLY_APP_KEY, false);
        CrashReport.setUserId(SharedPreferencesHelper.getUserId());
    }

    public void setupZegoSDK() {
        // Room supplied by ZGManager's shared instance; it is initialised in initZegoSDK and then
        // saved to ZegoAppHelper for later reInitZegoSDK calls.
        ZegoLiveRoom liveRoom = ZGManager.sharedInstance().api();

        // The SDK context is registered before initSDK runs; it returns this Application as
        // context and null for both the log path and the library path.
        ZegoLiveRoom.setSDKContext(new ZegoLiveRoom.SDKContext() {
            @Override
            public String getLogPath() {
                return null;

            }

            @Override
            public Application getAppContext() {
                return MyApp.this;
            }

            @Override
            public String getSoFullPath() {
                return null;
            }
        });


        // Initialize SDK with app id and app sign key
        initZegoSDK(liveRoom);

        ZegoAppHelper.saveLiveRoom(liveRoom);
    }

    /**
     * Init ZegoLiveRoom SDK & set sdk configs
     */
    public void initZegoSDK(ZegoLiveRoom liveRoom) {

        LogUtils.e("=====getUserId=="+SharedPreferencesHelper.getUserId());
        LogUtils.e("======getUserName="+SharedPreferencesHelper.getUserName());
        String appSignString;

        // These switches are static and come from preferences, so they are in place for the
        // initSDK call below.
        ZegoLiveRoom.requireHardwareEncoder(PrefUtil.getInstance().getHardwareEncode());
        ZegoLiveRoom.requireHardwareDecoder(PrefUtil.getInstance().getHardwareDecode());
        ZegoLiveRoom.setTestEnv(PrefUtil.getInstance().getTestEncode());


        long zegoAppID = 0;
        byte[] zegoSignKey = null;

        // Flavor 3 reads a custom app id and sign string from preferences; 0, 1 and 2 use
        // DEFAULT_ZEGO_APP_ID, with 2 also turning on the WebRTC preference; any other flavor
        // leaves the id at 0 before a key is requested for it.
        int appFlavor = PrefUtil.getInstance().getCurrentAppFlavor();

        if (appFlavor == 3) {
            zegoAppID = PrefUtil.getInstance().getAppId();
            appSignString = PrefUtil.getInstance().getAppSignKey();
        } else {
            switch (appFlavor) {
                case 0: {
                    zegoAppID = DEFAULT_ZEGO_APP_ID;
                }
                break;
                case 1: {
                    zegoAppID = DEFAULT_ZEGO_APP_ID;
                }
                break;
                case 2: {
                    zegoAppID = DEFAULT_ZEGO_APP_ID;
                    PrefUtil.getInstance().setAppWebRtc(true);
                }
                break;
                default:
                    break;
            }

            // The requested key is turned into a string so that the check below can test it the
            // same way as the flavor-3 string.
            zegoSignKey = ZegoAppHelper.requestSignKey(zegoAppID);

            appSignString = ZegoAppHelper.convertSignKey2String(zegoSignKey);
        }


        // If no id was chosen or the sign string is empty, the default id and its requested key
        // are used; otherwise the string is parsed back into key bytes. Example: flavor 3 with a
        // saved id but an empty sign string ends on the default id.
        if (zegoAppID == 0 || TextUtils.isEmpty(appSignString)) {
            zegoAppID = DEFAULT_ZEGO_APP_ID;
            zegoSignKey = ZegoAppHelper.requestSignKey(zegoAppID);
        } else {
            zegoSignKey = ZegoAppHelper.parseSignKeyFromString(appSignString);
        }

        // Set business type
        ZegoLiveRoom.setBusinessType(PrefUtil.getInstance().getBusinessType());

        // init SDK
        if (liveRoom == null) {
            liveRoom = new ZegoLiveRoom();
        }
        boolean ret = liveRoom.initSDK(zegoAppID, zegoSignKey);
        // Latency mode is set whether or not initSDK returned true.
        liveRoom.setLatencyMode(4);

        if (!ret) {
            ToastUtil.showShort("Initialize ZegoLiveRoom failed");
        } else {
            // Setup av configs

            int preset = PrefUtil.getInstance().getLiveQuality();
            // Saved qualities 0 to 5 are used directly as a preset; any other value starts from
            // preset 5 and overrides bitrate, fps and resolution with the saved custom values.
            if (preset >= 0 && preset <= 5) {
                config = new ZegoAvConfig(preset);
            } else {
                config = new ZegoAvConfig(5);
                int bitrate = PrefUtil.getInstance().getLiveQualityBitrate();
                config.setVideoBitrate(bitrate);

                int fps = PrefUtil.getInstance().getLiveQualityFps();
                config.setVideoFPS(fps);

                int resolutionIndex = PrefUtil.getInstance().getLiveQualityResolution();
                // The saved index must lie within zg_resolutions, or the array access throws.
                // Entries are split on "x", the first number is read as height and the second as
                // width; "720x1280" would give height 720 and width 1280.
                String resolution = (getResources().getStringArray(R.array.zg_resolutions))[resolutionIndex];
                String[] parts = resolution.split("x");
                int height = Integer.parseInt(parts[0].trim());
                int width = Integer.parseInt(parts[1].trim());

                config.setVideoEncodeResolution(width, height);
                config.setVideoCaptureResolution(width, height);

                LogUtils.e("width:"+width+"  "+"height:"+height);
            }
            LogUtils.e("config:"+config);
            liveRoom.setAVConfig(config);
        }

    }

    /**
     * Needs a room already saved in ZegoAppHelper by setupZegoSDK; unInitSDK releases it before
     * the whole setup runs again.
     */
    public void reInitZegoSDK() {
        ZegoLiveRoom liveRoom = ZegoAppHelper.getLiveRoom();
        liveRoom.unInitSDK();

        setupZegoSDK();
        ToastUtil.showShort("Reinit Success");
    }

}
