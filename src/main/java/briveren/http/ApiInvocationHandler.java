/*
 * Turns each call on an ApiService proxy into an HttpRequest.DownloadRequest built from
 * annotations. The method's annotations choose the HTTP verb, URI template, result type, caching
 * and host. Each argument is then routed by its first parameter annotation into URL placeholders,
 * request params, headers, files or a JSON body. An unannotated argument is taken as the callback
 * instead. The assembled request goes to the configured DataCache, then to the StringCodec to
 * build its interceptor chain, and the result of request.build() is returned to the caller.
 */
package briveren.http;

import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import com.renrolin.briveren.annotation.Cache;
import com.renrolin.briveren.annotation.DELETE;
import com.renrolin.briveren.annotation.File;
import com.renrolin.briveren.annotation.GET;
import com.renrolin.briveren.annotation.HOSTURL;
import com.renrolin.briveren.annotation.Header;
import com.renrolin.briveren.annotation.Json;
import com.renrolin.briveren.annotation.MOCK;
import com.renrolin.briveren.annotation.MapParam;
import com.renrolin.briveren.annotation.POST;
import com.renrolin.briveren.annotation.PUT;
import com.renrolin.briveren.annotation.Param;

import app.common.http.codec.DataCache;
import app.common.http.codec.StringCodec;
import com.renrolin.logx.XlogHelper;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * Holds no per-call state in fields, so the single shared instance can serve any number of
 * proxies.
 */
public class ApiInvocationHandler implements InvocationHandler {
    public static final ApiInvocationHandler INSTANCE = new ApiInvocationHandler();

    public static ApiInvocationHandler getInstance() {
        return INSTANCE;
    }

    /**
     * Replaces the first occurrence of key in url with val, mutating and returning the same
     * builder. The key must be present, because indexOf gives -1 otherwise and replace then throws
     * StringIndexOutOfBoundsException. Example: "/user/:id/info" with key ":id" and val "42"
     * becomes "/user/42/info".
     */
    public static StringBuilder replacePlaceholder(StringBuilder url, String key, String val) {
        int i = url.indexOf(key);
        return url.replace(i, i + key.length(), val);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Calls such as toString, equals and hashCode on the proxy are answered by this handler
        // itself rather than turned into requests.
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }

        /**
         * 提取注解
         */
        Annotation[] annotations = method.getAnnotations();
        GET get = null;
        POST postAnnotation = null;
        PUT putAnnotation = null;
        DELETE deleteAnnotation = null;
        Cache cacheAnnotation = null;
        HOSTURL domainAnnotation = null;
        MOCK mockAnnotation = null;
        for (Annotation a : annotations) {
            if (a instanceof HOSTURL) {
                domainAnnotation = (HOSTURL) a;
            } else if (a instanceof MOCK) {
                mockAnnotation = (MOCK) a;
            } else if (a instanceof GET) {
                get = (GET) a;
            } else if (a instanceof POST) {
                postAnnotation = (POST) a;
            } else if (a instanceof PUT) {
                putAnnotation = (PUT) a;
            } else if (a instanceof DELETE) {
                deleteAnnotation = (DELETE) a;
            } else if (a instanceof Cache) {
                cacheAnnotation = (Cache) a;
            }
        }

        HttpRequest.DownloadRequest request = new HttpRequest.DownloadRequest();
        StringBuilder path;
        Class dataType;
        String httpMethod;


        // Verb precedence is GET, then POST, then PUT, then DELETE. The final branch assumes
        // DELETE is present, so every proxied method needs one of the four verb annotations.
        if (get != null) {
            path = new StringBuilder(get.uri());
            dataType = get.dataType();
            httpMethod = "GET";
        } else if (postAnnotation != null) {
            path = new StringBuilder(postAnnotation.uri());
            dataType = postAnnotation.dataType();
            httpMethod = "POST";
        } else if (putAnnotation != null) {
            path = new StringBuilder(putAnnotation.uri());
            dataType = putAnnotation.dataType();
            httpMethod = "PUT";
        } else {
            path = new StringBuilder(deleteAnnotation.uri());
            dataType = deleteAnnotation.dataType();
            httpMethod = "DELETE";
        }


        request.setMethod(httpMethod);

        // maxAge and maxStale come straight from @Cache; without it caching is switched off and
        // both limits are zero.
        if (cacheAnnotation != null) {
            request.setCache(true, cacheAnnotation.maxAge(), cacheAnnotation.maxStale());
        } else {
            request.setCache(false, 0L, 0L);
        }

        //设置返回到客户端时的对象类型
        request.setDataType(dataType);


        MinerConfig config = BriveRen.getConfig();
        /**
         * 参数注解处理
         */
        Annotation[][] paramAnnotations = method.getParameterAnnotations();

        Object arg;
        Annotation paramAnnotation;

        int n = args == null ? 0 : args.length;//无参方法的args为null
        // Common params and headers from the configured callback seed the maps that per-call
        // arguments are added to; with no config or no callback, empty maps are used.
        CommonParams commonParams = config == null ? null : config.getCallback();
        ArrayMap<String, Object> params = commonParams != null ? commonParams.getParams() : new ArrayMap<String, Object>();
        ArrayMap<String, Object> headers = commonParams != null ? commonParams.getHeaders() : new ArrayMap<String, Object>();
        ArrayMap<String, FileRecord> fileParams = null;
        String json = null;


        String key;
        for (int i = 0; i < n; i++) {
            arg = args[i];//值
            if (arg == null) {//为空不处理
                continue;
            }
            Annotation[] pas = paramAnnotations[i];

            // An unannotated argument must be an HttpCallback, and anything else aborts the call
            // with a RuntimeException. If several callbacks are passed, the last one is kept.
            if (pas.length == 0) {//没有注解 则认为是回调
                if (arg instanceof HttpRequest.HttpCallback) {
                    request.setCallback((HttpRequest.HttpCallback) arg);
                } else {
                    throw new RuntimeException("");
                }
            } else {//处理参数类的注解
                // Only the first annotation on a parameter is examined; any others are ignored.
                paramAnnotation = pas[0];
                if (paramAnnotation instanceof Param) {
                    key = ((Param) paramAnnotation).value();
                    // The key must be non-empty. A key starting with ':' names a placeholder in
                    // the URI template, filled with arg.toString(). Any other key becomes a
                    // request parameter, overwriting a common param of the same name.
                    if (':' == key.charAt(0)) {//url中的参数
                        path = replacePlaceholder(path, key, arg.toString());
                    } else {
                        params.put(key, arg);
                    }
                } else if (paramAnnotation instanceof MapParam && arg instanceof Map) {
                    Map<?, ?> map = (Map<?, ?>) arg;
                    Object v;
                    for (Object k : map.keySet()) {
                        if (k != null) {
                            v = map.get(k);
                            if (v != null) {
                                params.put(k.toString(), v);
                            }
                        }
                    }
                } else if (paramAnnotation instanceof Header) {
                    key = ((Header) paramAnnotation).value();
                    headers.put(key, arg);
                } else if (paramAnnotation instanceof File) {
                    // @File arguments must be FileRecord instances, since the cast throws
                    // otherwise. The file map is created only when at least one file argument
                    // exists, so it stays null for requests without files.
                    key = ((File) paramAnnotation).value();
                    if (fileParams == null) {
                        fileParams = new ArrayMap<>();
                    }
                    fileParams.put(key, (FileRecord) arg);
                } else if (paramAnnotation instanceof Json) {
                    // With several @Json arguments, the last non-null one wins.
                    json = arg.toString();
                }
            }
        }

        //解析url中携带的参数
        int pathIndex = path.indexOf("?");
        String[] kvs;
        if (pathIndex > 0) {
            kvs = path.substring(pathIndex + 1).split("&");
            String[] nv;
            int len = kvs.length;
            if (len > 0) {
                SimpleArrayMap<String, String> params1 = new ArrayMap<String, String>(len + 1);
                for (String s : kvs) {
                    nv = s.split("=");
                    if (nv.length > 1) {
                        params1.put(nv[0], nv[1]);
                    }
                }
            }
        }

        //首先将注解url 转换为字符串
        String uriPath = path.toString();

        //获取host地址
        String domain = domainAnnotation != null ? domainAnnotation.domain() : "";
        // A non-empty host from @HOSTURL is also sent as a "domain" header, in addition to being
        // set on the request below.
        if (TextUtils.isEmpty(domain) == false) {
            //将域名/IP地址保存到 domain header中
            headers.put("domain", domain);
        }

        request.setUrl(uriPath);
        request.setDomain(domain);
        request.setHeaders(headers);
        request.setParams(params);
        request.setJson(json);
        request.setFiles(fileParams);

        //装饰请求参数
        DataCache cache = config == null ? null : config.getDataCache();
        // Runs after every field has been set, so the DataCache sees the complete request.
        if (cache != null) {
            cache.apply(request);
        }

        //构建拦截器链
        StringCodec codec = config == null ? null : config.getStringCodec();
        // The host is resolved from the @HOSTURL annotation by the mock provider. With no
        // provider, the host is empty and an error is logged, and the interceptor chain is still
        // built.
        if (codec != null) {
            String host = BriveRen.getMockProvider() != null ? BriveRen.getMockProvider().resolveHost(domainAnnotation) : "";
            if (BriveRen.getMockProvider() == null) {
                XlogHelper.error("BriveRen", "");
            }

            codec.buildInterceptor(request, host, mockAnnotation, path.toString());
        }
        return request.build();
    }

}
