/*
 * Policy flags that gate ad requests and the ads allowed check.
 */
package app.ad.param

interface AdControlState {
    fun isPrivacyRestricted(): Boolean
    fun isAdEnabled(): Boolean
    fun isUnderage(): Boolean
}
