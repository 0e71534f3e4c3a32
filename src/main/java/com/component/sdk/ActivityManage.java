/*
 * Tracks the app's activities through lifecycle callbacks once create registers the singleton with
 * the Application. Created activities are pushed onto a stack and removed when destroyed. The last
 * resumed one is kept as the current activity, and a start/stop counter decides whether the app is
 * in the foreground or background. Static helpers query or finish activities in that stack by
 * exact class.
 */
package com.component.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.util.StringUtils;

import java.util.Stack;

public class ActivityManage implements Application.ActivityLifecycleCallbacks {

  /**
   * Iterates oldest first; an activity stays here from creation until onActivityDestroyed, even
   * after finish has been called on it.
   */
  public Stack<Activity> activities = new Stack<>();
  public Activity currentActivity;

  public static ActivityManage mInstance;
  /**
   * Started activities minus stopped ones; above zero means the app is visible.
   */
  public int appCount = 0;

  /**
   * 获取单例对象
   */
  public synchronized static ActivityManage getInstance() {
    if (mInstance == null) {
      mInstance = new ActivityManage();
    }
    return mInstance;
  }

  public OnAppStateChange onAppStateChange;

  public void setOnAppStateChange(OnAppStateChange onAppStateChange) {
    this.onAppStateChange = onAppStateChange;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    activities.push(activity);
  }

  @Override
  public void onActivityStarted(Activity activity) {
    // Fires only when the count moves up from zero, e.g. 0 to 1, and not when switching between
    // two screens.
    if (onAppStateChange != null && appCount <= 0) {
      onAppStateChange.onToForeground(activity);
    }
    appCount++;
  }

  @Override
  public void onActivityResumed(Activity activity) {
    if (activity != null) {
      currentActivity = activity;
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {

  }

  @Override
  public void onActivityStopped(Activity activity) {
    // Decrements first so the check sees the new count; e.g. 1 to 0 reports background.
    int curCount = --appCount;
    if (onAppStateChange != null && curCount <= 0) {
      onAppStateChange.onToBackground(activity);
    }
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    activities.remove(activity);
    // Clears the current activity only when it is the one destroyed, since another activity may
    // already have been resumed.
    if (currentActivity == activity) {
      currentActivity = null;
    }
  }

  public Activity topActivity() {
    return this.currentActivity;
  }

  public static void create(Application application) {
    create(application, null);
  }

  public static void create(Application application, OnAppStateChange onAppStateChange) {
    ActivityManage activityManage = ActivityManage.getInstance();
    activityManage.setOnAppStateChange(onAppStateChange);
    application.registerActivityLifecycleCallbacks(activityManage);
  }

  public static boolean isForeground() {
    return ActivityManage.getInstance().appCount > 0;
  }

  public interface OnAppStateChange {

    void onToForeground(Activity topActivity);

    void onToBackground(Activity topActivity);
  }

  public static boolean isTop(Class<?> clazz) {
    if (ActivityManage.getInstance().currentActivity == null) {
      return false;
    }
    // Exact class match, so subclasses of clazz don't count.
    return ActivityManage.getInstance().currentActivity.getClass() == clazz;
  }

  public static int getActivityCount(Class<?> clazz) {
    int count = 0;
    for (Activity activity : ActivityManage.getInstance().activities) {
      if (activity.getClass() == clazz) {
        count++;
      }
    }
    return count;
  }

  public static boolean hasActivity(String activityClassName) {
    for (Activity activity : ActivityManage.getInstance().activities) {
      if (StringUtils.equals(activityClassName, activity.getClass().getName())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Finishes activities from the first instance of startClazz up to, but not including, the next
   * endClazz found after at least one finish. E.g. with stack A,B,C,D, calling (B, D) finishes B
   * and C and returns 2. It returns 0 if startClazz is absent.
   */
  public static int popActivity(Class<?> startClazz, Class<?> endClazz) {
    boolean start = false;
    int count = 0;
    for (Activity activity : ActivityManage.getInstance().activities) {
      Class<?> clazz = activity.getClass();
      if (clazz == startClazz && !start) {
        start = true;
      }
      if (!start) {
        continue;
      }
      if (clazz == endClazz && count > 0) {
        break;
      }
      activity.finish();
      count++;
    }
    return count;
  }
}
