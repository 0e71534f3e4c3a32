/*
 * Central SDK runtime state: the SDK directory name, whether logging is allowed, logger setup and
 * creation of the SDK storage directories. Callers set the name and log flag first, then call
 * start, which configures logging, makes sure the base directory exists, logs the picture
 * directory path and hands off to Starter.start. Each directory getter asks StoragePaths for a
 * path, creates the directory on disk if it is absent and returns the path, or an empty string
 * when no path can be built. The matching Name methods do the same creation but return only the
 * relative folder name.
 */
package app.sdk.config;

import android.content.Context;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.log.api.LogConfig;
import com.my.sdk.core_framework.log.api.Printer;
import com.my.sdk.core_framework.utils.Md5Utils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;

import app.startup.Starter;

import java.io.File;

public class SdkManager {
    public static volatile SdkManager instance;

    /**
     * Lazy singleton with double-checked locking, shared by CoreSdk, StoragePaths and the
     * directory getters.
     */
    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    public static final String LOG_TAG = "b";

    /**
     * Default directory name, an MD5 digest computed once when the class loads.
     */
    public static final String DEFAULT_DIR_NAME = Md5Utils.md5("sdk_app");

    public boolean allowLog = false;

    /**
     * StoragePaths reads this name only once, when it first loads, so it must be set before any
     * path is requested; changing it later does not move the directories.
     */
    public String sdkName = DEFAULT_DIR_NAME;

    /**
     * 设置SDK文件目录名称
     */
    public void setSdkName(Context context, String sdkDirName) {
        // When trimToEmptyNull is true for the given name, the name is derived from the package
        // instead.
        if (ObjectUtils.trimToEmptyNull(sdkDirName)) {
            sdkName = getDefaultSdkName(context);
        } else {
            sdkName = sdkDirName;
        }
    }

    public void setAllowLog(boolean allowLog) {
        this.allowLog = allowLog;
    }

    public String getSdkName() {
        return sdkName;
    }


    private void configLog(Context context, Printer printer, LogConfig logConfig) {
        // All three arguments are needed; if any one is empty, nothing is configured. This is the
        // case with startWithDefaults, which passes a null printer and config.
        if (ObjectUtils.isEmpty(context)
                || ObjectUtils.isEmpty(printer)
                || ObjectUtils.isEmpty(logConfig)) {
            return;
        }
        LogUtils.init(printer, logConfig);
        LogConfig loggerConfig = LogUtils.getLogConfig();
        if (ObjectUtils.isEmpty(loggerConfig)) return;
        // The log flag, set before start, turns logging, borders and class names on or off
        // together; tags are prefixed with the app's package name.
        loggerConfig
                .configAllowLog(isAllowLog())
                .configTagPrefix(context.getPackageName())
                .configShowBorders(isAllowLog())
                .configAllowClassName(isAllowLog())
                .configLevel(1)
        ;
    }

    /**
     * Returns the base path without creating it; ensureBaseDir is what creates it.
     */
    public String getLocalStoreDir(Context context) {
        return StoragePaths.getBaseDir(context);
    }

    public String getBaseDirName() {
        return StoragePaths.BASE_DIR;
    }

    /**
     * All the directory getters below follow this pattern: resolve the path through StoragePaths,
     * return empty on a blank path, otherwise create the directory tree with mkdirs if it is
     * missing. For example, files path /data/user/0/pkg/files/ with the name demo gives
     * /data/user/0/pkg/files/demo/apk/.
     */
    public String getApkDir(Context context) {
        String dirPath = StoragePaths.getApkDir(context);
        if (ObjectUtils.trimToEmptyNull(dirPath)) {
            return "";
        }
        File fileApk = new File(dirPath);
        if (!fileApk.exists()) fileApk.mkdirs();
        return dirPath;
    }

    public String getApkDirName(Context context) {
        // Called only for its side effect of creating the directory; what is returned is the
        // relative name, such as apk followed by the separator.
        this.getApkDir(context);
        return StoragePaths.APK_DIR_NAME;
    }

    public boolean isAllowLog() {
        return allowLog;
    }

    public String getCacheDir(Context context) {
        String dirPath = StoragePaths.getCacheDir(context);
        if (ObjectUtils.trimToEmptyNull(dirPath)) {
            return "";
        }
        File fileCache = new File(dirPath);
        if (!fileCache.exists()) fileCache.mkdirs();
        return dirPath;
    }

    public String getCacheDirName(Context context) {
        this.getCacheDir(context);
        return StoragePaths.CACHE_DIR_NAME;
    }

    public String getCameraCacheDir(Context context) {
        String dirPath = StoragePaths.getCameraCacheDir(context);
        if (ObjectUtils.trimToEmptyNull(dirPath)) {
            return "";
        }
        File fileCameraCache = new File(dirPath);
        if (!fileCameraCache.exists()) fileCameraCache.mkdirs();
        return dirPath;
    }

    public String getCameraCacheDirName(Context context) {
        this.getCameraCacheDir(context);
        return StoragePaths.CAMERA_CACHE_DIR_NAME;
    }

    public String getVideoCacheDir(Context context) {
        String dirPath = StoragePaths.getVideoCacheDir(context);
        if (ObjectUtils.trimToEmptyNull(dirPath)) {
            return "";
        }
        File fileVideoCache = new File(dirPath);
        if (!fileVideoCache.exists()) fileVideoCache.mkdirs();
        return dirPath;
    }

    public String getVideoCacheDirName(Context context) {
        this.getVideoCacheDir(context);
        return StoragePaths.VIDEO_CACHE_DIR_NAME;
    }

    public String getVideoRecordCacheDir(Context context) {
        String dirPath = StoragePaths.getVideoRecordCacheDir(context);
        if (ObjectUtils.trimToEmptyNull(dirPath)) {
            return "";
        }
        File fileVideoCache = new File(dirPath);
        if (!fileVideoCache.exists()) fileVideoCache.mkdirs();
        return dirPath;
    }

    public String getVideoRecordCacheDirName(Context context) {
        this.getVideoRecordCacheDir(context);
        return StoragePaths.VIDEO_RECORD_CACHE_DIR_NAME;
    }

    public String getFileDir(Context context) {
        String dirPath = StoragePaths.getFileDir(context);
        if (ObjectUtils.trimToEmptyNull(dirPath)) {
            return "";
        }
        File fileDir = new File(dirPath);
        if (!fileDir.exists()) fileDir.mkdirs();
        return dirPath;
    }

    public String getFileDirName(Context context) {
        this.getFileDir(context);
        return StoragePaths.FILE_DIR_NAME;
    }

    public String getLogDir(Context context) {
        String dirPath = StoragePaths.getLogDir(context);
        if (ObjectUtils.trimToEmptyNull(dirPath)) {
            return "";
        }
        File fileLog = new File(dirPath);
        if (!fileLog.exists()) fileLog.mkdirs();
        return dirPath;
    }

    public String getLogDirName(Context context) {
        this.getLogDir(context);
        return StoragePaths.LOG_DIR_NAME;
    }

    public String getPicDir(Context context) {
        String dirPath = StoragePaths.getPicDir(context);
        if (ObjectUtils.trimToEmptyNull(dirPath)) {
            return "";
        }
        File filePic = new File(dirPath);
        if (!filePic.exists()) filePic.mkdirs();
        return dirPath;
    }

    public String getPicDirName(Context context) {
        this.getPicDir(context);
        return StoragePaths.PIC_DIR_NAME;
    }

    public String getTempDir(Context context) {
        String dirPath = StoragePaths.getTempDir(context);
        if (ObjectUtils.trimToEmptyNull(dirPath)) {
            return "";
        }
        File fileTemp = new File(dirPath);
        if (!fileTemp.exists()) fileTemp.mkdirs();
        return dirPath;
    }

    public String getTempDirName(Context context) {
        this.getTempDir(context);
        return StoragePaths.TEMP_DIR_NAME;
    }

    public String getUpdateDir(Context context) {
        String dirPath = StoragePaths.getUpdateDir(context);
        if (ObjectUtils.trimToEmptyNull(dirPath)) {
            return "";
        }
        File fileUpdate = new File(dirPath);
        if (!fileUpdate.exists()) fileUpdate.mkdirs();
        return dirPath;
    }

    public String getUpdateDirName(Context context) {
        this.getUpdateDir(context);
        return StoragePaths.UPDATE_DIR_NAME;
    }

    private void ensureBaseDir(Context context) {
        final String baseDir = StoragePaths.getBaseDir(context);
        if (ObjectUtils.trimToEmptyNull(baseDir)) return;
        File fileBaseDir = new File(baseDir);
        if (!fileBaseDir.exists()) fileBaseDir.mkdirs();
    }

    private void logPicPath(Context context) {
        // Also creates the picture directory, because getPicDir makes it when it is absent.
        String sysPathPic = this.getPicDir(context);
        LogUtils.i(LOG_TAG + "sysPathPic>>" + sysPathPic);
    }

    public void start(Context context, Printer printer, LogConfig logConfig) {
        // Logging is configured first so the path log below goes through the configured printer;
        // the base directory is made before Starter runs.
        configLog(context, printer, logConfig);
        ensureBaseDir(context);
        logPicPath(context);
        Starter.start(context);
    }

    public void startWithDefaults(Context context) {
        // Passing a null printer and config makes configLog return early, so this call does not
        // initialise the logger.
        start(context, null, null);
    }

    /**
     * Falls back to the MD5 default when the context is null; otherwise it uses the last
     * dot-separated segment of the package name, so com.example.demo gives demo.
     */
    public String getDefaultSdkName(Context context) {
        String sdkDirName = DEFAULT_DIR_NAME;
        if (sdkDirName == null) {
            return sdkDirName;
        }
        if (context == null) {
            return sdkDirName;
        }
        String packName = context.getPackageName();
        String[] packages = StringUtils.split(packName, ".");
        if (!ObjectUtils.isEmpty(packages)) {
            sdkDirName = packages[packages.length - 1];
        }
        return sdkDirName;
    }

}
