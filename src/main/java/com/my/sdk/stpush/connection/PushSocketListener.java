/*
 * Socket event listener for the push connection. On connect success it rechecks the push switch,
 * then sends a login packet (type 103) with app key, client id, server timestamp and signature,
 * followed by the start-key request. Each received frame goes to the manager's handleData with
 * this listener as the decoder. Disconnect and failure events are only logged, and write and pulse
 * events do nothing.
 */
package com.my.sdk.stpush.connection;

import android.content.Context;

import com.my.sdk.core.socket.client.sdk.client.ConnectionInfo;
import com.my.sdk.core.socket.core.iocore.interfaces.IPulseSendable;
import com.my.sdk.core.socket.core.iocore.interfaces.ISendable;
import com.my.sdk.core.socket.core.pojo.OriginalData;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.app.SdkInitializer;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.bean.SocketMsg;
import com.my.sdk.stpush.common.inner.register.ConfigRegister;

/**
 * Socket事件监听器
 *
 */
public class PushSocketListener extends PushPacketHandler {

    public final PushConnectionManager manager;

    public PushSocketListener(PushConnectionManager manager, Context context, PushConfig appConfig, PushConfig deviceConfig) {
        super(context, appConfig, deviceConfig);
        this.manager = manager;
    }

    //连接成功
    @Override
    public void onSocketConnectionSuccess(ConnectionInfo info, String action) {
        //未开启推送则停止连接
        if (PushConnectionManager.shouldStopSocket(manager, SdkInitializer.resetState().getContext())) return;
        // Guards against a success callback arriving before the manager holds a connection.
        if (ObjectUtils.isEmpty(PushConnectionManager.getConnection(manager))) {
            return;
        }
        //连接成功后发送登录验证数据包
        String ts = ConfigRegister.getInstance().getServerTimestamp();
        // params is reused, so clearing drops the previous login packet's entries.
        params.clear();
        params.put("appkey", appConfig.getServerUrl());
        params.put("clientid", deviceConfig.getAppId());
        // The timestamp is sent as a number but signed as the original string.
        params.put("ts", StringUtils.toLong(ts));
        params.put("sign", sign(ts));
        PushConnectionManager.getConnection(manager).send(SocketMsg.getSocketMsg(params, (short) 103));
        //再发送离线Key
        PushConnectionManager.sendStartKey(manager, appConfig, deviceConfig);
    }

    //断开连接
    @Override
    public void onSocketDisconnection(ConnectionInfo info, String action, Exception e) {
        if (e != null) {
            LogUtils.e("异常断开(Disconnected with exception):" + e);
        } else {
            LogUtils.e("正常断开(Disconnect Manually)");
        }
    }

    //连接失败
    @Override
    public void onSocketConnectionFailed(ConnectionInfo info, String action, Exception e) {
        LogUtils.e("onSocketConnectionFailed>>" + e);
    }

    //写数据
    @Override
    public void onSocketWriteResponse(ConnectionInfo info, String action, ISendable iSendable) {
    }

    //接收到的数据
    @Override
    public void onSocketReadResponse(ConnectionInfo info, String action, OriginalData originalData) {
        // Runs on the main thread through MainThreadDispatcher, so handleData and its message
        // queueing run there too.
        PushConnectionManager.dispatchData(manager, this, originalData);
    }

    //发送心跳
    @Override
    public void onPulseSend(ConnectionInfo info, IPulseSendable iPulseSendable) {
    }
}
