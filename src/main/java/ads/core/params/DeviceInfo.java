package ads.core.params;

/**
 * The user's source and location as the ad reports send them.
 */
public interface DeviceInfo {
    String getSrcPlat();

    String getSrcQid();

    String getPosition();

    String getCountryName();

    String getProvinceName();

    String getCityName();

    String getPositionName();

    String getCity();

    String getProvince();

    String getCountry();
}
