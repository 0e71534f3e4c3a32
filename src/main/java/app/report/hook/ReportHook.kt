/*
 * Declares a single start hook that SdkInitializer.initComponent calls on a component.
 */
package app.report.hook

interface ReportHook {
    fun start()
}
