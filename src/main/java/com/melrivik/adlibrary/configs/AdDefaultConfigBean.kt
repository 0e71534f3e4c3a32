package com.melrivik.adlibrary.configs

/**
 * The ad placements read from assets/adConfig.json (or the cached copy): for each page type
 * (pgtype) the ad type and the Pangle (jr) and GDT ids with their weights, and its daily show
 * and click limits (0: none). update names the version of the set.
 */
data class AdDefaultConfigBean(
    var update: String? = null,
    var configs: List<AdConfigItem>? = null
)

data class AdConfigItem(
    var pgtype: String = "",
    var type: String = "",
    var jrId: String = "",
    var jrWeight: Int = 0,
    var gdtId: String = "",
    var gdtWeight: Int = 0,
    var dayShowLimit: Int = 0,
    var dayClickLimit: Int = 0
)
