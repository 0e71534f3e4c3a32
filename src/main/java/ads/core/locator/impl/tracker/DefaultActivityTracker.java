/*
 * Keeps a list of live activities in creation order by registering itself for the Application's
 * lifecycle callbacks. The most recently created activity that has not been destroyed counts as
 * the top. Only create and destroy events change the list, and every access to the list is
 * synchronized.
 */
package ads.core.locator.impl.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.lifecycle.ActivityTracker;

/**
 * Tracks the app's created activities through the Application's lifecycle callbacks.
 */
public class DefaultActivityTracker implements ActivityTracker, Application.ActivityLifecycleCallbacks {

    private final List<Activity> stack = new ArrayList<>();

    public DefaultActivityTracker(Context context) {
        Context app = context.getApplicationContext();
        // If the application context is not an Application, nothing is registered; the list then
        // stays empty and getTopActivity returns null.
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public synchronized Activity getTopActivity() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    @Override
    public synchronized boolean isStackEmpty() {
        return stack.isEmpty();
    }

    @Override
    public boolean isPortrait() {
        Activity top = getTopActivity();
        // With no activity the answer is portrait. Only an explicit landscape orientation yields
        // false, so an undefined orientation also counts as portrait.
        return top == null || top.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        stack.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        // Removes that instance wherever it sits in the list. A resumed older activity is not
        // moved to the end, so "top" means the newest one created.
        stack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
