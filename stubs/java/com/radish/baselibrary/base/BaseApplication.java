// Stand-in for the radish base library's class BaseApplication, written from the app's calls.
package com.radish.baselibrary.base;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

public abstract class BaseApplication extends Application {
    protected static BaseApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        Utils.init(this);
        init();
    }

    protected abstract void init();

    public static Context getContext() {
        return mInstance != null ? mInstance : Utils.getApp();
    }
}
