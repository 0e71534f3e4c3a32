package ads.core.net;

/**
 * A request's outcome: the HTTP code and body (result), or the error.
 */
public class Response<T> {

    public interface Listener<T> {
        void onSuccess(Response<T> response);

        void onFailure(Response<T> response);
    }

    public int code;
    public T result;
    public Exception error;

    public boolean isSuccess() {
        return error == null && code >= 200 && code < 300;
    }
}
