/*
 * Shows an image with five buttons: four pass the stored image path to ShareUtil with different
 * share types, and one saves the image to the album after a storage permission check. Callers call
 * showPicture first to set the path, file name and result callback, which the listeners read when
 * clicked. Each listener drops repeated clicks by comparing the current time with a last-click
 * time kept on its button, then runs its action and invokes onClickShare. The callback receives
 * true or false from sharing or saving, and a toast is shown for each outcome.
 */
package app.share

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout

import com.component.sdk.getLastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.component.sdk.toast.ToastWithAnimation
import com.component.share.ShareUtil
import com.component.share.share.ShareListener

import app.base.activity.BaseActivity
import app.image.AlbumSaver
import app.image.RequestCodes
import app.home.binding.ShareLayoutBinding
import app.common.util.ActivityUtils
import app.util.StringUtils

import permissions.dispatcher.PermissionUtils

open class ShareImageView : LinearLayout {

    /**
     * Path of the image to share or save; while it is null, the share buttons start nothing.
     */
    var picPath: String? = null
    /**
     * Base name for the saved file: ".jpg" is appended, and the current time in milliseconds is
     * used when this is empty.
     */
    var fileName: String? = null
    /**
     * Set by showPicture and null before it. It gets true on share success or a successful save,
     * and false on cancel, failure or a failed save.
     */
    private var callback: ((Boolean) -> Unit)? = null
    /**
     * Invoked after every accepted click, whatever the share or save result turns out to be.
     */
    var onClickShare: () -> Unit = {
        //默认空实现 设置点击分享监听传递进来使用
    }
    /**
     * Property initializers run after the super call and before the constructor bodies, so the
     * buttons already exist when setupClickListeners runs.
     */
    var binding: ShareLayoutBinding? =
        ShareLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context) {
        setupClickListeners()

    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        setupClickListeners()
    }

    /**
     * Reports true at once if the permission is already held. Otherwise it asks the hosting
     * activity only when that activity is a BaseActivity, and reports the first entry of
     * grantResults. Any other host gets false without being asked.
     */
    private fun checkStoragePermission(callback: (Boolean) -> Unit) {
        if (PermissionUtils.hasSelfPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            callback.invoke(true)
            return
        }
        val targetActivity = ActivityUtils.getActivity(context)
        if (targetActivity is BaseActivity) {
            targetActivity.requestPermissions(
                RequestCodes.storagePermissionCode(),
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            ) { _, _, grantResults ->
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(true)
                } else {
                    callback.invoke(false)
                }
            }
        } else {
            callback.invoke(false)
        }
    }

    // Each button ignores repeated clicks within 800 ms and plays the click sound
    private fun setupClickListeners() {
        // Button-to-action mapping: Wx uses TYPE_WX, Wxpy uses TYPE_WX_TIMELINE, Qq uses type 1,
        // Qz uses type 2, and Save writes to the album.
        binding?.shareWxButton?.let { it.setOnClickListener(shareTypeThreeClickListener(it, 800L, true)) }
        binding?.shareWxpyButton?.let { it.setOnClickListener(shareTypeFourClickListener(it, 800L, true)) }
        binding?.shareQqButton?.let { it.setOnClickListener(shareTypeOneClickListener(it, 800L, true)) }
        binding?.shareQzButton?.let { it.setOnClickListener(shareTypeTwoClickListener(it, 800L, true)) }
        binding?.shareSaveButton?.let { it.setOnClickListener(shareSaveClickListener(it, 800L, true)) }
    }

    /**
     * The result comes back asynchronously through ShareListener: each outcome shows its own
     * toast, and only success forwards true to the callback.
     */
    private fun shareImage(type: Int) {
        picPath?.let {
            ShareUtil.shareImage(context, type, it, object : ShareListener {
                override fun shareSuccess() {
                    ToastWithAnimation.showToast(context, "分享成功", 0)
                    callback?.invoke(true)
                }

                override fun shareCancel() {
                    ToastWithAnimation.showToast(context, "取消分享", 0)
                    callback?.invoke(false)
                }

                override fun shareFailure(exception: Exception?) {
                    ToastWithAnimation.showToast(context, "分享失败", 0)
                    callback?.invoke(false)
                }

                // Warnings are ignored: no toast is shown and the callback is not invoked.
                override fun onWarning(code: Int) {
                }
            })
        }
    }

    /**
     * Must run before clicks do anything useful. It stores the callback, path and name for the
     * listeners and shows the bitmap, where a null bitmap leaves the image view empty.
     */
    fun showPicture(
        bitmap: Bitmap?,
        picPath: String,
        fileName: String?,
        callback: (Boolean) -> Unit
    ) {
        this.callback = callback
        this.picPath = picPath
        this.fileName = fileName
        binding?.imageView?.setImageBitmap(bitmap)
    }

    /**
     * All five listener classes share the same throttle and differ only in the action they run
     * after it.
     */
    private inner class shareTypeOneClickListener(
        private val lastClickTarget: View,
        private val clickIntervalMs: Long,
        private val useSystemSound: Boolean
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            val timeInMillis = System.currentTimeMillis()
            // Example: if the last accepted click was at 10,000 ms, a click at 10,500 gives 500,
            // which is not above 800, so it is dropped; a click at 10,900 gives 900 and is
            // accepted.
            val elapsedTime = timeInMillis - lastClickTarget.getLastClickTime()

            // A Checkable target skips the interval check, so every click on it is accepted.
            if (elapsedTime > clickIntervalMs || lastClickTarget is Checkable) {
                if (useSystemSound) {
                    ClickAudioPlayer.play()
                }
                // Only accepted clicks update the stored time, so dropped clicks do not extend the
                // waiting window.
                lastClickTarget.setLastClickTime(timeInMillis)
                shareImage(1)
                // Runs right after the share starts, before ShareListener has reported any result.
                onClickShare.invoke()
            }
        }
    }

    private inner class shareTypeTwoClickListener(
        private val lastClickTarget: View,
        private val clickIntervalMs: Long,
        private val useSystemSound: Boolean
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            val timeInMillis = System.currentTimeMillis()
            val elapsedTime = timeInMillis - lastClickTarget.getLastClickTime()

            if (elapsedTime > clickIntervalMs || lastClickTarget is Checkable) {
                if (useSystemSound) {
                    ClickAudioPlayer.play()
                }
                lastClickTarget.setLastClickTime(timeInMillis)
                shareImage(2)
                onClickShare.invoke()
            }
        }
    }


    private inner class shareTypeThreeClickListener(
        private val lastClickTarget: View,
        private val clickIntervalMs: Long,
        private val useSystemSound: Boolean
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            val timeInMillis = System.currentTimeMillis()
            val elapsedTime = timeInMillis - lastClickTarget.getLastClickTime()

            if (elapsedTime > clickIntervalMs || lastClickTarget is Checkable) {
                if (useSystemSound) {
                    ClickAudioPlayer.play()
                }
                lastClickTarget.setLastClickTime(timeInMillis)
                shareImage(ShareUtil.TYPE_WX)
                onClickShare.invoke()
            }
        }
    }

    private inner class shareTypeFourClickListener(
        private val lastClickTarget: View,
        private val clickIntervalMs: Long,
        private val useSystemSound: Boolean
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            val timeInMillis = System.currentTimeMillis()
            val elapsedTime = timeInMillis - lastClickTarget.getLastClickTime()

            if (elapsedTime > clickIntervalMs || lastClickTarget is Checkable) {
                if (useSystemSound) {
                    ClickAudioPlayer.play()
                }
                lastClickTarget.setLastClickTime(timeInMillis)
                shareImage(ShareUtil.TYPE_WX_TIMELINE)
                onClickShare.invoke()
            }
        }
    }

    private inner class shareSaveClickListener(
        private val lastClickTarget: View,
        private val clickIntervalMs: Long,
        private val useSystemSound: Boolean
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            val timeInMillis = System.currentTimeMillis()
            val elapsedTime = timeInMillis - lastClickTarget.getLastClickTime()

            if (elapsedTime > clickIntervalMs || lastClickTarget is Checkable) {
                if (useSystemSound) {
                    ClickAudioPlayer.play()
                }
                lastClickTarget.setLastClickTime(timeInMillis)
                // The whole save runs inside the permission result, which may arrive later, after
                // the user answers the system dialog.
                checkStoragePermission { granted ->
                    if (granted) {
                        // Example: fileName "photo" saves as "photo.jpg"; an empty or null name
                        // saves under the current milliseconds plus ".jpg".
                        if (StringUtils.isNotEmpty(fileName)) {
                            fileName
                        } else {
                            System.currentTimeMillis()
                        }.let {
                            // AlbumSaver's boolean result picks the toast and the value passed to
                            // the callback.
                            if (AlbumSaver.saveToAlbum(context, picPath, "$it.jpg")) {
                                ToastWithAnimation.showToast(context, "保存到相册成功", 0)
                                callback?.invoke(true)
                            } else {
                                ToastWithAnimation.showToast(context, "保存到相册失败", 0)
                                callback?.invoke(false)
                            }
                        }
                    } else {
                        // On denial only this toast appears; the callback is not invoked.
                        ToastWithAnimation.showToast(context, "未开启存储权限,请手动到设置去开启权限", 0)
                    }
                    // Runs whether or not the permission was granted, once the check has finished.
                    onClickShare.invoke()
                }
            }
        }
    }
}
