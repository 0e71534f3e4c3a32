package com.my.sdk.core.socket.core.iocore.interfaces;

/**
 * Something that can be written to the socket: its bytes, header included.
 */
public interface ISendable {
    byte[] parse();
}
