package app.loadmore;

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
public class PtrLayout extends i.a.a.a.a.e_2 {

    public interface PtrHeaderProvider {
        i.a.a.a.a.g_2 provideHeader(Context context);
    }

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
        F();
    }

    public PtrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public PtrLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader();
    }

    public i.a.a.a.a.g_2 createHeader(Context context) {
        return null;
    }

    /***
     * Creates the header and registers it as UI handler.
     */
    private void initHeader() {
        this.l(true);
        i.a.a.a.a.g_2 handler = createHeader(getContext());

        if(handler == null) {
            if(headerProvider != null) {
                handler = headerProvider.provideHeader(getContext());
            } else {
                handler = new PtrHeaderView(getContext());
            }
        }

        this.setHeaderView((View) handler);
        this.g(handler);
    }

    public static class PtrHeaderView extends PullHeaderLayout {

        public FrameProgressControl progressBar;
        public boolean hasPendingUpdate;
        public boolean isRefreshing;

        public PtrHeaderView(Context context) {
            super(context);
            RelativeLayout.inflate(context, R.layout.my_ptr_header, this);

            progressBar = (FrameProgressControl) ViewUtils.findView(this, R.id.progress_bar);
        }

        @Override
        public void a(i.a.a.a.a.e_2 frame) {
            isRefreshing = false;
            hasPendingUpdate = true;
        }

        @Override
        public void b(i.a.a.a.a.e_2 frame) {
            progressBar.setProgress(0);
        }

        @Override
        public void c(i.a.a.a.a.e_2 frame) {
            progressBar.setProgress(100);
            progressBar.start();

            isRefreshing = true;
        }

        @Override
        public void d(i.a.a.a.a.e_2 frame) {
            progressBar.setProgress(0);
            progressBar.stop();

            isRefreshing = false;
            hasPendingUpdate = false;
        }

        @Override
        public void e(i.a.a.a.a.e_2 frame, boolean isUnderTouch, byte status, i.a.a.a.a.k.a indicator) {
            if (!isRefreshing || hasPendingUpdate) {
                FrameProgressControl frameProgressControl = progressBar;
                int count = frameProgressControl.getCount();
                frameProgressControl.setProgress(indicator.d() * count / indicator.g());
            }
        }
    }
}
