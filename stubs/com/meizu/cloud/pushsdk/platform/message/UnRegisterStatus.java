// Stand-in for Meizu push's UnRegisterStatus (the Meizu push SDK is not served).
package com.meizu.cloud.pushsdk.platform.message;

public class UnRegisterStatus {
}
