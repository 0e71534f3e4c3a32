package app.account.event

/** Posted when accounts change. [action] says what happened; ACTION_SILENT asks lists not to reload. */
class BillChangedEvent @JvmOverloads constructor(val action: Int = ACTION_DEFAULT) {
    companion object {
        const val ACTION_DEFAULT = 0
        const val TYPE_ACCOUNT_BILLS_DELETED = 1
        const val TYPE_CURRENT_ACCOUNT_SWITCHED = 2
        const val ACTION_SILENT = 3
    }
}
