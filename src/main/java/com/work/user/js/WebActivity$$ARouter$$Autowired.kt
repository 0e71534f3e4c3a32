/*
 * Copies the "url" and "title" string extras from a WebActivity's launching intent into its
 * fields, after fetching the router's SerializationService. A missing extra, or a missing extras
 * bundle, leaves the field at its current value.
 */
package com.work.user.js

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

import kotlin.jvm.JvmField

class `WebActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as WebActivity
        substitute.url = substitute.intent.extras?.getString("url", substitute.url) ?: substitute.url
        substitute.title = substitute.intent.extras?.getString("title", substitute.title) ?: substitute.title
    }
}
