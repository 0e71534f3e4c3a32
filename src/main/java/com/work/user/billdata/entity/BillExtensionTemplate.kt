/*
 * Holds the payload for amending an account balance; the companion factory tags it with the third
 * type code, and getters expose the three private type codes "1", "2" and "3".
 */
package com.work.user.billdata.entity

import androidx.annotation.Keep

/**
 * description:账单扩展模板
 */
class BillExtensionTemplate {

    /**
     * 修改账户余额
     * **/
    @Keep
    data class AccountAmendBalance(var type:String){
        //账户id
        var accountId : Long = 0L
        //相较于当前变化的账户余额金额 eg:3.14
        var amendBalance:String? = null
        //上次修改后的余额
        var lastBalance:String? = null
    }

    companion object {
        private val typeOne = "1"
        private val typeTwo = "2"
        private val typeThree = "3"

        /**
         * Sets type to typeThree, so callers get "3" without using the raw code.
         */
        fun createAccountAmendBalance():AccountAmendBalance{
            return AccountAmendBalance(type = getTypeThree())
        }

        fun getTypeOne(): String {
            return typeOne
        }

        fun getTypeTwo(): String {
            return typeTwo
        }

        fun getTypeThree(): String {
            return typeThree
        }

    }
}
