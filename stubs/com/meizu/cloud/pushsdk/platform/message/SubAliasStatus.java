// Stand-in for Meizu push's SubAliasStatus (the Meizu push SDK is not served).
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
