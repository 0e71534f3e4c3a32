package com.my.sdk.core.socket.core.iocore.interfaces;

/**
 * The heartbeat packet.
 */
public interface IPulseSendable extends ISendable {
}
