/*
 * Feeds activity lifecycle events into page, view and dialog reporting once
 * SdkInitializer.registerLifecycle registers it with the Application. Creation starts view-show
 * tracking. Resume reports the page, attaches visibility watching and captures the dialog key.
 * Pause reports the page, detaches the watcher and resets the key. Started, stopped, save-state
 * and destroyed events are ignored.
 */
package app.report.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.report.view2.ViewShowReporter
import report.dialog.DialogReporter
import report.view.PageVisibilityWatcher

object ActivityReporter : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        ViewShowReporter.onActivityShown(activity)
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        PageReporter.reportResumed(activity)
        //激活页面可见状态的监听
        PageVisibilityWatcher.attachActivity(activity)
        DialogReporter.captureActivityKey(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        PageReporter.reportPaused(activity)
        PageVisibilityWatcher.detachActivity(activity)
        DialogReporter.resetActivityKey(activity)
    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
