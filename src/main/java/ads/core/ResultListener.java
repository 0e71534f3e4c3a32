package ads.core;

/**
 * Status values passed to onResult are the three constants below, 0 to 2.
 */
public interface ResultListener {

    int STATUS_NONE = 0;

    int STATUS_LOADING = 1;

    int STATUS_READY = 2;

    /**
     * 返回的结果
     *
     * @param status 广告状态 {@link #STATUS_NONE},{@link #STATUS_LOADING},{@link #STATUS_READY}
     */
    void onResult(int status);
}
