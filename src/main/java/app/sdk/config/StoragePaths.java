/*
 * Builds the absolute paths of the SDK storage directories under the app's internal files
 * directory. getFilesDirPath returns the files directory with a trailing separator, getBaseDir
 * appends the SDK folder name, and each other getter appends one fixed subfolder name to that
 * base. Every name constant ends with the separator, so every built path ends with one too. Only
 * getFilesDirPath touches the disk, creating the files directory if it is absent; SdkManager
 * creates the subfolders. An empty context makes getFilesDirPath return an empty string, which the
 * other getters check with trimToEmptyNull before building a path.
 */
package app.sdk.config;

import android.content.Context;

import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;


import java.io.File;

public class StoragePaths {


    /**
     * 存储 - SDK主目录
     */
    public static final String BASE_DIR = SdkManager.getInstance().getSdkName() + File.separator;

    public static volatile StoragePaths instance;

    /**
     * Lazy singleton with double-checked locking; every member used for paths is static, so the
     * instance carries no state.
     */
    public static StoragePaths getInstance() {
        if (instance == null) {
            synchronized (StoragePaths.class) {
                if (instance == null) {
                    instance = new StoragePaths();
                }
            }
        }
        return instance;
    }


    /**
     * 存储 - SDK - 图片目录名称
     */
    public static final String PIC_DIR_NAME = new StringBuilder().append("pic").append(File.separator).toString();

    /**
     * 存储 - SDK - 缓存目录名称
     */
    public static final String CACHE_DIR_NAME = new StringBuilder().append("cache").append(File.separator).toString();

    /**
     * 存储 - SDK - 日志目录名称
     */
    public static final String LOG_DIR_NAME = new StringBuilder().append("log").append(File.separator).toString();

    /**
     * 存储 - SDK - Camera缓存文件(图片)目录名称
     */
    public static final String CAMERA_CACHE_DIR_NAME = new StringBuilder().append("camera_cache").append(File.separator).toString();

    /**
     * 存储 - SDK - 视频文件目录名称
     */
    public static final String VIDEO_CACHE_DIR_NAME = new StringBuilder().append("video_cache").append(File.separator).toString();

    /**
     * Folder used by the video record getter; like the other names, it ends with the separator.
     */
    public static final String VIDEO_RECORD_CACHE_DIR_NAME = new StringBuilder().append("video_record_cache").append(File.separator).toString();

    /**
     * 存储 - SDK - 临时文件目录名称
     */
    public static final String TEMP_DIR_NAME = new StringBuilder().append("temp").append(File.separator).toString();

    /**
     * 存储 - SDK - 文档目录名称
     */
    public static final String FILE_DIR_NAME = new StringBuilder().append("file").append(File.separator).toString();

    /**
     * 存储 - SDK - 更新目录名称
     */
    public static final String UPDATE_DIR_NAME = new StringBuilder().append("update").append(File.separator).toString();

    /**
     * 存储 - SDK - 安装包目录名称
     */
    public static final String APK_DIR_NAME = new StringBuilder().append("apk").append(File.separator).toString();

    /**
     * 文件所在文件目录
     */
    public static String getFilesDirPath(Context context) {
        // An empty context yields an empty string, which callers treat as no path being available.
        if (ObjectUtils.isEmpty(context)) {
            return "";
        }
        // file : /data/user/0/<package>/files/ /data/data/<packageName>/files目录
        final File cacheDir = context.getFilesDir();
        // Creates the app files directory if it is missing; this is the only disk write in this
        // class.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        String cacheDirPath = cacheDir.getPath();
        // Adds a trailing separator when needed so folder names can be appended directly; for
        // example, /data/user/0/pkg/files becomes /data/user/0/pkg/files/.
        if (!StringUtils.endsWith(cacheDirPath, File.separator)) {
            cacheDirPath = new StringBuilder().append(cacheDirPath).append(File.separator).toString();
        }
        // Logs at error level on every call, and each path getter reaches this method through
        // getBaseDir.
        LogUtils.e("cacheDirPath>>" + cacheDirPath);
        return cacheDirPath;
    }

    /**
     * 存储 - SDK - 安装包目录所在路径
     */
    public static final String getApkDir(Context context) {
        // Every subfolder getter has this shape: the base path plus one name, or empty when the
        // base is blank. For example, base /data/user/0/pkg/files/demo/ gives
        // /data/user/0/pkg/files/demo/apk/.
        final String baseDir = getBaseDir(context);
        if (ObjectUtils.trimToEmptyNull(baseDir)) {
            return "";
        }
        return new StringBuilder().append(baseDir).append(APK_DIR_NAME).toString();
    }

    /**
     * 存储 - SDK - 缓存目录所在路径
     */
    public static final String getCacheDir(Context context) {
        final String baseDir = getBaseDir(context);
        if (ObjectUtils.trimToEmptyNull(baseDir)) {
            return "";
        }
        return new StringBuilder().append(baseDir).append(CACHE_DIR_NAME).toString();
    }

    /**
     * 存储 - SDK - Camera缓存文件(图片)目录所在路径
     */
    public static final String getCameraCacheDir(Context context) {
        final String baseDir = getBaseDir(context);
        if (ObjectUtils.trimToEmptyNull(baseDir)) {
            return "";
        }
        return new StringBuilder().append(baseDir).append(CAMERA_CACHE_DIR_NAME).toString();
    }

    /**
     * 存储 - SDK - 文件目录所在路径
     */
    public static final String getFileDir(Context context) {
        final String baseDir = getBaseDir(context);
        if (ObjectUtils.trimToEmptyNull(baseDir)) {
            return "";
        }
        return new StringBuilder().append(baseDir).append(FILE_DIR_NAME).toString();
    }

    /**
     * 存储 - SDK - 日志目录所在路径
     */
    public static final String getLogDir(Context context) {
        final String baseDir = getBaseDir(context);
        if (ObjectUtils.trimToEmptyNull(baseDir)) {
            return "";
        }
        return new StringBuilder().append(baseDir).append(LOG_DIR_NAME).toString();
    }

    /**
     * 存储 - SDK - 图片目录所在路径
     */
    public static final String getPicDir(Context context) {
        final String baseDir = getBaseDir(context);
        if (ObjectUtils.trimToEmptyNull(baseDir)) {
            return "";
        }
        return new StringBuilder().append(baseDir).append(PIC_DIR_NAME).toString();
    }

    /**
     * 存储 - SDK - 基本目录所在路径
     */
    public static String getBaseDir(Context context) {
        // For example, files path /data/user/0/pkg/files/ and SDK name demo give
        // /data/user/0/pkg/files/demo/.
        final String cacheDirPath = StoragePaths.getFilesDirPath(context);
        if (ObjectUtils.trimToEmptyNull(cacheDirPath)) {
            return "";
        }
        // Built from the files path and BASE_DIR, which already ends with a separator; every other
        // directory getter starts from this path.
        return new StringBuilder().append(cacheDirPath).append(BASE_DIR).toString();
    }

    /**
     * 存储 - SDK - 临时文件目录所在路径
     */
    public static final String getTempDir(Context context) {
        final String baseDir = getBaseDir(context);
        if (ObjectUtils.trimToEmptyNull(baseDir)) {
            return "";
        }
        return new StringBuilder().append(baseDir).append(TEMP_DIR_NAME).toString();
    }

    /**
     * 存储 - SDK - 更新目录所在路径
     */
    public static final String getUpdateDir(Context context) {
        final String baseDir = getBaseDir(context);
        if (ObjectUtils.trimToEmptyNull(baseDir)) {
            return "";
        }
        return new StringBuilder().append(baseDir).append(UPDATE_DIR_NAME).toString();
    }

    /**
     * 存储 - SDK - 视频文件目录所在路径
     */
    public static final String getVideoCacheDir(Context context) {
        final String baseDir = getBaseDir(context);
        if (ObjectUtils.trimToEmptyNull(baseDir)) {
            return "";
        }
        return new StringBuilder().append(baseDir).append(VIDEO_CACHE_DIR_NAME).toString();
    }

    /**
     * 存储 - SDK - 视频录制缓存目录所在路径
     */
    public static final String getVideoRecordCacheDir(Context context) {
        final String baseDir = getBaseDir(context);
        if (ObjectUtils.trimToEmptyNull(baseDir)) {
            return "";
        }
        return new StringBuilder().append(baseDir).append(VIDEO_RECORD_CACHE_DIR_NAME).toString();
    }
}
