package com.my.sdk.core.socket.core.protocol;

import java.nio.ByteOrder;

/**
 * How packets are framed: getHeaderLength() is the header length, getBodyLength(header, order) the body length it names.
 */
public interface IReaderProtocol {
    int getHeaderLength();

    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
