// Stand-in for OPPO push's command message (the OPPO push SDK is not served).
package com.coloros.mcssdk.mode;

public class CommandMessage {
}
