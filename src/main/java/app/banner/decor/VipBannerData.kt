/*
 * Immutable holder of an image resource id, a title and a description.
 */
package app.banner.decor

data class VipBannerData(
    val res: Int,
    val title:String,
    val des:String
)
