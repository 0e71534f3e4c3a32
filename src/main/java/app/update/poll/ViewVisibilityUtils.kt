/*
 * Helpers gate UI on AuditManager's audit state, treating only state 1 as enabled and any
 * exception as disabled.
 */
package app.update.poll

import android.view.View
import app.audit.AuditManager

/**
 * 审核状态为 1 时设置视图可见性
 * @param visibility 要设置的可见性 (View.VISIBLE/View.GONE/View.INVISIBLE)，默认 View.INVISIBLE
 */
fun <T : View> T.setVisibleIfEnabled(visibility: Int = View.INVISIBLE) {
    val isEnabled = try {
        AuditManager.getAuditState() == 1
    } catch (e: Exception) {
        false
    }
    // When not enabled, the view keeps its current visibility rather than being reset.
    if (isEnabled) {
        this.visibility = visibility
    }
}

/**
 * 检查审核状态
 * @return 审核状态为 1 时返回true，否则（包括获取失败）返回false
 */
fun isFeatureEnabled(): Boolean {
    return try {
        AuditManager.getAuditState() == 1
    } catch (e: Exception) {
        false
    }
}

/**
 * 始终返回false
 */
fun isNeverEnabled(): Boolean {
    return false
}

/**
 * 空实现，不修改视图
 */
fun <T : View> T.applyVisibility(shouldBeGone: Int = View.INVISIBLE) {
}
