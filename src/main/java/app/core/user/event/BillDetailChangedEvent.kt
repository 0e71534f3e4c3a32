package app.core.user.event

/** Posted after bills are synced from the server. */
class BillDetailChangedEvent
