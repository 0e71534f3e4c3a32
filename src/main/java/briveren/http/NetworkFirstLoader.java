package briveren.http;

import briveren.http.cache.CacheEntry;
import briveren.http.cache.CacheManager;
import app.net.urlcodec.NetworkUtils;
import com.renrolin.logx.XlogHelper;

/**
 * Always tries the network first. The cache is read only after a failure, and only when useCache
 * is true.
 */
public class NetworkFirstLoader extends HttpTask {
    // whether cached data is notified when the network request fails
    public boolean useCache = true;

    public NetworkFirstLoader(HttpRequest req) {
        super(req);
    }

    /**
     * Here useStaleCache only adds the no-network wait and the yield. It never causes a second
     * notification.
     */
    @Override
    public void perform(boolean useStaleCache) {
        boolean fetchOK = false;
        boolean netWorkPresent = NetworkUtils.isNetworkAvailable(BriveRen.getContext());

        DataResult result = null;
        if (!netWorkPresent) {
            if (BriveRen.logTiming) {
                XlogHelper.debug(HttpRequest.class.getSimpleName() + " - " + getClass().getSimpleName(), "当前无网络连接");
            }
            // Without a network this waits BriveRen.timeout in stale mode before the fallback
            // below. An interrupt only ends the wait.
            if (useStaleCache) {
                try {
                    Thread.sleep(BriveRen.timeout);
                } catch (InterruptedException e) {//do nothing
                }
            }
        } else {
            try {
                result = fetchStream(request);
                fetchOK = BriveRen.getConfig().getMessageProvider().isHttpSuccess(result.code);
                if (fetchOK) {
                    // finish and notify result to listener
                    request.setResult(result.code, result.data);
                    if (BriveRen.logTiming) {
                        XlogHelper.debug(HttpRequest.class.getSimpleName() + " - " + getClass().getSimpleName(), "请求到最新数据");
                    }
                    if (useStaleCache) {
                        // yield and try save cache, make connection control NOT return
                        Thread.yield(); // not break, keep going on
                    }

                    if (request.cacheEnabled) {
                        // check user preference first
                        if (request.shouldCache()) {
                            // Every success is saved, even when identical to the cached copy.
                            // There is no updateTime path in this loader.
                            String key = request.getCacheKey();
                            //need update or save cache
                            CacheManager.getInstance().save(key, result.data, request.maxAge, request.staleMaxAge);
                            if (BriveRen.logTiming) {
                                XlogHelper.debug(HttpRequest.class.getSimpleName() + " - " + getClass().getSimpleName(), "请求成功，保存/更新缓存数据");
                            }
                        } else {
                            if (BriveRen.logTiming) {
                                XlogHelper.debug(HttpRequest.class.getSimpleName() + " - " + getClass().getSimpleName(), "有网络，请求失败，不保存缓存");
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // ignore and return cache result
                if (BriveRen.logTiming) {
                    // un-important exception
                    XlogHelper.errorWithThrowable(HttpRequest.class.getSimpleName() + " - " + getClass().getSimpleName(), "[" + Thread.currentThread().getName() + "] 请求网络失败", e);
                }
            }
        }

        // if StaleCache not used, still notify result to listener
        if (!fetchOK) {
            CacheEntry oldEntry = null;
            // Only useCache gates the fallback. cacheEnabled and isFresh are not checked, so an
            // entry of any age is notified.
            if (useCache) {
                String key = request.getCacheKey();
                oldEntry = CacheManager.getInstance().getCache(key);
            }
            if (oldEntry != null) {
                request.setResult(DefaultNetworkHandler.SUCCESS, oldEntry.data);
                if (BriveRen.logTiming) {
                    XlogHelper.debug(HttpRequest.class.getSimpleName() + " - " + getClass().getSimpleName(), "请求失败, 通知缓存的老数据");
                }
            } else {//no result for fetch
                // A received code wins, e.g. 500. With no result the code is
                // ERROR_SERVER_NOT_AVAILABLE if the network looked present, else
                // ERROR_NO_NETWORK_CONNECTION.
                int errCode = (result != null) ? result.code : (netWorkPresent ? DefaultNetworkHandler.ERROR_SERVER_NOT_AVAILABLE : DefaultNetworkHandler.ERROR_NO_NETWORK_CONNECTION);
                request.setResult(errCode, null);
            }
        }
    }
}
