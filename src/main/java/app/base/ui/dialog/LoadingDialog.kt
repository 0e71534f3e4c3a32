/*
 * A loading dialog in the LoadingDialog style whose content view is the one LoadingDialogManager
 * builds for network requests.
 */
package app.base.ui.dialog

import android.content.Context
import briveren.http.LoadingDialogManager
import com.renrolin.briveren.R

/**
 * 加载中弹窗：与网络请求的加载弹窗同一主题和视图
 */
class LoadingDialog(context: Context) : LoadingDialogManager.LoadingDialog(context, R.style.LoadingDialog) {
    init {
        setContentView(LoadingDialogManager.createView(this, context))
    }
}
