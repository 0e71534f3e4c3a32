package app.bill.data.event

/** Posted when books or their balances change; [type] says how. */
class BalanceChangedEvent @JvmOverloads constructor(val type: Int = TYPE_CHANGED) {
    companion object {
        const val TYPE_CHANGED = 0
        const val ADD = 1
        const val UPDATE = 2
        const val REMOVE = 3
        const val DELETE = 4
        const val TYPE_BOOK = 5
    }
}
