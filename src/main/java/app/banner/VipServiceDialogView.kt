/*
 * Inflates dialog_vip_service into itself and forwards save-button taps to confirm, which is a
 * no-op until ConfirmDialog's factory replaces it.
 */
package app.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import app.mine.binding.DialogVipServiceBinding
import com.work.mine.R

class VipServiceDialogView : RelativeLayout {
	lateinit var binding: DialogVipServiceBinding
	var confirm: (() -> Unit) = {}

	constructor(context: Context) : this(context, null)
	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
	/**
	 * All constructors funnel here, so binding is set before any caller can read it.
	 */
	constructor(context: Context, attrs: AttributeSet?, def: Int) : super(context, attrs, def) {
		bindViews()
	}

	private fun bindViews() {
		binding = DialogVipServiceBinding.bind(inflate(context, R.layout.dialog_vip_service, this))
		binding.tvSave.setOnClickListener {
			confirm()
		}
	}

}
