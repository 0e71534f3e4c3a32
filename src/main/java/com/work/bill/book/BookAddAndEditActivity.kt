/*
 * Screen for creating a new account book or editing an existing one, chosen by the "bookId" intent
 * extra read in onCreate. In edit mode, loadBook reads the book on the database dispatcher, fills
 * the name field and cover picker, and only then runs setupViews to attach the button listeners.
 * Save and delete both run on the main thread, switch to the database dispatcher for repository
 * calls, and on success refresh sync status, set RESULT_OK and finish. The shared fields book and
 * bookId link loading, saving and deleting.
 */
package com.work.bill.book

import android.app.Activity
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Checkable
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.arialyy.aria.util.NetUtils
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.toast.ToastHelper
import com.component.sdk.toast.ToastWithAnimation
import com.velnofen.xmlog.report.XMReportUtils
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.AccountBook
import com.work.user.billdata.entity.AccountDetail
import app.account.service.AccountBookRepo
import app.billdata.sync2.BillDataSync
import bill.dialog.ConfirmDialog
import app.bill.binding.BookAddEditBinding
import briveren.http.LoadingDialogManager
import app.common.util.KeyboardUtils
import app.util.StringUtils
import briveren.util.ThreadUtils
import app.base.activity.BaseActivity
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Route(path = "/bill/BookAddAndEditActivity")
class BookAddAndEditActivity : BaseActivity() {

    /**
     * Inflated in onCreate before any other use; the rest of the class still reaches views through
     * safe calls.
     */
    private var binding: BookAddEditBinding? = null

    /**
     * 正在编辑的账本
     */
    private var book: AccountBook? = null
    /**
     * Stays -1 in create mode; any positive value from the intent means edit mode.
     */
    private var bookId: Long = -1

    /**
     * 查找账本，拿到当前编辑的账本的数据
     */
    private fun loadBook(callBack: () -> Unit) {
        // The repository read runs on the database dispatcher, and the view updates after it run
        // back on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            withContext(BillDataBase.getOrCreateDbDispatcher()) {
                book = AccountBookRepo.getBookById(bookId)
            }

            // If no book is found, the fields stay empty but the callback still runs, so listeners
            // are attached either way.
            book?.run {
                binding?.bookNameEdit?.setText(name)
                // The default book never shows a delete button.
                if (bookId != AccountBook.DEFAULT_BOOK_ID) {
                    binding?.deleteButton?.visibility = View.VISIBLE
                }

                binding?.coverListView?.currentSelectedCover = icon
            }

            callBack()
        }
    }

    /**
     * 防重复点击：距上次点击超过 800 毫秒或为可勾选控件时才响应，并播放点击音效
     */
    private fun <T : View> T.singleClick(block: (T) -> Unit) {
        setOnClickListener {
            val currentTimeMillis = System.currentTimeMillis()
            // lastClickTime is a shared top-level value, so the window spans views. For example, a
            // tap at 1000 ms and another at 1500 ms drops the second, while one at 1900 ms passes
            // (900 > 800). Checkable views skip the time check but still update the timestamp.
            if (currentTimeMillis - lastClickTime > 800 || this is Checkable) {
                ClickAudioPlayer.play()
                lastClickTime = currentTimeMillis
                block(this)
            }
        }
    }

    private fun setupViews() {
        binding?.backButton?.singleClick {
            onBackPressed()
        }

        // 删除账本
        binding?.deleteButton?.singleClick{
            // 判断正在使用
            checkBookInUse { isCurrentUsed ->

                if (isCurrentUsed) {
                    // 正在使用中,不能删除
                    ToastHelper.show(this@BookAddAndEditActivity, "无法删除正在使用的账本")
                } else {
                    // 网络状态
                    if (!NetUtils.isConnected(this@BookAddAndEditActivity)) {
                        ToastHelper.show(this@BookAddAndEditActivity, "网络未连接，请检查网络后重试")
                    } else {
                        // Deletion only starts after the user confirms the dialog.
                        ConfirmDialog.factory.create(this@BookAddAndEditActivity, "此账本下的所有账单都要被删除。\n\n确认删除吗？") {
                            deleteBook()
                        }.show()
                    }

                }
            }
        }

        //保存账本
        binding?.saveButton?.singleClick {
            saveBook()
        }

        // 编辑账本名称
        binding?.editButton?.singleClick {
            binding?.bookNameEdit?.requestFocus()
            KeyboardUtils.showSoftInput(this, binding?.bookNameEdit, 100)
        }

        // 过滤非法字符
        val pattern =
            Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9]+$")
        // The filter checks each inserted chunk as a whole. Typing "a" passes, but pasting "ab-c"
        // drops all four characters. A deletion has an empty source, which fails the "+" pattern
        // and returns "", so the deletion still goes through.
        val inputFilter = InputFilter { source, _, _, _, _, _ ->
            // 过滤非法字符
            if (!pattern.matcher(source).matches()) {
                return@InputFilter ""
            }
            source
        }


        // Filters run in order: characters are checked first, then the result is capped at 9
        // characters.
        binding?.bookNameEdit?.filters =
            arrayOf(inputFilter, InputFilter.LengthFilter(9))

    }

    /**
     * 检查账本是否正在使用中
     */
    private fun checkBookInUse(callBack: (Boolean) -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            var isCurrent = false
            withContext(BillDataBase.getOrCreateDbDispatcher()) {
                val defaultBook = AccountBookRepo.getDefaultBook()
                // If there is no default book, the comparison is null == bookId, which is false.
                isCurrent = defaultBook?.id == bookId
            }
            callBack.invoke(isCurrent)
        }
    }

    /**
     * 删除账本
     */
    private fun deleteBook() {
        // The synced-delete callback runs on the UI thread. On success it fetches sync status,
        // then marks account and book-list data as not synced and starts a background sync.
        AccountBookRepo.deleteBookSynced(bookId) { success ->
            ThreadUtils.runOnUiThread {
                LoadingDialogManager.dismissDialog()
                ToastWithAnimation.showToast(
                    this,
                    if (success) "删除成功" else "删除失败,请重试",
                    Toast.LENGTH_SHORT
                )
                if (success) {
                    BillDataSync.fetchSyncStatus(callbackResult = { _, _ ->
                        BillDataSync.markNotSynced(BillDataSync.accountDataKey)
                        BillDataSync.markNotSynced(BillDataSync.bookListDataKey)
                        BillDataSync.startBackgroundSync()
                    })
                }
            }
        }
        // This local removal is the branch that sets RESULT_OK and finishes the screen.
        GlobalScope.launch(Dispatchers.Main) {
            var isDeleted = false
            withContext(BillDataBase.getOrCreateDbDispatcher()) {
                isDeleted = AccountBookRepo.removeBook(bookId)
            }
            if (isDeleted) {
                BillDataSync.fetchSyncStatus()

                ToastWithAnimation.showToast(this@BookAddAndEditActivity, "删除成功", Toast.LENGTH_SHORT)
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                ToastWithAnimation.showToast(this@BookAddAndEditActivity, "删除失败", Toast.LENGTH_SHORT)
            }
        }
    }


    /**
     * 保存账本
     */
    private fun saveBook() {
        GlobalScope.launch(Dispatchers.Main) {

            // A new book takes the current time in milliseconds as its id.
            val info = if (bookId > 0) bookId else System.currentTimeMillis()
            // 获取账本的数据
            val name = binding?.bookNameEdit?.text.toString()
            val cover = binding?.coverListView?.currentSelectedCover
            if (StringUtils.isBlank(name)) {
                ToastHelper.show(this@BookAddAndEditActivity, "还没有填写账本名称哦~")
                return@launch
            }
            if (TextUtils.isEmpty(cover)) {
                ToastHelper.show(this@BookAddAndEditActivity, "请选择账本封面")
                return@launch
            }

            // A loaded book is changed in place, with isSync = 0. Otherwise a new AccountBook is
            // built with isDiy = 1 and an empty fourth field.
            var bookDb =
                book?.apply {
                    this?.name = name
                    this?.icon = cover
                    this?.isSync = 0
                }
                    ?: AccountBook(info, name, cover, "", isDiy = 1)

            var result = -1
            var msg = ""
            withContext(BillDataBase.getOrCreateDbDispatcher()) {
                // The branch depends on bookId, not on whether a book was loaded, so in edit mode
                // a freshly built object can still reach updateBook.
                if (bookId > 0) {
                    //说明是修改操作
                    result = AccountBookRepo.updateBook(bookDb)
                    msg = "修改账本成功"
                } else {
                    // 说明是新增操作
                    result = AccountBookRepo.insertBook(bookDb)
                    msg = "添加账本成功"
                }
            }

            // When the result is zero or negative, no message appears and the screen stays open.
            if (result > 0) {
                BillDataSync.fetchSyncStatus()

                ToastWithAnimation.showToast(this@BookAddAndEditActivity, msg, Toast.LENGTH_SHORT)
                setResult(Activity.RESULT_OK)
                finish()
            }

        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 防止软键盘把布局顶上去
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        binding = BookAddEditBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        bookId = intent.getLongExtra("bookId", -1)

        // In edit mode the listeners are attached only after the database read finishes.
        if (bookId > 0) {
            binding?.titleText?.text = "编辑账本"
            binding?.saveButton?.setText("保存账本")
            loadBook {
                setupViews()
            }
        } else {
            binding?.titleText?.text = "新建账本"
            binding?.saveButton?.setText("创建账本")
            setupViews()
        }

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so each return to this screen reports another page view.
        XMReportUtils.actionShowReport("Page", "AccountbookEdit")

    }
}
