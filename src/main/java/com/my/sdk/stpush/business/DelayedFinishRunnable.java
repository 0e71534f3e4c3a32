/*
 * A Runnable that, when run, finishes the held STPushActivity through STPushActivity.finishWith
 * with the string "delay".
 */
package com.my.sdk.stpush.business;

/**
 * Finishes the trampoline activity after its delay.
 */
public class DelayedFinishRunnable implements Runnable {
    public final STPushActivity activity;

    public DelayedFinishRunnable(STPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        STPushActivity.finishWith(activity, "delay");
    }
}
