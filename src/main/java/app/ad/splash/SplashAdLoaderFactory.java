/*
 * Supplies the splash shower, building a new SplashAdLoader on each call so each one keeps its own
 * stored ad.
 */
package app.ad.splash;

import ads.api.AdShower;
import ads.api.AdShowerFactory;

public class SplashAdLoaderFactory implements AdShowerFactory {

    @Override
    public AdShower createShower() {
        return new SplashAdLoader();
    }

}
