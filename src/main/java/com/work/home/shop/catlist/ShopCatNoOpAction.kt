package com.work.home.shop.catlist

/**
 * Shared empty callback passed to CatDialog. The private constructor keeps it a single instance.
 */
class ShopCatNoOpAction private constructor(): () -> Unit {
    companion object {
        val instance = ShopCatNoOpAction()
    }

    override fun invoke() {

    }
}
