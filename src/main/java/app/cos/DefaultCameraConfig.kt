/*
 * Supplies fixed literal strings for both CameraConfig properties through getters.
 */
package app.cos

class DefaultCameraConfig : CameraConfig {
    override val appId: String
        get() = "YOUR_BUCKET-YOUR_APP_ID"
    override val appKey: String
        get() = "head"
}
