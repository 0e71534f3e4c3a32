/*
 * Tells the socket reader that each frame starts with an 8-byte header whose first two bytes give
 * the body length.
 */
package com.my.sdk.stpush.connection;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 自定义消息规则头
 */
public class ShortHeaderParser implements com.my.sdk.core.socket.core.protocol.IReaderProtocol {

    @Override
    public int getBodyLength(byte[] header, ByteOrder byteOrder) {
        if (header == null || header.length < getHeaderLength()) return 0;
        ByteBuffer bb = ByteBuffer.wrap(header);
        bb.order(byteOrder);
        // Reads bytes 0-1 as a signed short; for example, 0x01 0x00 in big-endian gives 256. A
        // null or short header yields 0.
        return bb.getShort();
    }

    @Override
    public int getHeaderLength() {
        return 8;
    }
}
