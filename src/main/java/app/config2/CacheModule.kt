/*
 * Adds nothing to AppModule; its initModule only calls the parent's.
 */
package app.config2

import app.base2.AppModule

class CacheModule : AppModule() {
    override fun initModule() {
        super.initModule()
    }
}
