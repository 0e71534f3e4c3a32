/*
 * PtrFrameLayout subclass that installs a pull header during construction and registers it as its
 * UI handler. The header comes from createHeader if that returns one, else from a static provider
 * shared by all instances, else from the built-in PtrHeaderView. PtrHeaderView's progress control
 * follows the pull distance and animates while a refresh runs.
 */
package app.loadmore;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.renrolin.uix.R;
import app.loadmore.frame.FrameProgressControl;
import com.renrolin.utils.ViewUtils;

/**
 * Pull-to-refresh layout with a default progress header.
 */
public class PtrLayout extends PtrFrameLayout {

    public interface PtrHeaderProvider {
        PtrUIHandler provideHeader(Context context);
    }

    /**
     * Static and shared: a provider set here applies to every PtrLayout constructed afterwards
     * whose createHeader returns null.
     */
    public static PtrHeaderProvider headerProvider;

    public static void setPtrUIHandlerProvider(PtrHeaderProvider provider) {
        headerProvider = provider;
    }

    public PtrLayout(Context context) {
        super(context);

         initHeader();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Ends any refresh in progress each time the view is attached to a window.
        refreshComplete();
    }

    public PtrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PtrLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    /**
     * Returns null by default, so initHeader falls back to the provider or the built-in header;
     * overriding it supplies a custom header.
     */
    public PtrUIHandler createHeader(Context context) {
        return null;
    }

    /***
     * Creates the header and registers it as UI handler.
     */
    private void initHeader() {
        // Horizontal drags do not start a pull.
        this.disableWhenHorizontalMove(true);
        PtrUIHandler handler = createHeader(getContext());

        if(handler == null) {
            if(headerProvider != null) {
                handler = headerProvider.provideHeader(getContext());
            } else {
                handler = new PtrHeaderView(getContext());
            }
        }

        // The handler is cast to View, so any header from createHeader or the provider must be a
        // View as well as a PtrUIHandler.
        this.setHeaderView((View) handler);
        this.addPtrUIHandler(handler);
    }

    public static class PtrHeaderView extends PullHeaderLayout {

        public FrameProgressControl progressBar;
        /**
         * Set on reset and cleared when a refresh begins or completes; together with isRefreshing
         * it decides whether pull movement drives the progress.
         */
        public boolean hasPendingUpdate;
        public boolean isRefreshing;

        public PtrHeaderView(Context context) {
            super(context);
            RelativeLayout.inflate(context, R.layout.my_ptr_header, this);

            progressBar = (FrameProgressControl) ViewUtils.findView(this, R.id.progress_bar);
        }

        @Override
        public void onUIReset(PtrFrameLayout frame) {
            isRefreshing = false;
            hasPendingUpdate = true;
        }

        @Override
        public void onUIRefreshPrepare(PtrFrameLayout frame) {
            progressBar.setProgress(0);
        }

        @Override
        public void onUIRefreshBegin(PtrFrameLayout frame) {
            progressBar.setProgress(100);
            progressBar.start();

            isRefreshing = true;
            hasPendingUpdate = false;
        }

        @Override
        public void onUIRefreshComplete(PtrFrameLayout frame) {
            progressBar.setProgress(0);
            progressBar.stop();

            isRefreshing = false;
            hasPendingUpdate = false;
        }

        @Override
        public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
            // Pull movement sets the progress only when no refresh is running or after a reset.
            // For example, posY 60 with header height 120 and count 12 gives 60*12/120 = 6, using
            // integer division.
            if (!isRefreshing || hasPendingUpdate) {
                FrameProgressControl frameProgressControl = progressBar;
                int count = frameProgressControl.getCount();
                frameProgressControl.setProgress(indicator.getCurrentPosY() * count / indicator.getHeaderHeight());
            }
        }
    }
}
