package briveren.http;

import androidx.collection.ArrayMap;

public interface CommonParams {
    /**
     * 公共参数
     * @return params
     */
    public ArrayMap<String, Object> getParams();

    /**
     * 公共头部
     * @return headers
     */
    public ArrayMap<String, Object> getHeaders();

}
