/*
 * Inflates dialog_style_c into itself, fills the description with HTML-styled text and forwards
 * save-button taps to the replaceable confirm callback.
 */
package app.banner

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.mine.binding.DialogStyleCBinding
import com.work.mine.R

class GiftDialogView : RelativeLayout {
	lateinit var binding: DialogStyleCBinding
	var confirm: (() -> Unit) = {}

	constructor(context: Context) : this(context, null)
	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
	constructor(context: Context, attrs: AttributeSet?, def: Int) : super(context, attrs, def) {
		bindViews()
	}

	private fun bindViews() {
		binding = DialogStyleCBinding.bind(inflate(context, R.layout.dialog_style_c, this))
		binding.tvDes.text = Html.fromHtml("恭喜获得<font color='#ff787c'>223元</font>超级大礼包<br/><font color='#ff787c'>购买永久</font>会员可用")
		// The listener reads confirm on each tap, so a callback assigned after construction, as
		// ThrottledDialog's factory does, takes effect.
		binding.tvSave.setOnClickListener {
			confirm()
		}
	}

}
