package app.image

import java.util.concurrent.atomic.AtomicInteger

/**
 * Request codes for permission and activity-result callbacks kept by BaseActivity: a fixed one for
 * the storage permission, and fresh ones handed out per request.
 */
object RequestCodes {
    private const val STORAGE_PERMISSION = 0x1001
    private val next = AtomicInteger(0x2000)

    fun storagePermissionCode(): Int = STORAGE_PERMISSION

    fun newRequestCode(): Int = next.getAndIncrement()
}
