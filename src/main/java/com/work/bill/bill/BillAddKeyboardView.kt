/*
 * Provides the amount keypad of the add-bill screen: it builds a plus/minus expression from key
 * presses, shows it in the money field and, on the done key, stores a BillDetail through
 * BillManager. Keypad children route through onKeyClick to handleKeyInput, which edits inputMoney
 * after isValidInput checks the last operand, while removeTrailingOperator collapses the
 * expression before a new operator or a save. saveBill reads the category, book and account from
 * views injected by the setters and the account button, then inserts, or updates the bill loaded
 * by showBillDetail, and starts a sync. binding is assigned in onFinishInflate, so showBillDetail
 * must not run before inflation.
 */
package com.work.bill.bill

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Checkable
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat

import app.account.service.BillManager
import app.bill.binding.AddBillKeyboardDialogBinding
import com.app.bill.money.MoneyParser as InputUtils
import app.billdata.sync2.BillDataSync
import com.base.ui.util.AmountFormatter as DecimalFormatter
import app.common.util.ActivityUtils
import app.util.DateUtils
import app.common.util.DensityUtils
import app.common.util.NumberUtils
import app.util.common.TextViewUtils

import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.lastClickTime
import com.component.sdk.toast.ToastHelper
import com.component.sdk.toast.ToastWithAnimation
import com.work.bill.R
import com.work.bill.book.ChoiceBookView
import com.work.user.billdata.BillDataBase
import com.work.user.billdata.entity.BillCategory
import com.work.user.billdata.entity.BillDetail

import user.cache.UserCache

import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The non-null assertion on context throws if the view is created with a null context.
 */
class BillAddKeyboardView(context: Context?, attrs: AttributeSet?) :
    ConstraintLayout(context!!, attrs) {
    /**
     * Bound in onFinishInflate; any access before that throws because the property is lateinit.
     */
    lateinit var binding: AddBillKeyboardDialogBinding
    /**
     * Starts at the current time and is replaced by the date picker callback or by showBillDetail.
     */
    private var date: Date = Date()

    //金额
    private var inputMoney: String = ""

    //编辑的时候   需要先清空数据
    private var resetInput: Boolean? = null

    /**
     * Non-null only after showBillDetail; saveBill uses its id to choose between update and
     * insert.
     */
    private var billDetail: BillDetail? = null

    /**
     * Stays null until setBillCategoryView is called, in which case saveBill stops at the category
     * toast.
     */
    private var categoryView: BillCategoryView? = null

    private var bookView: ChoiceBookView? = null

    /**
     * The listener and the root it was added to are kept together so unregisterLayoutListener can
     * remove it from the same observer.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    private var layoutRootView: View? = null

    /**
     * Returns the input unchanged when it has no operator; with "12+" it returns "12", and with
     * "12+3" it returns InputUtils.normalizeInput("12+3") passed through
     * DecimalFormatter.takeOutDecimals.
     */
    private fun removeTrailingOperator(input: String): String {
        var trimmedInput = input
        if (trimmedInput.isNotEmpty()) {
            // 移除末尾多余的运算符
            if (trimmedInput.endsWith("+") || trimmedInput.endsWith("-")) {
                trimmedInput = trimmedInput.substring(0, trimmedInput.length - 1)
            }
            // 含有运算符时先计算出结果
            if (trimmedInput.contains("+") || trimmedInput.contains("-")) {
                val result = InputUtils.normalizeInput(trimmedInput)
                return DecimalFormatter.takeOutDecimals(result)
            }
        }
        return trimmedInput
    }

    /**
     * Called once from onFinishInflate, after binding exists; it also registers the layout
     * listener before the view is attached.
     */
    private fun initKeys() {
        registerLayoutListener()
        val keyboard = binding.keyboard
        val childCount = keyboard.childCount
        for (i in 0 until childCount) {
            val childAt = keyboard.getChildAt(i)
            val tag = childAt.tag?.toString()
            // Children tagged "no_input" are left without a key click handler.
            if (tag == "no_input") {
                continue
            }
            childAt.setOnClickListener { v ->
                onKeyClick(v)
            }
        }

        val textView = binding.money
        // 防止快速重复点击
        textView.setOnClickListener {
            val now = System.currentTimeMillis()
            // Taps within 800 ms of the last accepted one are ignored, unless the view is
            // Checkable.
            if (now - textView.lastClickTime > 800 || textView is Checkable) {
                ClickAudioPlayer.play()
                textView.lastClickTime = now
                TextViewUtils.pulse(textView)
            }
        }
        // The amount text shrinks from 21 dip down to 14 dip in 1 dip steps so long amounts still
        // fit.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            binding.money,
            14,
            21,
            1,
            TypedValue.COMPLEX_UNIT_DIP
        )

        binding.dateChoice.onSelectCall = { date ->
            setDate(date)
        }
    }

    private fun onKeyClick(view: View) {
        ClickAudioPlayer.play()
        handleKeyInput(view)
    }

    private fun updateMoneyText() {
        // An empty input is shown as 0.00; the stored value stays empty.
        val amount = if (inputMoney == "") "0.00" else inputMoney
        binding.money.text = "${amount}元"
    }

    private fun handleKeyInput(v: View) {
        when (v.id) {
            R.id.key_back -> {
                if (inputMoney.isNotEmpty()) {
                    inputMoney = inputMoney.substring(0, inputMoney.length - 1)
                }
            }

            // Operators are ignored on an empty amount, so an expression cannot start with one; a
            // trailing operator is replaced, so "12+" followed by minus becomes "12-".
            R.id.key_sub, R.id.key_plus -> {
                if (inputMoney.isNotEmpty()) {
                    inputMoney = removeTrailingOperator(inputMoney)
                    val view = v as TextView
                    inputMoney += view.text.toString()
                }
            }

            // The expression is collapsed to a single value before saving, so saveBill parses one
            // number.
            R.id.key_done -> {
                //完成
                if (inputMoney.isNotEmpty()) {
                    inputMoney = removeTrailingOperator(inputMoney)
                }
                saveBill()
            }

            else -> {
                // After showBillDetail, the first digit replaces the loaded amount instead of
                // being appended to it.
                if (resetInput == true) {
                    resetInput = null
                    inputMoney = ""
                }

                val view = v as TextView
                val text = view.text.toString()
                // A lone "0" is dropped before any key except the point, so pressing 5 after 0
                // yields "5", not "05".
                if (inputMoney == "0" && text != ".") {
                    inputMoney = ""
                }

                if (!isValidInput(text)) {
                    return
                }

                inputMoney += text
            }
        }
        updateMoneyText()
    }

    /**
     * Removes any earlier listener first, so calls from both initKeys and onAttachedToWindow leave
     * only one listener registered.
     */
    private fun registerLayoutListener() {
        unregisterLayoutListener()
        val activity = ActivityUtils.getActivity(context)
        if (activity != null) {
            val rootView = activity.window.decorView
            val onGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                clearFocusIfKeyboardHidden(activity, this)
            }
            rootView.viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener)
            layoutListener = onGlobalLayoutListener
            layoutRootView = rootView
        }
    }

    private fun unregisterLayoutListener() {
        val listener = layoutListener ?: return
        val observer = layoutRootView?.viewTreeObserver
        // The observer may have died since registration; removing from a dead observer would
        // throw.
        if (observer != null && observer.isAlive) {
            observer.removeOnGlobalLayoutListener(listener)
        }
        layoutListener = null
        layoutRootView = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        registerLayoutListener()
    }

    override fun onDetachedFromWindow() {
        unregisterLayoutListener()
        super.onDetachedFromWindow()
    }

    private fun clearFocusIfKeyboardHidden(activity: Activity, view: BillAddKeyboardView) {
        val screenHeight = DensityUtils.getScreenHeight(activity)
        val visibleFrame = DensityUtils.getVisibleFrame(activity)
        // For example, a screen height of 2400 with a visible bottom of 2400 gives 0 and clears
        // focus on the remark, while a bottom of 1500 gives 900 and keeps it.
        val keypadHeight = screenHeight - visibleFrame.bottom
        if (keypadHeight <= 0) {
            val remark = view.binding.remark
            remark?.clearFocus()
        }
    }

    private fun setDate(date: Date) {
        this.date = date
    }

    private fun saveBill() {
        val bookView = bookView
        val categoryView = categoryView
        val book = bookView?.getCurrentUseBook()
        val category: BillCategory? = categoryView?.getCurrentCateGory()
        val loginUser = UserCache.getUser()
        val accid = loginUser?.accid
        val formatDate = DateUtils.format(date, DateUtils.DATE_FORMAT)
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = date.time
        val year = calendar.get(Calendar.YEAR).toString()
        // Calendar.MONTH is zero-based, so January is stored as "0".
        val month = calendar.get(Calendar.MONTH).toString()
        val day = calendar.get(Calendar.DAY_OF_MONTH).toString()
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this yields "0" for Sunday
        // through "6" for Saturday.
        val week = (calendar.get(Calendar.DAY_OF_WEEK) - 1).toString()
        val categoryId: Long? = category?.id
        val type: String? = category?.type
        val amount = inputMoney
        val remark = binding.remark.text.toString()
        var bookId: Long = book?.id ?: 0L
        var accountId: Long = binding.choiceAccountBtn.getCurrentUseAccount()?.accountId ?: 0L

        // Checks run in this order and stop at the first failure: category, book, account, zero
        // amount, then the upper limit.
        if (category == null) {
            ToastHelper.show(context, "请选择分类")
            return
        }

        if (bookId == 0L) {
            ToastHelper.show(context, "请选择账本")
            return
        }

        if (accountId == 0L) {
            ToastHelper.show(context, "请选择账户")
            return
        }

        // The sign is dropped, so a net negative expression is saved as its absolute value.
        val amountByDegree = abs(NumberUtils.parseDouble(amount))
        if (amountByDegree == 0.0) {
            ToastHelper.show(context, "请填写金额")
            return
        }

        if (amountByDegree >= 10000000000.00) {
            ToastHelper.show(context, "单次记账金额不可大于等于100亿")
            return
        }

        val timeMillis = System.currentTimeMillis()
        val bill = BillDetail(
            timeMillis,
            accid,
            formatDate,
            year,
            month,
            day,
            week,
            categoryId,
            type,
            amountByDegree.toString(),
            remark,
            0,
            timeMillis
        )
        bill.accountId = accountId
        bill.bookId = bookId
        // Database work runs on the database dispatcher; the toast, field reset and activity
        // finish run back on the main thread after it completes.
        GlobalScope.launch(Dispatchers.Main) {
            var post = "添加记账成功"
            withContext(BillDataBase.getOrCreateDbDispatcher()) {
                val billId = billDetail?.id ?: 0L
                if (billId > 0) {
                    // An edited bill keeps operateMask 1 only if the original had mask 1 and
                    // isSync 0; otherwise it gets mask 2, and isSync is reset to 0 either way.
                    if (billDetail?.operateMask == 1 && billDetail?.isSync == 0) {
                        bill.operateMask = 1
                    } else {
                        bill.operateMask = 2
                    }
                    bill.isSync = 0
                    bill.id = billId
                    BillManager.updateBill(bill)
                    post = "修改记账成功"
                } else {
                    bill.operateMask = 1
                    BillManager.insertBill(bill)
                    post = "添加记账成功"
                }
            }
            ToastWithAnimation.showToast(context, post, 0)
            binding.remark.setText("")
            binding.money.setText("0.00元")
            inputMoney = ""
            // The callback marks account and book data as not synced and starts the background
            // sync without checking success.
            BillDataSync.fetchSyncStatus { success, _ ->
                BillDataSync.markNotSynced(BillDataSync.accountDataKey)
                BillDataSync.markNotSynced(BillDataSync.bookListDataKey)
                BillDataSync.startBackgroundSync()
            }
            if (context is Activity) {
                (context as Activity).finish()
            }
        }
    }

    /**
     * Only the operand after the last operator is checked: with inputMoney "12+3.4" and key "5"
     * the tested text is "3.45", which passes, and a further "6" gives "3.456", which fails. The
     * pattern allows up to nine integer digits with no leading zero, or a single 0, each with at
     * most two decimals.
     */
    private fun isValidInput(input: String): Boolean {
        val trimmedInput = StringBuffer()
        val transferred = "$inputMoney$input"
        for (i in transferred.length - 1 downTo 0) {
            val char = transferred[i].toString()
            if (char == "+" || char == "-") {
                break
            }
            trimmedInput.append(char)
        }
        val numberString = trimmedInput.reverse().toString()
        val regularExpression = "(^[1-9]\\d{0,8}(\\.\\d{0,2})?$)|(^0(\\.\\d{0,2})?$)"
        return Pattern.matches(regularExpression, numberString)
    }

    /**
     * Loads an existing bill for editing; saveBill later updates it by its id instead of inserting
     * a new one.
     */
    fun showBillDetail(billDetail: BillDetail) {
        this.billDetail = billDetail
        resetInput = true
        val date = billDetail.recordDate
        val parse = DateUtils.parse(date, DateUtils.DATE_FORMAT)
        // An unparsable record date falls back to the current time.
        this.date = parse ?: Date()
        inputMoney = billDetail.amount ?: ""
        inputMoney = DecimalFormatter.takeOutDecimals(NumberUtils.parseDouble(inputMoney))
        binding.remark.setText(billDetail.remark)
        binding.choiceAccountBtn.setCurrentUseAccount(billDetail.accountId)
        updateMoneyText()
        binding.dateChoice.setCurDateByMillis(this.date.time)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = AddBillKeyboardDialogBinding.bind(this)
        initKeys()
        binding.dateChoice.setCurDateByMillis(System.currentTimeMillis())
    }

    fun setBillCategoryView(billCategoryView: BillCategoryView?) {
        categoryView = billCategoryView
    }

    fun setChoiceBookView(choiceBookView: ChoiceBookView?) {
        bookView = choiceBookView
    }

    /**
     * Consumes every touch that reaches this view, so touches on its empty areas do not pass
     * through to views behind it.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }
}
