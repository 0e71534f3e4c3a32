/*
 * At module creation, sets up the router with the app, turning debug on only when parameter
 * "DEBUG" equals "DEBUG".
 */
package com.component.router;

import android.text.TextUtils;

import app.base2.AppModule;

/**
 * 路由模块：启动时初始化ARouter
 */
public class RouterModule extends AppModule {
    @Override
    public void onCreate() {
        super.onCreate();
        RouterX.init(getApp(), TextUtils.equals(getParameter().get("DEBUG"), "DEBUG"));
    }
}
