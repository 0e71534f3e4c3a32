/*
 * Wraps one avatar string, general. @JvmOverloads also gives Java callers a no-argument
 * constructor. Equality and hash follow general alone.
 */
package com.work.user.escort

import androidx.annotation.Keep

@Keep
data class CatAvatar @JvmOverloads constructor(
    var general: String = ""
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatAvatar) return false

        if (general != other.general) return false

        return true
    }

    override fun hashCode(): Int {
        return general.hashCode()
    }

    override fun toString(): String {
        return "CatAvatar(general=$general)"
    }
}
