/*
 * Carries the audit on/off switch value, which may be null.
 */
package com.work.user.audit

import androidx.annotation.Keep

@Keep
data class AuditData(
    /** 审核开关 */
    val onoff: String?,
)
