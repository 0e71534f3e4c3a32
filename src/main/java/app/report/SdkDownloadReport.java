/*
 * Builds one report request describing an SDK event with its trigger, ad, platform, price level
 * and bidding price, plus source and location fields from DeviceInfo. Integer arguments are turned
 * into strings with EcpmChecker.asString, and every value is then passed through encode in
 * putParam, so params() holds only encoded strings under fixed keys.
 */
package app.report;

import ads.core.check.EcpmChecker;
import ads.core.locator.ServiceLocator;
import ads.core.params.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class SdkDownloadReport implements ReportRequest {
    public String url;
    public Map<String, String> params;
    public EcpmChecker reportSwitch = ServiceLocator.get(EcpmChecker.class);

    public SdkDownloadReport(String url, int sdkType, int followPath, String additional,
                              String batch, String appid, String triggerId, String tagId,
                              String adId, String platform, String info, String ecpmLevel,
                              int biddingPrice) {
        this.url = url;
        params = new HashMap<>();
        // Integer fields pass through asString first and then through encode in putParam.
        putParam("sdktype", reportSwitch.asString(sdkType));
        putParam("followpath", reportSwitch.asString(followPath));
        putParam("additional", additional);
        putParam("batch", batch);
        putParam("appid", appid);
        putParam("triggerid", triggerId);
        putParam("ad_id", adId);
        putParam("platform", platform);
        putParam("info", info);
        // Device fields are read after the ad fields; each key is written once, so the order does
        // not change the result.
        DeviceInfo deviceInfo = ServiceLocator.get(DeviceInfo.class);
        putParam("srcplat", deviceInfo.getSrcPlat());
        putParam("srcqid", deviceInfo.getSrcQid());
        putParam("position", deviceInfo.getPosition());
        putParam("countryname", deviceInfo.getCountryName());
        putParam("provincename", deviceInfo.getProvinceName());
        putParam("cityname", deviceInfo.getCityName());
        putParam("positionname", deviceInfo.getPositionName());
        putParam("tagid", tagId);
        putParam("city", deviceInfo.getCity());
        putParam("province", deviceInfo.getProvince());
        putParam("country", deviceInfo.getCountry());
        putParam("ecpmlevel", ecpmLevel);
        putParam("biddingprice", reportSwitch.asString(biddingPrice));
    }

    @Override
    public void putParam(String key, String value) {
        // The value is encoded before storing; a repeated key replaces the earlier value.
        String sw = reportSwitch.encode(value);
        params.put(key, sw);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> params() {
        return params;
    }

    @Override
    public String name() {
        // ReportTask uses this as its task name.
        return "sdk_download_report";
    }
}
