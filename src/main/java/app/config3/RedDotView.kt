/*
 * An image view that reads the custom reddot_type attribute into src_type once, when it is built.
 */
package app.config3

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.work.user.R

/**
 * 带小红点的ImageView
 */
open class RedDotView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AppCompatImageView(context, attrs, defStyleAttr) {

    var src_type = ""

    /**
     * Both shorter constructors lead to the three-argument one, so init runs for every
     * construction path.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null, 0)

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RedDotView)
        // A missing attribute gives null, and toString turns it into the text null.
        src_type = (typedArray.getString(R.styleable.RedDotView_reddot_type) as String?).toString()
        typedArray.recycle()
    }
}
