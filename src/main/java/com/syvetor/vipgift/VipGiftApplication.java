/*
 * Fills ContextHolder and starts ARouter once per process, before any activity or test reads them.
 */
package com.syvetor.vipgift;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

import unnamed.ContextHolder;

public class VipGiftApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ContextHolder.init(this);
        ARouter.init(this);
    }
}
