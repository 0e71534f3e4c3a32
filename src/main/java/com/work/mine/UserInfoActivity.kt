/*
 * Shows the signed-in user's profile (head image, nickname, id and three account rows) and lets
 * the user change the head image, open nickname editing, sign out or cancel the account. Changing
 * the head runs as a chain: storage permission check, gallery pick, a square crop into a fixed
 * temp file, upload to get a URL, a server edit call, then a refetch of user data and a redraw.
 * showUserInfo reads everything from UserCache and runs on create, on resume and after a
 * successful head change. The loading dialog opened in uploadHead is closed on each success and
 * failure branch of that chain.
 */
package com.work.mine

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Checkable

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.toast.ToastHelper
import com.velnofen.xmlog.report.XMReportUtils
import com.yalantis.ucrop.UCrop

import app.base.activity.BaseActivity
import app.image.GalleryPicker
import app.image.ImageUtils
import com.common.base.util.PermissionSettings
import app.base.common.util.qq.QqInitializer
import briveren.http.BriveRen
import briveren.http.HttpRequest
import briveren.http.LoadingDialogManager
import app.imageload.ImageLoaders
import briveren.util.ThreadUtils
import app.mine.binding.ActivityUserInfoBinding
import app.account.view.ConfirmDialog
import app.account.view.PermissionDialog
import app.cos.ImageUploader
import app.config3.CatHomeManager
import app.config3.UserApi
import user.cache.UserCache

import java.io.File

import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.RuntimePermissions

@Route(path = "/mine/UserInfoActivity")
@RuntimePermissions
class UserInfoActivity : BaseActivity() {

    /**
     * Set in onCreate before the first showUserInfo call, so no view code may run earlier.
     */
    lateinit var binding: ActivityUserInfoBinding

    /**
     * Reached from the delete-account confirm dialog. A missing login_type is sent as "1", and an
     * empty token returns with no request and no message. On success the cached user is cleared
     * and the toast is posted to the UI thread.
     */
    private fun logout() {
        val token = UserCache.getUser()?.token.orEmpty()
        val loginType = UserCache.getUser()?.login_type ?: 1
        if (TextUtils.isEmpty(token)) {
            return
        }
        val userApi = BriveRen.createService(UserApi::class.java)
        userApi.logout(token, loginType.toString(), object : HttpRequest.HttpCallback {
            override fun onSuccess(result: HttpRequest?) {
                UserCache.clearUser()
                ThreadUtils.runOnUiThread {
                    ToastHelper.show(BriveRen.getContext(), "注销成功")
                }
            }

            override fun onError(request: HttpRequest?, errorInfo: HttpRequest.ErrorInfo?): Boolean {
                ToastHelper.show(ToastHelper.Theme.COMMON, BriveRen.getContext(), "注销失败 , 请重试")
                return true
            }
        }).showLoading(this, "正在注销...")
            .execute()
    }

    /**
     * Every crop writes to the same header.png in the temp dir, replacing the last one; parent
     * dirs and the file are created first. The 1:1 ratio with a circular dimmed layer suits a
     * round head image, and the result returns through onActivityResult with UCrop.REQUEST_CROP.
     */
    private fun startCrop(uri: Uri) {
        val cropPath = ImageUtils.tempDir + "/header.png"
        val file = File(cropPath)
        if (!file.exists()) {
            val parent = file.parentFile
            parent?.mkdirs()
            file.createNewFile()
        }
        val options = UCrop.Options().apply {
            setHideBottomControls(true)
            setCircleDimmedLayer(true)
            setStatusBarColor(ContextCompat.getColor(this@UserInfoActivity, R.color.textColor_theme))
            setToolbarColor(ContextCompat.getColor(this@UserInfoActivity, R.color.textColor_theme))
        }
        UCrop.of(uri, Uri.fromFile(file))
            .withOptions(options)
            .withAspectRatio(1F, 1F)
            .start(this)
    }

    /**
     * Returns without touching any view when there is no user or its info list is empty, so the
     * views then keep whatever they showed before.
     */
    fun showUserInfo() {
        val user = UserCache.getUser()
        if (user == null || user.info == null || user.info.size == 0) {
            return
        }
        val info = UserCache.getUserInfo()
        binding.ivHead.resize(ImageLoaders.HEAD_SIZE.width, ImageLoaders.HEAD_SIZE.height)
        if (info?.figureurl.isNullOrEmpty()) {
            binding.ivHead.loadRes(R.mipmap.ic_head_default)
        } else {
            binding.ivHead.loadUrl(info?.figureurl)
        }
        // Each call replaces the previous listener, so repeated redraws never stack handlers.
        binding.ivHead.setOnSingleClickListener {
            choosePhotoWithPermissionCheck()
        }
        binding.tvNick.setText(info?.nickname)
        if (TextUtils.isEmpty(user.id.toString())) {
            binding.tvId.visibility = View.INVISIBLE
        } else {
            binding.tvId.visibility = View.VISIBLE
            binding.tvId.text = user.id.toString()
        }
        // The phone, WeChat and QQ rows redraw themselves from their own state.
        binding.itemPhone.refresh()
        binding.itemWx.refresh()
        binding.itemQq.refresh()
        // The current nickname is passed along so the edit screen can start from it.
        binding.llNick.setOnSingleClickListener {
            ARouter.getInstance().build("/mine/AlterNickActivity")
                .withString("nick", info?.nickname)
                .navigation()
        }
    }

    /**
     * Only called through the generated choosePhotoWithPermissionCheck once both storage
     * permissions are granted.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    fun choosePhoto() {
        GalleryPicker.pickImage(this)
    }

    /**
     * Called when the user has blocked the prompt for good; the dialog's action opens this app's
     * system settings.
     */
    @OnNeverAskAgain(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    fun showPermissionSettingsDialog() {
        PermissionDialog.create(this) {
            PermissionSettings.openAppSettings(this)
        }.show()
    }

    /**
     * The dialog shown here stays up until updateHead or the failure branch closes it. The upload
     * failure callback is moved to the UI thread before it shows the toast and closes the dialog.
     */
    fun uploadHead(head: String) {
        LoadingDialogManager.show(this)
        ImageUploader.uploadImage(
            imagePath = head,
            onUpLoadSuccess = { url ->
                updateHead(head, url)
            },
            onUpLoadFailure = { _, _ ->
                ThreadUtils.runOnUiThread {
                    ToastHelper.safeShow(this, "头像修改失败，请检查网络后重试")
                    LoadingDialogManager.dismissDialog()
                }
            }
        )
    }

    /**
     * Sends the cached nickname unchanged together with the new head URL. With no cached info it
     * stops before any request, closing the dialog that uploadHead opened.
     */
    fun updateHead(headPath: String, headUrl: String) {
        val token = UserCache.getUser()?.token.orEmpty()
        val info = UserCache.getUserInfo()
        if (info == null) {
            ToastHelper.safeShow(this, "登录信息失效，请重新登录")
            LoadingDialogManager.dismissDialog()
            return
        }
        val userApi = BriveRen.createService(UserApi::class.java)
        // The server edit alone does not change the cache, so success refetches the user JSON and
        // only then redraws with showUserInfo.
        userApi.editInfo(token, info.nickname, headUrl, object : HttpRequest.HttpCallback {
            override fun onSuccess(result: HttpRequest) {
                ThreadUtils.runOnUiThread {
                    ThreadUtils.runOnUiThread {
                        // Reload the user data so the new head is shown
                        CatHomeManager.fetchUserJson(
                            success = {
                                ToastHelper.show(this@UserInfoActivity, "修改成功")
                                LoadingDialogManager.dismissDialog()
                                showUserInfo()
                            },
                            error = {
                                ToastHelper.show(this@UserInfoActivity, "网络延迟，请稍后查看用户信息")
                                LoadingDialogManager.dismissDialog()
                            }
                        )
                    }
                }
            }

            // Only closes the dialog; no message is shown here.
            override fun onError(request: HttpRequest?, errorInfo: HttpRequest.ErrorInfo?): Boolean {
                ThreadUtils.runOnUiThread {
                    LoadingDialogManager.dismissDialog()
                }
                return false
            }
        }).execute()
    }

    /**
     * Forwards the result to the generated helper, which calls choosePhoto after a grant or the
     * never-ask handler after a permanent refusal.
     */
    @SuppressLint("NeedOnRequestPermissionsResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Handles three results: a finished crop, a gallery pick and the QQ SDK request code 11101.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
                val resultUri = UCrop.getOutput(data)
                // For example, a successful crop yields the path of header.png, which becomes the
                // upload source; a missing output URI is passed on as an empty path.
                uploadHead(resultUri?.path ?: "")
            } else if (resultCode == UCrop.RESULT_ERROR) {
                ToastHelper.show(this, "裁剪出错了,请重试")
            }
        }
        // A picked image goes straight into cropping, and return stops the check below from also
        // running.
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == GalleryPicker.requestCode) {
            val uri = data?.data
            if (uri != null) {
                startCrop(uri)
            }
            return
        }
        if (requestCode == 11101) {
            QqInitializer.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The binding must be inflated and set before showUserInfo reads its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.ivBack.setOnSingleClickListener {
            onBackPressed()
        }
        // Signs out locally by clearing the cache only, with no server call and no redraw.
        binding.tvLoginout.setOnSingleClickListener {
            UserCache.clearUser()
        }
        binding.tvDelAccount.setOnSingleClickListener {
            ConfirmDialog.createDialog(this@UserInfoActivity) {
                logout()
            }.show()
        }

        showUserInfo()
    }

    /**
     * Redrawing on resume shows changes made elsewhere, such as a nickname edited on the screen
     * opened from llNick.
     */
    override fun onResume() {
        super.onResume()
        XMReportUtils.actionShowReport("Page", "Information")
        showUserInfo()
    }
}

/**
 * Runs [block] on click, ignoring clicks that follow the previous one within [interval] ms
 * (checkable views always pass), and plays the click sound when [playSound] is set.
 */
private inline fun <T : View> T.setOnSingleClickListener(
    interval: Long = 800L,
    playSound: Boolean = true,
    crossinline block: (T) -> Unit
) {
    // lastClickTime is one shared imported value, so a click on any view using this listener
    // blocks others for the interval. With 800 ms: a click at 1000, then one at 1500 (500 elapsed)
    // is ignored, and one at 1900 (900 elapsed) runs.
    setOnClickListener {
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis - lastClickTime > interval || this is Checkable) {
            if (playSound) {
                ClickAudioPlayer.play()
            }
            // Updated only when the block runs, so ignored clicks do not extend the window.
            lastClickTime = currentTimeMillis
            block(this)
        }
    }
}
