package core.common.util

/** The text as an Int; null, blank or non-numeric text gives 0. */
fun String?.toIntSafely(): Int = this?.trim()?.toIntOrNull() ?: 0
