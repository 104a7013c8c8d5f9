/*
 * Wraps the Hyphenate EMClient singleton in an app-wide singleton. initHelper sets up the SDK and
 * a credentials model; login loads groups and conversations and attaches a message listener;
 * logout detaches that listener. Incoming messages go out to Android Handlers that subscribed per
 * notification type through regsitNotify, one Handler message for each chat message. The
 * conversation, read-state, blacklist and send methods pass straight through to the SDK managers.
 * asynLoadConversationList builds the data for the conversation screen: it splits conversations
 * into followed and unfollowed lists and sorts each by last message time.
 */
package com.renrivio.caviar.util.chat;

import android.content.Context;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.util.Pair;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.exceptions.HyphenateException;
import com.renrivio.caviar.Appli;
import com.renrivio.caviar.R;
import com.renrivio.caviar.model.db.fllower.FllowerDbManger;
import com.renrivio.caviar.model.entity.EMMsgEntity;
import com.renrivio.caviar.model.entity.person.PersonItemEntity;
import com.renrivio.caviar.utils.LogUtils;
import com.renrivio.caviar.util.cache.UserPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class EMChatHelper {
    protected static final String TAG = "EMChatHelper";
    /**
     * NOTIFY_BASE has the same value as NOTIFY_CONNECT_STATE, so passing it to regsitNotify or
     * postNotify selects the connection-state list.
     */
    public static final int NOTIFY_BASE = 1000;
    public static final int NOTIFY_CONNECT_STATE = 1000;
    public static final int NOTIFY_MESSAGE_RECIVE = 1001;
    /**
     * These three values are the only types regsitNotify accepts. Each one also becomes the what
     * field of the Message that a Handler receives.
     */
    public static final int NOTIFY_BLACKLIST_CHG = 1002;

    /**
     * initHelper creates this model. Until then every credential accessor throws
     * NullPointerException.
     */
    private EMChatModel model = null;
    /**
     * Holds the listener currently attached to the SDK chat manager, so it can be removed on
     * logout or replaced on the next login.
     */
    private EMMessageListener msgListener = null;
    /**
     * Set by the SDK login callbacks and cleared by logout. It reflects the last login result, not
     * the live connection state.
     */
    private boolean isLogined = false;

    private static EMChatHelper instance = null;

    /**
     * Per-type subscriber lists, guarded by this object's monitor, which both regsitNotify and
     * postNotify hold. A handler added twice appears twice and receives each notification twice.
     */
    private List<Handler> connectStateNotifyHandlers = new ArrayList<>();
    private List<Handler> messageRecivNofifyHandlers = new ArrayList<>();
    private List<Handler> blackListChgNotifyHandlers = new ArrayList<>();

    /**
     * Creates the single instance lazily. The method is synchronized so two threads can't both see
     * null and build two helpers.
     */
    public synchronized static EMChatHelper getInstance() {
        if (instance == null) {
            instance = new EMChatHelper();
        }
        return instance;
    }

    private EMChatHelper() {

    }

    /**
     * Must run before login or any credential accessor. A second call replaces the model, which
     * drops the stored password and user, and registers another connection listener.
     */
    public void initHelper(Context context) {
        model = new EMChatModel();

        EMOptions options = initChatOptions();
        // The options from initChatOptions turn auto-login off, so the SDK does not sign in until
        // login() is called.
        EMClient.getInstance().init(context, options);
        EMClient.getInstance().setDebugMode(true);

        EMClient.getInstance().addConnectionListener(new EMConnectionListener() {

            @Override
            public void onDisconnected(int error) {
            }

            @Override
            public void onConnected() {
            }
        });
    }

    public String getPwd() {
        return model.getPwd();
    }

    public void setPwd(String strPwd) {
        model.setPwd(strPwd);
    }

    public String getLocalUser() {
        return model.getLocalUser();
    }

    public void setLocalUser(String strLocalUser) {
        model.setLocalUser(strLocalUser);
    }

    public boolean isLogined() {
        return isLogined;
    }

    public void login(String userName, String pwd) {

        Log.d(TAG, "EMClient.getInstance().login");
        // Null or empty credentials make login a silent no-op: no callback runs and isLogined
        // keeps its previous value.
        if (userName != null
                && pwd != null
                && userName.length() > 0
                && pwd.length() > 0) {
            // The SDK login is asynchronous, so isLogined changes some time after this method
            // returns, not when it returns.
            EMClient.getInstance().login(userName, pwd, new EMCallBack() {//回调
                @Override
                public void onSuccess() {
                    LogUtils.e(TAG, "login: onSuccess");
                    isLogined = true;

                    //加载所有会话到内存
                    EMClient.getInstance().groupManager().loadAllGroups();
                    // Loading conversations into memory here lets later conversation lookups and
                    // asynLoadConversationList work on the stored history.
                    EMClient.getInstance().chatManager().loadAllConversations();
                    addMessageListaner();
                }

                @Override
                public void onProgress(int progress, String status) {
                    Log.d(TAG, "login: onProgress");
                }

                @Override
                public void onError(int code, String message) {
                    Log.v(TAG, "login: onError: " + code);
                    isLogined = false;
                }
            });
        }
    }

    public void logout() {

        Log.d(TAG, "EMClient.getInstance().logout");
        // The listener is detached before the SDK logout, so no message notifications are posted
        // for the session being closed.
        removeMessageListener();

        EMClient.getInstance().logout(true);
        // isLogined is cleared right away, without waiting for the SDK logout to finish.
        isLogined = false;
    }

    public void logout(EMCallBack cb) {

        Log.d(TAG, "EMClient.getInstance().logout with callback");
        removeMessageListener();
        EMClient.getInstance().logout(true, cb);

        // Cleared as soon as the logout starts, before cb reports success or failure.
        isLogined = false;
    }


    /**
     * bRegsit true appends notifyReciver to the list for notifyType; false removes its first
     * occurrence. An unknown type is only logged. Example: regsitNotify(h, NOTIFY_MESSAGE_RECIVE,
     * true) makes h receive, for each incoming message, one Message whose what is 1001 and whose
     * obj is that EMMessage.
     */
    public synchronized void regsitNotify(Handler notifyReciver, int notifyType,
                             boolean bRegsit) {
        switch (notifyType) {
            case EMChatHelper.NOTIFY_CONNECT_STATE:
                if (bRegsit) {
                    connectStateNotifyHandlers.add(notifyReciver);
                } else {
                    connectStateNotifyHandlers.remove(notifyReciver);
                }
                break;

            case EMChatHelper.NOTIFY_MESSAGE_RECIVE:
                if (bRegsit) {
                    messageRecivNofifyHandlers.add(notifyReciver);
                } else {
                    messageRecivNofifyHandlers.remove(notifyReciver);
                }
                break;

            case EMChatHelper.NOTIFY_BLACKLIST_CHG:
                if (bRegsit) {
                    blackListChgNotifyHandlers.add(notifyReciver);
                } else {
                    blackListChgNotifyHandlers.remove(notifyReciver);
                }
                break;

            default:
                Log.d(TAG, "regsitNotify type is unknown!");
                break;
        }
    }


    /**
     * Returns the SDK's own map, which asynLoadConversationList locks on while it iterates.
     */
    public Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> conversations = EMClient.getInstance()
                .chatManager().getAllConversations();
        return conversations;
    }

    /**
     * bDel is passed on as the SDK's flag for also deleting the conversation's stored messages.
     */
    public void deleteConversation(String strUser, boolean bDel) {
        EMClient.getInstance()
                .chatManager().deleteConversation(strUser, bDel);
    }

    /**
     * Returns the messages the conversation holds in memory. Older ones are paged in with
     * getConversationMessagesFromDB.
     */
    public List<EMMessage> getConversationAllMessages(String strUser) {
        EMConversation conver = EMClient.getInstance()
                .chatManager().getConversation(strUser);
        return conver.getAllMessages();
    }

    /**
     * Loads up to iPageSize messages from the local database, relative to startMsgId, to page back
     * through history.
     */
    public List<EMMessage> getConversationMessagesFromDB(String strUser,
                                                         String startMsgId, int iPageSize) {
        EMConversation conver = EMClient.getInstance()
                .chatManager().getConversation(strUser);
        return conver.loadMoreMsgFromDB(startMsgId, iPageSize);
    }

    public void deleteMessage(String strUser, String messageId) {
        EMConversation conver = EMClient.getInstance()
                .chatManager().getConversation(strUser);
        conver.removeMessage(messageId);
    }

    public int getUserUnreadMsgCount(String strUser) {
        EMConversation conver = EMClient.getInstance()
                .chatManager().getConversation(strUser);
        return conver.getUnreadMsgCount();
    }

    public void markAllMsgAsRead(String strUser) {
        EMConversation conver = EMClient.getInstance()
                .chatManager().getConversation(strUser);
        conver.markAllMessagesAsRead();
    }

    public void markMsgAsRead(String strUser, String msgId) {
        EMConversation conver = EMClient.getInstance()
                .chatManager().getConversation(strUser);
        conver.markMessageAsRead(msgId);
    }

    public void markAllConversationsAsRead() {
        EMClient.getInstance().chatManager().markAllConversationsAsRead();
    }

    /**
     * A blocking server call. A HyphenateException is swallowed and null is returned, so callers
     * must handle null as well as an empty list.
     */
    public List<String> getBlackList() {
        List<String> lstEmUsers = null;
        try {
            lstEmUsers = EMClient.getInstance()
                    .contactManager().getBlackListFromServer();
        } catch (HyphenateException e) {
        }
        return lstEmUsers;
    }

    /**
     * Errors are discarded without logging. Neither this method nor removeFromBlackList posts a
     * NOTIFY_BLACKLIST_CHG notification.
     */
    public void addToBlackList(String strUser) {
        try {
            EMClient.getInstance()
                    .contactManager().addUserToBlackList(strUser, false);
        } catch (HyphenateException e) {
        }
    }

    public void removeFromBlackList(String strUser) {
        try {
            EMClient.getInstance()
                    .contactManager().removeUserFromBlackList(strUser);
        } catch (HyphenateException e) {
        }
    }

    public void sendTxtMessage(String strUserTo, String strContent, EMCallBack callback) {
        // createTxtSendMessage takes the content first and the recipient second.
        EMMessage message = EMMessage.createTxtSendMessage(strContent, strUserTo);

        // The status callback has to be attached before sendMessage, because sending starts there.
        // A null callback sends with no status reporting.
        if (callback != null) {
            //设置消息发送callback
            message.setMessageStatusCallback(callback);
        }

        //发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    public void sendPicMessage(String strUserTo, String imagePath, boolean bCompress, EMCallBack callback) {
        // The SDK's second argument means "send the original image", so it is the inverse of
        // bCompress: bCompress true sends a compressed copy.
        EMMessage message = EMMessage.createImageSendMessage(imagePath, !bCompress, strUserTo);

        if (callback != null) {
            //设置消息发送callback
            message.setMessageStatusCallback(callback);
        }

        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * Removing an existing listener first stops repeated logins from stacking listeners, which
     * would post each incoming message once per listener.
     */
    private void addMessageListaner() {
        if (msgListener != null) {
            removeMessageListener();
        }
        msgListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {

                // Each message in a batch becomes its own Handler Message, so a batch of three
                // gives every subscriber three messages.
                for (EMMessage message : messages) {
                    Log.d(TAG, "onMessageReceived id : " + message.getMsgId());
                    postNotify(EMChatHelper.NOTIFY_MESSAGE_RECIVE, message);
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {

            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> messages) {

            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> messages) {

            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {

            }

        };

        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    /**
     * Detaches the listener only; msgListener keeps its reference.
     */
    private void removeMessageListener() {
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
    }


    /**
     * Synchronized with regsitNotify. It copies the matching list, then gives each handler a
     * Message whose what is notifyType and whose obj is the payload. In this class the only type
     * posted is NOTIFY_MESSAGE_RECIVE.
     */
    private synchronized void postNotify(int notifyType, Object object) {
        List<Handler> listType = new ArrayList<>();
        switch (notifyType) {
            case EMChatHelper.NOTIFY_CONNECT_STATE:
                listType.addAll(connectStateNotifyHandlers);
                break;

            case EMChatHelper.NOTIFY_MESSAGE_RECIVE:
                listType.addAll(messageRecivNofifyHandlers);
                break;

            case EMChatHelper.NOTIFY_BLACKLIST_CHG:
                listType.addAll(blackListChgNotifyHandlers);
                break;

            default:
                Log.d(TAG, "postNotify type is unknown!");
                break;
        }

        for (Handler notifyReciver : listType) {
            // sendToTarget queues the message on the handler's Looper, so subscribers run later on
            // their own thread, outside this lock.
            notifyReciver.obtainMessage(notifyType, object).sendToTarget();
        }
    }


    /**
     * Invitations are not accepted automatically, and because auto-login is off, the SDK stays
     * signed out after a restart until login() is called again.
     */
    private EMOptions initChatOptions() {
        Log.d(TAG, "initChatOptions");

        EMOptions options = new EMOptions();
        options.setAcceptInvitationAlways(false);
        // 设置是否需要已读回执
        options.setRequireAck(true);
        // 设置是否需要已送达回执
        options.setRequireDeliveryAck(false);
        options.setAutoLogin(false);  //禁止自动登录

        return options;
    }

    /**
     * Runs synchronously on the caller's thread. It returns key "fllower" for followed users plus
     * the "admin" conversation, and key "unFllower" for the rest. Conversations with no in-memory
     * messages are left out.
     */
    public ArrayMap<String,List> asynLoadConversationList() {
        ArrayMap<String, List> mArrayMap = new ArrayMap<>();
        Map<String, EMConversation> conversations = EMChatHelper.getInstance().getAllConversations();
        List<EMMsgEntity> sortFllowerList = new ArrayList<>();
        List<EMMsgEntity> sortUnFllowerList = new ArrayList<>();
        // Holds the SDK map's monitor while iterating, so any code that also synchronizes on this
        // map can't change it mid-loop.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                String userName = conversation.getUserName();
                if (conversation.getAllMessages().size() == 0)
                    continue;
                EMMsgEntity emMsgEntity = new EMMsgEntity();
                //系统消息
                if ("admin".equals(userName)) {
                    emMsgEntity.setNickName(Appli.getContext().getString(R.string.sysmte_name));
                    emMsgEntity.setPhoto("");
                    emMsgEntity.setUserId(userName);
                    emMsgEntity.setPair(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
                    sortFllowerList.add(emMsgEntity);
                    continue;
                }
                // Users are looked up in the local follower database. The last message time goes
                // into the pair as the sort key.
                PersonItemEntity.Person person = FllowerDbManger.getInstance().createFllowerManger().findFllowerUser(userName);
                //未在fllower列表中找到下面就查询用户信息
                if (person == null) {
                    emMsgEntity.setPair(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
                    UserPreferences.getUserInfo(emMsgEntity, userName);
                    sortUnFllowerList.add(emMsgEntity);
                } else {
                    emMsgEntity.setNickName(person.getNickName());
                    emMsgEntity.setPhoto(person.getPhoto());
                    emMsgEntity.setUserId(person.getUserId());
                    emMsgEntity.setPair(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
                    //fllower列表中
                    if (person.getIsFollow().equals("1")) {
                        sortFllowerList.add(emMsgEntity);
                    } else {
                        sortUnFllowerList.add(emMsgEntity);
                    }
                }
            }

        }
        // 排序
        try {
            sortConversationByLastChatTime(sortFllowerList);
            sortConversationByLastChatTime(sortUnFllowerList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result lists are new ArrayLists holding the same entities in sorted order.
        List<EMMsgEntity> fllowerList = new ArrayList<>();
        List<EMMsgEntity> unFllowerList = new ArrayList<>();
        for (EMMsgEntity sortitem : sortFllowerList) {
            fllowerList.add(sortitem);
        }
        for (EMMsgEntity sortitem : sortUnFllowerList) {
            unFllowerList.add(sortitem);
        }
        mArrayMap.put("fllower", fllowerList);
        mArrayMap.put("unFllower", unFllowerList);
        return mArrayMap;
    }

    /**
     * Sorts in ascending order: the "admin" conversation goes to the end and the rest follow last
     * message time, oldest first. Example: times 100 and 300 plus admin give the order 100, 300,
     * admin, because compare(100, 300) sees 300 > 100 and returns -1.
     */
    private void sortConversationByLastChatTime(List<EMMsgEntity> conversationList) {
        Collections.sort(conversationList, new Comparator<EMMsgEntity>() {
            @Override
            public int compare(EMMsgEntity con1, EMMsgEntity con2) {
                LogUtils.v("test10", "userName=" + con1.geteMConversation().getUserName() + "---2=" + con2.geteMConversation().getUserName());
                if ("admin".equals(con1.geteMConversation().getUserName()))
                    return "admin".equals(con2.geteMConversation().getUserName()) ? 0 : 1;
                if ("admin".equals(con2.geteMConversation().getUserName()))
                    return -1;
                // Pair.first is a boxed Long, so equality uses equals; == would compare
                // references.
                if (con1.getPair().first.equals(con2.getPair().first)) {
                    return 0;
                } else if (con2.getPair().first > con1.getPair().first) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });
    }
}
