/*
 * Fills TaskActivity's autowired field: inject looks up the serialization service through ARouter,
 * casts the target to TaskActivity and reads its "type" intent extra.
 */
package com.work.mine.task

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Injects the ARouter @Autowired fields of [TaskActivity].
 */
class `TaskActivity$$ARouter$$Autowired` : ISyringe {
    @JvmField
    var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as TaskActivity
        // The current taskType (-1 by default) is the fallback, so a launch without the extra
        // leaves it at -1.
        substitute.taskType = substitute.intent.getIntExtra("type", substitute.taskType)
    }
}
