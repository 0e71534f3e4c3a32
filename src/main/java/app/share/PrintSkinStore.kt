/*
 * Persists the chosen print skin in CacheUtil under skinKey, falling back to
 * PrintBillView.defaultSkin() when nothing is stored.
 */
package app.share

import com.component.sdk.CacheUtil
import com.work.home.printbill.PrintBillView

object PrintSkinStore {
    var skinKey="PrintSkinKey"
    var skin:Int
          get() = CacheUtil.getInt(skinKey,PrintBillView.defaultSkin())
         set(v) = CacheUtil.put(skinKey,v)
}
