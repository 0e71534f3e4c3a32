/*
 * CacheFirstLoader variant that clears useCache right after the superclass constructor runs.
 */
package briveren.http;

/**
 * 静默请求：不使用缓存来响应数据
 */
public class QuietRequest extends CacheFirstLoader {

    public QuietRequest(HttpRequest req) {
        super(req);
        this.useCache = false;
    }

}
