/*
 * Reports whether WeChat or Alipay is present on the device; the two checks are independent and
 * keep no state.
 */
package app.pay2

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object AppInstallChecker {
    // 微信是否安装
    fun isWeChatInstalled(context: Context?): Boolean {
        // 通过WXAPIFactory工厂，获取IWXApI的示例
        val api = WXAPIFactory.createWXAPI(context, null)
        return api.isWXAppInstalled
    }

    // 支付宝是否安装
    fun isAlipayInstalled(context: Context): Boolean {
        val uri: Uri = Uri.parse("alipays://platformapi/startApp")
        val action = Intent(Intent.ACTION_VIEW, uri)
        // A null result means no installed activity handles the Alipay scheme URI, which is read
        // as Alipay being absent.
        val componentName: ComponentName? = action.resolveActivity(context.packageManager)
        return componentName != null
    }
}
