/*
 * Application module that, on creation, reads a parameter map for a debug switch and QQ and WeChat
 * credentials and stores the credentials in static fields. It then configures shared components in
 * a fixed order. First the social SDKs and the share manager are set up from those static fields.
 * Next come the default loading, pull-to-refresh header and load-more view factories. Last,
 * BriveRen gets a HostUrlResolver built with the debug flag, and the loading dialog gets a factory
 * that plays a Lottie animation.
 */
package app.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import app.host.HostUrlResolver;
import app.base.common.util.qq.QqInitializer;
import app.wechat.WeChatHelper;
import ui.loading.HeaderView;
import ui.loading.LoadingViewFactory;
import com.component.share.ShareConfig;
import com.component.share.ShareManager;
import briveren.http.BriveRen;
import briveren.http.LoadingDialogManager;
import app.base2.AppModule;
import app.loadmore.ContentViewBase;
import app.loadmore.LoadMoreRecyclerView;
import app.loadmore.LoadMoreView;
import app.loadmore.PtrLayout;
import app.loadmore.StatefulView;

import in.srain.cube.views.ptr.PtrUIHandler;

public class BaseApplication extends AppModule {

    /**
     * These stay empty strings until onCreate runs. After that they hold the map values, and a key
     * missing from a non-null map leaves the field null, because ArrayMap.get returns null.
     */
    public static String qqKey = "";
    public static String qqId = "";
    public static String wxKey = "";
    public static String wxId = "";


    @Override
    public void onCreate() {
        super.onCreate();
        ArrayMap<String, String> parameter = getParameter();
        // True only when the map exists and its "DEBUG" entry is exactly the string "DEBUG". A
        // null map or any other value gives false.
        boolean DEBUG = parameter != null && TextUtils.equals(parameter.get("DEBUG"), "DEBUG");
        qqId = parameter != null ? parameter.get("QQ_ID") : "";
        qqKey = parameter != null ? parameter.get("QQ_KEY") : "";
        wxKey = parameter != null ? parameter.get("WX_KEY") : "";
        wxId = parameter != null ? parameter.get("WX_ID") : "";
        // Must follow the four assignments above, because initOtherSDK reads the static fields
        // instead of taking arguments.
        initOtherSDK();
        initUI();
        initDataSource(DEBUG);
    }

    private void initDataSource(boolean DEBUG) {
        BriveRen.setMockProvider(new HostUrlResolver(DEBUG));

        LoadingDialogManager.setFactory(new LoadingDialogManager.LoadingViewFactory() {
            @Override
            public View createView(LoadingDialogManager.LoadingDialog dialog, Context context) {
                // Android accepts requestFeature only before a window's content is set, so it is
                // done first, while the view is still being built.
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                View parent = View.inflate(context, R.layout.briveren_loading_dialog, null);
                if (parent != null) {
                    // The animation is found by the framework id android.R.id.progress, so the
                    // layout must give its Lottie view that id. The cast fails if the view with
                    // that id is not a LottieAnimationView.
                    LottieAnimationView imageView = (LottieAnimationView) parent.findViewById(android.R.id.progress);
                    if (imageView != null && !imageView.isAnimating()) {
                        imageView.playAnimation();
                    }
                }
                return parent;
            }

            @Override
            public void updateMessage(LoadingDialogManager.LoadingDialog dialog, CharSequence message) {
                if (dialog == null) return;
                View parent = dialog.getWindow().getDecorView();
                if (parent != null) {
                    LottieAnimationView imageView = (LottieAnimationView) parent.findViewById(android.R.id.progress);
                    if (imageView != null && !imageView.isAnimating()) {
                        imageView.playAnimation();
                    }
                }
            }

            @Override
            public void onShow(LoadingDialogManager.LoadingDialog dialog) {
                if (dialog == null) return;
                Window mWindow = dialog.getWindow();
                // A transparent status bar and background plus a MATCH_PARENT layout let the
                // dialog cover the screen with only its content visible.
                mWindow.setStatusBarColor(Color.TRANSPARENT);
                mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Display d = mWindow.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高
                WindowManager.LayoutParams p = mWindow.getAttributes(); // 获取对话框当前的参数值
                Point size = new Point();
                d.getSize(size);
                p.width = size.x;
                p.height = size.y;
            }
        });
    }

    private void initUI() {

        // Three factories go to static setters on ContentViewBase, PtrLayout and
        // LoadMoreRecyclerView, supplying the default loading view, a HeaderView for
        // pull-to-refresh and a load-more footer.
        ContentViewBase.setLoadingViewProvider(new ContentViewBase.LoadingViewProvider() {
            @Override
            public StatefulView createLoadingView(Context context) {
                return LoadingViewFactory.createDefault(context);
            }
        });

        PtrLayout.setPtrUIHandlerProvider(new PtrLayout.PtrHeaderProvider() {
            @Override
            public PtrUIHandler provideHeader(Context context) {
                return new HeaderView(context);
            }
        });
        LoadMoreRecyclerView.setLoadingViewProvider(new LoadMoreRecyclerView.DefaultLoadingViewFactory() {
            @Override
            public LoadMoreView createLoadMoreView(Context context) {
                // Fully qualified because the imported app.loadmore.LoadMoreView has the same
                // simple name.
                return new ui.loading.LoadMoreView(context, null);
            }
        });

    }

    private void initOtherSDK() {
        // The same ids go to every SDK, and the WeChat key serves both as WeChatHelper's
        // credential and as ShareConfig's wxSecret.
        QqInitializer.init(qqId, qqKey);
        WeChatHelper.setAppCredentials(wxId, wxKey);
        ShareManager.init(ShareConfig.instance()
                .qqId(qqId)
                .wxId(wxId)
                .wxSecret(wxKey));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
