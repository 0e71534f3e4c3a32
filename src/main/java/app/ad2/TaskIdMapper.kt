/*
 * Maps task ids to an ad type. Five known ids map to "video", and any other id passes through
 * unchanged.
 */
package app.ad2

/**
 * 任务id到类型的映射
 */
object TaskIdMapper {

    /**
     * Built on the first resolveType call.
     */
    private val typeMap by lazy {
        val typeMap = HashMap<String, String>()
        typeMap[TASK_ID_1] = VIDEO_TYPE
        typeMap[TASK_ID_2] = VIDEO_TYPE
        typeMap[TASK_ID_3] = VIDEO_TYPE
        typeMap[TASK_ID_4] = VIDEO_TYPE
        typeMap[TASK_ID_5] = VIDEO_TYPE
        typeMap
    }

    /**
     * Example: "meirirenwu" gives "video", while "abc" gives "abc".
     */
    fun resolveType(old: String): String = typeMap[old] ?: old

    const val VIDEO_TYPE = "video"

    const val TASK_ID_1 = "zhaocaimiao"

    const val TASK_ID_2 = "xiaoyugan"

    const val TASK_ID_3 = "meirirenwu"

    const val TASK_ID_4 = "7riqiandao"

    const val TASK_ID_5 = "leijidenglu"

}
