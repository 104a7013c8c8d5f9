/*
 * Keeps one shared websocket to the chat server for live-room screens. It opens the connection and
 * logs in with the stored token once the socket opens. Each incoming text frame is parsed into
 * SocketEntity items, and each item is routed as a Message to one of two registered WeakHandlers.
 * Outgoing commands are built as typed SocketEntity objects, serialised to JSON and passed to
 * sendMessage, which runs them on a thread pool or writes them directly. Every connection attempt
 * gets a SocketItemEntity record (create time, network type, user, duration, close time), which is
 * added to a list persisted through UtilPreferences when the socket closes or closeChat runs. A
 * main-thread Handler checks the connection every second and reports a "reConnect" message while
 * it is down.
 */
package com.renrivio.caviar.widget.live.socket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.badoo.mobile.util.WeakHandler;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.renrivio.caviar.model.entity.live.status.SocketItemEntity;
import com.renrivio.caviar.model.entity.live.status.SocketItemsEntity;
import com.renrivio.caviar.model.entity.live.ws.send.WSDanma;
import com.renrivio.caviar.model.entity.live.ws.send.WSLogin;
import com.renrivio.caviar.model.entity.live.ws.send.WSMessage;
import com.renrivio.caviar.model.entity.live.ws.send.WSOther;
import com.renrivio.caviar.model.entity.live.ws.send.WSParise;
import com.renrivio.caviar.model.entity.live.ws.send.WSSendGift;
import com.renrivio.caviar.model.entity.live.ws.send.WSStartRoom;
import com.renrivio.caviar.util.Constant;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.cache.UserPreferences;
import com.renrivio.caviar.util.cache.UtilPreferences;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.util.tools.SystemUtils;
import com.renrivio.caviar.widget.live.SocketEntity;
import com.renrivio.caviar.widget.live.autobahn.WebSocket;
import com.renrivio.caviar.widget.live.autobahn.WebSocketConnection;
import com.renrivio.caviar.widget.live.autobahn.WebSocketException;
import com.renrivio.caviar.widget.live.autobahn.WebSocketOptions;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Socket 连接辅助类
 */
public class LiveRoomSocket implements Constant, SocketConstant {

    /**
     * Built by getInstance with the first Context passed in; later calls ignore their Context
     * argument.
     */
    private static LiveRoomSocket mInstance;

    /**
     * One connection object for the life of the instance; every openWebSocket call reuses it
     * through connect.
     */
    private final WebSocketConnection mConnection = new WebSocketConnection();
    /**
     * The constructor sets both the connect and the receive timeouts to CONNECTION_TIMEOUT.
     */
    private WebSocketOptions mWebSocketOptions;
    /**
     * Pool for outgoing text; disConnection shuts it down, and only openMsgQueue rebuilds it.
     */
    private ExecutorService mExecutorService;
    /**
     * Only created here and cleared in disConnection; sendMessage builds its own QueueRunnable for
     * each message instead.
     */
    private QueueRunnable mQueueRunnable;
    /**
     * Posted on weakHandler while isPingRun is true; endPingQueue sets it to null, which stops
     * PingRunnable from reposting.
     */
    private PingRunnable pingRunnable;
    /**
     * Bound to the Context's main looper; it schedules the ping task, and closeChat clears
     * everything pending on it.
     */
    private WeakHandler weakHandler;
    // 标示房间内状态socket
    private SocketEntity socketEntity;
    /**
     * Gets the open notice on first connect, "reConnect" messages with arg1 -1, and message types
     * 1, 2, 3, 15 and 24 (and 17 outside a live room).
     */
    private WeakHandler socketMsgHandler = null;
    /**
     * Gets every type not sent to the main page, type 17 while isInLiveRoom is true, and open
     * notices after the first one.
     */
    private WeakHandler socketLiveRoomMsgHandler = null;
    private int NEXT_TIMEOUT = 5000; // 下次timeout时间
    /**
     * Delay in ms between pings; onOpen resets it to TIME_DELAY.
     */
    private int NOW_TIMEOUT = 15000;
    /**
     * Reconnect attempt counter: closes with codes 2, 3 or 6 raise it; onOpen and closeChat reset
     * it, and startPingQueue resets it once it goes past CONNECTION_MAX_NUM, that is at 2.
     */
    private int CONNECTION_NUM_NOW = 0;
    private int CONNECTION_MAX_NUM = 1;
    private int FIRST_CONNECTION_MAX_NUM = 2;
    private boolean isOpenMsgQueue = false;
    /**
     * True while pingRunnable is posted on weakHandler; it keeps the task from being scheduled
     * twice.
     */
    private boolean isPingRun = false;
    private boolean isStartReConnection = false;
    /**
     * False until the first onOpen; it picks which handler gets the open notice.
     */
    private boolean isFirstConnection = false;
    private boolean isSendMoreConnection = false;
    /**
     * onOpen sets it false and closeChat sets it true; on close code 3 a host player reconnects
     * only while it is true.
     */
    private boolean isServerCloseSocket = false;
    private boolean isInLiveRoom = false;
    private Context mContext;

    /**
     * Milliseconds; used for both the connect timeout and the receive timeout.
     */
    private static final int CONNECTION_TIMEOUT = 20000;
    /**
     * Ping interval in ms, used after open and by rePing.
     */
    private static final int TIME_DELAY = 15000;
    private static final String WS_MSG_NO_OPENSOCKET = "未打开连接";
    private static final String WS_MSG_SEND = "SEND MSG: ";
    private String TAG = "LiveRoomSocket";
    /**
     * Start time of the current connection attempt; connect_time is computed as the current time
     * minus this value.
     */
    private long currentTimeMillis;

    /**
     * Created with no Looper argument, so it binds to the looper of the thread that builds the
     * instance; that thread must have a Looper.
     */
    private Handler handler = new Handler();

    private boolean isFirstCreate = true;

    /**
     * Starts a fresh stats record; createConnectInfo fills it in, because it only allocates a
     * record when none exists.
     */
    public void initStatusInfo() {

        socketItemEntity = new SocketItemEntity();
        createConnectInfo();
    }

    /**
     * 重连runnable
     */
    Runnable reConnectRunnable = new Runnable() {
        // Reposts itself before doing anything else, so the check repeats every second while this
        // looper runs, whether or not a chat is open. It only reports: when the socket is closed
        // and getAPNType does not return its no-connection label, it sends a "reConnect" message
        // with arg1 -1 to the main page handler, once per second.
        public void run() {
            // 开启runnable，1秒去验证连接状态
            handler.postDelayed(this, 1000);
            mIsConnect = mConnection.isConnected();
            if (!mConnection.isConnected() && !SystemUtils.getAPNType(mContext).equals("无连接")) {
                mIsConnect = false;
                Message message = new Message();
                message.arg1 = -1;
                message.obj = "reConnect";
                if (socketMsgHandler != null) {
                    socketMsgHandler.sendMessage(message);

                }
            } else {
                mIsConnect = true;
            }
        }
    };

    /**
     * Only read for close code 3: hosts reconnect there only after closeChat has set
     * isServerCloseSocket.
     */
    private boolean isHostPlayer;

    /**
     * Starts true; openWebSocket clears it and closeChat sets it again. While it is true, close
     * events do not reconnect.
     */
    private boolean quitChat = true;

    /**
     * Once setDestory has set it, no close code triggers a reconnect for this instance.
     */
    private boolean isDestoryActivity = false;

    public void setDestory() {
        isDestoryActivity = true;
    }

    private int mIsHostPlayer = -1;

    /**
     * Stats record for the current attempt; onClose saves it and sets it to null, and
     * createConnectInfo or toReConnection replaces it.
     */
    private SocketItemEntity socketItemEntity;

    private SocketItemsEntity socketItemsEntity = new SocketItemsEntity();

    /**
     * Grows across closes for the life of the instance; the whole list is saved each time.
     */
    private ArrayList<SocketItemEntity> socketItemEntities = new ArrayList<SocketItemEntity>();

    private int socketConnetctTime = 0;

    /**
     * The Context is kept for the instance's lifetime; it is used for network checks and for the
     * main looper of weakHandler.
     */
    public static LiveRoomSocket getInstance(Context mContext) {
        if (mInstance == null) {
            synchronized (LiveRoomSocket.class) {
                if (mInstance == null) {
                    mInstance = new LiveRoomSocket(mContext);
                }
            }
        }
        return mInstance;
    }

    public LiveRoomSocket(Context context) {
        // The posted check first runs when this thread's looper next handles its queue, which is
        // after mContext has been set below.
        handler.post(reConnectRunnable);
        socketItemEntity = new SocketItemEntity();
        isStartReConnection = true;
        mContext = context;
        weakHandler = new WeakHandler(context.getMainLooper());
        mWebSocketOptions = new WebSocketOptions();
        mWebSocketOptions.setSocketConnectTimeout(CONNECTION_TIMEOUT);
        mWebSocketOptions.setSocketReceiveTimeout(CONNECTION_TIMEOUT);
        // Starts a pool of five sender threads before any connection exists.
        openMsgQueue(5);
    }

    /**
     * 长连接发长信息队列
     */
    public void openMsgQueue(int thread_size) {
        // && binds tighter than ||, so the pool is rebuilt when it is null, or when it is shut
        // down and isOpenMsgQueue is false. Within this class only the constructor calls this
        // method, so after disConnection sendMessage writes on the caller's thread until it is
        // called again.
        if (mExecutorService == null || !isOpenMsgQueue && mExecutorService.isShutdown()) {
            mExecutorService = Executors.newFixedThreadPool(thread_size);
            mQueueRunnable = new QueueRunnable();
        }
    }

    /**
     * 设置Handler
     * 
     * @param socket
     */
    public void setMainPageSocketHandler(WeakHandler socket) {
        socketMsgHandler = socket;
    }

    public void setInLiveRoom(boolean status) {
        isInLiveRoom = status;
    }

    public void setLiveRoomSocketHandler(WeakHandler socket) {
        socketLiveRoomMsgHandler = socket;
    }

    /**
     * 打开长连接并登录
     */
    public void openWebSocket() {
        //开启socket时，开启ping线程
        startPingQueue();
        // Cleared before connecting so that close codes 2, 3 and 6 may reconnect.
        quitChat = false;
        String connectUrl = NetConfig.SERVER_CHAT_URL;
        try {
            // Refreshes the stats record and the start time, so connect_time measures this attempt
            // alone.
            createConnectInfo();
            currentTimeMillis = System.currentTimeMillis();
            mConnection.connect(connectUrl, new WebSocket.ConnectionHandler() {
                @Override
                public void onOpen() {
                    // Example: a connect call made at t and opened at t+350 records connect_time
                    // 350 and status 1.
                    if (!CheckUtil.isEmpty(socketItemEntity)) {
                        socketItemEntity.setConnect_time((int)(System.currentTimeMillis() - currentTimeMillis));
                        socketItemEntity.setStatus(1);
                    }

                    isFirstCreate = false;
                    isServerCloseSocket = false;
                    CONNECTION_NUM_NOW = 0;
                    NOW_TIMEOUT = TIME_DELAY;
                    // The open notice, ping scheduling and login all sit inside this branch. They
                    // happen only when a ping task exists and none is scheduled; openWebSocket
                    // calls startPingQueue first to create one.
                    if (weakHandler != null && pingRunnable != null && !isPingRun) {
                        isPingRun = true;
                        // 发送连接成功通知
                        if (!isFirstConnection) {
                            Message message = new Message();
                            message.obj = new SocketEntity<SocketEntity>(0);
                            socketMsgHandler.sendMessage(message);
                            isFirstConnection = true;
                        } else {
                            Message message = new Message();
                            message.obj = new SocketEntity<SocketEntity>(0);
                            if (!CheckUtil.isEmpty(socketLiveRoomMsgHandler)) {
                                socketLiveRoomMsgHandler.sendMessage(message);
                            }
                        }
                        weakHandler.postDelayed(pingRunnable, NOW_TIMEOUT);
                        // Login is sent through sendMessage, after the ping has been scheduled.
                        LoginCmd(UserPreferences.getToken());
                    }

                }

                @Override
                public void onTextMessage(String payload) {
                    Log.d(TAG, "onTextMessage:   " + payload);
                    try {
                        SocketEntity entity;
                        // One frame may hold several JSON objects joined by "$z$", and split takes
                        // a regex, so the dollar signs are escaped. "{a}$z${b}" gives two items.
                        // Type 9 items are dropped only inside such batches; a single unbatched
                        // type 9 is still dispatched.
                        if (payload.contains("$z$")) {
                            String[] strs = payload.split("\\$z\\$");

                            for (int i = 0; i < strs.length; i++) {
                                // The catch sits outside the loop, so a JsonSyntaxException in one
                                // piece skips every piece after it.
                                entity = new Gson().fromJson(strs[i], SocketEntity.class);
                                if (entity.getType() != 9) {
                                    sendMsgToHandler(entity, strs[i]);
                                }
                            }
                        } else {
                            entity = new Gson().fromJson(payload, SocketEntity.class);
                            sendMsgToHandler(entity, payload);
                        }

                    } catch (JsonSyntaxException e) {
                        Log.d(TAG, "onTextMessage error:   " + payload);
                        e.printStackTrace();
                    }
                }

                @Override
                public void onRawTextMessage(byte[] payload) {

                }

                @Override
                public void onBinaryMessage(byte[] payload) {

                }

                @Override
                public void onClose(int code, String reason) {
                    // Every close goes through this bookkeeping before the code switch decides
                    // whether to reconnect.
                    isStartReConnection = true;
                    try {
                        long time = System.currentTimeMillis();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date curDate = new Date(time);
                        String date = formatter.format(curDate);
                        // connect_time is still 0 when the socket never opened; the time until the
                        // close is stored instead.
                        if (socketItemEntity.getConnect_time() == 0) {
                            socketItemEntity.setConnect_time((int)(System.currentTimeMillis() - currentTimeMillis));
                        }
                        socketItemEntity.setClose_time(date);
                        socketItemEntity.setStatus(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // 无网络或连接时长无效时不保存
                    if (!socketItemEntity.getNet_type().equals("无网络") && socketItemEntity.getConnect_time() != 1 && socketItemEntity.getConnect_time() != 0) {
                        if (CheckUtil.isEmpty(UtilPreferences.getSocketStrStatus())) {
                            socketItemEntities.add(socketItemEntity);
                        } else {
                            if (!UtilPreferences.getSocketStrStatus().contains(socketItemEntity.getCreate_time())) {
                                socketItemEntities.add(socketItemEntity);
                            }
                        }
                    }
                    // The whole in-memory list is written back on every close.
                    socketItemsEntity.setSocketItemEntity(socketItemEntities);
                    socketItemsEntity.getSocketItemEntity();
                    UtilPreferences.putSocketStatus(socketItemsEntity);
                    
                    // Set to null so closeChat, which checks for null, does not save this attempt
                    // again.
                    socketItemEntity = null;
                    
                    final Message message = new Message();
                    // Codes 2 and 6 reconnect unless the chat was quit or the activity destroyed.
                    // Code 3 does the same only for non-hosts, or for hosts once
                    // isServerCloseSocket is set. Code 5 is only logged, and other codes do
                    // nothing.
                    switch (code) {
                        case 2:
                        case 6:
                            if (!quitChat && !isDestoryActivity) {//如果不是正常的关闭链接进行重连
                                CONNECTION_NUM_NOW++;
                                isStartReConnection = false;
                                // disConnection shuts the pool and stops pings. toReConnection
                                // then prepares a new record and ping task but does not call
                                // connect; in this class the socket is opened only by
                                // openWebSocket.
                                disConnection();// 首先关闭ws连接
                                toReConnection();
                            }
                            break;
                        case 3:
                            if (!quitChat && !isDestoryActivity) {//如果不是正常的关闭链接进行重连
                                if (!isHostPlayer || (isHostPlayer && isServerCloseSocket)) {
                                    CONNECTION_NUM_NOW++;
                                    isStartReConnection = false;
                                    disConnection();// 首先关闭ws连接
                                    toReConnection();
                                }
                            }
                            break;
                        case 5:

                            Log.d(TAG, "内部错误");
                            break;
                        default:
                            break;
                    }
                }
            }, mWebSocketOptions);
        } catch (WebSocketException e) {
            // A failed connect is only logged; while it stays down, reConnectRunnable keeps
            // reporting "reConnect".
            e.printStackTrace();
        }
    }

    /**
     * Reuses any existing record and overwrites its fields. connect_time is reset to 0 so onOpen
     * and onClose can tell whether this attempt opened.
     */
    private void createConnectInfo() {
        long time = System.currentTimeMillis();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(time);
        currentTimeMillis = System.currentTimeMillis();
        
        if (CheckUtil.isEmpty(socketItemEntity))
            socketItemEntity = new SocketItemEntity();
        
        socketItemEntity.setCreate_time(formatter.format(curDate));
        socketItemEntity.setNet_type(SystemUtils.getAPNType(mContext));
        // user_id falls back to 1 when there is no user info or the id is empty; a non-numeric id
        // makes Integer.valueOf throw NumberFormatException.
        socketItemEntity.setUser_id(UserPreferences.getUserInfo() == null ? 1 : (CheckUtil.isEmpty(UserPreferences.getUserInfo().getId()) ? 1 : Integer
                .valueOf(UserPreferences.getUserInfo().getId())));
        socketItemEntity.setApp_version(SystemUtils.getApptVersionName());
        socketItemEntity.setDevice("android");
        socketItemEntity.setConnect_time(0);
    }

    /**
     * 将Socket信息分发给不同的handler
     * 
     * @param socketEntity
     * @param payload
     */
    private void sendMsgToHandler(SocketEntity socketEntity, String payload) {
        // arg1 carries the type and obj carries the raw JSON of this single item, so each handler
        // parses it for itself. A message whose target handler is null is dropped.
        Message message = new Message();
        message.arg1 = socketEntity.getType();
        message.obj = payload;
        switch (socketEntity.type) {
            case 1:
            case 2:
            case 3:
            case 15:
            case 24:
                if (socketMsgHandler != null) {
                    socketMsgHandler.sendMessage(message);
                }
                break;
            case 17:
                // The two checks on isInLiveRoom together send each type 17 message to exactly one
                // handler.
                if (!isInLiveRoom) {
                    if (socketMsgHandler != null) {
                        socketMsgHandler.sendMessage(message);
                    }
                }
                if (isInLiveRoom) {
                    if (!CheckUtil.isEmpty(socketLiveRoomMsgHandler)) {
                        socketLiveRoomMsgHandler.sendMessage(message);
                    }
                }
                break;
            default:

                if (socketLiveRoomMsgHandler != null) {
                    socketLiveRoomMsgHandler.sendMessage(message);
                }
                break;
        }
    }

    /**
     * 向服务器发送登录验证信息
     */
    public void LoginCmd(String token) {
        // Type 1 command carrying the token; nothing is sent if the socket is not connected.
        SocketEntity loginEntity = createLoginEntity(token);
        sendMsg(loginEntity);
    }

    private boolean mIsConnect = false;

    /**
     * 重新链接
     */
    public void toReConnection() {
        // Same field setup as createConnectInfo, but always on a new record and without resetting
        // connect_time.
        socketItemEntity = new SocketItemEntity();
        long time = System.currentTimeMillis();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(time);
        currentTimeMillis = System.currentTimeMillis();

        isStartReConnection = true;
        socketItemEntity.setCreate_time(formatter.format(curDate));
        socketItemEntity.setNet_type(SystemUtils.getAPNType(mContext));
        socketItemEntity.setUser_id(UserPreferences.getUserInfo() == null ? 1 : (CheckUtil.isEmpty(UserPreferences.getUserInfo().getId()) ? 1 : Integer
                .valueOf(UserPreferences.getUserInfo().getId())));
        socketItemEntity.setApp_version(SystemUtils.getApptVersionName());
        socketItemEntity.setDevice("android");

        // Removes the scheduled ping first, so startPingQueue sees isPingRun false and builds a
        // new task.
        if (weakHandler != null) {
            if (isPingRun) {
                weakHandler.removeCallbacks(pingRunnable);
            }
            isPingRun = false;
        }

        Utils.log(TAG, "正在尝试重新链接");

        startPingQueue();

        if (!Utils.checkNetWork(mContext)) {
            // 网络断开
        }
    }

    /**
     * A new PingRunnable is built only when none is scheduled, so a posted task keeps the same
     * identity for removeCallbacks.
     */
    public void startPingQueue() {
        try {
            if (!isPingRun) {
                pingRunnable = new PingRunnable();
            }
            // With CONNECTION_MAX_NUM at 1, a count of 2 wraps to 0 and clears
            // isSendMoreConnection.
            if (CONNECTION_NUM_NOW > CONNECTION_MAX_NUM) {
                CONNECTION_NUM_NOW = 0;
                isSendMoreConnection = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules the ping after TIME_DELAY, but only when the socket is connected and no ping is
     * already scheduled.
     */
    public void rePing() {
        // 重新连接时，开启ping线程
        startPingQueue();
        if (mConnection.isConnected() && weakHandler != null && !isPingRun) {
            isPingRun = true;
            weakHandler.postDelayed(pingRunnable, TIME_DELAY);
        }
    }

    /**
     * Setting pingRunnable to null also stops a PingRunnable that is running right now, because it
     * checks the field before reposting.
     */
    public void endPingQueue() {
        if (weakHandler != null) {
            if (isPingRun) {
                weakHandler.removeCallbacks(pingRunnable);
            }
            isPingRun = false;
            pingRunnable = null;
        }
    }

    /**
     * 主线程调用，关闭主聊天窗口删除hander 和 runnable
     */
    public void closeChat() {
        // Saves the current stats record by the same rule as onClose, but only when it is not null
        // (for example, after onClose has already saved it).
        long time = System.currentTimeMillis();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(time);

        if (socketItemEntity != null) {
            // A value of 0 means the socket never opened, so the elapsed time until this call is
            // stored instead.
            if (socketItemEntity.getConnect_time() == 0) {
                socketItemEntity.setConnect_time((int)(System.currentTimeMillis() - currentTimeMillis));
            }

            socketItemEntity.setClose_time(formatter.format(curDate));
            socketItemEntity.setStatus(0);

            // 无网络或连接时长无效时不保存
            if (!socketItemEntity.getNet_type().equals("无网络")&& socketItemEntity.getConnect_time() != 1 && socketItemEntity.getConnect_time() != 0) {
                if (CheckUtil.isEmpty(UtilPreferences.getSocketStrStatus())) {
                    socketItemEntities.add(socketItemEntity);
                } else {
                    if (!UtilPreferences.getSocketStrStatus().contains(socketItemEntity.getCreate_time())) {
                        socketItemEntities.add(socketItemEntity);
                    }
                }
            }
            socketItemsEntity.setSocketItemEntity(socketItemEntities);
            UtilPreferences.putSocketStatus(socketItemsEntity);
        }

        // These flags are set before disConnection, so the close event it causes does not
        // reconnect.
        quitChat = true;
        isServerCloseSocket = true;
        isStartReConnection = false;
        CONNECTION_NUM_NOW = 0;
        disConnection();
        // This clears weakHandler only; reConnectRunnable runs on handler and keeps its one-second
        // check going.
        weakHandler.removeCallbacksAndMessages(null);
    }

    public boolean isQuitChat() {
        return quitChat;
    }

    /**
     * ExecutorService.shutdown lets tasks already queued run. Each QueueRunnable checks the
     * connection and logs an error if it is closed.
     */
    private void disConnection() {
        if (mConnection.isConnected()) {
            mConnection.disconnect();
        }
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            mExecutorService.shutdown();
            mQueueRunnable = null;
            isOpenMsgQueue = false;
        }
        endPingQueue();
        Utils.log(TAG, "关闭连接");
    }

    /**
     * Any object is serialised with Gson into the command JSON; an IOException from sendMessage is
     * only logged.
     */
    private void sendMsg(SocketEntity T) {
        try {
            sendMessage(new Gson().toJson(T));
        } catch (IOException e) {
            Utils.log(TAG, "发送消息失败 " + e.getMessage());
        }
    }

    public void sendPing() {
    }

    /**
     * 上传直播信息命令
     * 
     * @param title 直播标题
     * @param name 昵称
     */
    public void sendStartLive(String liveId, String title, String name, String img, String sex, String level, String vip) {
        // Integer.parseInt on liveId, level and vip throws NumberFormatException when they are
        // null or not numeric; an empty sex defaults to 1.
        SocketEntity startEntity = createStartEntity(liveId, title, name, img, sex, level, vip);
        sendMsg(startEntity);
    }

    /**
     * 进入直播间
     * 
     * @param liveId 直播状态ID
     * @param name 昵称
     */
    public void SendEnterLiveRoom(String liveId, String name, String img, String sex, String level, String vip) {
        // Type 3 command; it is also kept in socketEntity.
        SocketEntity enterEntity = createEnterLiveRoomEntity(liveId, name, img, sex, level, vip);
        socketEntity = enterEntity;
        sendMsg(socketEntity);
    }

    /**
     * 发送其他内容
     * 
     * @param liveId 直播ID
     * @param liveUserId 主播ID
     * @param json 内容
     */
    public void SendOtherCommend(int liveId, int liveUserId, String json) {
        // Type 13 command whose payload has userId 0 and jsonType 8.
        SocketEntity enterEntity = createOtherRoomEntity(liveId, liveUserId, json);
        socketEntity = enterEntity;
        sendMsg(socketEntity);
    }

    /**
     * 退出直播间
     */
    public void SendExitLiveRoom() {
        // Type 4 command with no payload.
        SocketEntity exitEntity = new SocketEntity();
        exitEntity.setType(4);
        sendMsg(exitEntity);
    }

    /**
     * 点赞
     */
    public void SendPariseLiveRoom() {
        // Type 5 command with a count of 1.
        SocketEntity enterEntity = createPariseRoomEntity();
        socketEntity = enterEntity;
        sendMsg(socketEntity);
    }

    /**
     * 发送弹幕
     * 
     * @param liveid 直播Id
     * @param txt 聊天内容
     */
    public void sendDanma(int liveid, String txt) {
        // Type 16 command carrying the text and live id.
        SocketEntity talkEntity = createDanmaEntity(liveid, txt);
        sendMsg(talkEntity);
    }
    
    /**
     * 公聊消息
     * @param msg
     * @param level
     */
    public void sendPublicChat(String msg, String level){
        // Type 6 command; it reads the current user's id and nickname, so user info must be
        // present.
        SocketEntity talkEntity = createEnterTalkEntity(msg, level);
        sendMsg(talkEntity);
    }

    /**
     * 请求重新初始化信息
     */
    public void sendGetReInitInfo() {
        // Type 8 command with no payload.
        SocketEntity getEntity = new SocketEntity();
        getEntity.setType(8);
        sendMsg(getEntity);
    }

    /**
     * 关闭直播间
     */
    public void sendCloseLiveRoom() {
        // Type 7 command with no payload.
        SocketEntity closeEntity = new SocketEntity();
        closeEntity.setType(7);
        sendMsg(closeEntity);
    }

    /**
     * 技能状态
     * 
     * @param liveid 直播Id
     */
    public void sendSkillSit(int liveid) {
        // Type 11 command that reuses WSDanma with only liveId set.
        SocketEntity danmaEntity = createSkillSitEntity(liveid);
        sendMsg(danmaEntity);
    }

    /**
     * 送礼
     * 
     * @param liveId 直播id
     * @param giftId 礼物id
     */
    public void sendSendGift(String token, int liveId, int giftId, int curCount, int totalCount, String taskId, int activityId) {
        // Type 9 command; all of the gift fields are passed through unchanged.
        SocketEntity sendGiftEntity = createSendGiftntity(token,liveId,giftId, curCount, totalCount,taskId, activityId);
        sendMsg(sendGiftEntity);
    }

    /**
     * 查看长连接链接状态
     */
    public boolean isConnection() {
        // True only when the underlying connection reports that it is connected.
        return mConnection != null && mConnection.isConnected();
    }

    /**
     * 长信息队列
     */
    class QueueRunnable implements Runnable {

        /**
         * Set before the task is handed to the pool; sendMessage makes one task per message, so
         * tasks never share msg.
         */
        private String msg;

        private void setMsg(String m) {
            msg = m;
        }

        @Override
        public void run() {
            // The connection is checked when the task runs, which can be later than when it was
            // queued; text queued before a disconnect is dropped with a log line.
            if (mConnection.isConnected()) {
                mConnection.sendTextMessage(msg);
                Utils.log(TAG, WS_MSG_SEND + msg);

            } else {
                Utils.log(TAG, "发送消息出错, 连接未打开");
            }
        }
    }

    /**
     * ping线程
     */
    class PingRunnable implements Runnable {

        @Override
        public void run() {
            // Reposts whatever pingRunnable refers to at that moment, every NOW_TIMEOUT ms, until
            // endPingQueue sets it to null.
            if (mConnection.isConnected()) {
                sendPing();
            }
            if (pingRunnable != null) {
                weakHandler.postDelayed(pingRunnable, NOW_TIMEOUT);
            }
        }

    }

    private SocketEntity createLoginEntity(String token) {
        SocketEntity entity = new SocketEntity();
        WSLogin login = new WSLogin(token);
        entity.type = 1;
        entity.setMsg(login);
        return entity;
    }

    private SocketEntity createStartEntity(String liveId, String title, String name, String img, String sex, String level, String vip) {
        SocketEntity entity = new SocketEntity();
        WSStartRoom room = new WSStartRoom();
        // Throws NumberFormatException when the liveId, sex, level or vip string is not a number.
        room.setLiveId(Integer.parseInt(liveId));
        room.setTitle(title);
        room.setName(name);
        room.setImg(img);
        if (!CheckUtil.isEmpty(sex))
            room.setSex(Integer.parseInt(sex));
        else
            room.setSex(1);
        room.setLevel(Integer.parseInt(level));
        room.setVip(Integer.parseInt(vip));

        entity.type = 2;
        entity.setMsg(room);
        return entity;
    }

    private SocketEntity createOtherRoomEntity(int liveId, int liveUserId, String json) {
        SocketEntity entity = new SocketEntity();
        WSOther other = new WSOther();
        other.setUserId(0);
        other.setLiveId(liveId);
        other.setLiveUserId(liveUserId);
        other.setJson(json);
        other.setJsonType(8);
        entity.type = 13;
        entity.setMsg(other);
        return entity;
    }

    private SocketEntity createEnterLiveRoomEntity(String liveId, String name, String img, String sex, String level, String vip) {
        SocketEntity entity = new SocketEntity();
        WSStartRoom room = new WSStartRoom();
        // Same parsing rules as createStartEntity, but no title is set.
        room.setLiveId(Integer.parseInt(liveId));
        room.setName(name);
        room.setImg(img);
        if (!CheckUtil.isEmpty(sex))
            room.setSex(Integer.parseInt(sex));
        else
            room.setSex(1);
        room.setLevel(Integer.parseInt(level));
        room.setVip(Integer.parseInt(vip));
        entity.type = 3;
        entity.setMsg(room);
        return entity;
    }

    private SocketEntity createPariseRoomEntity() {
        SocketEntity entity = new SocketEntity();
        WSParise room = new WSParise();
        room.setCount(1);
        entity.type = 5;
        entity.setMsg(room);
        return entity;
    }

    private SocketEntity createEnterTalkEntity(String msg, String level) {
        SocketEntity entity = new SocketEntity();
        WSMessage room = new WSMessage();
        // getUserInfo is dereferenced directly, unlike the null-checked calls used for the stats
        // record.
        room.setUserId(UserPreferences.getUserInfo().getId());
        room.setName(UserPreferences.getUserInfo().getNickName());
        room.setTxt(msg);
        room.setqLevel(level);
        entity.type = 6;
        entity.setMsg(room);
        return entity;
    }

    private SocketEntity createDanmaEntity(int liveId, String txt) {
        SocketEntity entity = new SocketEntity();
        WSDanma room = new WSDanma();
        room.setTxt(txt);
        room.setLiveId(liveId);
        entity.type = 16;
        entity.setMsg(room);
        return entity;
    }

    private SocketEntity createSkillSitEntity(int liveId) {
        SocketEntity entity = new SocketEntity();
        WSDanma room = new WSDanma();
        room.setLiveId(liveId);
        entity.type = 11;
        entity.setMsg(room);
        return entity;
    }

    private SocketEntity createSendGiftntity(String token, int liveId, int giftId, int curCount, int totalCount, String taskId, int activityId) {
        SocketEntity entity = new SocketEntity();
        WSSendGift room = new WSSendGift();
        room.setToken(token);
        room.setGiftId(giftId);
        room.setCurCount(curCount);
        room.setLiveId(liveId);
        room.setTotalCount(totalCount);
        room.setTaskId(taskId);
        room.setActivityId(activityId);
        // Type 9 with token, gift, count, task and activity fields.
        entity.type = 9;
        entity.setMsg(room);
        return entity;
    }

    /**
     * 发送消息
     */
    public void sendMessage(String msg) throws IOException {
        // A message sent while disconnected is discarded, not queued. The main page handler is
        // told to reconnect instead.
        if (!mConnection.isConnected() ) {

            Message message = new Message();
            message.arg1 = -1;
            message.obj = "reConnect";
            if(socketMsgHandler != null)
                socketMsgHandler.sendMessage(message);
            Utils.log(TAG, "发送消息出错, " + WS_MSG_NO_OPENSOCKET);
            return;
        }

        // With a live pool the send is asynchronous; otherwise the text is written on the caller's
        // thread.
        if (mExecutorService != null && !mExecutorService.isShutdown()) {
            // Every send gets its own QueueRunnable, which is given the message and then run on
            // the pool.
            QueueRunnable task = new QueueRunnable();
            task.setMsg(msg);
            mExecutorService.execute(task);

        } else {
            mConnection.sendTextMessage(msg);
            Utils.log(TAG, WS_MSG_SEND + msg);
        }

    }

}
