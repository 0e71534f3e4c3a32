/*
 * Holds one shop cat record: text fields, a price as text, nested avatar, resource and mission
 * lists, two lists of Thing entries, owned and unlock flags, and a type code. Every field but type
 * is nullable with a default, so partial records still construct.
 */
package com.work.home.shop

import androidx.annotation.Keep
import com.work.user.billdata.dto.Mission
import com.work.user.escort.CatAvatar
import com.work.user.escort.Resource

@Keep
data class ShopCatInfo(
  var id: Int?=0,
  var cat_name: String?="",
  var cat_code:String?="",
  var about:String?="",
  var price: String?="",
  var cat_avatar: ArrayList<CatAvatar>?=null,
  var resource:ArrayList<Resource> ?=null,
  var mission: ArrayList<Mission> ?= null,
  var drug_fast: ArrayList<Thing> ?= null,
  var like_food:ArrayList<Thing>? = null,
  var description: String? = "",
  var is_have: Int? = 0,
  var is_unlock: Int?=0,
  var type: Int = CAT_TYPE_NOR
) {

  /**
   * Codes for the type field; new instances default to CAT_TYPE_NOR, and each getter returns its
   * matching constant.
   */
  companion object {
    const val CAT_TYPE_NOR = 1
    const val CAT_TYPE_FREE = 2
    const val CAT_TYPE_SIGN = 3

    fun getNorCatType(): Int {
      return CAT_TYPE_NOR
    }

    fun getFreeCatType(): Int {
      return CAT_TYPE_FREE
    }

    fun getSignCatType(): Int {
      return CAT_TYPE_SIGN
    }
  }

  /**
   * One entry of drug_fast or like_food, with its own text price and integer fields.
   */
  @Keep data class Thing(
    var name: String? = "",
    var description: String? = "",
    var price: String? = "",
    var up: Int? = 0,
    var special_up: Int? = 0,
    var effect: Int? = 0,
    var type: String? = "",
    var icon: String? = "",
    var item_code:String? = ""
  )
}
