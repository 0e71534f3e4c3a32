/*
 * Builds one report request from a log type, data, detail and reserve value, plus source and
 * location fields from DeviceInfo. Every value passes through EcpmChecker.encode in putParam
 * before it is stored, so params() returns encoded values under fixed keys.
 */
package app.report;

import ads.core.check.EcpmChecker;
import ads.core.locator.ServiceLocator;
import ads.core.params.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class MokeReport implements ReportRequest {
    public String url;
    public Map<String, String> params;
    public EcpmChecker reportSwitch = ServiceLocator.get(EcpmChecker.class);

    public MokeReport(String url, String logType, String logData, String logDetail, String reserve1) {
        this.url = url;
        params = new HashMap<>();
        DeviceInfo deviceInfo = ServiceLocator.get(DeviceInfo.class);
        putParam("srcplat", deviceInfo.getSrcPlat());
        putParam("srcqid", deviceInfo.getSrcQid());
        putParam("position", deviceInfo.getPosition());
        putParam("countryname", deviceInfo.getCountryName());
        putParam("provincename", deviceInfo.getProvinceName());
        putParam("cityname", deviceInfo.getCityName());
        putParam("positionname", deviceInfo.getPositionName());
        putParam("city", deviceInfo.getCity());
        putParam("province", deviceInfo.getProvince());
        putParam("country", deviceInfo.getCountry());
        putParam("logtype", logType);
        putParam("logdata", logData);
        putParam("logdetail", logDetail);
        putParam("reserve1", reserve1);
    }

    @Override
    public void putParam(String key, String value) {
        // The value is encoded before storing; a later put with the same key replaces the earlier
        // one.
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
        return "moke_report";
    }
}
