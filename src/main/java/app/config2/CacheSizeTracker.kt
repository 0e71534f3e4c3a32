/*
 * Simulates a growing cache size kept under CACHE_SIZE_KEY, adding random tenth-sized steps that
 * become rarer once the total reaches 3.
 */
package app.config2

import com.component.sdk.CacheUtil
import java.util.Random

object CacheSizeTracker {
    val CACHE_SIZE_KEY = "CACHE_SIZE_KEY"

    fun reset() {
        CacheUtil.put(CACHE_SIZE_KEY, 0f)
    }

    fun updateCacheSize(): Float {
        var random = Random().nextInt(3)
        var cacheSize = CacheUtil.getFloat(CACHE_SIZE_KEY, 0f)
        // 缓存为空时，模拟产生缓存
        val isFirst = cacheSize == 0f
        if (isFirst || random > 1) {
            random = 1
        }
        // Below 3, only a raw draw of 0 on a non-empty cache skips growth; at or above 3, only a
        // raw 0 grows it.
        if (cacheSize < 3f && random > 0
            || cacheSize >= 3f && random == 0
        ) {
            cacheSize += randomStep()
            CacheUtil.put(CACHE_SIZE_KEY, cacheSize)
        }
        return cacheSize
    }

    fun randomStep(): Float {
        val add = Random().nextInt(7)
        // Yields 0.0 to 0.6, so a step may add nothing.
        return add * 1f / 10
    }

}
