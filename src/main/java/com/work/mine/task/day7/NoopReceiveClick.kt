/*
 * Supplies a do-nothing default for the item view's replenish-click callback.
 */
package com.work.mine.task.day7

object NoopReceiveClick : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
