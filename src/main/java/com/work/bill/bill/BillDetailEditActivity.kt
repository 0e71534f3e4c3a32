/*
 * Shows one bill's details and lets the user delete it or open it for editing. onCreate reads
 * billId from the intent. Each onResume loads the bill, its book and its account on the database
 * dispatcher, then fills the views on the main thread and wires the delete and edit buttons.
 * Delete asks for confirmation through a dialog, removes the bill, flags the sync data and closes
 * the screen. Edit routes to the add-bill screen with the same billId, and the next onResume
 * reloads the changed data.
 */
package com.work.bill.bill

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Checkable
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import app.account.service.AccountBookRepo
import app.account.service.AccountRepository
import app.account.service.BillManager
import app.billdata.sync2.BillDataSync
import app.bill.binding.BillDetailEditBinding
import app.bill.dialog.CategoryDialog
import app.util.DateUtils
import app.common.util.NumberUtils
import app.util.StringUtils
import com.component.sdk.PriceHelper
import com.component.sdk.lastClickTime
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.toast.ToastWithAnimation
import app.base.activity.BaseActivity
import com.velnofen.xmlog.report.XMReportUtils
import com.work.bill.R
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.AccountBook
import com.work.user.billdata.entity.AccountDetail
import com.work.user.billdata.entity.BillCategory
import com.work.user.billdata.entity.BillDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.math.BigDecimal

@Route(path = "/bill/BillDetailEditActivity")
class BillDetailEditActivity : BaseActivity() {
    /**
     * Stays -1 when the intent carries no billId extra; every later lookup and delete uses this
     * value.
     */
    private var billId = -1L

    /**
     * 绑定
     */
    lateinit var binding: BillDetailEditBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pans the window instead of resizing it when the soft keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        billId = intent.getLongExtra("billId", -1L)
        binding = BillDetailEditBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val ivBack = binding.ivBack
        ivBack.setOnClickListener {
            // Ignore clicks that come within 800 ms of the last handled one
            val currentTimeMillis = System.currentTimeMillis()
            // Checkable views skip the throttle. For example, a click at 1000 ms followed by one
            // at 1500 ms gives a 500 ms gap, which is not over 800, so the second click is
            // dropped.
            if (currentTimeMillis - ivBack.lastClickTime > 800L || ivBack is Checkable) {
                ClickAudioPlayer.play()
                ivBack.lastClickTime = currentTimeMillis
                onBackPressed()
            }
        }
    }


    /**
     * Loading here rather than in onCreate refreshes the screen after returning from the edit
     * screen.
     */
    override fun onResume() {
        super.onResume()
        loadBillDetails { billDetail, accountBook, accountDetail ->
            if (billDetail != null) {
                // A bill with no category gets resource 0 instead of an icon.
                val categoryIcon = billDetail.category?.getIconRes(baseContext) ?: 0
                val categoryName = billDetail.category?.name
                binding.ivBillIcon.setImageResource(categoryIcon)

                binding.tvBillClass.text = categoryName
                // The type is converted with NumberUtils.toInt before the compare. Only typeAdd is
                // shown as income; every other value is shown as expense, with a different second
                // argument to PriceHelper. A null amount is formatted as 0.
                if (NumberUtils.toInt(billDetail.type) == BillCategory.typeAdd) {
                    binding.tvBillType.text = "收入"
                    binding.tvBillAmount.text =
                        PriceHelper.asPrice(BigDecimal(billDetail.amount ?: "0"), 1)
                } else {
                    binding.tvBillType.text = "支出"
                    binding.tvBillAmount.text =
                        PriceHelper.asPrice(BigDecimal(billDetail.amount ?: "0"), 0)
                }

                // Reformats recordDate into the yyyy.MM.dd display pattern.
                binding.tvBillTime.text = DateUtils.formatDate(
                    billDetail.recordDate,
                    DateUtils.DEFAULT_FORMAT_TYPE,
                    "yyyy.MM.dd"
                )
                // A blank remark shows a placeholder word instead of empty text.
                binding.tvBillDes.text =
                    if (StringUtils.isBlank(billDetail.remark)) "无" else billDetail.remark

                // False when the bill has no extension map; true only when its "type" entry equals
                // extensionTypeService.
                val hasCertificate =
                    billDetail.getExtensionMap()?.run { get("type") == BillDetail.extensionTypeService }
                        ?: false
                // Transfer bills and service-type bills cannot be edited, so the edit button is
                // hidden; delete stays available for them.
                if (billDetail.categoryId == BillDetail.transferCategory
                    || hasCertificate
                ) {
                    binding.tvEdit.visibility = View.GONE
                } else {
                    binding.tvEdit.visibility = View.VISIBLE
                }

                val tvDel = binding.tvDel
                // Both click handlers are set only when the bill is found, so a missing bill
                // leaves delete and edit without handlers.
                tvDel.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - tvDel.lastClickTime > 800L || tvDel is Checkable) {
                        ClickAudioPlayer.play()
                        tvDel.lastClickTime = currentTimeMillis
                        // Deletion runs from the lambda passed to the dialog, not directly on the
                        // click.
                        CategoryDialog.Creator.create(tvDel.context) {
                            deleteBill(billId)
                        }.show()
                    }
                }

                val tvEdit = binding.tvEdit
                tvEdit.setOnClickListener {
                    val currentTimeMillis = System.currentTimeMillis()
                    if (currentTimeMillis - tvEdit.lastClickTime > 800L || tvEdit is Checkable) {
                        ClickAudioPlayer.play()
                        tvEdit.lastClickTime = currentTimeMillis
                        // Opens the add-bill screen in edit mode for this billId, with an enter
                        // animation and no exit animation.
                        ARouter.getInstance()
                            .build("/bill/AddBillActivity")
                            .withTransition(R.anim.anim_come_in, 0)
                            .withLong("billId", billId)
                            .navigation(this)
                    }
                }
            }

            // Book and account names are set only when found; otherwise the views keep their
            // layout text.
            if (accountBook != null) {
                binding.tvBookName.text = accountBook.name
            }

            if (accountDetail != null) {
                binding.tvAccountName.text = accountDetail.name
            }
        }

        // Sends a page-show report on every resume.
        XMReportUtils.actionShowReport("Page","AccountDetails")
    }

    private fun deleteBill(billId: Long) {
        GlobalScope.launch(Dispatchers.Main) {
            // The removal runs on the database dispatcher; the row count comes back to the main
            // thread.
            val resultCount = withContext(BillDataBase.getOrCreateDbDispatcher()) {
                BillManager.removeBill(billId)
            }
            if (resultCount > 0) {
                // Inside the fetchSyncStatus callback, whatever its result, account and book-list
                // data are marked not synced and a background sync starts.
                BillDataSync.fetchSyncStatus { isSuccess, _ ->
                    BillDataSync.markNotSynced(BillDataSync.accountDataKey)
                    BillDataSync.markNotSynced(BillDataSync.bookListDataKey)
                    BillDataSync.startBackgroundSync()
                }
                // The toast and finish do not wait for the sync callback.
                ToastWithAnimation.showToast(this@BillDetailEditActivity, "删除成功", Toast.LENGTH_SHORT)
                finish()
            } else {
                ToastWithAnimation.showToast(this@BillDetailEditActivity, "删除失败", Toast.LENGTH_SHORT)
            }
        }
    }


    private fun loadBillDetails(
        callBack: (
            billDetail: BillDetail?,
            accountBook: AccountBook?,
            accountDetail: AccountDetail?,
        ) -> Unit,
    ) {
        GlobalScope.launch(Dispatchers.Main) {
            var billDetail: BillDetail? = null
            var accountBook: AccountBook? = null
            var accountDetail: AccountDetail? = null

            // All three lookups share one dispatcher block. The book and account stay null when
            // the bill, or its id field, is null.
            withContext(BillDataBase.getOrCreateDbDispatcher()) {
                billDetail = BillManager.getBillById(billId)
                accountBook = billDetail?.bookId?.let {
                    AccountBookRepo.getBookById(it)
                }
                accountDetail = billDetail?.accountId?.let {
                    AccountRepository.findAccountById(it)
                }
            }

            // Runs on Main, so the callback may touch views directly.
            callBack(billDetail, accountBook, accountDetail)
        }
    }
}
