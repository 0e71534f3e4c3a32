/*
 * Defines the bill feature's module, whose initModule only runs the base class setup.
 */
package app.bill

import app.base2.AppModule

class BillModule : AppModule() {
    override fun initModule() {
        super.initModule()
    }
}
