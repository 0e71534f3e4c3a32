package briveren.http.error;

/**
 * Base of every response body: the status and message the server put in it. A body that carries
 * no status (such as the polling config) keeps these defaults and counts as a success. A body
 * that is not a success reaches the callback's onHttpError.
 */
public class HttpError {

    public int getResponseStatus() {
        return 0;
    }

    public String getResponseMsg() {
        return null;
    }

    public boolean isShowMsg() {
        return false;
    }

    public boolean isSuccess() {
        return true;
    }
}
