/*
 * Holds the CacheUtil key names for the stored audit and control states.
 */
package app.audit

object AuditPrefKeys {
    /**
     * CacheUtil 中审核状态的键名
     */
    const val TAG_AUDIT_STATE_KEY = "sp_audit_state"

    /**
     * CacheUtil 中控制配置的键名
     */
    const val TAG_CONTROL_STATE_KEY = "sp_control_state"
}
