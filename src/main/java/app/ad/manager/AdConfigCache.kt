/*
 * Resolves the ad placement configuration from an in-memory copy or one persisted through
 * CacheUtil. If the persisted copy is missing or its update value differs from the caller's,
 * loadConfig rebuilds it from the bundled adConfig.json asset and writes the parsed result back to
 * the cache.
 */
package app.ad.manager

import android.content.Context
import com.component.sdk.CacheUtil
import com.component.sdk.Try
import com.google.gson.Gson
import com.melrivik.adlibrary.configs.AdDefaultConfigBean
import java.io.BufferedReader
import java.io.InputStreamReader

object AdConfigCache {
    private const val CACHE_KEY = "sp_ad_config"
    private var cachedConfig: AdDefaultConfigBean? = null

    /**
     * Loads configuration from cache or assets if needed.
     * Compares the cached update value to determine if a reload is necessary.
     */
    fun loadConfig(context: Context, adConfigUpdateTime: String): AdDefaultConfigBean {
        // Only a copy holding at least one entry returns early; an empty one goes through the
        // reload path.
        if (cachedConfig?.configs?.isNotEmpty() == true) {
            return cachedConfig ?: AdDefaultConfigBean()
        }

        cachedConfig = CacheUtil.getObj_2(CACHE_KEY, AdDefaultConfigBean::class.java)
        // Reload if cache is empty or version differs
        if (cachedConfig == null || cachedConfig?.update != adConfigUpdateTime) {
            val jsonContent = StringBuilder()
            try {
                val stream = context.assets.open("adConfig.json")
                BufferedReader(InputStreamReader(stream)).useLines { lines ->
                    lines.forEach { if (it.isNotEmpty()) jsonContent.append(it) }
                }
            } catch (ignored: Exception) {
                // Text left over from a failed read is dropped so that it is never parsed.
                jsonContent.delete(0, jsonContent.length)
            }

            Try {
                val jsonString = jsonContent.toString()
                // On a blank or failed read, the persisted copy, even one with a stale update
                // value, stays in use.
                if (jsonString.trim().isNotEmpty()) {
                    cachedConfig = Gson().fromJson(jsonString, AdDefaultConfigBean::class.java)
                    CacheUtil.putObj(CACHE_KEY, cachedConfig)
                }
            }
        }
        // Never null: the result falls back to an empty default bean.
        return cachedConfig ?: AdDefaultConfigBean()
    }
}
