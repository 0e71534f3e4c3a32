package app.account.event

/** Posted after bills or accounts are written, so account and bill screens reload. */
class AccountsChangedEvent
