/*
 * Creates a new SplashLoader on every createShower call; no instance is shared.
 */
package umeng.splash;

import ads.api.AdShower;
import ads.api.AdShowerFactory;

/**
 * 开屏广告显示器工厂类
 */
public class SplashLoaderFactory implements AdShowerFactory {
    @Override
    public AdShower createShower() {
        return new SplashLoader();
    }
}
