package report.view

/**
 * 记录被监听视图的 id、对应的 pageId 及其 visible 的值
 */
data class WatchedPage(
    val watchTargetId: Int,
    val pageId: String,
    var visible: Int = -1
) {
    /**
     * Logs as XMPageParams; visible defaults to -1, which matches no View visibility constant.
     */
    override fun toString(): String = "XMPageParams(watchTargetId=$watchTargetId, pageId=$pageId, visible=$visible)"
}
