/*
 * Copies the "shopType" and "catCode" extras from a ShopActivity's launch intent into its fields,
 * keeping each field's current value when the extra is missing; it matters only if it runs before
 * onCreate reads those fields.
 */
package com.work.home.shop

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// Injects the @Autowired route extras into ShopActivity
class `ShopActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null
    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as ShopActivity
        substitute.shopType = substitute.intent.getIntExtra("shopType", substitute.shopType)
        // getIntExtra already falls back on its default, but the extras Bundle must be
        // null-checked before getString, whose default keeps catCode when the key is absent.
        substitute.catCode = if (substitute.intent.extras == null) substitute.catCode else substitute.intent.extras!!.getString("catCode", substitute.catCode)
    }
}
