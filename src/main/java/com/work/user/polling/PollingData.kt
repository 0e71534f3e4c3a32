/*
 * Polling response type that extends HttpError and carries optional audit and software-update
 * payloads.
 */
package com.work.user.polling

import androidx.annotation.Keep
import com.work.user.audit.AuditData
import com.work.user.update.UpdateData
import briveren.http.error.HttpError

@Keep
class PollingData : HttpError() {
    var app_audit: AuditData? = null
    var android_software_update: UpdateData? = null
}
