/*
 * A singleton () -> Unit whose invoke does nothing, for callers that need a callback.
 */
package app.billdata.sync2

/** 空回调，不做任何操作 */
object NoOpAction : () -> Unit {
    override fun invoke() {}
}
