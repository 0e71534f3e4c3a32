package com.my.sdk.core.socket.core.protocol;

import java.nio.ByteOrder;

/**
 * How packets are framed: a() is the header length, a(header, order) the body length it names.
 */
public interface IReaderProtocol {
    int a();

    int a(byte[] header, ByteOrder byteOrder);
}
