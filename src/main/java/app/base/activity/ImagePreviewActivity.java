/*
 * Full-screen viewer that pages through image URLs passed in the intent, with optional thumbnails
 * and a dot indicator. Each page is a PhotoView2 created by the pager adapter and kept in holders
 * by position. The start page loads when its view is created, and other pages load when they
 * become selected. A long press opens a one-item menu whose action goes through
 * SaveImagePermissions, which calls saveImage once storage access is held. saveImage runs on a
 * background thread, either copies the image loader's cached file or downloads the URL into a save
 * file, and then asks the media scanner to index the result.
 */
package app.base.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.ArrayMap;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.base.common.R;
import com.base.ui.MultiTouchViewPager;
import com.base.ui.dialog.BottomMenu;
import com.base.ui.drag.DragFrameLayout;
import com.renrolin.uix.widget.DotIndicator;
import com.component.sdk.toast.ToastHelper;

import briveren.http.HttpRequest;
import app.imageload.ImageLoaders;
import app.imageload.ImageUrlResizer;
import core.image.listener.PhotoLongClickListener;
import app.util.FileUtils;
import app.common.util.ListUtils;
import app.util.StringUtils;
import briveren.util.ThreadUtils;
import com.renrolin.utils.ViewUtils;
import app.ui.pager.CachedPagerAdapter;
import uikit.dialog.AlertDialogBuilder;
import app.view.menu.MenuDialog.MenuClickListener;
import uikit.photo.PhotoView2;

import java.io.File;
import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class ImagePreviewActivity extends BaseActivity {

    /**
     * Intent extra keys. onHandleIntent reads them back with these defaults: 0 for the start
     * position, null for a missing list and true for the dot flag.
     */
    public static final String EXTRA_START_POSITION = "startPosition";
    public static final String EXTRA_IMAGES = "images";
    public static final String EXTRA_THUMBNAILS = "thumbnails";
    public static final String EXTRA_IS_SHOW_DOT = "is_show_dot";
    public int startPosition;
    public ArrayList<String> images;
    public ArrayList<String> thumbnails;
    public MultiTouchViewPager viewPager;
    /**
     * Page views by position. createView fills this map, and onPageSelected reads it to load the
     * page that becomes current.
     */
    public ArrayMap<Integer, PhotoView2> holders;
    /**
     * Set after the start page's first load, so createView never loads it again when the adapter
     * recreates that view.
     */
    public boolean initialLoaded = false;
    public DragFrameLayout dragLayout;
    public DotIndicator dotIndicator;
    public boolean showDot;

    /**
     * The three builders chain, each adding one extra to the previous one. createIntent and
     * createIntentWithThumbnails add no dot flag, so those intents show dots through
     * onHandleIntent's default of true.
     */
    public static Intent createIntent(Context context, ArrayList<String> images, int startPosition) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtra(EXTRA_START_POSITION, startPosition);
        intent.putStringArrayListExtra(EXTRA_IMAGES, images);
        return intent;
    }

    public static Intent createIntentWithThumbnails(Context context, ArrayList<String> images,
                                                    ArrayList<String> thumbnails, int startPosition) {
        Intent intent = createIntent(context, images, startPosition);
        intent.putStringArrayListExtra(EXTRA_THUMBNAILS, thumbnails);
        return intent;
    }

    public static Intent createIntentWithDot(Context context, ArrayList<String> images,
                                             ArrayList<String> thumbnails, int startPosition, boolean isShowDot) {
        Intent intent = createIntentWithThumbnails(context, images, thumbnails, startPosition);
        intent.putExtra(EXTRA_IS_SHOW_DOT, isShowDot);
        return intent;
    }

    @Override
    public void onHandleIntent(Intent intent) {
        startPosition = intent.getIntExtra(EXTRA_START_POSITION, 0);
        images = intent.getStringArrayListExtra(EXTRA_IMAGES);
        thumbnails = intent.getStringArrayListExtra(EXTRA_THUMBNAILS);
        showDot = intent.getBooleanExtra(EXTRA_IS_SHOW_DOT, true);
    }

    @Override
    public void onSaveState(Bundle outState) {

    }

    /**
     * Finishes with no enter animation and the pop_win_content_fade_out exit animation, then
     * returns true after handling the back press.
     */
    @Override
    public boolean interceptBackPress2() {
        finish();
        overridePendingTransition(0, R.anim.pop_win_content_fade_out);
        return true;
    }

    private void showSaveMenu() {
        BottomMenu.create(this, new CharSequence[]{"保存图片"}, new MenuClickListener() {
            @Override
            public void onMenuClick(View view, int tag) {
                // Only tag 0 starts the save flow. The permission helper calls saveImage directly
                // when access is already granted.
                if (tag == 0) {
                    SaveImagePermissions.requestStoragePermission(ImagePreviewActivity.this);
                }
            }
        }).show();
    }

    @Override
    public void onInit(Bundle savedInstanceState) {

    }

    /**
     * Returns an empty string when there are no images; otherwise returns the URL at the pager's
     * current index.
     */
    public String getCurrentImageUrl() {
        return ListUtils.isNotEmpty(images) ? images.get(viewPager.getCurrentItem()) : "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate and setContentView, so the window is
        // created without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        // getLayoutId can be overridden, but the layout must contain lay_drag, dot_indicator and
        // view_pager views of the types cast below.
        setContentView(getLayoutId());
        dragLayout = (DragFrameLayout) ViewUtils.findView(this, R.id.lay_drag);
        dotIndicator = (DotIndicator) ViewUtils.findView(this, R.id.dot_indicator);
        if (holders == null || holders.size() == 0)
            holders = new ArrayMap<>();
        if (showDot) {
            dotIndicator.setVisibility(View.VISIBLE);
            // One dot per image, with the position set to the start image; for example, 5 images
            // opened at position 2 give five dots with the third one current.
            dotIndicator.setCount(ListUtils.sizeOf(images));
            dotIndicator.setPosition(startPosition);
            dotIndicator.setColors(Color.GRAY, Color.WHITE);
        } else {
            dotIndicator.setVisibility(View.GONE);
        }

        // Hides the dots while a page is dragged and shows them again when the drag resets, but
        // only when dots are enabled and the indicator's shouldShow allows it.
        dragLayout.setOnDragListener(new DragFrameLayout.DragListenerAdapter() {
            @Override
            public void onStart() {
                if (showDot && dotIndicator.shouldShow()) {
                    dotIndicator.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReset() {
                if (showDot && dotIndicator.shouldShow()) {
                    dotIndicator.setVisibility(View.VISIBLE);
                }
            }
        });
        viewPager = (MultiTouchViewPager) ViewUtils.findView(this, R.id.view_pager);
        CachedPagerAdapter adapter = new CachedPagerAdapter() {

            @Override
            public View createView(Context context, int position) {
                PhotoView2 imageView = new PhotoView2(context, null);
                holders.put(position, imageView);
                // only the start page loads here; other pages load when selected
                if (position == startPosition && !initialLoaded) {
                    // The size checks turn a missing image or thumbnail entry into an empty string
                    // instead of an exception. A thumbnail list shorter than the image list leaves
                    // the later pages without a thumbnail.
                    String imageUrl = ListUtils.sizeOf(images) > position ? images.get(position)
                            : "";
                    String thumbnailUrl = ListUtils.sizeOf(thumbnails) > position ? thumbnails.get(position)
                            : "";
                    imageView.loadImage(imageUrl, thumbnailUrl);
                    initialLoaded = true;
                }
                imageView.setPhotoLongClickListener(new PhotoLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showSaveMenu();
                        return false;
                    }
                });
                return imageView;
            }

            @Override
            public int getCount() {
                return ListUtils.sizeOf(images);
            }
        };
        viewPager.setAdapter(adapter);
        // The page-change listener is added after this call, so the start page never receives
        // onPageSelected. The one-time load in createView covers that page.
        viewPager.setCurrentItem(startPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                if (null != dotIndicator && dotIndicator.isShown()) {
                    dotIndicator.setPosition(position);
                }
                // Any drag in progress is cancelled before the new page loads.
                dragLayout.cancelDrag();

                if (holders == null) {
                    return;
                }
                String imageUrl = ListUtils.sizeOf(images) > position ? images.get(position) : "";
                String thumbnailUrl = ListUtils.sizeOf(thumbnails) > position ? thumbnails.get(position)
                        : "";
                // If the adapter has not yet created this page's view, nothing is loaded here.
                PhotoView2 imageView = holders.get(position);
                if (imageView != null) {
                    imageView.loadImage(imageUrl, thumbnailUrl);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * SaveImagePermissions calls this once storage access is confirmed. All of its work runs on a
     * background thread.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void saveImage() {
        ThreadUtils.runOnBackground(new Runnable() {
            @Override
            public void run() {
                String currentUrl = ListUtils.isNotEmpty(images) ? images.get(viewPager.getCurrentItem())
                        : "";
                if (StringUtils.isEmpty(currentUrl)) {
                    ToastHelper.safeShow(getApplicationContext(), "保存失败，未知原因");
                    return;
                }
                // There are two paths. If stripping the resize parameters leaves a URL that
                // isSameUrl matches to the displayed one, the image loader's cached copy is copied
                // to the save directory. Otherwise the stripped URL is downloaded into a new file
                // from createSaveFile.
                final String requestUrl = ImageUrlResizer.stripResizeParams(currentUrl);
                final String realCurrentUrl = getCurrentImageUrl();
                if (StringUtils.isSameUrl(requestUrl, realCurrentUrl)) {
                    // Null when the loader has no cached file or when the copy returns null; both
                    // cases show the same failure toast.
                    final File cachedFile = getSaveFile(realCurrentUrl);
                    ToastHelper.safeShow(getApplicationContext(), cachedFile != null
                            ? new StringBuilder("图片已保存到：").append(cachedFile.getAbsolutePath()).toString()
                            : "保存失败，无可用存储空间");
                    if (null != cachedFile) {
                        // The media scan is posted to the main thread only when a saved file
                        // exists.
                        ThreadUtils.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                FileUtils.notifyMediaScan(getApplicationContext(), cachedFile);
                            }
                        });
                    }
                    // Returning here keeps the cached-copy path from also starting a download.
                    return;
                }
                final File downloadFile = FileUtils.createSaveFile();
                if (downloadFile == null) {
                    ToastHelper.safeShow(getApplicationContext(), "保存失败，无可用存储空间");
                } else {
                    // Shows a progress indicator on this activity while the response is written
                    // into downloadFile.
                    new HttpRequest.DownloadRequest().setMethod("GET").setUrl(requestUrl).setCallback(new HttpRequest.HttpCallbackAdapter() {
                        @Override
                        public boolean onError(HttpRequest request, HttpRequest.ErrorInfo errorInfo) {
                            // When the download fails, falls back to the loader's cached copy of
                            // the displayed URL. Returns true only when that copy succeeded and
                            // its path was shown.
                            File savedFile = getSaveFile(realCurrentUrl);
                            if (savedFile != null) {
                                ToastHelper.safeShow(getApplicationContext(), new StringBuilder("图片已保存到：")
                                        .append(savedFile.getAbsolutePath())
                                        .toString());
                                final File finalFile = savedFile;
                                ThreadUtils.runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        FileUtils.notifyMediaScan(getApplicationContext(), finalFile);
                                    }
                                });
                                return true;
                            }
                            return false;
                        }

                        @Override
                        public void onSuccess(HttpRequest request) {
                            // The path toast and the media scan both use the file the download was
                            // written to.
                            ToastHelper.safeShow(getApplicationContext(), new StringBuilder("图片已保存到：")
                                    .append(downloadFile.getAbsolutePath())
                                    .toString());
                            ThreadUtils.runOnMain(new Runnable() {
                                @Override
                                public void run() {
                                    FileUtils.notifyMediaScan(getApplication(), downloadFile);
                                }
                            });
                        }
                    }).build().showProgress(ImagePreviewActivity.this, "正在保存图片...").download(downloadFile);
                }
            }
        });
    }

    /**
     * Returns null when the image loader has no cached file for the URL; otherwise returns
     * whatever copyToSaveDir gives, which the callers also check for null.
     */
    private File getSaveFile(String url) {
        File file = ImageLoaders.getCachedFile(url);
        return file == null ? null : FileUtils.copyToSaveDir(file);
    }

    /**
     * Shown when storage access was denied and the system will not ask again. The positive button
     * opens this app's system details settings page.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void showPermissionDeniedDialog() {
        AlertDialogBuilder.with(this).setTitle("提示").setMessage(
                String.format(getString(R.string.permissions_askagain), "存储"))
                .setPositiveText("进入设置").setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        }).show();
    }

    public int getLayoutId() {
        return R.layout.activity_preview_image;
    }

    /**
     * Passes every result to SaveImagePermissions, which acts only on REQUEST_CODE_STORAGE.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SaveImagePermissions.onStoragePermissionResult(this, requestCode, grantResults);
    }
}
