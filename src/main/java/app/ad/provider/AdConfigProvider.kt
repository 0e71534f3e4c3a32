/*
 * Turns a placement id into an AdPlatformConfig by looking it up in the loaded config entries.
 * Entries of type "splash" or "rewardvideo" become a two-platform container built from the entry's
 * ids and weights. Any other type, or no match, gives AdPlatformConfig.NONE. Daily show and click
 * limits are then attached as an OptimizeStrategy.
 */
package app.ad.provider

import ads.api.AdProvider
import com.adsdk.mediation.core.ad.config.AdPlatformConfig
import app.ad2.AdModule
import com.melrivik.adlibrary.configs.AdDefaultConfigBean
import com.valsanor.bbb.e.mediation.optimize.OptimizeStrategy

/**
 * Configuration Provider
 * Encapsulates the logic of mapping string configurations to [AdPlatformConfig] objects.
 * Takes the SDK app ids from [AdModule].
 */
class AdConfigProvider(val adConfig: AdDefaultConfigBean) : AdProvider {

    private val splashType = "splash"
    private val rewardVideoType = "rewardvideo"

    override fun createAd(posId: String?, scene: String?): AdPlatformConfig {
        // When several entries share a pgtype, the first one wins.
        val adItem = adConfig.configs?.firstOrNull { it.pgtype == posId }
        
        // A null or empty posId gives NONE even if an entry matched it.
        if (adItem == null || posId.isNullOrEmpty()) {
            return AdPlatformConfig.NONE
        }

        // The else branch returns from createAd directly, so the limit step below runs only for
        // the two known types.
        return when (adItem.type) {
            splashType -> createSplashSource(adItem.jrId, adItem.jrWeight, adItem.gdtId, adItem.gdtWeight)
            rewardVideoType -> createRewardSource(adItem.jrId, adItem.jrWeight, adItem.gdtId, adItem.gdtWeight)
            else -> return AdPlatformConfig.NONE
        }.also {
            // The placement's daily limits go with it, counted under its pgtype.
            if (adItem.dayShowLimit > 0 || adItem.dayClickLimit > 0) {
                // The arguments go clicks before shows. For example, dayShowLimit 5 and
                // dayClickLimit 0 still attach a strategy with a click limit of 0 and a show limit
                // of 5.
                it.strategy = OptimizeStrategy(posId, adItem.dayClickLimit, adItem.dayShowLimit, null, null)
            }
        }
    }

    /**
     * Registers the two SDK entries with their app ids from AdModule, the entry's placement ids
     * and their weights. Both use the "splash" slot type.
     */
    private fun createSplashSource(jrId: String, jrWeight: Int, gdtId: String, gdtWeight: Int): AdPlatformConfig {
        val platformContainer = AdPlatformConfig()

        // Configure for Pangle SDK
        platformContainer.addPlatform(
            "toutiaosdk",
            "splash",
            "splash",
            AdModule.csjAppId,
            jrId,
            1,
            jrWeight
        )

        // Configure for GDT SDK
        platformContainer.addPlatform(
            "gdtsdk",
            "splash",
            "splash",
            AdModule.gdtAppId,
            gdtId,
            1,
            gdtWeight
        )

        return platformContainer
    }

    /**
     * Same as the splash builder, except that the SDK slot type is "reward_video" while the config
     * type string is "rewardvideo".
     */
    private fun createRewardSource(jrId: String, jrWeight: Int, gdtId: String, gdtWeight: Int): AdPlatformConfig {
        val platformContainer = AdPlatformConfig()

        // Configure for Pangle SDK
        platformContainer.addPlatform(
            "toutiaosdk",
            "reward_video",
            "reward_video",
            AdModule.csjAppId,
            jrId,
            1,
            jrWeight
        )

        // Configure for GDT SDK
        platformContainer.addPlatform(
            "gdtsdk",
            "reward_video",
            "reward_video",
            AdModule.gdtAppId,
            gdtId,
            1,
            gdtWeight
        )
        
        return platformContainer
    }
}
