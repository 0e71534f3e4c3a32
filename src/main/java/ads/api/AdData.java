package ads.api;

import java.util.List;
import java.util.Map;

import app.nativead.model.cache.NativeAdData;
import app.sdk.mobile.core.ads.model.AdConfig;
import app.sdk.mobile.core.ads.model.AdImage;

/**
 * Read view of one loaded ad. AdDispatcher ranks ads by the click config's price and routes them
 * by its slotName. A null config ranks as price 0.
 */
public interface AdData {

  String getPlacementId();

  /**
   * Returns the ad type identifier.
   */
  int getAdType();

  /**
   * 是否过期
   * @return boolean
   * true 过期
   * false 未过期
   */
  boolean isExpired();

  /**
   * 是否有效
   *
   */
  boolean isValid();

  NativeAdData getNativeData();

  /**
   * 获取广告信息
   */
  int getImageMode();
  String getPackageName();
  String getDesc();
  String getTitle();
  List<AdImage> getImageList();
  String getIconUrl();
  String getVideoUrl();
  String getDownloadUrl();
  String getAppName();

  String getToken();

  /**
   * 点击配置
   * @return config
   *
   */
  AdConfig getClickConfig();

  String getUrl();

  void recordExposure();


  Map<String, String> getExtras();
}
