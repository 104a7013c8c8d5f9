/*
 * Keeps one process-wide chat connection for a live room and turns its traffic into Messages for
 * the caller's WeakHandler. openChat builds a query from the room id and login token and opens it
 * through the WSManager singleton; each incoming JSON frame gets a `what` code chosen by its
 * childCode. A heartbeat posts this object, as a Runnable, on a main-looper WeakHandler every
 * WSManager.TIME_DELAY ms. On failure the code disconnects, counts the attempt in
 * CONNECTION_NUM_NOW and calls toReConnection, which reopens with the saved room, handler and role
 * until the limit is passed. startPing must run before openChat, and the quitChat and
 * isServerCloseSocket flags decide whether a failure leads to another attempt.
 */
package com.renrivio.caviar.util.net.websocket;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.badoo.mobile.util.WeakHandler;
import com.google.gson.Gson;
import com.renrivio.caviar.model.entity.live.ToastContentStr;
import com.renrivio.caviar.model.entity.live.VideoLiveEntity;
import com.renrivio.caviar.util.Constant;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.SettingPreference;

import java.io.EOFException;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.SocketTimeoutException;
import java.nio.channels.AsynchronousCloseException;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements Runnable so the heartbeat handler can post this instance itself; run() is one
 * heartbeat tick.
 */
public class WSClient implements Constant, Runnable {


    /**
     * 处理公聊消息
     */
    public static final int H_CHAT_PUBLIC = 16;
    /**
     * 处理私聊消息
     */
    public static final int H_CHAT_PRIVATE = 32;
    /**
     * 处理点赞消息
     */
    public static final int H_CHAT_PRAISE = 48;
    /**
     * 处理弹幕消息
     */
    public static final int H_CHAT_DANMU = 37;


    /**
     * 系统通知
     */
    public static final int H_BROADCAST_SYS = 64;
    /**
     * 房间广播
     */
    public static final int H_BROADCAST_ROOM = 80;


    /**
     * 禁言
     */
    public static final int H_ADMIN_BAN = 96;
    /**
     * 踢人
     */
    public static final int H_ADMIN_KICK = 112;


    /**
     * 进入房间
     */
    public static final int H_COMMEN_USERADD = 128;
    /**
     * 离开房间
     */
    public static final int H_COMMEN_USERREMOVE = 129;
    /**
     * 房间在线人数
     */
    public static final int H_COMMEN_USERNUM = 144;
    /**
     * 房间点赞数量
     */
    public static final int H_COMMEN_PRAISENUM = 256;
    /**
     * 公聊消息提示
     */
    public static final int H_COMMEN_HINT = 272;
    /**
     * 多处登录
     */
    public static final int H_COMMEN_MORELOGN = 608;
    /**
     * 关注主播后消息
     */
    public static final int H_CONCERNED_MESSAGE = 577;

    /**
     * long连接请求已经关闭
     */
    public static final int H_CLOSE = 512;
    /**
     * long连接断开
     */
    public static final int H_DIS_CONNECT = 528;


    /**
     * 尝试重新连接
     */
    public static final int H_START_RECONNECT = 544;

    /**
     * 重新连接成功
     */
    public static final int H_SUCC_RECONNECT = 560;

    /**
     * ws断开后没有房间信息
     */
    public static final int H_NO_ROOM = 576;


    /**
     * ws连接成功
     */
    public static final int H_SUCC_CONNECT = 640;

    /**
     * 自己是主播，ws断开后，关闭服务器的socket服务
     */
    public static final int H_HOST_BACK_END = 784;

    /**
     * 播放礼物消息
     */
    public static final int H_GIFT = 624;


    /**
     * 重连次数超过上限后的后续操作
     */
    public static final int H_MORE_CONN = 592;


    /**
     * 第一次连接时重连次数超过上限后的后续操作
     */
    public static final int H_FIRST_MORE_CONN = 597;

    /**
     * 获取钻石列表
     */
    public static final int H_BEAN_LIST = 800;

    /**
     * 直播暂停消息
     */
    public static final int H_LIVE_PAUSE = 656;

    /**
     * 直播恢复消息
     */
    public static final int H_LIVE_RESTORE = 768;

    /**
     * Same tag string as WSManager, so log lines from both classes share one filter.
     */
    private static final String TAG = "WSManager";

    /**
     * Only the application context is kept, because the singleton outlives any screen that calls
     * getInstance.
     */
    private Context mContext;

    // 类实例
    private static WSClient mInstance;

    /**
     * Receives every H_* message. onClose sets it to null, so every send is guarded and messages
     * after a close are dropped.
     */
    private WeakHandler mHandler;
    /**
     * Main-looper handler for the heartbeat. Null means the heartbeat is off, and openChat refuses
     * to connect while it is null.
     */
    private WeakHandler mPingHander;
    private Runnable mPingRunnable;

    private String mRoomId;
    /**
     * 1 means host, 0 means viewer and -1 means unset (after onClose). toReConnection maps -1 to a
     * viewer when it rebuilds the boolean.
     */
    private int mIsHostPlayer = -1;

    /**
     * True while a heartbeat tick is posted. Checking it keeps onOpen and rePing from posting a
     * second chain of ticks.
     */
    private boolean isPingRun = false;

    private int NEXT_TIMEOUT = 5000;
    /**
     * Compared with WSManager.TIMEOUT_MAX in toReConnection; onOpen sets it to TIME_DELAY, so with
     * the shown values the check is 15000 <= 600000 and passes.
     */
    private int NOW_TIMEOUT = 15000;

    /**
     * Failed attempts since the last successful open. onFail increments it before toReConnection
     * compares it, so a viewer (limit 3) retries after failures 1 to 3 and gets H_MORE_CONN on the
     * 4th.
     */
    private int CONNECTION_NUM_NOW = 0;
    private int CONNECTION_MAX_NUM = 1;
    /**
     * Checked only for a host while isFirstCreate is still true.
     */
    private int FIRST_CONNECTION_MAX_NUM = 2;//第一次进入房间，最大重连次数

    //开启重新连接
    private boolean isStartReConnection = false;
    //多次重连，发送一次多次重连的消息
    private boolean isSendMoreConnection = false;
    //是否是服务器主动断开的连接
    private boolean isServerCloseSocket = false;
    //是否是第一次创建长连接
    private boolean isFirstCreate = true;
    // 是否关闭了聊天室（手动关闭或者服务器自己断开）
    private boolean quitChat = true;

    private ToastContentStr toastContentStr = new ToastContentStr();

    /**
     * 获取实例
     *
     * @return 实例
     */
    public static WSClient getInstance(Context context) {
        // Double-checked lock: only the first caller's context is used, and later context
        // arguments are ignored.
        if (mInstance == null) {
            synchronized (WSClient.class) {
                if (mInstance == null)
                    mInstance = new WSClient(context);
            }
        }
        return mInstance;
    }

    private WSClient(Context context) {
        mContext = context.getApplicationContext();
    }

    //轮询
    public WSClient startPing() {
        try {
            // A new handler is built unless one exists with the heartbeat running. Nothing is
            // posted here; onOpen or rePing posts the first tick.
            if (mPingHander == null || isPingRun == false) {
                //因为在handler中使用
                mPingHander = new WeakHandler(mContext.getMainLooper());
                mPingRunnable = this;
            }
            // Once the attempt limit has been passed, a fresh startPing gives a new retry budget
            // and lets the over-limit message be sent again.
            if (CONNECTION_NUM_NOW > CONNECTION_MAX_NUM) {
                CONNECTION_NUM_NOW = 0;
                isSendMoreConnection = false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the singleton so calls can be chained, e.g.
        // getInstance(c).startPing().firstCreate().
        return mInstance;
    }

    /**
     * 将第一次创建值设置为初始状态
     *
     * @return
     */
    public WSClient firstCreate() {
        // While this is true, a host's failure is retried instead of being reported as H_CLOSE,
        // and toReConnection checks the host against FIRST_CONNECTION_MAX_NUM.
        isFirstCreate = true;
        return mInstance;
    }

    /**
     * 开启聊天室
     *
     * @param isHostPlayer
     * @param roomId
     * @param handler
     */
    public void openChat(final boolean isHostPlayer, final String roomId, final WeakHandler handler) {
        Log.d("devuser", "WSClient: openChat");
        // Cleared first so that onFail and toReConnection, which return early on quitChat, allow
        // retries for this session.
        quitChat = false;
        // No ping handler means endPing or onClose ran, or startPing was never called; the chat is
        // then not opened at all.
        if (mPingHander == null) {
            Utils.log(TAG, "请开启心跳模式 startPing()");
        } else {
            // The limit is per role. A host exceeds 0 on the first counted failure, while a viewer
            // gets three retries.
            if (isHostPlayer) {
                CONNECTION_MAX_NUM = 0;
            } else {
                CONNECTION_MAX_NUM = 3;
            }
            mIsHostPlayer = isHostPlayer ? 1 : 0;
            this.mRoomId = roomId;
            this.mHandler = handler;
            Map<String, String> map = new HashMap<>();
            map.put("roomId", roomId);
            // The token is added only when logged in, so an anonymous viewer connects with the
            // room id alone.
            if (SettingPreference.isLogin(mContext))
                map.put("access_token", SettingPreference.getToken(mContext));

            // path holds only the query part, e.g. "?roomId=12&access_token=abc"; HashMap
            // iteration decides the pair order.
            String path = "" + createGET(map);

            // openMsgQueue(5) makes a five-thread send pool if none exists or the old one was shut
            // down; open then replaces WSManager's client.
            WSManager.getInstance().openMsgQueue(5).open(path, new WSManager.MsgCallBackListener() {
                @Override
                public void onOpen() {

                    //第一次连接，通知服务器，主播进入房间
                    isFirstCreate = false;

                    // A successful open clears the close flag and the attempt count, so later
                    // failures are retried with a full budget.
                    isServerCloseSocket = false;
                    CONNECTION_NUM_NOW = 0;

                    //如果是主播，则发送开始直播的消息
                    if (isHostPlayer) {
                        sendStartLive();
                    }

                    // Resets the value that toReConnection compares with WSManager.TIMEOUT_MAX.
                    NOW_TIMEOUT = WSManager.TIME_DELAY;

                    // 被拦截了，不往下走
                    if (mPingHander == null) return;

                    // 重连或心跳轮询 剔除第一次连接的轮询
                    if (isPingRun == false) {
                        // The flag is false only on a first open or after toReConnection stopped
                        // the heartbeat, so the success message is sent once per open and the
                        // first ping follows after 15000 ms.
                        isPingRun = true;
                        // toReConnection set this before reopening, which is how a reconnect is
                        // told apart from a first connect.
                        if (isStartReConnection) {
                            isStartReConnection = false;
                            Message message = new Message();
                            message.what = H_SUCC_RECONNECT;
                            if (mHandler != null)
                                mHandler.sendMessage(message);
                            Log.e(TAG, "重新连接成功");
                        } else {
                            Message message = new Message();
                            message.what = H_SUCC_CONNECT;
                            if (mHandler != null)
                                mHandler.sendMessage(message);
                        }
                        mPingHander.postDelayed(mPingRunnable, WSManager.TIME_DELAY);
                    }

                }

                @Override
                public void stringCallback(String s) {
                    Message message = new Message();
                    // Any childCode not matched below leaves `what` at the default 0, but the
                    // entity is still delivered.
                    VideoLiveEntity entity = new Gson().fromJson(s, VideoLiveEntity.class);
                    // Codes 4003 and 0009 become H_NO_ROOM. The close flag is set so the next
                    // failure goes through the exception filter in onFail, and the method returns
                    // because obj is already set.
                    if (TextUtils.equals(entity.childCode, "4003") || TextUtils.equals(entity.childCode, "0009")) {
                        message.what = H_NO_ROOM;
                        message.obj = entity;
                        if (mHandler != null)
                            mHandler.sendMessage(message);
                        isServerCloseSocket = true;
                        return;
                    } else if (TextUtils.equals(entity.childCode, "2002")) {
                        //直播结束，关闭连接
                        message.what = H_CLOSE;
                        // closeChat sets quitChat, so the failure that follows the disconnect will
                        // not reconnect; H_CLOSE is still delivered below.
                        closeChat();
                    } else if (TextUtils.equals(entity.childCode, "1001")) {
                        message.what = H_CHAT_PUBLIC;
                    } else if (TextUtils.equals(entity.childCode, "1002")) {
                        message.what = H_CHAT_PRIVATE;
                    } else if (TextUtils.equals(entity.childCode, "1003")) {
                        message.what = H_CHAT_PRAISE;
                    } else if (TextUtils.equals(entity.childCode, "3001")) {
                        message.what = H_BROADCAST_SYS;
                    } else if (TextUtils.equals(entity.childCode, "3002")) {
                        message.what = H_BROADCAST_ROOM;
                    } else if (TextUtils.equals(entity.childCode, "4001")) {
                        message.what = H_ADMIN_BAN;
                    } else if (TextUtils.equals(entity.childCode, "4002")) {
                        message.what = H_ADMIN_KICK;
                    } else if (TextUtils.equals(entity.childCode, "0001")) {
                        message.what = H_COMMEN_USERADD;
                    } else if (TextUtils.equals(entity.childCode, "0005")) {
                        message.what = H_COMMEN_USERREMOVE;
                    } else if (TextUtils.equals(entity.childCode, "0002")) {
                        message.what = H_COMMEN_USERNUM;
                    } else if (TextUtils.equals(entity.childCode, "0003")) {
                        message.what = H_COMMEN_PRAISENUM;
                    } else if (TextUtils.equals(entity.childCode, "0006")) {
                        message.what = H_COMMEN_HINT;
                    } else if (TextUtils.equals(entity.childCode, "0008")) {
                        message.what = H_COMMEN_MORELOGN;
                    } else if (TextUtils.equals(entity.childCode, "0010")) {
                        //发送用户关注本房间主播的消息
                        message.what = H_CONCERNED_MESSAGE;
                    }else if (TextUtils.equals(entity.childCode, "5001")) {
                        //发送用户送出礼物的消息
                        message.what = H_GIFT;
                    }else if (TextUtils.equals(entity.childCode, "2003")) {
                        //直播暂停消息
                        message.what = H_LIVE_PAUSE;
                    } else if (TextUtils.equals(entity.childCode, "2004")) {
                        //直播恢复消息
                        message.what = H_LIVE_RESTORE;
                    }

                    message.obj = entity;
                    if (mHandler != null) {
                        mHandler.sendMessage(message);
                    }
                }

                @Override
                public void onFail(Exception e) {

                    String error = null;
                    // A message-less exception falls back to its stack trace, so the "closed" text
                    // check below has something to search.
                    if (e.getMessage() == null) {
                        StringWriter sw = new StringWriter();
                        PrintWriter pw = new PrintWriter(sw);
                        e.printStackTrace(pw);
                        error = sw.toString();
                    } else {
                        error = e.getMessage();
                    }

                    if (error == null)
                        error = "";

                    // After the first open, any host failure is reported as H_CLOSE with an empty
                    // entity, and there is no reconnect.
                    if (isHostPlayer && !isFirstCreate) {
                        Message message = new Message();
                        message.what = H_CLOSE;
                        message.obj = new VideoLiveEntity();
                        if (mHandler != null)
                            mHandler.sendMessage(message);
                    } else if (!error.contains("closed")) {
                        // After a close or a server-side room message, only the listed exceptions
                        // go on. A viewer returns on any IOException (timeouts and EOF are
                        // subclasses), and a host returns on EOF through onClose. Any other
                        // unlisted exception returns at once.
                        if (isServerCloseSocket) {
                            //不同异常的处理方式
                            if (e instanceof SocketTimeoutException
                                    || error.contains("CLOSE_CANNOT_CONNECT")
                                    || e instanceof EOFException
                                    || e instanceof WebSocketClient.ClientException
                                    || e instanceof AsynchronousCloseException
                                    || e instanceof IOException
                                    ) {
                                if (e instanceof EOFException && isHostPlayer) {
                                    // Calls onClose directly so the host gets H_HOST_BACK_END and
                                    // all session state is wiped, just as on a real close.
                                    onClose(0, "EOF 服务器主动断开连接");
                                    return;
                                } else if ((e instanceof AsynchronousCloseException || e instanceof IOException) && !isHostPlayer) {
                                    return;
                                }

                            } else {
                                return;
                            }
                        }

                        // Sets isServerCloseSocket, so later failures in this session pass through
                        // the filter above until onOpen clears it.
                        disConnection();
                        //当手动关闭房间时，不进行连接
                        if (quitChat)
                            return;

                        // Counted before toReConnection compares it with the limits.
                        CONNECTION_NUM_NOW++;
                        // Clearing the flag lets toReConnection start a new attempt instead of
                        // only logging that one is under way.
                        if (isStartReConnection) {
                            isStartReConnection = false;
                            Utils.log(TAG, "连接失败，准备重连");
                        }

                        Message message = new Message();
                        message.what = H_DIS_CONNECT;
                        if (mHandler != null)
                            mHandler.sendMessage(message);

                        // Runs on whatever thread reports the error, and may call openChat again
                        // from here.
                        toReConnection();
                    }
                }

                @Override
                public void onClose(int code, String reason) {

                    Utils.log(TAG, "code=" + code + " reason=" + reason);

                    // Only a host is told that the server side should be shut down.
                    if (isHostPlayer) {
                        Message message = new Message();
                        message.what = H_HOST_BACK_END;
                        message.obj = new VideoLiveEntity();
                        if (mHandler != null)
                            mHandler.sendMessage(message);
                    }

                    // Clearing the room, handler and role ends the session; later frames or
                    // retries have no handler to report to.
                    mRoomId = null;
                    mHandler = null;
                    mIsHostPlayer = -1;

                    // Stops the heartbeat the same way endPing does, so a new startPing is needed
                    // before openChat works again.
                    if (mPingHander != null) {
                        if (isPingRun == true) {
                            mPingHander.removeCallbacks(mPingRunnable);
                        }
                        isPingRun = false;
                        mPingHander = null;
                        mPingRunnable = null;
                    }
                    CONNECTION_NUM_NOW = 0;
                    isSendMoreConnection = false;
                    isStartReConnection = false;
                    // Left true so that any late failure goes through the exception filter in
                    // onFail.
                    isServerCloseSocket = true;

                }
            });
        }
    }

    //websocket重新发起连接
    private void toReConnection() {
        // A manual close or a 2002 frame stops every retry.
        if (quitChat)
            return;
        Log.e(TAG, CONNECTION_NUM_NOW + "-----------------------------------------");
        // Host before its first successful open. H_FIRST_MORE_CONN is sent only once the count
        // passes FIRST_CONNECTION_MAX_NUM (2).
        if (mIsHostPlayer == 1 && isFirstCreate && CONNECTION_NUM_NOW > FIRST_CONNECTION_MAX_NUM) {
            Utils.log(TAG, "第一次连接失败，重连次数已经超过" + CONNECTION_MAX_NUM);
            // isSendMoreConnection keeps the over-limit message to one per session, until
            // startPing (after the limit was passed) or onClose resets it.
            if (!isSendMoreConnection) {
                Message message = new Message();
                message.what = H_FIRST_MORE_CONN;
                if (mHandler != null)
                    mHandler.sendMessage(message);
                isSendMoreConnection = true;
            }
        } else if (CONNECTION_NUM_NOW > CONNECTION_MAX_NUM) {
            Utils.log(TAG, "重连次数已经超过" + CONNECTION_MAX_NUM);
            if (!isSendMoreConnection) {
                Message message = new Message();
                message.what = H_MORE_CONN;
                if (mHandler != null)
                    mHandler.sendMessage(message);
                isSendMoreConnection = true;
            }
        } else {
            // An attempt is already open and waiting, so this call only logs.
            if (isStartReConnection) {
                Utils.log(TAG, "重新连接中...");
            } else {
                isStartReConnection = true;
                Utils.log(TAG, "开始尝试重新链接");
                //关闭长连接 停止心跳
                if (mPingHander != null) {
                    if (isPingRun == true) {
                        mPingHander.removeCallbacks(mPingRunnable);
                    }
                    isPingRun = false;
                    mPingHander = null;
                    mPingRunnable = null;
                }
                // 超过10分钟不进行重连
                if (Utils.checkNetWork(mContext) && NOW_TIMEOUT <= WSManager.TIMEOUT_MAX) {
                    Message message = new Message();
                    message.what = H_START_RECONNECT;
                    if (mHandler != null)
                        mHandler.sendMessage(message);
                    Utils.log(TAG, "正在尝试重新链接");
                    startPing();
                    // Rebuilt from the saved role, because onClose may have reset it to -1, which
                    // maps to viewer.
                    boolean isHostPlayer = false;
                    if (mIsHostPlayer == 1) {
                        isHostPlayer = true;
                    } else if (mIsHostPlayer == 0) {
                        isHostPlayer = false;
                    }
                    // Reopens with the saved room and handler. openChat resets quitChat and the
                    // role's attempt limit.
                    openChat(isHostPlayer, mRoomId, mHandler);
                }
            }
        }
    }

    private String createGET(Map<String, String> map) {
        // Example: {roomId=12} gives "?roomId=12&", and the delete removes the final '&'. An empty
        // map loses its '?' the same way and gives "", and a null map also gives "".
        StringBuffer getBuffer = new StringBuffer();
        // 有请求 参数
        if (map != null) {
            getBuffer.append("?");
            for (String key : map.keySet()) {
                getBuffer.append(key + "=" + map.get(key));
                getBuffer.append("&");
            }
            getBuffer.delete(getBuffer.toString().length() - 1, getBuffer.toString().length());
        }
        return getBuffer.toString();
    }

    // 手动调用重新开始心跳轮询
    public void rePing() {
        // Rebuilds the handler if the heartbeat is off, then posts a tick only when the socket is
        // open and no tick is already posted.
        startPing();
        if (isConnection() && mPingHander != null && isPingRun == false) {
            isPingRun = true;
            mPingHander.postDelayed(mPingRunnable, WSManager.TIME_DELAY);
        }
    }

    // 手动调用关闭心跳轮询
    public void endPing() {
        // Removes the pending tick and drops the handler. After this, openChat refuses to connect
        // until startPing runs again.
        if (mPingHander != null) {
            if (isPingRun == true) {
                mPingHander.removeCallbacks(mPingRunnable);
            }
            isPingRun = false;
            mPingHander = null;
            mPingRunnable = null;
        }
    }


    private void sendMsg(VideoLiveEntity entity) {
        // Serialized with Gson and passed to WSManager, which may queue it; an IOException is
        // logged and not passed on.
        try {
            WSManager.getInstance().sendMessage(new Gson().toJson(entity));
        } catch (IOException e) {
            Utils.log(TAG, "发送消息失败 " + e.getMessage());
        }
    }

    //发送公聊内容
    public void sendPublicChat(String content, String toUserId, String toUserName) {
        sendPublicChat("公聊", content, toUserId, toUserName);
    }

    public void sendPublicChat(String title, String content, String toUserId, String toUserName) {
        // isLogin shows a toast and the message is dropped. The ping, start, attention, pause and
        // restore senders skip this check.
        if (!isLogin())
            return;
        // The last two arguments are the code group and the childCode; 1001 is the same code that
        // incoming frames map to H_CHAT_PUBLIC.
        VideoLiveEntity entity = createEntity(title, content, toUserId, toUserName, "100", "1001");
        sendMsg(entity);
    }

    //发送私聊内容
    public void sendPrivateChat(String content, String toUserId, String toUserName) {
        sendPrivateChat("私聊", content, toUserId, toUserName);
    }

    public void sendPrivateChat(String title, String content, String toUserId, String toUserName) {
        if (!isLogin())
            return;
        VideoLiveEntity entity = createEntity(title, content, toUserId, toUserName, "100", "1002");
        sendMsg(entity);
    }

    //发送点赞内容
    public void sendPraise() {
        sendPraise("赞");
    }

    public void sendPraise(String title) {
        if (!isLogin())
            return;
        VideoLiveEntity entity = createEntity(title, null, null, null, "100", "1003");
        sendMsg(entity);
    }

    //发送直播结束通知
    public void sendEndLive() {
        if (!isLogin())
            return;
        VideoLiveEntity entity = createEntity("结束直播", null, null, null, "200", "2002");
        sendMsg(entity);
    }

    //退出房间
    public void sendLeaveRoom() {
        if (!isLogin())
            return;
        VideoLiveEntity entity = createEntity("离开房间", null, null, null, "000", "0007");
        sendMsg(entity);
    }

    // * 发布禁言命令
    public void sendBanned(String title, String toUserId, String toUserName) {
        if (!isLogin())
            return;
        VideoLiveEntity entity = createEntity(title, null, toUserId, toUserName, "400", "4001");
        sendMsg(entity);
    }

    // * 踢人命令
    public void sendKick(String title, String toUserId, String toUserName) {
        if (!isLogin())
            return;
        VideoLiveEntity entity = createEntity(title, null, toUserId, toUserName, "400", "4002");
        sendMsg(entity);
    }

    public void sendPing() {
        // Sent by run() on each tick while the socket is open.
        VideoLiveEntity entity = createEntity("心跳", null, null, null, "000", "0004");
        sendMsg(entity);
    }

    //发送直播开始通知
    private void sendStartLive() {
        // Sent from onOpen only when the session is a host.
        VideoLiveEntity entity = createEntity("开始直播", null, null, null, "200", "2001");
        sendMsg(entity);
    }

    //发送用户关注本房间主播的消息
    public void sendAttentionMessage(String content, String toUserId, String toUserName) {
        VideoLiveEntity entity = createEntity("关注成功", content, toUserId, toUserName, "000", "0010");
        sendMsg(entity);
    }

    //发送用户送出礼物的消息
    public void sendGift(String giftId, String money, String toUserId, String toUserName) {
        // Sent only while the socket is open; the gift id and amount go into the entity's extra
        // object.
        if (isConnection()) {
            VideoLiveEntity entity = createEntity("礼物", "", toUserId, toUserName, "500", "5001");
            if (entity != null) {
                entity.extra.giftId = giftId;
                entity.extra.number = money;
            }
            sendMsg(entity);
        }
    }

    //直播暂停的通知
    public void sendLivePause() {
        VideoLiveEntity entity = createEntity("直播暂停", null, null, null, "200", "2003");
        sendMsg(entity);
    }

    //直播恢复的通知
    public void sendLiveRestore() {
        VideoLiveEntity entity = createEntity("直播恢复", null, null, null, "200", "2004");
        sendMsg(entity);
    }

    private VideoLiveEntity createEntity(String msgType, String content, String toUserId, String toUserName, String code, String childCode) {
        return null;
    }

    // 关闭连接
    public void closeChat() {
        // quitChat stops onFail and toReConnection from retrying. WSManager.disConnection also
        // shuts the send pool. The heartbeat keeps running, but its ticks send nothing while the
        // socket is closed.
        quitChat = true;
        isServerCloseSocket = true;

        isStartReConnection = false;
        CONNECTION_NUM_NOW = 0;
        //关闭连接
        WSManager.getInstance().disConnection();
    }

    // 断开连接 断开正常连接和非正常连接时调用
    private void disConnection() {
        // Unlike closeChat, quitChat is left false, so the failure path can still reconnect
        // afterwards.
        isServerCloseSocket = true;
        //关闭连接
        WSManager.getInstance().disConnection();
    }

    // 判断连接
    public boolean isConnection() {
        return WSManager.getInstance().isOpen();
    }

    private boolean isLogin() {
        boolean result = SettingPreference.isLogin(mContext);
        // The toast is the only feedback the user gets when a send is dropped for lack of login.
        if (!result) {
            Toast.makeText(mContext, "您还未登陆", Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    @Override
    public void run() {
        // Pings only while the socket is open, then reposts itself every TIME_DELAY ms. The chain
        // stops only when endPing, onClose or toReConnection null mPingRunnable and remove the
        // posted tick.
        if (isConnection()) {
            sendPing();
        }
        if (mPingRunnable != null) {
            mPingHander.postDelayed(mPingRunnable, WSManager.TIME_DELAY);
        }
    }


}
