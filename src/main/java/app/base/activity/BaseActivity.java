/*
 * Base activity that wraps each screen in a vertical LinearLayout and routes lifecycle, back,
 * activity-result and permission events to registered helpers. onCreate injects ARouter fields,
 * resets the font scale, sets up the status bar and installs the container. It then calls
 * onHandleIntent, onInit and the listeners' onCreate2, in that order. Started BaseFragment
 * instances and LifecycleListener objects get first say on back presses. Result and permission
 * callbacks are stored per request code and dropped after one delivery.
 */
package app.base.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.base.common.util.StatusBarUtil;
import com.renrolin.logx.XlogHelper;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class BaseActivity extends AppCompatActivity implements FragmentRegistry {
    public static final boolean DEBUG = false;
    /**
     * The last view passed to setContentView; findViewById searches it when the window lookup
     * misses.
     */
    public View contentView;
    /**
     * Created in onCreate. Both setContentView overloads add to it, so calling them before
     * super.onCreate dereferences null.
     */
    public LinearLayout contentLayout;

    /**
     * Runs in onCreate after onHandleIntent and before onCreate2 is dispatched, so listeners added
     * here still receive onCreate2.
     */
    public void onInit(Bundle savedInstanceState) {
    }

    /**
     * Called only from onCreate with getIntent(); onNewIntent does not forward later intents here.
     */
    public void onHandleIntent(Intent intent) {
    }

    public boolean isLightStatusBar() {
        return true;
    }

    public boolean isFitsSystemWindows() {
        return false;
    }

    /**
     * The last check in onBackPressed before default handling; return true to consume the back
     * press.
     */
    public boolean interceptBackPress2() {
        return false;
    }

    // Resets the configuration to defaults so the system font scale is not applied
    private void resetFontScale() {
        Resources res = getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        // Runs in onCreate before this class builds any layout, so the views created afterwards
        // see the default configuration.
        res.updateConfiguration(config, res.getDisplayMetrics());
    }


    /**
     * One-shot listeners keyed by request code and created lazily. Each is removed after it
     * handles its result, and the whole map is cleared in onDestroy.
     */
    public SparseArray<ActivityResultListener> activityResultListeners;

    public interface ActivityResultListener {
        void handleActivityResult(BaseActivity activity, int requestCode, int resultCode, Intent data);
    }

    /**
     * interceptBackPress is asked during onBackPressed, after the started fragments.
     */
    public interface LifecycleListener {
        void onCreate2();

        void onStart2();

        void onResume2();

        void onPause2();

        void onStop2();

        void onDestroy2();

        boolean interceptBackPress();
    }

    /**
     * No-op implementation to extend when only some callbacks are needed. Its interceptBackPress
     * returns false, so it never consumes a back press.
     */
    public static class LifecycleAdapter implements LifecycleListener {

        @Override
        public void onCreate2() {
        }

        @Override
        public void onStart2() {
        }

        @Override
        public void onResume2() {
        }

        @Override
        public void onPause2() {
        }

        @Override
        public void onStop2() {
        }

        @Override
        public void onDestroy2() {
        }

        @Override
        public boolean interceptBackPress() {
            return false;
        }
    }

    /**
     * Permission callbacks keyed by request code, created lazily and removed after their first
     * result.
     */
    public SparseArray<ActivityCompat.OnRequestPermissionsResultCallback> permissionCallbacks;

    public ArrayList<LifecycleListener> lifecycleListeners;
    /**
     * Filled by BaseFragment between onStart and onStop. Because it is a HashSet, the order in
     * which fragments are asked about back presses is unspecified.
     */
    public HashSet<BaseFragment> fragments;

    public void setupStatusBar() {
        StatusBarUtil.setTranslucentStatusBar(this);
        StatusBarUtil.setStatusBarDarkModeForType(this, 3, isLightStatusBar());
    }

    @Override
    public void unregisterFragment(BaseFragment fragment) {
        if (null != fragments) fragments.remove(fragment);
    }

    @Override
    public void registerFragment(BaseFragment fragment) {
        if (null == fragments) fragments = new HashSet<>();
        fragments.add(fragment);
    }

    public void addLifecycleListener(LifecycleListener lifecycleListener) {
        if (lifecycleListeners == null) lifecycleListeners = new ArrayList<>(3);
        // contains uses equals, so an equal listener already in the list is not added twice; calls
        // then follow registration order.
        if (!lifecycleListeners.contains(lifecycleListener)) {
            lifecycleListeners.add(lifecycleListener);
        }
    }

    public void removeLifecycleListener(LifecycleListener lifecycleListener) {
        if (lifecycleListeners != null) lifecycleListeners.remove(lifecycleListener);
    }

    public void addActivityResultListener(int requestCode, ActivityResultListener l) {
        if (activityResultListeners == null) activityResultListeners = new SparseArray<>();
        // put replaces any listener already stored for the same request code, so two pending
        // requests need different codes.
        activityResultListeners.put(requestCode, l);
    }

    public void removeActivityResultListener(int requestCode) {
        if (activityResultListeners != null) activityResultListeners.remove(requestCode);
    }

    public void addPermissionCallback(int requestCode, ActivityCompat.OnRequestPermissionsResultCallback callback) {
        if (permissionCallbacks == null) permissionCallbacks = new SparseArray<>();
        permissionCallbacks.put(requestCode, callback);
    }

    @Override
    public View findViewById(@IdRes int id) {
        View target = super.findViewById(id);
        if (target == null && this.contentView != null) target = this.contentView.findViewById(id);
        return target;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (activityResultListeners != null) {
            ActivityResultListener l = activityResultListeners.get(requestCode);
            if (l != null) {
                l.handleActivityResult(this, requestCode, resultCode, data);
                removeActivityResultListener(requestCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        try {
            // Fragments and lifecycle listeners may consume the back press first
            if (fragments != null) {
                for (BaseFragment fragment : fragments) {
                    if (fragment.isBackHandled()) return;
                }
            }
            if (lifecycleListeners != null) {
                // A copy is walked, so listeners added during the loop are not called this time.
                for (LifecycleListener l : new ArrayList<>(lifecycleListeners)) {
                    if (l.interceptBackPress()) return;
                }
            }
            if (interceptBackPress2()) return;
            super.onBackPressed();
        } catch (Throwable e) {
            // finish has its own try, so a second failure still reaches the log call.
            try {
                finish();
            } catch (Throwable e2) {
            }
            XlogHelper.errorWithThrowable("onback", "", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        resetFontScale();
        setupStatusBar();
        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.setFitsSystemWindows(isFitsSystemWindows());
        // super.setContentView installs the container directly, because the overridden
        // setContentView would add contentLayout into itself.
        super.setContentView(contentLayout);
        onHandleIntent(getIntent());
        onInit(savedInstanceState);
        dispatchCreate();
    }

    @Override
    public void onDestroy() {
        // Listeners get onDestroy2 before result listeners are dropped and before super.onDestroy.
        dispatchDestroy();
        if (activityResultListeners != null) {
            activityResultListeners.clear();
            activityResultListeners = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        // Pause and destroy notify listeners before super, while start, resume and stop notify
        // them after super.
        dispatchPause();
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        if (permissionCallbacks != null) {
            // Same one-shot rule as activity results: the callback is removed after it runs, then
            // super is called.
            ActivityCompat.OnRequestPermissionsResultCallback callback = permissionCallbacks.get(requestCode);
            if (callback != null) {
                callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
                permissionCallbacks.remove(requestCode);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        onSaveState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        dispatchStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        dispatchStop();
    }


    @Override
    public void setContentView(View view) {
        // Views without layout params get MATCH_PARENT. The view is added to contentLayout, not
        // swapped in, so a second call stacks another child below the first and contentView points
        // at the newer one.
        if (view.getLayoutParams() == null)
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.contentView = view;
        contentLayout.addView(view);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Inflating with a null parent drops the root's XML layout_ attributes, so the root gets
        // MATCH_PARENT params from the View overload.
        setContentView(View.inflate(this, layoutResID, null));
    }


    public ViewGroup getContentLayout() {
        return contentLayout;
    }

    public void requestPermissions(int requestCode, String[] permission, ActivityCompat.OnRequestPermissionsResultCallback callback) {
        // With a null callback the request still goes out, but nothing is stored for its result.
        if (callback != null) addPermissionCallback(requestCode, callback);
        ActivityCompat.requestPermissions(this, permission, requestCode);
    }

    public void startActivityForResult(Intent intent, int requestCode, ActivityResultListener l) {
        // The listener is stored before launching, so it is in place when onActivityResult
        // arrives, and it replaces any earlier one with the same code.
        addActivityResultListener(requestCode, l);
        startActivityForResult(intent, requestCode);
    }

    public void onSaveState(Bundle outState) {
    }


    private void dispatchCreate() {
        // Each dispatch walks a copy of the list, so a listener that removes itself or adds
        // another during the callback does not disturb the loop. New listeners are first called on
        // the next event.
        if (lifecycleListeners == null) return;
        for (LifecycleListener l : new ArrayList<>(lifecycleListeners)) {
            l.onCreate2();
        }
    }


    private void dispatchDestroy() {
        if (lifecycleListeners == null) return;
        for (LifecycleListener l : new ArrayList<>(lifecycleListeners)) {
            l.onDestroy2();
        }
    }

    private void dispatchPause() {
        if (lifecycleListeners == null) return;
        for (LifecycleListener l : new ArrayList<>(lifecycleListeners)) {
            l.onPause2();
        }
    }

    private void dispatchResume() {
        if (lifecycleListeners == null) return;
        for (LifecycleListener l : new ArrayList<>(lifecycleListeners)) {
            l.onResume2();
        }
    }

    private void dispatchStart() {
        if (lifecycleListeners == null) return;
        for (LifecycleListener l : new ArrayList<>(lifecycleListeners)) {
            l.onStart2();
        }
    }

    private void dispatchStop() {
        if (lifecycleListeners == null) return;
        for (LifecycleListener l : new ArrayList<>(lifecycleListeners)) {
            l.onStop2();
        }
    }


}
