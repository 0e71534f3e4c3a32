/*
 * Holds shop category numbers 0 to 3 and display text for four shop categories.
 */
package app.config3

object ShopCategories {
    val CATEGORY_0 = 0
    val CATEGORY_1 = 1
    val CATEGORY_2 = 2
    val CATEGORY_3 = 3

    // 分类标签
    val LABEL_CLOTHING = "服装"
    val LABEL_CAT = "猫咪"
    val LABEL_CAT_FOOD = "猫粮"
    val LABEL_MEDICINE = "药品"
}
