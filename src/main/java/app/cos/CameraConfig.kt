/*
 * Declares the app id and key that a camera configuration supplies.
 */
package app.cos

interface CameraConfig {
    val appId: String
    val appKey: String
}
