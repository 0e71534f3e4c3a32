/*
 * Lets the user create a new account or edit an existing one, choosing its category, name and
 * balance, then saving or deleting it in the account database. The intent's "accountId" chooses
 * the mode: above zero means edit, which loads the stored account on the database dispatcher
 * before wiring the buttons, while any other value goes straight to an empty form. Balance typing
 * is checked as it happens by a text watcher, and the value is reformatted to two decimals when
 * the field loses focus and again right before saving. Save and delete run the repository call on
 * the database dispatcher, then on the main thread request a sync status fetch, show a toast,
 * return RESULT_OK and finish, but only when the call reports success.
 */
package com.work.bill.account

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Checkable
import android.widget.Toast
import app.account.dialog.AccountCategoryDialog
import app.account.service.AccountRepository
import app.base.activity.BaseActivity
import app.bill.binding.AccountAddEditBinding
import app.billdata.sync2.BillDataSync
import app.common.util.KeyboardUtils
import app.common.util.NumberUtils
import app.util.StringUtils
import bill.dialog.ConfirmDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.getLastClickTime
import com.component.sdk.setLastClickTime
import com.component.sdk.toast.ToastHelper
import com.component.sdk.toast.ToastWithAnimation
import com.velnofen.xmlog.report.XMReportUtils
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.AccountCategory
import com.work.user.billdata.entity.AccountDetail
import java.math.BigDecimal
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Route(path = "/bill/AddAndEditAccountActivity")
class AddAndEditAccountActivity : BaseActivity() {

    private var binding: AccountAddEditBinding? = null

    /**
     * Stays -1 unless the intent supplies an id; every mode check in this class tests for a value
     * above zero.
     */
    private var accountId: Long = -1L
    private var category: AccountCategory? = null
    private var accountDetail: AccountDetail? = null
    /**
     * Null until a category with id or parent id 2 is shown, so the category dialog otherwise
     * opens at index 0.
     */
    private var selectedIndex: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        binding = AccountAddEditBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        accountId = intent.getLongExtra("accountId", -1L)
        category = intent.getParcelableExtra<AccountCategory>("accountCategory")

        // In edit mode the click listeners and category views are set only after the account has
        // loaded, so the buttons do nothing until then.
        if (accountId > 0L) {
            binding?.tvTitle?.text = "编辑账户"
            loadAccount {
                setClickListeners()
                updateCategoryViews()
            }
        } else {
            binding?.tvTitle?.text = "新建账户"
            setClickListeners()
            updateCategoryViews()
        }

        binding?.balance?.let { edit ->
            edit.setOnFocusChangeListener { view, hasFocus -> onAmountFocusChanged(view, hasFocus) }
        }

        // Shared with the watcher below so that its own setText calls, which fire the watcher
        // again, return at once instead of checking and restoring in a loop.
        var isUpdating = false
        binding?.balance?.addTextChangedListener(object : TextWatcher {

            var lastText = ""

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Keeps the text as it was before the edit, so a rejected keystroke can be undone
                // by restoring it.
                lastText = s.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                if (isUpdating) {
                    return
                }

                val text = editable.toString()
                if (TextUtils.isEmpty(text)) {
                    return
                }

                // 金额超过上限或无法解析时，恢复为输入前的内容
                val amountOverLimit = isAmountOverLimit(text)
                // Unparseable text counts as over the limit, so a lone "-" or "." is rejected and
                // a negative balance cannot be typed here.
                if (amountOverLimit) {
                    val restoredText = lastText
                    isUpdating = true

                    binding?.balance?.setText(restoredText)
                    if (lastText.isNotEmpty()) {
                        binding?.balance?.setSelection(restoredText.length)
                    }

                    isUpdating = false
                    return
                }

                // Once valid text has been typed, the hint no longer shows the loaded balance, so
                // saveAccount's fallback to the hint yields "0.00" if the field is cleared
                // afterwards.
                binding?.balance?.hint = "0.00"

                val parts = text.split(".")
                if (parts.size < 2) {
                    return
                }

                // For example "12.345" splits into "12" and "345", three digits after the point,
                // so the field goes back to "12.34" with the cursor at the end.
                if (parts[1].length > 2) {
                    val restoredText = lastText
                    isUpdating = true

                    binding?.balance?.setText(restoredText)
                    if (lastText.isNotEmpty()) {
                        binding?.balance?.setSelection(restoredText.length)
                    }

                    isUpdating = false
                }
            }
        })
    }

    /**
     * Runs the lookup on the database dispatcher, fills the form on the main thread, and calls
     * callBack even when no account is found.
     */
    private fun loadAccount(callBack: () -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            withContext(BillDataBase.getOrCreateDbDispatcher()) {
                this@AddAndEditAccountActivity.accountDetail = AccountRepository.findAccountById(accountId)
            }

            accountDetail?.let {
                category = it.category
                binding?.accountName?.setText(it.name)
                // The default account never shows the delete button, so it cannot be removed from
                // this screen.
                if (accountId != AccountDetail.DEFAULT_ACCOUNT_ID) {
                    binding?.accountDelete?.visibility = View.VISIBLE
                }

                var balance = it.balanceTakeOutDecimals
                // Credit balances are stored as negatives, so the sign is stripped for display;
                // for example "-150.00" is shown as the hint "150.00".
                if (category?.type == AccountCategory.CREDIT_ACCOUNT) { // 支出账户，去掉金额前面的负号，作为提示
                    balance = balance?.replace("-", "")
                }
                binding?.balance?.hint = balance
            }

            callBack()
        }
    }

    private fun setClickListeners() {
        binding?.ivBack?.setOnClickListener { view ->
            val now = System.currentTimeMillis()
            val elapsedSinceClick = Math.abs(now - getLastClickTime(view))
            // Each button uses the same guard: a click is handled only if more than 800 ms have
            // passed since that view's last handled click, or if the view is Checkable.
            if (elapsedSinceClick > 800L || view is Checkable) {
                ClickAudioPlayer.play()
                setLastClickTime(view, now)

                onBackPressed()
            }
        }

        binding?.accountDelete?.setOnClickListener { view ->
            val now = System.currentTimeMillis()
            val elapsedSinceClick = Math.abs(now - getLastClickTime(view))
            if (elapsedSinceClick > 800L || view is Checkable) {
                ClickAudioPlayer.play()
                setLastClickTime(view, now)

                // Deletion runs only from the confirm callback of this dialog.
                val dialogMessage = "此账户下的所有账单都要被删除。\n\n确认删除吗？"
                val dialog =
                    ConfirmDialog.factory.create(this, dialogMessage) {
                        deleteAccount()
                    }
                dialog.show()
            }
        }

        binding?.accountSave?.setOnClickListener { view ->
            val now = System.currentTimeMillis()
            val elapsedSinceClick = Math.abs(now - getLastClickTime(view))
            if (elapsedSinceClick > 800L || view is Checkable) {
                ClickAudioPlayer.play()
                setLastClickTime(view, now)

                saveAccount()
            }
        }

        binding?.accountNameBtn?.setOnClickListener { view ->
            val now = System.currentTimeMillis()
            val elapsedSinceClick = Math.abs(now - getLastClickTime(view))
            if (elapsedSinceClick > 800L || view is Checkable) {
                ClickAudioPlayer.play()
                setLastClickTime(view, now)

                binding?.accountName?.requestFocus()
                KeyboardUtils.showKeyboard(this, binding?.accountName, 100L)
            }
        }

        binding?.balanceBtn?.setOnClickListener { view ->
            val now = System.currentTimeMillis()
            val elapsedSinceClick = Math.abs(now - getLastClickTime(view))
            if (elapsedSinceClick > 800L || view is Checkable) {
                ClickAudioPlayer.play()
                setLastClickTime(view, now)

                binding?.balance?.requestFocus()
                KeyboardUtils.showKeyboard(this, binding?.balance, 100L)
            }
        }

        binding?.changeIcon?.setOnClickListener { view ->
            val now = System.currentTimeMillis()
            val elapsedSinceClick = Math.abs(now - getLastClickTime(view))
            if (elapsedSinceClick > 800L || view is Checkable) {
                ClickAudioPlayer.play()
                setLastClickTime(view, now)

                AccountCategoryDialog.factory.show(
                    this,
                    category,
                    selectedIndex ?: 0
                )
                {
                    category = it
                    updateCategoryViews()
                }
                .show()
            }
        }
    }

    /**
     * Reads the form, validates the name, converts credit balances to negatives, then updates the
     * loaded account or inserts a new one; the screen closes only if a row count above zero is
     * reported.
     */
    private fun saveAccount() {
        GlobalScope.launch(Dispatchers.Main) {

            val mAccountId = if (accountId > 0L) {
                accountId
            } else {
                // A new account takes the current time in milliseconds as its id.
                System.currentTimeMillis()
            }

            val accountName = binding?.accountName?.text.toString()
            // Reformatting first means the text read next already has two decimals, for example
            // "5" becomes "5.00".
            formatAmountInput()
            var inputBalance = binding?.balance?.text.toString()
            val balanceHint = binding?.balance?.hint.toString()
            if (TextUtils.isEmpty(inputBalance)) {
                // An empty field keeps the balance that the hint shows; if the hint is also empty
                // the value becomes "0" below.
                inputBalance = balanceHint
            }

            val categoryId: Int? = category?.id

            if (StringUtils.isEmpty(accountName)) {
                ToastHelper.show(this@AddAndEditAccountActivity, "请填写账户名称")
                return@launch
            }

            if (TextUtils.isEmpty(inputBalance)) {
                inputBalance = "0"
            }

            if (category?.type == AccountCategory.CREDIT_ACCOUNT) { // 对于支出性质的账户，金额记录为负数
                val amount = NumberUtils.parseDouble(inputBalance)
                val absAmount = Math.abs(amount)
                // For example "150.00" parses to 150.0 and is stored as "-150.0", since
                // BigDecimal.valueOf uses the double's own string form; a zero amount is stored as
                // "0" with no sign.
                inputBalance = if (absAmount > 0) {
                    "-" + BigDecimal.valueOf(absAmount).toPlainString()
                } else {
                    "0"
                }
            }

            var afterSaveTip = ""
            var rows = -1
            // In edit mode the loaded object is changed in place, with isSync set to 0; a new
            // AccountDetail is built only when nothing was loaded.
            val account: AccountDetail = accountDetail?.apply {
                name = accountName
                balance = inputBalance
                isSync = 0
                this.categoryId = categoryId
            }
                ?: AccountDetail(
                    mAccountId,
                    accountName,
                    inputBalance,
                    categoryId,
                )

            var extensionData: HashMap<String, String>? = null
            withContext(BillDataBase.getOrCreateDbDispatcher()) {
                if (accountId > 0L) {
                    rows = AccountRepository.amendBalance(account)
                    if (rows > 0) {
                        afterSaveTip = "修改账户成功"
                    } else {
                        afterSaveTip = "修改账户失败,请重试"
                    }

                    // Only the edit path fills this map, so a new account's sync fetch receives
                    // null.
                    extensionData = hashMapOf(
                        "accountId" to account.accountId.toString(),
                        "is_customize" to "1",
                    )
                } else {
                    val accountCount = AccountRepository.getAccountCount()
                    if (accountCount != null) {
                        // A new account is ranked after all existing ones, for example fourth when
                        // three exist; if the count is null, ranking is left as constructed.
                        account.ranking = accountCount.plus(1) // 序号在数据量的基础上累加
                    }

                    rows = AccountRepository.insertAccount(account)
                    if (rows > 0) {
                        afterSaveTip = "添加账户成功"
                    } else {
                        afterSaveTip = "添加账户失败,请重试"
                    }
                }
            }

            // On failure the screen stays open with the form intact so the user can retry.
            if (rows > 0) {
                BillDataSync.fetchSyncStatus(extensionData)
                ToastWithAnimation.showToast(
                    this@AddAndEditAccountActivity,
                    afterSaveTip,
                    Toast.LENGTH_SHORT
                )
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                ToastWithAnimation.showToast(
                    this@AddAndEditAccountActivity,
                    afterSaveTip,
                    Toast.LENGTH_SHORT
                )
            }
        }
    }

    /**
     * Deletes by accountId and closes the screen only if the repository returns true; otherwise a
     * failure toast is shown and the screen stays open.
     */
    private fun deleteAccount() {
        GlobalScope.launch(Dispatchers.Main) {
            var rows: Boolean = false
            withContext(BillDataBase.getOrCreateDbDispatcher()) {
                rows = AccountRepository.deleteAccount(accountId)
            }

            if (rows) {
                BillDataSync.fetchSyncStatus()
                ToastWithAnimation.showToast(
                    this@AddAndEditAccountActivity,
                    "删除成功",
                    Toast.LENGTH_SHORT
                )
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                ToastWithAnimation.showToast(
                    this@AddAndEditAccountActivity,
                    "删除失败",
                    Toast.LENGTH_SHORT
                )
            }
        }
    }

    private fun updateCategoryViews() {
        val iconRes = category?.getIconRes(this@AddAndEditAccountActivity)
        // A missing or non-positive resource id leaves the current icon unchanged.
        if ((iconRes ?: 0) > 0) {
            binding?.categoryIcon?.setImageResource(iconRes ?: 0)
        }
        binding?.categoryName?.text = category?.name

        // Only categories with id 2 or parent id 2 offer the change-icon button, and once shown,
        // selectedIndex stays 2 for later dialogs.
        if (category?.id == 2 ||
            category?.parentId == 2
        ) { // 分类或其父分类 id 为 2 时，可以切换子级分类
            selectedIndex = 2
            binding?.changeIcon?.visibility = View.VISIBLE
        } else {
            binding?.changeIcon?.visibility = View.GONE
        }

        // Credit accounts label the field as an amount, other types as a balance, matching the
        // sign handling in saveAccount.
        binding?.balanceLabel?.text = if (category?.type == AccountCategory.CREDIT_ACCOUNT) {
            "金额"
        } else {
            "余额"
        }
    }

    private fun onAmountFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            formatAmountInput()
        }
    }

    // 金额大于 1,000,000,000 或无法解析时返回 true
    fun isAmountOverLimit(balanceText: String?): Boolean {
        if (TextUtils.isEmpty(balanceText)) {
            return false
        }

        try {
            val amountValue = BigDecimal(balanceText!!)
            // Exactly 1,000,000,000 is allowed; "1000000000.01" is over the limit.
            return amountValue > BigDecimal(1_000_000_000)
        } catch (e: Exception) {
            e.printStackTrace()
            return true
        }
    }

    override fun onResume() {
        super.onResume()

        // Reports a page view each time the screen resumes, named by mode.
        if (accountId > 0L) {
            XMReportUtils.actionShowReport("Page", "EditAccount")
        } else {
            XMReportUtils.actionShowReport("Page", "NewAccount")
        }
    }

    // 手动输入的金额，规格化显示，保留两位小数
    private fun formatAmountInput() {
        val balanceText = binding?.balance?.text.toString()
        if (TextUtils.isEmpty(balanceText)) {
            return
        }

        val balanceValue = BigDecimal(balanceText)
        // BigDecimal equality depends on scale, so "0.0" does not match ZERO here, but the
        // DecimalFormat branch still turns it into "0.00".
        if (balanceValue == BigDecimal.ZERO) {
            binding?.balance?.setText("0.00")
            binding?.balance?.setSelection("0.00".length)
        } else {
            // DecimalFormat("#########0.00") 可以处理输入数字是以0开头的
            val balanceFormatted = DecimalFormat("#########0.00").format(balanceValue)
            binding?.balance?.setText(balanceFormatted)
            binding?.balance?.setSelection(balanceFormatted.length)
        }
    }
}
