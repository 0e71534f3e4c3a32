/*
 * Holds the legal-page and web-page addresses, choosing between test and production pages for the
 * index and pay entries.
 */
package app.urls

import com.component.sdk.SdkModule

object H5Urls {
    const val userAgreementUrl: String = "http://rule.legal-site.example/app/userAgreement.html"
    const val privacyPolicyUrl: String = "http://rule.legal-site.example/app/privacyPolicy.html"
    const val androidAgreementUrl: String = "https://rule.legal-mirror.example/app/AndroidAgreement.html"

    const val prodIndexUrl: String = "https://h5-cert.h5-vendor.example/h5/prod/index.html"
    const val testIndexUrl: String = "http://h5-cert.h5-vendor.example/h5/test/index.html"
    const val prodPayUrl: String = "https://h5-cert.h5-vendor.example/h5/prod/pay.html"
    const val testPayUrl: String = "http://h5-cert.h5-vendor.example/h5/test/pay.html"

    /**
     * These getters re-read SdkModule.isDebug on every access, returning the http test page when
     * it is true and the https production page otherwise.
     */
    val payUrl: String get() = if (SdkModule.isDebug) testPayUrl else prodPayUrl
    val indexUrl: String get() = if (SdkModule.isDebug) testIndexUrl else prodIndexUrl
}
