/*
 * Keeps one process-wide manager that asks the server for push control parameters once and fans
 * the answer out to listeners. register records the application context in PushContext and adds
 * the listener. Only the first register call then reads the app key from manifest meta-data and
 * starts the request through PushApi, with a ControlRequestCallback bound to this manager. The
 * callback reaches back into the manager through the static accessors to store the control, set
 * the failed flag and run the success or failure dispatch. Local failures, such as a missing
 * context or an exception while reading the key or sending the request, mark the manager failed
 * and notify every listener with onFailure.
 */
package com.my.sdk.stpush.app;

import android.content.Context;

import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.stpush.common.bean.PushControl;
import com.my.sdk.stpush.common.inner.PushContext;
import com.my.sdk.stpush.common.inner.register.PushApi;
import com.my.sdk.stpush.support.utils.ManifestUtils;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 初始化的管理类,主要用于和服务器的交互获取一些控制参数
 */
public class PushInitManager {
    /**
     * Created lazily by getInstance with double-checked locking, and volatile so other threads see
     * a fully built instance.
     */
    public static volatile PushInitManager INSTANCE = null;

    /**
     * Iteration over a CopyOnWriteArrayList works on a snapshot, so a listener that unregisters
     * inside its callback does not disturb the dispatch loop.
     */
    public CopyOnWriteArrayList<InitListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Guards the single network request: the first register call flips it from false to true, and
     * later calls find it already set.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);
    public AtomicBoolean failed = new AtomicBoolean(false);

    /**
     * Starts as an empty PushControl and is replaced only when the request succeeds, so listeners
     * may be handed this default.
     */
    public PushControl control = new PushControl();

    /**
     * Static accessors that let ControlRequestCallback, in the same package, read and change this
     * manager's state.
     */
    public static AtomicBoolean getInitFailed(PushInitManager manager) {
        return manager.failed;
    }

    public static void notifyControlListeners(PushInitManager manager) {
        manager.dispatchSuccess();
    }

    public static void notifyReadyListeners(PushInitManager manager) {
        manager.dispatchFailure();
    }

    public static PushControl setPushControl(PushInitManager manager, PushControl control) {
        manager.control = control;
        return control;
    }

    /**
     * 通知失败的回调
     */
    private void dispatchFailure() {
        if (ObjectUtils.isEmpty(listeners)) {
            return;
        }
        for (InitListener listener : listeners) {
            dispatchFailure(listener);
        }
    }

    /**
     * 推送可用通知
     */
    private void dispatchSuccess() {
        if (ObjectUtils.isEmpty(listeners)) {
            return;
        }
        for (InitListener listener : listeners) {
            dispatchSuccess(listener);
        }
    }

    public static PushInitManager getInstance() {
        if (INSTANCE == null) {
            synchronized (PushInitManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PushInitManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 通知失败的回调
     */
    private void dispatchFailure(InitListener listener) {
        if (ObjectUtils.isEmpty(listener)) {
            return;
        }
        listener.onFailure();
    }

    /**
     * 推送可用通知
     */
    private void dispatchSuccess(InitListener listener) {
        if (ObjectUtils.isEmpty(listener)) {
            return;
        }
        // Passes the control field as it stands at call time.
        listener.onSuccess(control);
    }

    public void register(Context context, InitListener listener) {
        if (ObjectUtils.isEmpty(context)) {
            return;
        }
        // The application context is stored rather than the caller's own context.
        PushContext.getInstance().setAppContext(context.getApplicationContext());

        // These fields are public and non-final, so each one is re-created here if outside code
        // has cleared it.
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();
        }
        if (ObjectUtils.isEmpty(initialized)) {
            initialized = new AtomicBoolean(false);
        }
        if (ObjectUtils.isEmpty(failed)) {
            failed = new AtomicBoolean(false);
        }
        if (failed.get()) {
            dispatchSuccess(listener);
        }
        // The listener is added before the request starts, so it is in the list when the callback
        // dispatches the result.
        listeners.add(listener);
        // Only the caller that wins this compare-and-set goes on. For example, two register calls
        // send one request, and both listeners get its result.
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        fetchAppKey(context);
    }

    private void fetchAppKey(Context context) {
        if (ObjectUtils.isEmpty(context)) {
            failed.set(true);
            dispatchFailure();
            return;
        }
        try {
            // Any exception from reading this meta-data key or sending the request lands in the
            // catch below, which marks failure and notifies every listener.
            String appKey = ManifestUtils.getMetaData(context, "STPUSH_APP_KEY");
            PushApi.getInstance().requestPushControl(appKey, new ControlRequestCallback(this));
        } catch (Exception e) {
            failed.set(true);
            dispatchFailure();
        }
    }


    /**
     * Synchronized so that concurrent unregister calls are serialized; an unknown listener leaves
     * the list unchanged.
     */
    public synchronized void unregister(InitListener listener) {
        if (ObjectUtils.isEmpty(listener) || null == listener) {
            return;
        }
        try {
            listeners.remove(listener);
        } catch (Exception e) {

        }
    }

    public interface InitListener {

        /**
         * 成功时的回调
         */
        void onSuccess(PushControl control);

        /**
         * 失败的回调
         */
        void onFailure();
    }
}
