/*
 * Copies the launching intent's "type" string extra into BindPhoneActivity's bindType; inject
 * expects that activity as its target.
 */
package com.work.mine

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import h.b.a.a.e.a

class `BindPhoneActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = a.j().p(SerializationService::class.java)
        val substitute = target as BindPhoneActivity

        // If the extras are null, or the key is absent or maps to null, bindType keeps its current
        // value.
        substitute.bindType = substitute.intent.extras?.getString("type", substitute.bindType) ?: substitute.bindType
    }
}
