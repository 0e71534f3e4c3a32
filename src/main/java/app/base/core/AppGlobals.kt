package app.base.core

import android.content.Context
import briveren.http.BriveRen

/** The application's context, as the HTTP layer was given it at start. */
object AppGlobals {
    @JvmStatic
    fun getApplicationContext(): Context = BriveRen.getContext()
}
