package com.my.sdk.stpush.common.bean;

import com.my.sdk.core.socket.core.iocore.interfaces.IPulseSendable;

/**
 * The heartbeat packet: a header with command 102 and no body; the server answers with 102.
 */
public class PulseMsg implements IPulseSendable {
    @Override
    public byte[] parse() {
        return SocketMsg.getSocketMsg((short) 102).parse();
    }
}
