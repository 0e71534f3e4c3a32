/*
 * Custom amount keyboard that keeps the typed text in its own buffer, copies it to an attached
 * TextView, and reports every change to a callback. The constructor inflates the key layout into
 * this view, then wires each key, so the binding must exist before the wiring runs. attach seeds
 * the buffer and stores the callback. Every key press goes through handleKey, and digit keys must
 * pass isValidInput before they are appended. The done key rewrites the buffer through
 * normalizeBuffer, and each accepted change ends in call.
 */
package com.work.bill

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bill.binding.DigitKeyboardBinding
import com.app.bill.money.MoneyParser
import com.base.ui.util.AmountFormatter
import java.util.regex.Pattern

/**
 * 数字键盘
 */
internal class DigitKeyboardView : ConstraintLayout {
    /**
     * Sole record of the typed amount; the display's text is read back only in attach and is
     * otherwise written from this buffer.
     */
    private val inputBuffer: StringBuffer = StringBuffer()
    private var displayView: TextView? = null
    private var callback: ((String, String) -> Unit)? = null

    private var binding: DigitKeyboardBinding? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // 空点击事件,由键盘自身消费点击
        setOnClickListener {

        }

        binding = DigitKeyboardBinding.inflate(
                LayoutInflater.from(context),
                this,
                true
        )

        bindKeyListeners()
    }


    /**
     * 绑定显示控件,并以其当前文本作为初始输入
     * @param displayView 显示键值的控件
     * @param callback 每次输入后,更新状态信息
     */
    fun attach(displayView: TextView?, callback: ((String, String) -> Unit)? = null) {
        // If there is no display, or its text is null, the buffer keeps whatever it held before.
        displayView?.text?.let {
            inputBuffer.delete(0, inputBuffer.length)
            inputBuffer.append(it)
        }

        this.callback = callback
        this.displayView = displayView
    }

    fun reset() {
        // Clears state only; the last attached display keeps showing its current text.
        inputBuffer.delete(0, inputBuffer.length)
        callback = null
        displayView = null
    }

    /**
     * 绑定按键的点击事件
     */
    private fun bindKeyListeners() {
        // Only direct children of the inflated root are wired, so a key nested deeper, or one
        // tagged no_input, gets no handler.
        val keyboard = binding?.root as ViewGroup
        for (i in 0 until keyboard.childCount) {
            val keyView = keyboard.getChildAt(i)
            val noInput = keyView.tag?.toString() == "no_input"
            if (!noInput) {
                keyView.setOnClickListener { key -> handleKey(key) }
            }
        }
    }

    /**
     * 键事件
     * @param keyView 键值
     */
    private fun handleKey(keyView: View) {
        when (keyView.id) {
            R.id.key_back -> if (inputBuffer.isNotEmpty()) {
                val index = inputBuffer.length - 1
                if (index > -1) {
                    inputBuffer.deleteCharAt(index)
                    call("删除")
                }
            }
            R.id.key_plus, R.id.key_sub -> {
            }
            // Normalizes only a non-empty buffer but reports in every case, so the callback also
            // sees done on an empty buffer.
            R.id.key_done -> {
                if (inputBuffer.isNotEmpty()) {
                    normalizeBuffer()
                }

                call("完成")
            }
            // Reports only when something was actually cleared.
            R.id.key_clear -> {
                if (inputBuffer.isNotEmpty()) {
                    inputBuffer.delete(0, inputBuffer.length)
                    call("清除")
                }
            }
            else -> {
                // Any wired key without one of the ids above must be a TextView whose text is the
                // character to append.
                val key = (keyView as TextView).text.toString()
                // A buffer of exactly 0 is dropped before any key other than the point, so 0 then
                // 5 gives 5, while 0 then . gives 0.
                val isZero = inputBuffer.toString() == "0"
                val isPoint = key == "."
                if (isZero && !isPoint) {
                    inputBuffer.delete(0, inputBuffer.length)
                }

                // 输入检测
                if (isValidInput(key)) {
                    inputBuffer.append(key)
                    call(key)
                }
            }
        }
    }

    /**
     * 判断当前被点击的键值,是否合法
     * @param key 被点击的键值
     * @return true: 合法的键值  false: 不合法的键值
     */
    private fun isValidInput(key: String): Boolean {
        // 首位一定是数字,最多两位小数
        val pattern = "(^[1-9]\\d{0,8}(\\.\\d{0,2})?$)|(^0(\\.\\d{0,2})?$)"
        val buffer = StringBuffer()
        // Only the part after the last plus or minus is tested: buffer 100+12.3 with key 4 tests
        // 12.34, which passes, while a third decimal or a tenth integer digit fails.
        val attemptInput = inputBuffer.toString() + key
        var i = attemptInput.length - 1
        while (i >= 0) {
            val k = attemptInput[i--].toString()
            if (k == "+" || k == "-") {
                // 遇到符号位,只校验其后的数字
                break
            }
            buffer.append(k)
        }

        val content = buffer.reverse().toString()
        return Pattern.matches(pattern, content)
    }

    /**
     * 1. 去掉末尾的运算符号 ==> 123.4+ ==> 123.4
     * 2. 规范化输入字符
     */
    private fun normalizeBuffer() {
        var content = inputBuffer.toString()
        if (content.isNotEmpty()) {
            // 去掉末尾的运算符号 ==> 123.4+ ==> 123.4
            if (content.endsWith("+") || content.endsWith("-")) {
                // Only one trailing sign is dropped: 123.4+ becomes 123.4.
                content = content.substring(0, content.length - 1)
            }

            // 仍含运算符时计算结果
            if (content.indexOf("+") != -1 || content.indexOf("-") != -1) {
                // Text that still holds a sign is passed through MoneyParser.strip and then
                // AmountFormatter.takeOutDecimals, and that output replaces the buffer.
                val newMoney = MoneyParser.strip(content)
                content = AmountFormatter.takeOutDecimals(newMoney)
            }
        }

        inputBuffer.delete(0, inputBuffer.length)
        inputBuffer.append(content)
    }


    /**
     * 回调输入事件
     * @param currentKey 当前被点击的键值
     */
    private fun call(currentKey: String) {
        val content = inputBuffer.toString()
        // The callback gets the buffer and the key label before the display is updated to the same
        // text.
        callback?.invoke(content, currentKey)
        displayView?.text = content
    }
}
