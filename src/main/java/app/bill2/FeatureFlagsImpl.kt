/*
 * Answers the ad SDK's control checks from app state: VIP status means privacy-restricted, ads
 * require protocol acceptance, and underage is always false.
 */
package app.bill2

import user.cache.UserCache
import app.ad.param.AdControlState
import app.protocol.dialog.ProtocolDialog

class FeatureFlagsImpl : AdControlState {
        override fun isPrivacyRestricted(): Boolean = UserCache.isVipActive()
        override fun isUnderage(): Boolean = false

        override fun isAdEnabled(): Boolean = ProtocolDialog.isProtocolAccepted()
    }
