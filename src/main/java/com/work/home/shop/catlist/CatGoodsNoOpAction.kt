package com.work.home.shop.catlist

/**
 * Shared empty callback handed to CatItemDialog. The private constructor keeps it a single
 * instance.
 */
class CatGoodsNoOpAction private constructor(): () -> Unit {
    companion object {
        val instance = CatGoodsNoOpAction()
    }

    override fun invoke() {
        // no-op
    }
}
