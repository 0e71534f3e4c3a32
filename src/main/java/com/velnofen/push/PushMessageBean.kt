/*
 * Holds a push message's title, content and type, all nullable.
 */
package com.velnofen.push

import androidx.annotation.Keep

@Keep
class PushMessageBean {
    val title: String? = null
    val content: String? = null
    val type: String? = null

}
