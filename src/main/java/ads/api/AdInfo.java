/*
 * Read access to an ad's display fields (texts, image mode, media and link URLs), plus setters for
 * link URLs, the ad type and app details such as publisher, privacy, permission, size and version.
 */
package ads.api;

public interface AdInfo {
    int getImageMode();
    String getTitle();
    String getDesc();
    String getIconUrl();
    String getPackageName();
    String getAppName();
    String getDownloadUrl();
    String getLandingUrl();
    String getBannerUrl();
    String getVideoUrl();
    String getClickUrl();
    String getCoverUrl();

    /**
     * The setters cover a different set from the getters: ad type and the app detail fields have
     * no getter here, and title, description, icon and video have no setter.
     */
    void setLandingUrl(String url);
    void setBannerUrl(String url);
    void setAdType(int adType);
    void setCoverUrl(String url);
    void setClickUrl(String clickUrl);
    void setAppPublisher(String publisher);
    void setAppDetail(String detail);
    void setAppPrivacy(String privacy);
    void setAppDeveloper(String developer);
    void setAppPermission(String permission);
    void setAppSize(String size);
    void setAppVersion(String version);


}
