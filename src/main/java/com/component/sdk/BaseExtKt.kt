/*
 * Extension helpers for Kotlin and Android views: fallbacks for null lists and values, a wrapper
 * that swallows exceptions, TextView color and size styling, throttled click listeners for views
 * and adapter items, and a number-counting animation. The click listeners share state through
 * `lastClickTime`, which is stored as a view tag. Each accepted click writes the current time, and
 * later clicks inside the window are dropped. The value fallbacks in `nN` and `listIndex` build
 * objects with `newInstance`, so `T` needs a public no-argument constructor.
 */
package com.component.sdk

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.Checkable
import android.widget.TextView
import androidx.core.content.ContextCompat
import ui.recycler.decoration.BaseViewHolder
import ui.recycler.decoration.SelectableListAdapter
import com.component.sdk.player.ClickAudioPlayer
import java.math.BigDecimal

// Returns this list, else [t], else a new empty list.
fun <T> List<T>?.nN(t: List<T>? = null): List<T> {
    return this ?: t ?: ArrayList()
}

// Returns this value, else [t], else a new instance created through reflection.
inline fun <reified T> T?.nN(t: T? = null): T {
    return this ?: t ?: T::class.java.newInstance()
}

/**
 * Runs `func` and prints the stack trace of any Exception instead of passing it on. Throwables
 * that are not Exceptions still propagate.
 */
inline fun Try(func: () -> Unit) {
    try {
        func()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Picks the color from the sign of `zero`: 0 gives the theme color, a positive value gives green
 * and a negative value gives red.
 */
inline fun TextView.asPriceSizeColor(zero:Int) {
    when {
        zero == 0 -> this.setTextColor(ContextCompat.getColor(context, R.color.textColor_theme))
        zero > 0 -> this.setTextColor(ContextCompat.getColor(context, R.color.textColor_green))
        else -> this.setTextColor(ContextCompat.getColor(context, R.color.textColor_red))
    }
}

inline fun TextView.asPriceTypeColor(price: BigDecimal, type: Int) {
    when {
        // `compareTo` treats 0.00 as zero, unlike `equals`. A zero price gets the theme color
        // whatever the type, and any type other than 0 or 1 leaves the color unchanged.
        price.compareTo(BigDecimal.ZERO) == 0 -> this.setTextColor(ContextCompat.getColor(context, R.color.textColor_theme))
        type == 1 -> this.setTextColor(ContextCompat.getColor(context, R.color.textColor_green))
        type == 0 -> this.setTextColor(ContextCompat.getColor(context, R.color.textColor_red))
    }
}

// Longer content gets the smaller text size.
inline fun TextView.autoSize(content: String?,small: Int, middle: Int,big: Int, middleSize: Int = 14,smallSize: Int = 19) {
    if (content.isNullOrEmpty()) {
        return
    }
    // With the defaults, content of 20 or more characters uses `small`, 15 to 19 uses `middle`,
    // and up to 14 uses `big`. For example, a 16-character string gets `middle`.
    val size = when {
        content.length > smallSize -> small
        content.length > middleSize -> middle
        else -> big
    }

    this.text = android.text.SpannableStringBuilder(content).apply {
        // The `true` flag makes the size count in dip, and the span covers the whole string.
        setSpan(android.text.style.AbsoluteSizeSpan(size, true), 0, content.length, android.text.Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }
}

// Timestamp of the view's last accepted click, kept in a view tag.
var <T : View> T.lastClickTime: Long
    set(value) = setTag(1766613352,value)
    get() = getTag(1766613352) as? Long ?:0

/**
 * Returns the element at `index` only when the list is non-null and `index` is within its size.
 * Otherwise it returns a new reflected instance; for example, index 3 on a 3-item list yields a
 * fresh `T`.
 */
inline fun <reified T> List<T>?.listIndex(index: Int): T {
    val item =
    if (this.nN().isNotEmpty()) {
            if (this.nN().size - 1 >= index) {
                this?.get(index)
            } else {
                T::class.java.newInstance()
            }
    } else {
        T::class.java.newInstance()
    }
    return item as T
}

inline fun <reified T : View> T.setSingleClickListener(time: Long = 800L,isAudio: Boolean = true,crossinline block: (T) -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            val currentTime = System.currentTimeMillis()
            // Checkable views are never throttled.
            if (Math.abs(currentTime - this@setSingleClickListener.lastClickTime) > time || this@setSingleClickListener is Checkable) {
                if(isAudio){
                    ClickAudioPlayer.play()
                }
                this@setSingleClickListener.lastClickTime = currentTime
                block(this@setSingleClickListener)
            }
        }
    })
}

inline fun <reified Data, reified VH : BaseViewHolder, reified T : SelectableListAdapter<Data, VH>> T.setSingleItemClickListener(
    time: Long = 800,
    isAudio: Boolean = true,
    crossinline block: (View, Data, Int) -> Unit
): T {
    this.setOnItemClickListener(object : SelectableListAdapter.OnItemClickListener<Data> {
        override fun onItemClick(view: View, data: Data, position: Int) {
            val currentTime = System.currentTimeMillis()
            // Throttles per item view. The Checkable test looks at the adapter, not at the clicked
            // view.
            if (Math.abs(currentTime - view.lastClickTime) > time || this@setSingleItemClickListener is Checkable) {
                if(isAudio){
                    ClickAudioPlayer.play()
                }
                view.lastClickTime = currentTime
                block(view, data, position)
            }
        }
    })

    // Returns the adapter so the call can be chained.
    return this
}

inline fun TextView.startNumberDanceAnimation(s_number: Number,e_number : Number,duration: Long,prefix: String) {
    ValueAnimator.ofFloat(s_number.toFloat(),e_number.toFloat()).setDuration(duration).apply {
        // Kotlin fills in `$prefix`, and `%1$.2f` is left for `String.format`. With prefix "+",
        // the value 3.5 shows as "+3.50".
        var format = "$prefix%1$.2f"
        // Starts slowly and speeds up toward `e_number`.
        interpolator = AccelerateInterpolator()
        addUpdateListener {
            this@startNumberDanceAnimation.text= String.format(format,it.animatedValue,)
        }
    }.start()
}
