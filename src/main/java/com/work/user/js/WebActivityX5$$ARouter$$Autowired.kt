/*
 * Copies the route's extras into a WebActivityX5, leaving each field unchanged when its extra is
 * absent.
 */
package com.work.user.js

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

import kotlin.jvm.JvmField

class `WebActivityX5$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as WebActivityX5
        // These keys match the ones written by WebActivityX5.start.
        substitute.url = substitute.intent.extras?.getString("url", substitute.url) ?: substitute.url
        substitute.title = substitute.intent.extras?.getString("title", substitute.title) ?: substitute.title
        // Boolean extras are read straight from the intent with the current field as the default,
        // so darkStatusBar stays true unless the caller passes false.
        substitute.hideTitle = substitute.intent.getBooleanExtra("isHideTitle",substitute.hideTitle)
        substitute.fullScreen = substitute.intent.getBooleanExtra("isFullScreen",substitute.fullScreen)
        substitute.darkStatusBar = substitute.intent.getBooleanExtra("darkStatusBar",substitute.darkStatusBar)
    }
}
