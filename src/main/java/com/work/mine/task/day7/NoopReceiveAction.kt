/*
 * Supplies a do-nothing default for the item view's reward-receive callback.
 */
package com.work.mine.task.day7

object NoopReceiveAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
