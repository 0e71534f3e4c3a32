/*
 * Receives the result of loading a Uri into a value of type T: success, failure, or cancellation.
 */
package com.component.sdk.image;

import android.net.Uri;

public interface ImageBitmapCallBack<T> {


    /**
     * 下载成功回调
     */
    void onSuccess(Uri uri,T bitmapImage);


    /**
     * 下载失败回调
     */
    void onFailure(Uri uri, Throwable e);

    /**
     * 结束或取消下载回调
     */
    void onCancel(Uri uri);
}
