package socket.header;

import java.nio.ByteOrder;

/**
 * <p>header数据解析器</p>
 * 用于解析可识别收到的包体的头部数据,甄别包体的根本依据
 */
public interface HeaderParser {
    /**
     * 获取包头部的占位长度byte数
     *
     * @return 包头部的占位byte数
     */
    int getHeaderLength();

    /**
     * 从byte数组中解析header数据并返回int长度
     *
     * @param headBytes header的byte数组
     * @param byteOrder 字节序顺序
     * @return 返回解析的长度
     */
    int parseLength(byte[] headBytes, ByteOrder byteOrder);
}
