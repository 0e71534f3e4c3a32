/*
 * Copies the "photo" string extra from the activity's intent into PhotoCropActivity.photoPath when
 * ARouter calls inject.
 */
package com.work.mine

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `PhotoCropActivity$$ARouter$$Autowired` : ISyringe {
    var serializationService: SerializationService? = null

    override fun inject(`target`: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = `target` as PhotoCropActivity
        // With no extras or no "photo" key, photoPath keeps its current value, an empty string by
        // default.
        substitute.photoPath = if (null == substitute.intent.extras) substitute.photoPath else substitute.intent.extras!!.getString("photo", substitute.photoPath)
    }
}
