/*
 * Drives the single push socket. start and requestConfig check the push switch and the app id,
 * then fetch the socket config over HTTP; ConnectConfigCallback passes the result to connect, and
 * once the socket is up PushSocketListener sends a login packet and the stored start key. Incoming
 * frames come back through dispatchData to handleData, which answers heartbeat codes 102 and 103,
 * turns offline (201) and online (202) message batches into PushMsgQueue entries, and keeps the
 * reply's endkey as the next startKey. The connecting flag guards the config request and the
 * connected flag blocks a second connect. The static accessors let the callback classes in this
 * package reach private members.
 */
package com.my.sdk.stpush.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.my.sdk.core.socket.client.sdk.client.ConnectionInfo;
import com.my.sdk.core.socket.client.sdk.client.OkSocketOptions;
import com.my.sdk.core.socket.core.pojo.OriginalData;
import com.my.sdk.core_framework.log.LogUtils;
import com.my.sdk.core_framework.utils.ObjectUtils;
import com.my.sdk.core_framework.utils.lang.EqualsUtils;
import com.my.sdk.core_framework.utils.text.StringUtils;
import com.my.sdk.stpush.app.SdkInitializer;
import com.my.sdk.stpush.common.bean.Msg;
import com.my.sdk.stpush.common.bean.PulseMsg;
import com.my.sdk.stpush.common.bean.PushConfig;
import com.my.sdk.stpush.common.bean.SocketMsg;
import com.my.sdk.stpush.common.inner.Constants;
import com.my.sdk.stpush.common.inner.PushContext;
import com.my.sdk.stpush.common.inner.PushController;
import com.my.sdk.stpush.common.inner.PushMsgQueue;
import com.my.sdk.stpush.common.inner.register.PushApi;
import com.my.sdk.stpush.helper.ResponseParser;
import com.my.sdk.stpush.helper.StpushUtils;
import com.my.sdk.stpush.support.utils.ManifestUtils;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送Socket连接管理
 *
 */
public class PushConnectionManager {

    /**
     * Replaced by every connect call. It is null until the first connect, which makes sendStartKey
     * and handleData return early.
     */
    public com.my.sdk.core.socket.client.sdk.client.c.ConnectionManager connection;
    /**
     * Null until the first accepted 201 reply. After that it holds that reply's endkey (empty if
     * absent or unparsable) and is sent as startkey by sendStartKey.
     */
    public String startKey;
    /**
     * Built on the first connect and reused afterwards, so the configs it carries stay those given
     * to that first connect.
     */
    public com.my.sdk.core.socket.client.sdk.client.a.SocketActionAdapter socketListener;
    public ConnectionInfo connectionInfo;
    public OkSocketOptions socketOptions;

    //最大重连次数
    public final int MAX_RETRY = 3;

    /**
     * Counts consecutive 201 replies with a non-zero code; shouldRetry resets it.
     */
    public int retryCount = 0;

    /**
     * Set after a config request is sent. It is cleared by ConnectConfigCallback on failure or
     * missing credentials, and by checkAndDisconnect. While it is true, requestConfig sends
     * nothing.
     */
    public final AtomicBoolean connecting = new AtomicBoolean(false);
    /**
     * Set by connect right after connection.connect() is called, not when the socket reports
     * success. It is cleared only in checkAndDisconnect.
     */
    public final AtomicBoolean connected = new AtomicBoolean(false);
    /**
     * MainThreadDispatcher posts every socket callback runnable to this handler.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile PushConnectionManager instance = null;

    public static PushConnectionManager getInstance() {
        if (instance == null) {
            synchronized (PushConnectionManager.class) {
                if (instance == null) {
                    instance = new PushConnectionManager();
                }
            }
        }
        return instance;
    }

    /**
     * The options are built once here and shared by every connection opened in connect.
     */
    public PushConnectionManager() {
        initOptions();
    }

    //初始化Socket连接配置
    private void initOptions() {
        com.my.sdk.core.socket.core.utils.SLog.setIsDebug(Constants.DEBUG);
        // Pulse interval 60000 ms, feed-lose count 10, 2048-byte read and write packages, and
        // frames split by the 8-byte ShortHeaderParser header.
        socketOptions = new OkSocketOptions.Builder()
                .setReconnectionManager(new com.my.sdk.core.socket.client.sdk.client.c.DefaultReconnectManager())
                .setPulseFeedLoseTimes(10)
                .setWritePackageBytes(2048)
                .setReadPackageBytes(2048)
                .setPulseFrequency(60000L)
                //将分发Socket读取到的数据到主线程中（无需考虑在子线程处理数据）
                .setCallbackThreadModeToken(new MainThreadDispatcher(this))
                //自定义消息规则头
                .setReaderProtocol(new ShortHeaderParser())
                .build();
    }

    //供同包回调类访问
    public static Handler getHandler(PushConnectionManager manager) {
        return manager.mainHandler;
    }

    public static AtomicBoolean getConnectingFlag(PushConnectionManager manager) {
        return manager.connecting;
    }

    public static com.my.sdk.core.socket.client.sdk.client.c.ConnectionManager getConnection(PushConnectionManager manager) {
        return manager.connection;
    }

    /**
     * appConfig is the config fetched from the server; deviceConfig is the one passed to start.
     */
    public static void connectFrom(PushConnectionManager manager, Context context, PushConfig appConfig, PushConfig deviceConfig) {
        manager.connect(context, appConfig, deviceConfig);
    }

    public static boolean shouldStopSocket(PushConnectionManager manager, Context context) {
        return manager.checkAndDisconnect(context);
    }

    public static void sendStartKey(PushConnectionManager manager, PushConfig appConfig, PushConfig deviceConfig) {
        manager.sendStartKey(appConfig, deviceConfig);
    }

    public static void dispatchData(PushConnectionManager manager, PushPacketHandler packetHandler, OriginalData originalData) {
        manager.handleData(packetHandler, originalData);
    }

    //获取push配置
    private void requestConfig(Context context, PushConfig config) {
        //未开启推送则停止连接
        if (checkAndDisconnect(context)) return;
        // With no app keys the method returns without touching connecting, so a later start can
        // try again.
        if (StpushUtils.lacksAppKeys(context)) {
            return;
        }
        if (ObjectUtils.isEmpty(context) || PushConfig.isAppIdMissing(config)) {
            return;
        }
        //正在连接,不重复发送
        if (connecting.get()) return;
        LogUtils.e("getBusinessSocketConfig");
        // The cid from PushContext is sent as the device identifier in the config request.
        String imei = PushContext.getInstance().getCid(context);
        //获取配置
        if (StpushUtils.lacksAppKeys(context)) {
            return;
        }
        // The STPUSH_APP_KEY manifest meta-data is sent along with the package name and cid.
        String metaData = ManifestUtils.getMetaData(context, "STPUSH_APP_KEY");
        // The callback keeps config so that connect can pair it with the server's config.
        PushApi.getInstance().requestPushConfig(context.getPackageName(), imei, metaData, new ConnectConfigCallback(this, context, config));
        //设置正在请求配置
        connecting.set(true);
    }

    //获取socket地址与端口信息
    public void start(final Context context, PushConfig config) {
        //未开启推送则停止连接
        if (checkAndDisconnect(context)) return;
        // Uses the same context and app-id guard as requestConfig, so an unusable call returns
        // without changing any flag.
        if (!ObjectUtils.isEmpty(context) && !PushConfig.isAppIdMissing(config)) {
            //请求配置
            requestConfig(context, config);
        }
    }

    //检查推送开关并停止连接
    private boolean checkAndDisconnect(Context context) {
        // Returns true when push is disabled. In that case it disconnects the current connection,
        // unregisters the listener and clears both flags so a later start begins afresh. When push
        // is enabled it changes nothing. The connection and listener objects are kept.
        boolean pushEnabled = PushController.getInstance().isPushEnabled(context);

        if (!pushEnabled) {
            if (!ObjectUtils.isEmpty(connection)) {
                connection.disconnect();
                if (!ObjectUtils.isEmpty(socketListener)) {
                    connection.unRegisterReceiver(socketListener);
                }
            }
            connecting.set(false);
            connected.set(false);
        }

        return !pushEnabled;
    }

    //连接socket
    private void connect(Context context, PushConfig appConfig, PushConfig deviceConfig) {
        //未开启推送则停止连接
        if (checkAndDisconnect(SdkInitializer.resetState().getContext())) return;

        // Needs credentials in the server config and an app id in the device config; if either is
        // missing it returns without clearing connecting.
        if (PushConfig.isCredentialMissing(appConfig) || PushConfig.isAppIdMissing(deviceConfig)) {
            //配置错误
            return;
        }

        //已连接
        if (connected.get()) return;

        //1、创建一个通道
        if (ObjectUtils.isEmpty(socketListener)) {
            socketListener = new PushSocketListener(this, context, appConfig, deviceConfig);
        }

        //2、配置好后获取PConnection对象可进行服务器连接
        connectionInfo = new ConnectionInfo(appConfig.getAppSecret(), StringUtils.toInt(appConfig.getAppToken()));
        // The server config's app secret and its app token, parsed to int, become the two
        // ConnectionInfo arguments. A new connection is opened with the shared options.
        connection = com.my.sdk.core.socket.client.sdk.OkSocket.open(connectionInfo).option(socketOptions);

        if (!ObjectUtils.isEmpty(connection)) {
            //3、调用通道进行连接
            connection.unRegisterReceiver(socketListener);
            connection.registerReceiver(socketListener);
            connection.connect();
        }

        //设置正在连接标志
        connected.set(true);
    }

    //发送startKey
    private void sendStartKey(PushConfig appConfig, PushConfig deviceConfig) {
        if (ObjectUtils.isEmpty(connection) || ObjectUtils.isEmpty(appConfig) || ObjectUtils.isEmpty(deviceConfig)) {
            return;
        }
        HashMap<String, Object> startKeyParams = new HashMap<>();
        startKeyParams.clear();
        // The start-key request (type 201) carries appkey from the server URL, clientid from the
        // device app id, and the current startKey, which is null before any accepted 201 reply.
        startKeyParams.put("appkey", appConfig.getServerUrl());
        startKeyParams.put("clientid", deviceConfig.getAppId());
        startKeyParams.put("startkey", startKey);
        connection.send(SocketMsg.getSocketMsg(startKeyParams, (short) 201));
    }

    //处理服务器返回的数据
    private void handleData(PushPacketHandler packetHandler, OriginalData originalData) {
        if (ObjectUtils.isEmpty(connection)) return;
        if (ObjectUtils.isEmpty(packetHandler) || ObjectUtils.isEmpty(originalData)) {
            return;
        }
        // readHeaderCode returns -1 for an unreadable header, and that case falls into default.
        // Unknown codes are logged and ignored.
        short headerCode = packetHandler.readHeaderCode(originalData);
        String bodyData = packetHandler.readBody(originalData);
        LogUtils.e("headerCode>>" + headerCode + "\nBodyData>>" + bodyData);
        switch (headerCode) {
            case 102: {
                // Code 102 feeds the pulse manager's watchdog; code 103 makes it send a PulseMsg
                // heartbeat.
                com.my.sdk.core.socket.client.impl.PulseManager pulseManager = connection.getPulseManager();
                if (!ObjectUtils.isEmpty(pulseManager)) {
                    pulseManager.feed();//喂狗
                    LogUtils.e("feed");
                }
                break;
            }
            case 103: {
                if (ObjectUtils.isEmpty(connection)) break;
                com.my.sdk.core.socket.client.impl.PulseManager pulseManager = connection.getPulseManager();
                if (!ObjectUtils.isEmpty(pulseManager)) {
                    //发送心跳
                    pulseManager.setPulseSendable(new PulseMsg()).pulse();
                    LogUtils.e("pulse");
                }
                break;
            }
            case 201:
                // A non-zero code resends the start key and skips this reply, so startKey and
                // messages are only taken from a reply with code 0, or from the reply that uses up
                // the retries.
                if (shouldRetry(packetHandler, bodyData)) {
                    return;
                }
                // Stored before the messages are queued, so the next sendStartKey continues from
                // this endkey.
                startKey = parseEndKey(bodyData);
                handleMessages(packetHandler.context, bodyData, false);
                LogUtils.e("OFFLINE_MSG>>" + bodyData + "\nstartKeyHistory>>" + startKey);
                break;
            case 202:
                LogUtils.e("ONLINE_MSG>>" + bodyData);
                handleMessages(packetHandler.context, bodyData, true);
                break;
            default:
                break;
        }
    }

    //解析消息体
    private void handleMessages(Context context, String data, boolean online) {
        // Expects a JSON object with a msgs array. Each element is re-parsed as a JSON object,
        // converted by ResponseParser with type 1 and the online flag, and queued. Blank, empty or
        // unconvertible entries are skipped. A JSONException on any element ends the loop and
        // drops the rest of the batch.
        JSONArray msgJsonArray;
        JSONObject bodyData;
        try {
            bodyData = new JSONObject(data);
            if (ObjectUtils.isEmpty(bodyData)) {
                return;
            }
            msgJsonArray = bodyData.optJSONArray("msgs");
            if (ObjectUtils.isEmpty(msgJsonArray) || msgJsonArray.length() <= 0) {
                return;
            }
            for (int i = 0; i < msgJsonArray.length(); i++) {
                String msg = msgJsonArray.optString(i);
                if (ObjectUtils.trimToEmptyNull(msg)) continue;
                JSONObject jo = new JSONObject(msg);
                if (ObjectUtils.isEmpty(jo)) continue;
                Msg message = ResponseParser.parseMsg(jo.toString(), 1, online);
                if (ObjectUtils.isEmpty(message)) continue;
                LogUtils.e(message);
                PushMsgQueue
                        .getInstance(context)
                        .putMsg(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the endkey field; optString gives empty when the field is absent, and blank or
     * invalid JSON also gives empty.
     */
    private String parseEndKey(String msg) {
        if (ObjectUtils.trimToEmptyNull(msg)) return "";
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(msg);
            return jsonObject.optString("endkey");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    //判断是否应该重试
    private boolean shouldRetry(final PushPacketHandler packetHandler, String bodyData) {
        // Code "0" counts as success and resets the counter. Example: three code-1 replies in a
        // row move retryCount to 1, then 2, resending the start key each time (true). The third
        // makes it 3, which is not below MAX_RETRY, so the counter resets to 0 and the reply is
        // processed (false).
        String code = packetHandler.getJsonCode(bodyData);
        if (!ObjectUtils.isEmpty(packetHandler) &&
                !EqualsUtils.equals(code, "0")) {
            if (++retryCount < MAX_RETRY) {
                sendStartKey(packetHandler.appConfig, packetHandler.deviceConfig);
                return true;
            }
            retryCount = 0;
        } else {
            retryCount = 0;
        }
        return false;
    }
}
