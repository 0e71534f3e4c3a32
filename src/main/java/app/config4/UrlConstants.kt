/*
 * Holds host base URLs in pairs per backend, a TEST_ staging value and a production value. None
 * ends in a slash, so callers append paths that begin with '/'.
 */
package app.config4

/**
 * Every value is const, so it is inlined into calling code at compile time, and changing one
 * requires recompiling its callers.
 */
object UrlConstants {

    /**
     * Most staging hosts use plain http while production uses https; the widgets pair uses https
     * for both.
     */
    const val TEST_UREC_HOST = "http://staging-profiles.example"
    const val UREC_HOST = "https://profiles.example"

    const val TEST_ADCTRL_PRE_HOST = "http://staging-patches.example"
    const val ADCTRL_PRE_HOST = "https://patches.example"

    const val TEST_HISPOS_HOST = "http://staging-regions.example"
    const val HISPOS_HOST = "https://regions.example"

    const val TEST_NATIVESDK_HOST = "https://staging-widgets.example"
    const val NATIVESDK_HOST = "https://widgets.example"

    const val TEST_ADVSDKREPORT_HOST = "http://staging-metrics.example"
    const val ADVSDKREPORT_HOST = "https://metrics.example"

    const val TEST_USERPORTRAIT_HOST = "http://staging-persona.example"
    const val USERPORTRAIT_HOST = "https://persona.example"

    const val TEST_ADCTRLBSC_HOST = "http://staging-campaigns.example"
    const val ADCTRLBSC_HOST = "https://campaigns.example"

    const val TEST_ADVAPPLIST_HOST = "http://staging-catalog.example"
    const val ADVAPPLIST_HOST = "https://catalog.example"

    const val TEST_EXTERLOG_HOST = "http://staging-events.example"
    const val EXTERLOG_HOST = "https://events.example"

    const val TEST_ADCTRLEXT_HOST = "http://staging-settings.example"
    const val ADCTRLEXT_HOST = "https://settings.example"

    const val TEST_ACTGZIP_HOST = "http://staging-bundles.example"
    const val ACTGZIP_HOST = "https://bundles.example"

}
