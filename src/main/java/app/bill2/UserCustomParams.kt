/*
 * Gives the ad SDK the cached user's account id and login token, both null when UserCache has no
 * user.
 */
package app.bill2

import user.cache.UserCache
import ads.core.component.info.DefaultCustomParams

class UserCustomParams : DefaultCustomParams() {
        override fun getAccid(): String? {
            return UserCache.getUser() ?.accid
        }

        override fun getLoginToken(): String? {
            return UserCache.getUser() ?.token
        }
    }
