/*
 * Holds the temporary credentials and their timing fields returned by the STS service; @Keep stops
 * shrinking from removing or renaming this class and its nested class.
 */
package com.work.mine.cos.sts

import androidx.annotation.Keep

/**
 * Temporary COS credentials returned by the STS service.
 */
@Keep
class STS {

    var credentials: Credentials? = null

    var expiredTime: Long = 0

    var expiration: String? = null

    var requestId: String? = null

    var startTime: Long = 0

    @Keep
    class Credentials {
        var sessionToken: String? = null

        var tmpSecretId: String? = null

        var tmpSecretKey: String? = null
    }
}
