package app.account.event

/** Posted when bill categories change; TYPE_CATEGORY marks a reorder that needs no reload. */
class BillChangedEvent2 @JvmOverloads constructor(val type: Int = TYPE_DEFAULT) {
    companion object {
        const val TYPE_DEFAULT = 0
        const val TYPE_CATEGORY = 1
    }
}
