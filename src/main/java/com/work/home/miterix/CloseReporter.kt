/*
 * Callback object that, when invoked, sends a close-type "Ads" action report.
 */
package com.work.home.miterix

import com.velnofen.xmlog.report.XMReportUtils

object CloseReporter : () -> Unit {
    private fun reportClose() {
        XMReportUtils.actionReport("Ads","xiaoyugan",XMReportUtils.TYPE_CLOSE);
    }

    override fun invoke() {
        reportClose();
    }

}
