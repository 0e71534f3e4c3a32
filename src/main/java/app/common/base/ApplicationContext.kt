package app.common.base

import android.content.Context
import briveren.http.BriveRen

/** The application's context, the one handed to BriveRen when the app starts. */
fun getApplicationContext(): Context = BriveRen.getContext()
