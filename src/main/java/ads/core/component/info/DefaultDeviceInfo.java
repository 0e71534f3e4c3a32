/*
 * Reads the source platform and source id from AdModule's static fields on every call, so a
 * setSource made after construction is still picked up. The context passed to the constructor is
 * not kept.
 */
package ads.core.component.info;

import android.content.Context;

import ads.core.module.AdModule;
import ads.core.params.DeviceInfo;

/**
 * Source from the attribution the app handed AdSdk.setSource; the app reads no location, so the
 * location fields are empty.
 */
public class DefaultDeviceInfo implements DeviceInfo {

    public DefaultDeviceInfo(Context context) {
    }

    @Override
    public String getSrcPlat() {
        // The value is never null: the field starts empty, and AdModule.setSource stores an empty
        // string for a null argument.
        return AdModule.getSrcPlat();
    }

    @Override
    public String getSrcQid() {
        return AdModule.getSrcQid();
    }

    @Override
    public String getPosition() {
        return "";
    }

    @Override
    public String getCountryName() {
        return "";
    }

    @Override
    public String getProvinceName() {
        return "";
    }

    @Override
    public String getCityName() {
        return "";
    }

    @Override
    public String getPositionName() {
        return "";
    }

    @Override
    public String getCity() {
        return "";
    }

    @Override
    public String getProvince() {
        return "";
    }

    @Override
    public String getCountry() {
        return "";
    }
}
