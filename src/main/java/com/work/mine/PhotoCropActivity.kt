/*
 * Shows a photo decoded from photoPath, and on confirm crops it into a square avatar and uploads
 * it. The confirm path is: draw the centred square of photoView with the view's matrix, save it as
 * header.png, then call uploadHead, then updateUserHead, then HeadUpdateListener, then refresh the
 * user data and finish. A loading dialog is shown when the upload starts, and each shown outcome
 * after that dismisses it. Earlier failures only show a toast.
 */
package com.work.mine

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import app.mine.binding.ActivityPhotoCropBinding
import app.cos.ImageUploader
import app.config3.CatHomeManager
import app.config3.UserApi
import user.cache.UserCache
import app.base.activity.BaseActivity
import app.image.ImageUtils
import com.component.sdk.toast.ToastHelper
import briveren.http.BriveRen
import briveren.http.HttpRequest
import briveren.http.HttpRequest.ErrorInfo
import briveren.http.HttpRequest.HttpCallback
import briveren.http.LoadingDialogManager
import briveren.util.ThreadUtils
import kotlin.jvm.JvmField

@Route(path = "/mine/PhotoCropActivity")
class PhotoCropActivity : BaseActivity() {

    lateinit var binding: ActivityPhotoCropBinding

    @JvmField
    @Autowired(name = "photo")
    var photoPath: String? = ""
    /**
     * Only createCircleMask assigns this field.
     */
    var croppedBitmap: Bitmap? = null

    /**
     * 以 photoView 的宽度创建一个正方形 Bitmap，并在其中画一个红色实心圆。
     */
    private fun createCircleMask() {
        // Before layout, the width is 0, and Bitmap.createBitmap throws for a zero size.
        val width = binding.photoView.width
        croppedBitmap = Bitmap.createBitmap(
            width,
            binding.photoView.width,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(croppedBitmap!!)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.RED
        paint.style = Paint.Style.FILL
        canvas.drawCircle(
            binding.photoView.width / 2f,
            binding.photoView.width / 2f,
            binding.photoView.width / 2f,
            paint
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoCropBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The throttle ignores cancel taps within 800 ms of the last recorded click and plays a
        // click sound.
        binding.tvCancel.setOnClickListener(ThrottledClickListener(binding.tvCancel, 800, true) {
            onBackPressed()
        })

        /**
         * bmp是图片
         */
        val bmp = BitmapFactory.decodeFile(photoPath)
        // decodeFile returns null for a missing or undecodable path, including an empty one, so
        // the view may show nothing; the confirm handler checks for that null.
        binding.photoView.setImageBitmap(bmp)

        binding.tvOk.setOnClickListener {
            if (bmp == null) {
                ToastHelper.safeShow(this, "头像裁减出错,请重试")
            } else {
                onConfirmClick(bmp, it)
            }
        }
    }

    override fun onResume() {
        super.onResume()

    }

    /**
     * 确认按钮点击事件的处理方法。
     * 获取当前photoView的变换矩阵，并将照片裁剪保存为头像。
     */
    private fun onConfirmClick(bmp: Bitmap, view: View) {

        cropAndSaveHead(bmp)
    }

    fun cropAndSaveHead(bmp: Bitmap) {
        // Drawing a recycled bitmap throws, so the method stops here without any feedback.
        if (bmp.isRecycled) {
            return
        }
        val transform = Matrix()
        // transform takes photoView's display matrix, so the bitmap is drawn the way the view
        // currently places it.
        binding.photoView.copyDisplayMatrix(transform)

        val width = binding.photoView.width
        val dx = 0f
        // This shifts the image up so the view's vertically centred square lands at the target's
        // origin; for a 1080x1920 view, dy = -(1920-1080)/2 = -420. dx is 0 because the square
        // spans the full width.
        val dy: Float = -((binding.photoView.height - width) / 2f)

        // 给 transform 加上裁剪部分的变换
        transform.postTranslate(dx, dy)
        // 创建一个空白的 bitmap
        val target = Bitmap.createBitmap(
            width,
            width,
            Bitmap.Config.ARGB_8888
        )

        val canvas = Canvas(target)
        // Areas the photo does not cover stay transparent in the ARGB_8888 target.
        canvas.drawBitmap(bmp, transform, null)

        // 裁剪后的图片
        val dir: String = ImageUtils.tempDir
        val file = ImageUtils.saveBitmapNamed(dir, "header.png", target)
        // isEmpty also returns true for null, so a null file is caught here too.
        if (TextUtils.isEmpty(file?.absolutePath)) {
            ToastHelper.safeShow(this, "头像裁减出错,请重试")
            return
        }
        uploadHead(file!!.absolutePath)

    }

    fun uploadHead(head: String) {
        // The upload callbacks and updateUserHead are responsible for dismissing this dialog.
        LoadingDialogManager.show(this)
        ImageUploader.uploadImage(head, {
            // The success callback gets a string that is sent to the server as the new head URL.
            updateUserHead(head, it)
        }, { _, _ ->
            ThreadUtils.runOnMain {
                ToastHelper.safeShow(this, "头像修改失败，请检查网络后重试")
                LoadingDialogManager.dismissDialog()
            }
        })
    }

    fun updateUserHead(headPath: String, headUrl: String) {
        val user = UserCache.getUser()
        // A missing user still sends the request, using an empty token; only a missing userInfo
        // stops it.
        val token: String = user?.token ?: ""
        val userInfo = UserCache.getUserInfo()
        if (userInfo == null) {
            ToastHelper.safeShow(this, "登录信息失效，请重新登录")
            LoadingDialogManager.dismissDialog()
            return
        }
        // Sending the cached nickname keeps the nickname the same while only the head URL changes.
        BriveRen.createService(UserApi::class.java)
            .editInfo(token, userInfo.nickname, headUrl, HeadUpdateListener(this)).enqueue()
    }

    /**
     * Keeps a reference to the activity until the request completes, for the toasts and finish().
     */
    private class HeadUpdateListener(val activity: PhotoCropActivity) : HttpCallback {
        override fun onError(req: HttpRequest?, error: ErrorInfo?): Boolean {
            ThreadUtils.runOnMain { dismissProgress() }
            return false
        }

        private fun dismissProgress() {
            LoadingDialogManager.dismissDialog()
        }

        override fun onSuccess(req: HttpRequest) {
            // refreshUserInfo runs only after two runOnMain hops.
            ThreadUtils.runOnMain { postRefreshUserInfo(activity) }
        }

        private fun postRefreshUserInfo(activity: PhotoCropActivity) {
            ThreadUtils.runOnMain { refreshUserInfo(activity) }
        }

        private fun refreshUserInfo(activity: PhotoCropActivity) {
            // On failure the activity stays open, even though the new head has already been saved
            // by editInfo.
            CatHomeManager.fetchUserJson({
                    ToastHelper.show(activity, "修改成功")
                    LoadingDialogManager.dismissDialog()
                    activity.finish()
            }) {
                ToastHelper.show(activity, "网络延迟，请稍后查看用户信息")
                LoadingDialogManager.dismissDialog()
            }
        }
    }
}
