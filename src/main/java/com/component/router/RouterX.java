/*
 * Initializes ARouter for the application, turning on its logging and debug mode first when debug
 * is true.
 */
package com.component.router;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 路由X初始化
 */

public class RouterX {
  public static void init(Application application, boolean debug) {
    if (debug) {
      ARouter.openLog();
      ARouter.openDebug();
    }
    ARouter.init(application);
  }
}
