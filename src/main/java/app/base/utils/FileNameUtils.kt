package app.base.utils

import java.security.MessageDigest

/** Turns any text into a safe file name: the hex MD5 of its UTF-8 bytes. */
object FileNameUtils {
    fun encode(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
