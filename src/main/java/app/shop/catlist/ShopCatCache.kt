/*
 * Stores per-user cat read and unlock state through CacheUtil, under keys prefixed with the
 * current user's accid. After each write it posts UpdateShopCatCheckStates so views listening on
 * the event bus can refresh. The read map only ever gains entries here; none are removed.
 */
package app.shop.catlist

import android.text.TextUtils
import com.component.sdk.CacheUtil
import com.component.sdk.EventBusHelper
import com.work.home.shop.ShopCatInfo
import com.work.home.shop.catlist.UpdateShopCatCheckStates
import user.cache.UserCache

object ShopCatCache {
    /**
     * If no user is cached, the template writes the text null as the prefix, so every signed-out
     * state shares one key.
     */
    private fun readKey() = "${UserCache.getUser()?.accid}_shop_cat_read_key"
    private fun unlockSizeKey() = "${UserCache.getUser()?.accid}_shop_cat_un_lock_size_key"
    fun getReadMap(): HashMap<String, Boolean>? {
        return CacheUtil.getObj_2(readKey(), HashMap<String, Boolean>().javaClass)
    }

    fun getReadCount(): Int {
        return getReadMap()?.size ?: 0
    }

    fun markUnlocked(shopCatInfo: ShopCatInfo?) {
        shopCatInfo?.cat_code?.let {
            // Only cats with is_unlock == 1 are recorded; for any other value the cache is left as
            // it was and no event is posted.
            if (shopCatInfo.is_unlock == 1 ) {
                var old = CacheUtil.getObj_2(readKey(), HashMap<String, Boolean>().javaClass)
                if (old == null) {
                    old = HashMap()
                }
                old.put(it, true)
                CacheUtil.put(readKey(), old)
                EventBusHelper.post(UpdateShopCatCheckStates())
            }

        }

    }

    fun saveReadStates(data: ArrayList<ShopCatInfo>?) {
        data ?: return
        if (data.isEmpty()) {
            return
        }
        var unlockSize = 0 //有几个解锁了的
        var old = getReadMap()
        if (old == null) {
            old = HashMap()
        }
        // Unlocked or owned cats count toward unlockSize, but only owned cats with a cat_code
        // enter the read map. For example, one unlocked and one owned cat give unlockSize 2 and
        // one new map entry.
        data.forEach {
            //解锁了，或者领养了，就算解锁了
            if (it.is_unlock == 1 || it.is_have == 1) {
                unlockSize++
            }
            if (it.is_have == 1 && !TextUtils.isEmpty(it.cat_code)) {
                old!!.put(it.cat_code!!, true)
            }
        }
        CacheUtil.put(readKey(), old)
        CacheUtil.put(unlockSizeKey(), unlockSize)
        EventBusHelper.post(UpdateShopCatCheckStates())
    }

    fun getUnlockSize(): Int {
        return CacheUtil.getInt(unlockSizeKey())
    }
}
