package briveren.http;

import briveren.http.cache.CacheEntry;
import briveren.http.cache.CacheManager;
import app.net.urlcodec.NetworkUtils;
import com.renrolin.logx.XlogHelper;
import app.util.StringUtils;

/**
 * Serves cache first. A fresh entry ends the task with no request. A stale entry within the stale
 * window may be notified before the network result.
 */
public class CacheFirstLoader extends HttpTask {
    // whether stale cache data may be notified before the network result
    public boolean useCache = true;
    public CacheFirstLoader(HttpRequest req) {
        super(req);
    }

    /**
     * Stale mode needs both useStaleCache and useCache. When either is false, the listener gets
     * one result: network data, the old cache on failure, or an error code.
     */
    @Override
    public void perform(boolean useStaleCache) {
        final long startT = System.currentTimeMillis();
        //try read cache
        CacheEntry oldEntry = null;
        boolean staleNotified = false;
        // key stays null when cacheEnabled is false. The save and updateTime calls below are
        // guarded by the same flag.
        String key = null;

        if(request.cacheEnabled){
            // 返回已缓存数据, 如果本地缓存过期, 先直接返回旧数据
            key = request.getCacheKey();
            oldEntry = CacheManager.getInstance().getCache(key);
            if (BriveRen.logTiming) {
                XlogHelper.debug(HttpRequest.class.getSimpleName() + " - " + getClass().getSimpleName(), "getCache use: " + (System.currentTimeMillis() - startT));
            }

            if (oldEntry != null) {//cache exists
                if (oldEntry.isFresh(request.maxAge)) { // in fresh time, return old data directlty
                    request.setResult(DefaultNetworkHandler.SUCCESS, oldEntry.data);
                    if (BriveRen.logTiming) {
                        XlogHelper.debug(HttpRequest.class.getSimpleName() + " - " + getClass().getSimpleName(), "缓存没有过期, 直接返回数据");
                    }
                    return;
                } else { // 过期, 于是查询服务器
                    // 如果允许使用旧缓存, 那么使用 FetchType.Normal 先返回本地数据, 再返回远程数据.
                    // 如果不允许使用旧缓存, 不会使用本地数据

                    if(useStaleCache && useCache) {
                        // Max keeps the stale window at least as long as the fresh one, e.g.
                        // maxAge 60 and staleMaxAge 30 gives 60.
                        int maxStaleTime = Math.max(request.maxAge, request.staleMaxAge);
                        if (oldEntry.isFresh(maxStaleTime)) {
                            // allow using stale cache, notify it first and keep fetching
                            request.setResult(DefaultNetworkHandler.SUCCESS, oldEntry.data);
                            staleNotified = true;
                            if (BriveRen.logTiming) {
                                XlogHelper.debug(HttpRequest.class.getSimpleName() + " - " + getClass().getSimpleName(), "缓存过期, FetchType=Normal 允许先通知老数据");
                            }
                            // Does not return, so the network request below still runs and may
                            // replace the stale data.
                            Thread.yield(); // not break, keep going on
                        }
                    }
                }
            }
        }

        boolean fetchOK = false;
        boolean netWorkpresent = NetworkUtils.isNetworkAvailable(BriveRen.getContext());

        DataResult result = null;
        if (!netWorkpresent) {
            if (BriveRen.logTiming) {
                XlogHelper.debug(HttpRequest.class.getSimpleName() + " - " + getClass().getSimpleName(), "当前无网络连接");
            }
            // In stale mode a missing network still waits BriveRen.timeout before the fallback
            // below runs. An interrupt only ends the wait early.
            if (useStaleCache) {
                try {
                    Thread.sleep(BriveRen.timeout);
                } catch (InterruptedException e) {//do nothing
                }
            }
        } else {
            try {
                result = fetchStream(request);
                // Success is judged by the configured provider, so with the default handler 401,
                // 403 and 422 also take this path.
                fetchOK = BriveRen.getConfig().getMessageProvider().isHttpSuccess(result.code);
                if (fetchOK) {
                    // When stale data was notified above, network data equal to the cached entry
                    // is not notified again here.
                    if (staleNotified &&
                            StringUtils.equals(oldEntry.data, result.data)) {
                        //skip notification
                        if (BriveRen.logTiming) {
                            XlogHelper.debug(HttpRequest.class.getSimpleName() + " - " + getClass().getSimpleName(), "最新请求到到数据和本地缓存相同, 不再重复通知");
                        }
                    } else {
                        //finish and notify result to listener
                        request.setResult(result.code, result.data);
                        if (BriveRen.logTiming) {
                            XlogHelper.debug(HttpRequest.class.getSimpleName() + " - " + getClass().getSimpleName(), "请求到最新数据");
                        }
                        if (useStaleCache) {
                            //yield and try save cache, make connection control NOT return
                            Thread.yield(); // not break, keep going on
                        }
                    }

                    if (request.cacheEnabled) {
                        // check user preference first
                        if (request.shouldCache()) {
                            // if request is successful and server data change, save and override old cache with fresh copy.
                            final boolean shouldUpdateCache = (oldEntry == null) || !StringUtils.equals(oldEntry.data, result.data);
                            //need update or save cache
                            if (shouldUpdateCache) {
                                CacheManager.getInstance().save(key, result.data, request.maxAge, request.staleMaxAge);
                                if (BriveRen.logTiming) {
                                    XlogHelper.debug(HttpRequest.class.getSimpleName() + " - " + getClass().getSimpleName(), "请求成功，保存/更新缓存数据");
                                }
                            } else {//no change of content, update data entry time only
                                CacheManager.getInstance().updateTime(key, request.maxAge, request.staleMaxAge);
                                if (BriveRen.logTiming) {
                                    XlogHelper.debug(HttpRequest.class.getSimpleName() + " - " + getClass().getSimpleName(), "请求成功，新老数据相同, 仅更新缓存时间");
                                }
                            }
                        } else {
                            if (BriveRen.logTiming) {
                                XlogHelper.error(HttpRequest.class.getSimpleName() + " - " + getClass().getSimpleName(), "有网络，请求失败，不保存缓存");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // ignore and return cache result
                if (BriveRen.logTiming) {
                    // un-important exception
                    XlogHelper.error(HttpRequest.class.getSimpleName() + " - " + getClass().getSimpleName(), "[" + Thread.currentThread().getName() + "] 请求网络失败 E:" + e.getMessage());
                }
            }
        }

        //if StaleCache not used, still notify result to listener
        if (!fetchOK) {
            if (oldEntry != null) {
                // Skipped when the old entry was already notified as stale data above.
                if (!staleNotified) {
                    //cache not used, notifyResult
                    request.setResult(DefaultNetworkHandler.SUCCESS, oldEntry.data);
                    if (BriveRen.logTiming) {
                        XlogHelper.debug(HttpRequest.class.getSimpleName() + " - " + getClass().getSimpleName(), "请求失败, 通知缓存的老数据");
                    }
                }
            } else {//no result for fetch,
                // A received code wins, e.g. 500. With no result the code is
                // ERROR_SERVER_NOT_AVAILABLE if the network looked present, else
                // ERROR_NO_NETWORK_CONNECTION.
                int errCode = (result != null) ? result.code : (netWorkpresent ? DefaultNetworkHandler.ERROR_SERVER_NOT_AVAILABLE : DefaultNetworkHandler.ERROR_NO_NETWORK_CONNECTION);
                request.setResult(errCode, null);
            }
        }
    }
}
