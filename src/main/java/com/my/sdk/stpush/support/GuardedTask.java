/*
 * Adapts a ThirdMsgManager.MainThreadTask into a plain Runnable so it can be posted or run
 * directly; run forwards to the wrapped task and does nothing when the task is empty.
 */
package com.my.sdk.stpush.support;

import com.my.sdk.core_framework.utils.ObjectUtils;

/** 任务容器，任务非空时才执行 */
public class GuardedTask implements Runnable {
    public final ThirdMsgManager manager;
    public final ThirdMsgManager.MainThreadTask task;

    public GuardedTask(ThirdMsgManager manager, ThirdMsgManager.MainThreadTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void run() {
        final ThirdMsgManager.MainThreadTask task = this.task;
        if (!ObjectUtils.isEmpty(task)) {
            task.run();
        }
    }
}
