package app.audit

import app.config3.AppModule
import app.update.poll.ServerTimeSync
import com.component.sdk.CacheUtil
import com.xm.xmcommon.base.XMGlobal
import prefs.PrefsHelper
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Audit 状态管理器
 */
object AuditManager {
    const val TAG = "AuditManager"

    const val STATE_ALLOWED = 1
    const val STATE_DENIED = 2
    /**
     * UNCHECKED is also the default returned when nothing has been stored yet.
     */
    const val STATE_UNCHECKED = 3

    /**
     * Audit 状态初始化
     * 根据 time 和 checkTime 的值确定初始状态并持久化存储
     */
    fun initAuditState() {
        // This only runs while nothing is stored, so it never overwrites a saved state.
        if (readAuditState() == STATE_UNCHECKED) {
            if (readCheckTime() == 0L && readTimeWindow() == 0L) {
                //控制参数均为 0 时记为 DENIED
                saveAuditState(STATE_DENIED)
            } else {
                saveAuditState(STATE_ALLOWED)
            }
        }
    }

    /**
     * 计算 Audit 状态
     * 仅在 Audit 状态不为 DENIED 时执行
     *
     * @return STATE_ALLOWED / STATE_DENIED
     */
    private fun resolveAuditState(): Int {
        val time = readCheckTime()
        val duration = readTimeWindow()

        // ALLOWED while build time plus the window is at or after server time. checkTime is used
        // when positive and time otherwise. With checkTime 0 and time 48, the state stays allowed
        // for two days after the build.
        var resolved = when {
            // 构建时间加上时长（checkTime 未配置时用 time）未超过服务器时间
            readBuildTime() + (if (time <= 0L) duration else time) >= ServerTimeSync.correctTime(-1L) -> STATE_ALLOWED
            else -> STATE_DENIED
        }

        //只配置了 time 时，以控制状态为准
        if (time == 0L && duration > 0L) {
            // When only time is set, a stored control value of "true" or "false" overrides the
            // time result. Any other value keeps it.
            val previous = readControlState()

            if (previous != STATE_UNCHECKED) {
                resolved = previous
            }
        }

        return resolved
    }

    /**
     * 时间字符串解析为毫秒时间戳
     *
     * @param date 时间字符串（如 "2025-01-01 12:00:00"）
     * @param format 可选格式，默认 "yyyy-MM-dd HH:mm:ss"
     * @return 毫秒时间戳，失败返回 0
     */
    fun parseDateMillis(date: String, format: String = ""): Long {
        return try {
            val pattern = format.ifEmpty { "yyyy-MM-dd HH:mm:ss" }
            // Uses the device locale. A parse failure, including a null result hitting the !!, is
            // caught and gives 0.
            SimpleDateFormat(pattern, Locale.getDefault())
                .parse(date)!!.time
        } catch (e: Exception) {
            e.printStackTrace()
            0L
        }
    }

    /**
     * 读取审核状态
     */
    private fun readAuditState(): Int {
        return CacheUtil.getInt(AuditPrefKeys.TAG_AUDIT_STATE_KEY, STATE_UNCHECKED)
    }

    /**
     * 读取构建时间
     *
     * @return 构建时间
     */
    private fun readBuildTime(): Long {
        //先从 PrefsHelper 中读取
        val time = PrefsHelper.getString(XMGlobal.getContext(), "buildTime")?.toLongOrNull()

        // A stored buildTime that is not numeric falls through to AppModule.buildTime.
        if (time != null) {
            return time
        }

        //读取不到时，解析 AppModule 中的构建时间
        return parseDateMillis(AppModule.buildTime, "yyyy-MM-dd HH:mm:ss")
    }

    /**
     * 读取 checkTime
     *
     * @return checkTime
     */
    private fun readCheckTime(): Long {
        //从 PrefsHelper 中读取，单位小时，换算为毫秒
        val time = PrefsHelper.getString(XMGlobal.getContext(), "checkTime")?.toLongOrNull()
        // Hours become milliseconds, so 24 becomes 86,400,000. An absent or non-numeric value
        // gives 0.
        return (time ?: 0L) * 60 * 60 * 1000
    }

    /**
     * 读取控制状态
     *
     * @return 1 / 2 / 3
     */
    private fun readControlState(): Int {
        val value = CacheUtil.getString(AuditPrefKeys.TAG_CONTROL_STATE_KEY, "")

        if (value == "true") {
            return STATE_ALLOWED
        }

        if (value == "false") {
            return STATE_DENIED
        }

        return STATE_UNCHECKED
    }

    /**
     * 读取时间窗口
     *
     * @return time
     */
    private fun readTimeWindow(): Long {
        //从 PrefsHelper 中读取，单位小时，换算为毫秒
        val time = PrefsHelper.getString(XMGlobal.getContext(), "time")?.toLongOrNull()
        return (time ?: 0L) * 60 * 60 * 1000
    }

    /**
     * 存储 Audit 状态
     *
     * @param i Audit 状态
     */
    private fun saveAuditState(i: Int) {
        CacheUtil.put(AuditPrefKeys.TAG_AUDIT_STATE_KEY, i)
    }

    /**
     * 获取 Audit 状态
     *
     * @return Audit 状态
     */
    fun getAuditState(): Int {
        var state = readAuditState()

        // DENIED is final and returned without recomputing. Other states are recomputed and saved,
        // so ALLOWED can become DENIED but never the reverse.
        if (state != STATE_DENIED) {
            state = resolveAuditState()

            //需要计算最新状态
            saveAuditState(state)
        }

        return state
    }

    /**
     * 是否为审核
     *
     * @return 是否为审核状态
     */
    fun isEnabled(): Boolean = try {
        // Any exception while reading or resolving counts as not enabled.
        getAuditState() == STATE_ALLOWED
    } catch (e: Exception) {
        false
    }
}
