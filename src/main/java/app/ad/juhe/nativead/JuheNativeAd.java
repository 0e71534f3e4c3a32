/*
 * Wraps one vendor NativeAdData as an AbstractFeedAd so the app's feed code can render, bind and
 * track it. The constructor seeds the base class with material from NativeAdConverter and keeps
 * the raw data, to which most getters and lifecycle calls delegate. Showing goes through bindView,
 * which unwraps known wrapper containers, then bindAdView, which installs an EventAdapter, lets
 * the SDK bind the view and stores the result in adContainer. bindVideoView separately places a
 * reused MediaAdView in the app's media slot. SDK events arrive through the inner AdEventListener,
 * which forwards clicks and impressions and translates app-download state for registered download
 * listeners.
 */
package app.ad.juhe.nativead;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.luck.bbb.view.LuckContainer;
import com.voguetool.sdk.client.AdError;
import com.voguetool.sdk.client.NativeAdData;
import com.voguetool.sdk.client.NativeAdListener;
import com.voguetool.sdk.client.VideoSettings;
import com.voguetool.sdk.client.media.MediaAdView;
import com.voguetool.sdk.client.media.NativeAdMediaListener;
import com.valsanor.bbb.e.InnerMediaView;
import com.valsanor.bbb.e.core.R;

import ads.core.VideoEventListener;
import ads.core.VideoOption;
import ads.core.util.EcpmChecker;
import ads.core.ref.WeakRef;
import ads.core.service.ServiceLocator;
import ads.api.AdLifecycleListener;
import ads.api.AdShowListener;
import ads.api.DownloadListener;
import ads.api.DownloadStatus;
import ad.core.feed.AbstractFeedAd;
import ad.core.feed.ImageInfo;
import ad.core.view.FeedAdContainer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 聚合原生广告
 */

public class JuheNativeAd extends AbstractFeedAd {

    /**
     * The SDK ad that the getters and playback calls read from; set once by the constructor.
     */
    public NativeAdData adData;

    /**
     * The view returned by the SDK's bindView in bindAdView; null until the ad has been bound.
     */
    public ViewGroup adContainer;

    /**
     * Created on the first bindVideoView and reused afterwards, so a later bind moves the same
     * view into the new slot.
     */
    public MediaAdView mediaView;

    public JuheNativeAd(NativeAdData nativeAdData) {
        super(NativeAdConverter.convert(nativeAdData));
        this.adData = nativeAdData;
    }

    /**
     * When the first child of the bound container is an instance of the named container class, its
     * last child is removed if that child is an ImageView. Any failure, such as a missing first
     * child or a child that is not a ViewGroup, is swallowed so binding still returns its view.
     */
    private void removeTrailingImage(ViewGroup adContainer) {
        try {
            ViewGroup realContainer = (ViewGroup) adContainer.getChildAt(0);
            String cls = realContainer.getClass().getName();
            final String nativeCls = "com.qq.e.ads.nativ.widget.NativeAdContainer";
            if (nativeCls.equals(cls)) {
                int childNum = realContainer.getChildCount();
                if (childNum > 0) {
                    View last = realContainer.getChildAt(childNum - 1);
                    if (last instanceof ImageView) {
                        realContainer.removeView(last);
                    }
                }
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public void adjustViewHierarchy(View showedView) {
        // Walks up from the shown view to the nearest FeedAdContainer ancestor, then puts the
        // shown view in that ancestor's place, so the wrapper drops out of the hierarchy. If no
        // ancestor is a FeedAdContainer, nothing changes.
        ViewParent p = showedView.getParent();
        while (null != p) {
            if (p instanceof FeedAdContainer) {
                ViewParent adContainer = p.getParent();
                if (adContainer instanceof ViewGroup) {
                    ViewGroup adContainerViewGroup = (ViewGroup) adContainer;
                    // Layout params are read before detaching so the view keeps its size when
                    // re-added in the wrapper's parent.
                    ViewGroup.LayoutParams lp = showedView.getLayoutParams();
                    ((ViewGroup) showedView.getParent()).removeView(showedView);
                    adContainerViewGroup.removeView((View) p);
                    adContainerViewGroup.addView(showedView, lp);
                }
                // The search stops at the first FeedAdContainer even when its parent is not a
                // ViewGroup and nothing was moved.
                break;
            }
            p = p.getParent();
        }
    }

    @Override
    public boolean isAppAd() {
        return adData.isAppAd();
    }

    @Override
    public View bindView(View sdkContainer, List<View> clickViews, List<View> creativeViews, View logoLayout, AdShowListener adShowListener) {
        if (sdkContainer instanceof ViewGroup) {
            prepareContainer((ViewGroup) sdkContainer);
            Context context = sdkContainer.getContext();
            // Only the exact LuckContainer class matches, not subclasses. Its first child takes
            // its place in the parent with the same layout params and becomes the view handed to
            // the SDK; a wrapper with no children is an error, and one with no parent just loses
            // its child.
            if (sdkContainer.getClass().equals(LuckContainer.class)) {
                ViewGroup container = (ViewGroup) sdkContainer;
                if (container.getChildCount() == 0) {
                    throw new RuntimeException("XXXContainer has no child?");
                }
                View child = container.getChildAt(0);
                container.removeView(child);
                ViewGroup parent = (ViewGroup) sdkContainer.getParent();
                if (null != parent) {
                    parent.removeView(sdkContainer);
                }
                ViewGroup.LayoutParams lp = sdkContainer.getLayoutParams();
                if (null != parent) {
                    parent.addView(child, lp);
                }
                sdkContainer = child;
            } else if (sdkContainer.getClass().getName().equals("com.qq.e.ads.nativ.widget.NativeAdContainer")) {
                ViewGroup container = (ViewGroup) sdkContainer;
                if (container.getChildCount() == 0) {
                    throw new RuntimeException("XXXContainer has no child?");
                }
                View child = container.getChildAt(0);
                container.removeView(child);
                ViewGroup parent = (ViewGroup) sdkContainer.getParent();
                if (null != parent) {
                    parent.removeView(sdkContainer);
                }
                ViewGroup.LayoutParams lp = sdkContainer.getLayoutParams();
                if (null != parent) {
                    parent.addView(child, lp);
                }
                sdkContainer = child;
            }
            // The view passed on, unwrapped or not, must be a ViewGroup for this cast to succeed.
            return bindAdView(context, (ViewGroup) sdkContainer, clickViews, logoLayout, adShowListener);
        }
        throw new IllegalArgumentException("view must be instance of ViewGroup, plz check");
    }

    @Override
    public String getPlatform() {
        return "juhesdk";
    }

    @Override
    public String getSource() {
        return "聚合";
    }

    @Override
    public void bindVideoView(InnerMediaView adMediaView, VideoOption option, VideoEventListener listener) {
        // A null slot makes the call a no-op, so no video events are wired for this ad.
        if (adMediaView == null) return;
        Context context = adMediaView.getContext();
        if (mediaView == null) {
            mediaView = new MediaAdView(context);
        }

        // A view can have only one parent, so the reused media view is detached from its previous
        // slot before addView, which would otherwise throw IllegalStateException.
        ViewGroup adMediaViewGroup  = (ViewGroup) mediaView.getParent();
        if(adMediaViewGroup != null) {
            adMediaViewGroup.removeView(mediaView);
        }

        // The slot is emptied so the media view becomes its only child.
        adMediaView.removeAllViews();
        adMediaView.addView(mediaView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Without an option the defaults are muted autoplay, detail page enabled, policy 1 and no
        // user control, which differ from the list-load settings in FeedAdLoader on the detail
        // page.
        VideoSettings settings = new VideoSettings.Builder()
                .setAutoPlayMuted(option != null ? option.isAutoPlayMuted() : true)
                .setEnableDetailPage(option != null ? option.isEnableDetailPage() : true)
                .setAutoPlayPolicy(option != null ? option.getAutoPlayPolicy() : 1)
                .setEnableUserControl(option != null ? option.isEnableUserControl() : false)
                .build();

        // The SDK media callbacks a to k forward, in order, to click, complete, error, init,
        // progress, loading, pause, ready, resume, start and stop; the progress value and error
        // details are not passed on, and every call is skipped when listener is null.
        adData.bindMediaView(mediaView, settings, new NativeAdMediaListener() {
            @Override
            public void a() {
                if(listener != null) {
                    listener.onVideoClicked();
                }
            }

            @Override
            public void b() {
                if(listener != null) {
                    listener.onVideoCompleted();
                }
            }

            @Override
            public void c(AdError adError) {
                if(listener != null) {
                    listener.onVideoError();
                }
            }

            @Override
            public void d() {
                if(listener != null) {
                    listener.onVideoInit();
                }
            }

            @Override
            public void e(int i) {
                if(listener != null) {
                    listener.onVideoProgress();
                }
            }

            @Override
            public void f() {
                if(listener != null) {
                    listener.onVideoLoading();
                }
            }

            @Override
            public void g() {
                if(listener != null) {
                    listener.onVideoPause();
                }
            }

            @Override
            public void h() {
                if(listener != null) {
                    listener.onVideoReady();
                }
            }

            @Override
            public void i() {
                if(listener != null) {
                    listener.onVideoResume();
                }
            }

            @Override
            public void j() {
                if(listener != null) {
                    listener.onVideoStart();
                }
            }

            @Override
            public void k() {
                if(listener != null) {
                    listener.onVideoStop();
                }
            }
        });
    }


    @Override
    public String getDesc() {
        String title = adData.getTitle();
        String desc = adData.getDesc();
        // Title and description are combined by the EcpmChecker service; getTitle passes the same
        // pair to buildTitle.
        return ServiceLocator.get(EcpmChecker.class).buildDesc(title, desc);
    }

    @Override
    public String getECPMLevel() {
        String e = adData.getECPM();
        EcpmChecker ecpmChecker = ServiceLocator.get(EcpmChecker.class);
        // Falls back to the SDK's level string when the raw eCPM is invalid or parses, with
        // default 0, to zero or less; for example a raw value parsing to 0 returns the level
        // instead.
        if (ecpmChecker.isInvalid(e) || ecpmChecker.parseEcpm(e, 0) <= 0) {
            String l = adData.getECPMLevel();
            return l;
        }
        return e;
    }

    @Override
    public List<ImageInfo> getImageList() {
        List<String> imgs = adData.getImageList();
        List<ImageInfo> imageInfos;
        // Each URL gets width and height 0. When the list is null or empty a single entry is built
        // from getImageUrl, so the result always holds at least one element, even if that URL is
        // null.
        if (null != imgs && !imgs.isEmpty()) {
            imageInfos = new ArrayList<>(imgs.size());
            for (String img : imgs) {
                ImageInfo info = new ImageInfo(img, 0, 0);
                imageInfos.add(info);
            }
        } else {
            imageInfos = new ArrayList<>(1);
            ImageInfo imageInfo = new ImageInfo(adData.getImageUrl(), 0, 0);
            imageInfos.add(imageInfo);
        }
        return imageInfos;
    }

    @Override
    public int getMaterialType() {
        // Video is checked first, so a video ad with images still gives 5; a non-video ad with at
        // least one listed image gives 4, anything else 3. Only these three values are returned.
        if (adData.isVideoAd()) {
            return 5;
        } else if (null != adData.getImageList() && !adData.getImageList().isEmpty()) {
            return 4;
        } else {
            return 3;
        }
    }

    @Override
    public String getTitle() {
        String t = adData.getTitle();
        String d = adData.getDesc();
        return ServiceLocator.get(EcpmChecker.class).buildTitle(t, d);
    }

    @Override
    public void attachTo(Activity activity) {
        adData.attach(activity);
    }

    @Override
    public void attachTo(Dialog dialog) {
        adData.attach(dialog);
    }

    public View bindAdView(Context context, ViewGroup sdkContainer, List<View> clickViews, View logoLayout, AdShowListener adShowListener) {
        // Each bind installs a new EventAdapter for the given show listener, replacing any earlier
        // one.
        setEventAdapter(new EventAdapter(this, adShowListener));
        AdEventListener eventListener = new AdEventListener();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The SDK wraps sdkContainer with wrap-content frame params, the click views, the logo and
        // this ad's event listener, and returns the view to show, which is then passed through
        // removeTrailingImage.
        adContainer = (ViewGroup) adData.bindView(sdkContainer, null, params, clickViews, logoLayout, eventListener);
        removeTrailingImage(adContainer);
        return adContainer;
    }

    @Override
    public void onPause() {
        adData.stopVideo();
    }

    @Override
    public void onResume() {
        adData.resume();
    }

    @Override
    public void pauseVideo() {
        adData.pauseVideo();
    }

    @Override
    public void resumeVideo() {
        adData.resumeVideo();
    }

    @Override
    public void setLabelImage(ImageView logoGdt, int adType) {
        if (null != logoGdt) {
            logoGdt.setVisibility(View.VISIBLE);
            // A null view is ignored; adType 1 picks the round label drawable and any other value
            // the other drawable.
            logoGdt.setImageResource(1 == adType ? R.drawable.xm_label_gdt_plus_round : R.drawable.xm_label_gdt_plus);
        }
    }

    /**
     * Receives this ad's SDK events: a forwards to onAdClick, b records the impression and
     * forwards to onAdShow, c maps the SDK app status onto DownloadStatus, and d does nothing.
     */
    public class AdEventListener implements NativeAdListener {

        @Override
        public void a() {
            AdLifecycleListener listener = getLifecycleListener();
            if (null != listener) {
                listener.onAdClick();
            }
        }

        @Override
        public void b() {
            // notifyShown runs even when no lifecycle listener is set.
            notifyShown();

            AdLifecycleListener listener = getLifecycleListener();
            if (null != listener) {
                listener.onAdShow();
            }
        }

        @Override
        public void c() {
            HashSet<WeakRef<DownloadListener>> listeners = getDownloadListeners();
            // A null set means no download listener has been registered.
            if (null == listeners) {
                return;
            }
            for (WeakRef<DownloadListener> ref : listeners) {
                // Listeners whose weak references have been cleared are skipped.
                DownloadListener listener = ref.get();
                if (null == listener) {
                    continue;
                }
                // The status is read for each live listener, so updateDownloadStatus runs once per
                // listener. Status 0 gives DownloadStatus(1, 0) and onIdle, 1 gives (4, 100) and
                // onInstalled, 2 gives (1, 0) with no listener call, 4 gives (2, progress) and
                // onStatusChange, 8 gives (3, 100) and onDownloadFinished; other statuses change
                // nothing.
                int adStatus = adData.getAppStatus();
                if (adStatus == 0) {
                    DownloadStatus downloadStatus = new DownloadStatus(1, 0);
                    updateDownloadStatus(downloadStatus);
                    listener.onIdle();
                } else if (adStatus == 1) {
                    DownloadStatus downloadStatus = new DownloadStatus(4, 100);
                    updateDownloadStatus(downloadStatus);
                    listener.onInstalled();
                } else if (adStatus == 2) {
                    DownloadStatus downloadStatus = new DownloadStatus(1, 0);
                    updateDownloadStatus(downloadStatus);
                } else if (adStatus == 4) {
                    int progress = adData.getProgress();
                    DownloadStatus downloadStatus = new DownloadStatus(2, progress);
                    updateDownloadStatus(downloadStatus);
                    listener.onStatusChange(progress);
                } else if (adStatus == 8) {
                    DownloadStatus downloadStatus = new DownloadStatus(3, 100);
                    updateDownloadStatus(downloadStatus);
                    listener.onDownloadFinished();
                }
            }
        }

        @Override
        public void d(AdError error) {
        }
    }
}
