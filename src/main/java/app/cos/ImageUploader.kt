/*
 * Checks an image's dimensions, compresses it, fetches temporary credentials through StsHelper,
 * and uploads the compressed file with the Tencent COS transfer manager. Control passes from
 * uploadImage to compressImage, then to StsHelper.fetchSts, then to uploadFile, each step
 * continuing from the previous step's success callback. The config field is shared state: it is
 * set by initConfig and read only once compression succeeds. In uploadFile, a 20-second timer and
 * the COS result listener compete through one AtomicBoolean, so the caller gets at most one of the
 * success or timeout outcomes.
 */
package app.cos

import android.content.Context
import android.graphics.BitmapFactory
import app.base.core.AppGlobals
import app.net.urlcodec.NetworkUtils
import app.base.utils.FileNameUtils
import briveren.util.ThreadUtils
import app.media.compress.core.CompressConfig
import app.media.compress.core.CompressResult
import app.media.compress.core.CompressTask
import app.media.compress.core.ImageCompress
import app.media.compress.core.ImageCompressor
import app.sts.StsHelper
import com.tencent.cos.xml.CosXmlSimpleService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

object ImageUploader {

    /**
     * 判断网络是否可用
     */
    private fun isNetworkAvailable(): Boolean {
        return NetworkUtils.isNetworkAvailable(AppGlobals.getApplicationContext())
    }

    /**
     * Supplies the upload directory (appKey) and bucket (appId). It is read when compression
     * finishes, not when uploadImage is called, so initConfig during a pending compression affects
     * that upload.
     */
    private var config: CameraConfig? = DefaultCameraConfig()

    fun initConfig(con: CameraConfig) {
        config = con
    }


    /**
     * 进行图片的压缩
     */
    private fun compressImage(
        context: Context, imagePath: String,
        onCompressSuccess: (compressImagePath: String) -> Unit,
        onCompressFailure: (imagePath: String) -> Unit
    ) {

        //创建压缩配置
        val config = CompressConfig.CompressConfigBuilder()
            .setMaxWidth(1000)//最大允许宽度
            .setMaxHeight(1000)//最大允许高度
            .setMaxSize(1024 * 100) //压缩到的最大大小，单位B
            .create()

        // The compressor limits output to 1000x1000 pixels and 1024 * 100 = 102400 bytes, with
        // pixel compression enabled.
        val compresser = ImageCompressor.of(config)
        compresser
            .setEnablePixelCompress(true) //是否使用像素压缩

        // Only one image is submitted, so both listener methods read only index 0.
        CompressTask(context, compresser,

            arrayListOf(CompressResult.of(imagePath)), object : ImageCompress.CompressListener {

                override fun onCompressSuccess(successList: ArrayList<CompressResult?>?) {
                    // A null list returns without calling either callback, so uploadImage's caller
                    // is not notified.
                    successList ?: return
                    successList[0]?.let { onCompressSuccess.invoke(it.compressPath) }
                }

                override fun onCompressFailure(failureList: ArrayList<CompressResult?>?, error: String?) {
                    failureList ?: return
                    // The original path is passed on failure, but uploadImage ignores it.
                    failureList[0]?.let { onCompressFailure.invoke(it.originalPath) }
                }

            }).compress()
    }

    /**
     * Passed to the failure callback together with a user-facing message.
     */
    enum class UploadError {
        UNKNOWN,
        FAILURE_GET_FILE, //文件错误
        FAILURE_TIMEOUT,//上传超时
        FAILURE_NETWORK,   //网络问题
        FAILURE_STS,    //获取sts失败
        FAILURE_UPLOAD  //上传失败
    }

    /**
     * uploadImage emits only STS and UPLOAD.
     */
    enum class UploadState {
        STS, UPLOAD, SPLIT, STRONG
    }

    /**
     * 生成上传cos提供的objectKey
     */
    private fun buildObjectKey(dirPath: String, uploadUrl: String): String {
        // The date uses the device's default locale and time zone, giving keys like
        // dirPath/yyyy-MM-dd/encodedName.
        val dateDir = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            .format(System.currentTimeMillis())

        // The current millis are appended before encoding, so the same file name uploaded twice
        // gets different keys.
        return "$dirPath/$dateDir/${
            FileNameUtils.encode(
                uploadUrl + System.currentTimeMillis()
            )
        }"
    }


    /**
     * 进行文件的上传
     */
    private fun uploadFile(
        cosXmlService: CosXmlSimpleService, dirPath: String, bucket: String, uploadFile: File,
        onUpLoadSuccess: (url: String) -> Unit,
        onUpLoadFailture: (error: UploadError, msg: String) -> Unit
    ): COSXMLUploadTask? {


        //是否已因超时取消上传或已上传成功
        val isCancle = AtomicBoolean(false)

        // Without network, no transfer task is created and null is returned after the failure is
        // posted to the UI thread.
        if (!isNetworkAvailable()) {
            ThreadUtils.runOnUiThread {
                onUpLoadFailture.invoke(UploadError.FAILURE_NETWORK, "无网络，请连接网络后重试")
            }
            return null
        }

        //创建传输管理器
        val  transferConfig = TransferConfig.Builder().build()
        // A new TransferManager is built for every upload.
        val transferManager = TransferManager(cosXmlService, transferConfig)

        val cosPath = buildObjectKey(dirPath, uploadFile.name)
        val cosXmlUploadTask =
            transferManager.upload(bucket, cosPath, uploadFile.absolutePath, null)


        //防止链接超时
        val jobCancle = GlobalScope.async {
            delay(20000)
            // compareAndSet flips the flag only once, so the timeout reports only if success has
            // not already claimed it.
            if (!isCancle.compareAndSet(false, true)) return@async
            cosXmlUploadTask.cancel()
            ThreadUtils.runOnUiThread { onUpLoadFailture.invoke(UploadError.FAILURE_TIMEOUT, "网络链接超时，请稍后重试") }

        }

        cosXmlUploadTask.setCosXmlResultListener(object : CosXmlResultListener {
            override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {
                // Success claims the flag first, which keeps a late timeout from also reporting.
                if (!isCancle.compareAndSet(false, true)) return
                jobCancle.cancel()
                ThreadUtils.runOnUiThread {
                    val url = result.accessUrl
                    onUpLoadSuccess.invoke(url)
                }
            }

            override fun onFail(
                request: CosXmlRequest,
                clientException: CosXmlClientException?,
                serviceException: CosXmlServiceException?
            ) {
                ThreadUtils.runOnUiThread {
                    // The flag is checked on the UI thread without being set. A failure arriving
                    // after success or the timeout has claimed the flag is dropped.
                    if (isCancle.get()) {
                        return@runOnUiThread
                    } else {
                        jobCancle.cancel()
                        onUpLoadFailture.invoke(UploadError.FAILURE_UPLOAD, "异常错误，请重试")
                    }

                }

            }

        })

        // uploadImage does not use this returned task.
        return cosXmlUploadTask


    }


    /**
     * 校验图片尺寸后压缩，再获取sts并上传到cos
     */

    fun uploadImage(
        imagePath: String, onUpLoadSuccess: (url: String) -> Unit,
        onUpLoadFailure: (error: UploadError, msg: String) -> Unit,
        onUpLoadState: ((UploadState) -> Unit)? = null,
        onCompressSuccess: ((compressPath: String) -> Unit)? = null
    ) {
        // This and the other dimension-check failures are reported on the caller's thread, not
        // posted to the UI thread.
        if (imagePath.isEmpty()) {
            onUpLoadFailure.invoke(UploadError.FAILURE_GET_FILE, "图片格式错误")
            return
        }

        try {
            val options = BitmapFactory.Options()
            // Only the bounds are decoded, so no pixel memory is allocated.
            options.inJustDecodeBounds = true

            BitmapFactory.decodeFile(imagePath, options)

            // An undecodable file leaves outWidth at -1 and is rejected here. For example, a
            // 120x80 image fails because its height is below 100.
            if (options.outWidth < 100 || options.outHeight < 100) {
                onUpLoadFailure.invoke(UploadError.FAILURE_GET_FILE, "所选图片边长小于100px,请重新选择")
                return
            }

        } catch (e: Exception) {
            onUpLoadFailure.invoke(UploadError.FAILURE_GET_FILE, "图片格式错误")
            return
        }
        val context: Context = AppGlobals.getApplicationContext()
        compressImage(
            context, imagePath,
            { compressImagePath ->
                val dirPath: String? = config?.appKey
                val bucket: String? = config?.appId

                // A missing or empty appKey or appId is reported as UNKNOWN on the compression
                // callback's thread.
                if (dirPath.isNullOrEmpty() || bucket.isNullOrEmpty()) {
                    //报错
                    onUpLoadFailure.invoke(UploadError.UNKNOWN, "异常错误，请重试")
                    return@compressImage
                }
                //压缩图片后，请求网络
                ThreadUtils.runOnUiThread {
                    onCompressSuccess?.invoke(compressImagePath)
                    // STS is signalled right before the credential request starts.
                    onUpLoadState?.invoke(UploadState.STS)
                }
                StsHelper.fetchSts({ sts ->
                    ThreadUtils.runOnUiThread { onUpLoadState?.invoke(UploadState.UPLOAD) }
                    // The fetched credentials build the COS service used for this upload.
                    val cosXmlService = CosServiceFactory.getDefaultService(sts)
                    uploadFile(
                        cosXmlService,
                        dirPath, bucket, File(compressImagePath), onUpLoadSuccess,
                        onUpLoadFailure
                    )
                }, { msg ->
                    ThreadUtils.runOnUiThread { onUpLoadFailure.invoke(UploadError.FAILURE_STS, msg) }
                })
            }, { _ ->
                ThreadUtils.runOnUiThread {
                    // Any compression failure is reported to the caller as a file error.
                    onUpLoadFailure.invoke(
                        UploadError.FAILURE_GET_FILE, "图片格式错误"
                    )
                }
            }
        )
    }
}
