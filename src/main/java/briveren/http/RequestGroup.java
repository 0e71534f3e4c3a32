/*
 * Runs a set of requests as one HttpRequest, where a request may wait for the result of one other
 * request. start sends every request that has no dependency. Each success is recorded under its
 * factory, and any unsent request depending on it is then created from the finished request and
 * sent. The outer listener gets onSuccess once every member has non-null data, or onError for the
 * first member error only. Members are identified by their tag, which is set to their
 * RequestFactory.
 */
package briveren.http;

import android.util.AndroidRuntimeException;

import androidx.collection.ArrayMap;

import briveren.http.error.HttpError;
import briveren.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Set;

public class RequestGroup extends HttpRequest {
    /**
     * Request mode saved by start and reused for dependent requests that are sent later.
     */
    public RequestMode callback;
    /**
     * Set by the first member error so that the outer listener hears of at most one error through
     * onError.
     */
    public volatile boolean started = false;
    public ArrayList<RequestFactory> requests = new ArrayList<>();
    /**
     * Marks factories already sent; a dependent is sent only if it is not yet marked.
     */
    public ArrayMap<RequestFactory, Boolean> dispatched = new ArrayMap<>();
    //key 依赖 value
    public ArrayMap<RequestFactory, RequestFactory> dependsOn = new ArrayMap<>();
    //保存外部传入的请求完成回调
    public HttpCallback listener;
    /**
     * Member data and finished requests keyed by factory, read back by index through getResult and
     * getResponse.
     */
    public volatile ArrayMap<RequestFactory, Object> results = new ArrayMap<>();
    public volatile ArrayMap<RequestFactory, HttpRequest> responses = new ArrayMap<>();

    public HttpCallback internalListener = new HttpCallback() {
        @Override
        public void onSuccess(final HttpRequest request) {
            // Bookkeeping and dependent dispatch run through ThreadUtils.execute rather than on
            // the thread that delivered the success.
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        RequestFactory rf = (RequestFactory) request.getTag();
                        results.put(rf, request.getData());
                        responses.put(rf, request);
                        //只要依赖该请求结果的请求，还没有被发送就发送该请求
                        for (RequestFactory f : (Set<RequestFactory>) dependsOn.keySet()) {
                            if (dependsOn.get(f) == rf && Boolean.TRUE != dispatched.get(f)) {
                                HttpRequest r = f.create(request, internalListener);
                                r.setTag(f);
                                //使用与外界传入请求相同的回调形式
                                r.start(callback);
                                dispatched.put(f, Boolean.TRUE);
                            }
                        }
                        // Checked after each success, so the outer onSuccess fires when the last
                        // missing result arrives.
                        if (allResultsReady()) {
                            listener.onSuccess(RequestGroup.this);
                        }
                    } catch (AndroidRuntimeException e) {
                        throw new RuntimeException(e);
                    } catch (Throwable t) {
                        NetworkHandler h = BriveRen.getConfig().getMessageProvider();
                        listener.onError(RequestGroup.this, new ErrorInfo(ErrorInfo.TYPE_NETWORK,
                                DefaultNetworkHandler.ERROR_NO_NETWORK_CONNECTION,
                                h.stringOfNetorkError(DefaultNetworkHandler.ERROR_NO_NETWORK_CONNECTION)));
                    }
                }
            });

            // Scheduled on each member success whenever the group shows a loading dialog.
            if (isLoadingVisible()) {
                ThreadUtils.execute(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialogManager.dismissDialog();
                    }
                });
            }
        }

        @Override
        public boolean onHttpError(HttpRequest request, HttpError httpError) {
            return HttpCallbackDefaults.handleHttpError(this, request, httpError);
        }

        @Override
        public boolean onError(HttpRequest request, ErrorInfo errorInfo) {
            // Only the first member error reaches the outer listener; later errors return true
            // without calling it.
            boolean res = true;
            boolean callOnce = false;
            synchronized (RequestGroup.this) {
                if (!started) {
                    started = true;
                    callOnce = true;
                }
            }
            if (callOnce) {
                res = listener.onError(RequestGroup.this, errorInfo);

                if (isLoadingVisible()) {
                    ThreadUtils.execute(new Runnable() {
                        @Override
                        public void run() {
                            LoadingDialogManager.dismissDialog();
                        }
                    });
                }
            }


            return res;
        }
    };

    /**
     * The group sends nothing itself, so the superclass is given null, false and zero values.
     */
    public RequestGroup(HttpCallback listener) {
        super(null, null, null, null, null, null, null, false, 0L, 0L, null, null, null);
        this.listener = listener;
    }

    /**
     * A null entry means not yet done, so a member whose data is null keeps the group from
     * completing. Example: three members with two results stored gives false.
     */
    private boolean allResultsReady() {
        for (int n = requests.size(), i = 0; i < n; i++) {
            if (results.get(requests.get(i)) == null) {
                return false;
            }
        }
        return true;
    }


    @Override
    public void start(final RequestMode cb) {
        //保存请求完成回调形式
        this.callback = cb;
        // Only requests with no dependency are sent here; dependents wait for their prerequisite's
        // success.
        for (int n = requests.size(), i = 0; i < n; i++) {
            RequestFactory rf = requests.get(i);
            //没有依赖的请求现在就发送
            if (dependsOn.get(rf) == null) {
                HttpRequest req = rf.create(null, internalListener);
                req.setTag(rf);
                req.start(cb);
                dispatched.put(rf, Boolean.TRUE);
            }
        }

        // The loading dialog is shown through ThreadUtils.execute after the independent requests
        // are sent.
        if (isLoadingVisible()) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    LoadingDialogManager.show(contextRef.get(), message);
                }
            });
        }
    }

    /**
     * Adding the same factory twice has no effect. List order fixes the indices used by getResult
     * and getResponse.
     */
    public void addRequest(RequestFactory request) {
        if (requests.contains(request) == false) {
            requests.add(request);
        }
    }

    /**
     * Records one prerequisite per request, and a second call for the same req replaces it. The
     * prerequisite is added before req, so addDependency(B, A) on an empty group gives A index 0
     * and B index 1. A null dependsOn just adds req.
     */
    public void addDependency(RequestFactory req, RequestFactory dependsOn) {
        if (dependsOn != null) {
            this.dependsOn.put(req, dependsOn);
            addRequest(dependsOn);
        }
        addRequest(req);
    }

    /**
     * Unchecked cast to the caller's type; the value is null until that member has succeeded.
     */
    public <T> T getResult(int i) {
        return (T) results.get(requests.get(i));
    }

    public HttpRequest getResponse(int i) {
        return responses.get(requests.get(i));
    }

    public int size() {
        return requests.size();
    }

    /**
     * Builds a member request. depends is null for requests sent by start, and is the finished
     * prerequisite for dependents.
     */
    public static interface RequestFactory {
        HttpRequest create(HttpRequest depends, HttpCallback callback);
    }

}
