package app.config3

import android.net.Uri
import com.component.sdk.CacheUtil
import com.work.user.escort.Cat
import com.work.user.escort.CatHome
import com.work.user.escort.CatStatus
import briveren.http.BriveRen
import com.airbnb.lottie.LottieComposition
import app.util.StringUtils
import app.browser.BrowserLauncher
import user.cache.UserCache

object CatResourcePreloader {

    /**
     * 预加载所有猫咪资源
     */
    fun preloadAll(catArrayList: ArrayList<Cat>?) {
        preloadCatResources(catArrayList)
        preloadClothingResources(catArrayList)
    }

    /**
     * 预加载猫咪基础资源
     */
    fun preloadCatResources(catArrayList: ArrayList<Cat>?) {
        catArrayList?.let {
            for (cat in it) {
                // 为CAT_1设置本地资源URL作为默认值
                applyDefaultUrls(cat)
                
                // This runs after applyDefaultUrls, so CAT_1 entries already carry their asset
                // addresses here.
                cat.resource?.let { resourceData ->
                    for (resourceBean in resourceData) {
                        resourceBean.url?.let { url ->
                            if (StringUtils.isNotEmpty(url)) {
                                // asset:// 地址转为本地资源路径
                                var finalUrl = url
                                var userType = 2
                                
                                if (url.startsWith("asset://")) {
                                    val uri = Uri.parse(url)
                                    finalUrl = uri.authority + uri.path
                                    userType = 1
                                }
                                
                                // With a null callback the preload starts the load and nothing
                                // waits for or reports its result.
                                BrowserLauncher.open(BriveRen.getContext(), finalUrl, userType, null)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 下载指定猫咪的资源
     * @param cat_code 猫咪编码
     * @param type 状态类型
     * @param callback 下载完成回调
     */
    fun downloadCatResource(
        cat_code: String, 
        type: String,
        callback: ((Boolean, LottieComposition?) -> Unit)?
    ) {
        // 获取当前用户的宠物数据
        var targetUrl: String? = ""
        
        // Reads the CatHome cached under the current user's key. A missing CatHome or cat list
        // leaves targetUrl empty, which ends in a false callback.
        val catHome = CacheUtil.getObj_2(UserCache.getCatHomeKey(), CatHome::class.java)
        if (catHome != null) {
            val catList = catHome.cat
            if (catList != null) {
                val selectedCat = ArrayList<Cat>()
                for (cat in catList) {
                    if (cat.cat_code == cat_code) {
                        selectedCat.add(cat)
                    }
                }
                
                if (selectedCat.isNotEmpty()) {
                    // Only the first cat whose code matches is used, and later duplicates are
                    // ignored.
                    val cat = selectedCat[0]
                    
                    // 优先使用当前服装的资源
                    val resourceList = if (cat.current_clothing?.resource != null) {
                        cat.current_clothing?.resource
                    } else {
                        applyDefaultUrls(cat)
                        cat.resource
                    }
                    
                    // 查找匹配的状态类型
                    val matchingResources = resourceList?.filter { it.type == type }
                    // The first entry of the matching type wins. If two entries share the
                    // requested type, the earlier entry's url is used.
                    if (matchingResources?.isNotEmpty() == true) {
                        targetUrl = matchingResources[0].url
                    }
                }
            }
        }
        
        if (StringUtils.isNotEmpty(targetUrl)) {
            var finalUrl = targetUrl!!
            var userType = 2
            
            if (finalUrl.startsWith("asset://")) {
                val uri = Uri.parse(finalUrl)
                finalUrl = uri.authority + uri.path
                userType = 1
            }
            
            // The launcher's success flag and composition go straight to the caller.
            BrowserLauncher.open(BriveRen.getContext(), finalUrl, userType) { success, composition ->
                callback?.invoke(success, composition)
            }
        } else {
            // This is also reached when the cat, its resource list or the requested type is
            // missing.
            callback?.invoke(false, null)
        }
    }

    /**
     * 预加载服装资源
     */
    fun preloadClothingResources(catArrayList: ArrayList<Cat>?) {
        catArrayList?.let {
            for (cat in it) {
                // Covers every clothing item the cat owns, not only the current one. No CAT_1
                // defaults are applied on this path.
                cat.cat_clothing?.let { clothingData ->
                    for (clothing in clothingData) {
                        clothing.resource?.let { resourceData ->
                            for (resourceBean in resourceData) {
                                resourceBean.url?.let { url ->
                                    if (StringUtils.isNotEmpty(url)) {
                                        // asset:// 地址转为本地资源路径
                                        var finalUrl = url
                                        var userType = 2
                                        
                                        if (url.startsWith("asset://")) {
                                            val uri = Uri.parse(url)
                                            finalUrl = uri.authority + uri.path
                                            userType = 1
                                        }
                                        
                                        BrowserLauncher.open(BriveRen.getContext(), finalUrl, userType, null)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 为cat_code为CAT_1的猫咪设置默认本地资源URL
     */
    private fun applyDefaultUrls(cat: Cat) {
        // Only an exact, case-sensitive match on the code gets the defaults.
        if (cat.cat_code == "CAT_1") {
            setCatStatusUrls(cat)
        }
    }

    /**
     * 设置CAT_1猫咪的状态URL
     */
    private fun setCatStatusUrls(cat: Cat) {
        cat.resource?.let { resourceList ->
            for (resource in resourceList) {
                // Entries whose type matches none of the four statuses keep their existing URLs.
                when (resource.type) {
                    CatStatus.getFoodStatus() -> resource.url = "asset://cat/jizhangmao/CAT_1_hunger.zip"
                    CatStatus.getMoodStatus() -> resource.url = "asset://cat/jizhangmao/CAT_1_happy.zip"
                    CatStatus.getNormalStatus() -> resource.url = "asset://cat/jizhangmao/CAT_1_general.zip"
                    CatStatus.getHealthStatus() -> resource.url = "asset://cat/jizhangmao/CAT_1_sick.zip"
                }
            }
        }
    }
}
