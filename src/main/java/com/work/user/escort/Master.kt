/*
 * Holds ids, money and point totals, an optional item holder and created and updated Long fields.
 */
package com.work.user.escort

import androidx.annotation.Keep

@Keep
data class Master(var mid: Long = 0, var accid: String = "", var master_money: Long = 0, var master_point: Long = 0,
                  var master_item: MasterItem? = null, var created_at: Long = 0, var updated_at: Long = 0)
