/*
 * Keeps assorted app state through the inherited get and put. This covers boolean switches for
 * network, beauty mode and room tips, the current room id, and two comma-joined lists of gift ids
 * and URLs. The user-level and socket settings are stored as Gson JSON. Getters pass a fixed
 * default to get, and the JSON readers swallow any exception and return null instead.
 */
package com.renrivio.caviar.util.cache;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.renrivio.caviar.model.entity.live.status.SocketItemsEntity;
import com.renrivio.caviar.model.entity.person.UserLevelConfigEntity;
import com.renrivio.caviar.util.tools.CheckUtil;
import com.renrivio.caviar.widget.base.BasePreferences;

public class UtilPreferences  extends BasePreferences {

    public static final String KEY_SWITCH_NETWORK = "key_switch_network";
    public static final String KEY_SWITCH_BEAUTY = "key_switch_beauty";
    public static final String KEY_ROOM_TIPS = "key_room_tips";
    public static final String KEY_ROOM_ID = "key_room_id";
    public static final String KEY_GIFT_IDS = "key_gift_ids";
    public static final String KEY_GIFT_IDS_URL = "key_gift_ids_url";
    public static final String KEY_USER_LEVEL_CONFIG = "key_user_level_config";
    public static final String KEY_SOCKET_STATUS = "key_socket_status";

    /**
     * 网络切换状态
     */
    //default true
    public static boolean isLocalTestNetwork() {
        // Passes true as the default; the cast expects the value under this key to be a boolean,
        // as putNetworkStatus writes it.
        return (boolean) get(KEY_SWITCH_NETWORK, true);
    }

    public static void putNetworkStatus(boolean isLocal) {
        put(KEY_SWITCH_NETWORK, isLocal);
    }

    /**
     * 美颜切换状态
     */
    public static boolean isBeautiful() {
        return (boolean) get(KEY_SWITCH_BEAUTY, true);
    }

    public static void putBeautyStatus(boolean isBeautiy) {
        put(KEY_SWITCH_BEAUTY, isBeautiy);
    }

    /**
     * 直播间提示信息展示切换状态
     */
    public static boolean isLiveRoomTips(){
        // Unlike the two switches above, room tips default to false.
        return (boolean) get(KEY_ROOM_TIPS,false);
    }
    public static void putLiveRoomTips(boolean isBeautiy) {
        put(KEY_ROOM_TIPS, isBeautiy);
    }

    /**
     * 直播id
     * @return
     */
    public static int GetLiveRoomID(){
        return (int) get(KEY_ROOM_ID,0);
    }

    public static void putLiveRoomID(int liveId){
        put(KEY_ROOM_ID,liveId);
    }

    /**
     * Appends id to the stored list with a comma: with "3" stored, adding "7" stores "3,7". An
     * empty id is ignored, and repeats are not checked, so adding "3" again gives "3,7,3".
     */
    public static void putLocalGiftIds(String id){
        if(!CheckUtil.isEmpty(id)){
            String locoalIds = getLocalGiftIds();
            if(CheckUtil.isEmpty(locoalIds)){
                locoalIds  = id;
            }
            else{
                locoalIds = locoalIds+","+id;
            }
            put(KEY_GIFT_IDS,locoalIds);
        }
    }

    public static String getLocalGiftIds(){
        return  get(KEY_GIFT_IDS,"");
    }

    /**
     * Builds the URL list the same way as putLocalGiftIds but under its own key, so ids and URLs
     * line up by position only when both are added together each time.
     */
    public static void putLocalGiftIdURL(String url){
        if(!CheckUtil.isEmpty(url)){
            String locoalUrls = getLocalGiftURL();
            if(CheckUtil.isEmpty(locoalUrls)){
                locoalUrls  = url;
            }
            else{
                locoalUrls = locoalUrls+","+url;
            }
            put(KEY_GIFT_IDS_URL,locoalUrls);
        }
    }

    public static String getLocalGiftURL(){
        return  get(KEY_GIFT_IDS_URL,"");
    }

    /**
     * 用户等级相关
     * @return
     */
    public static UserLevelConfigEntity getUserLevelConfig(){
        // Any exception, including Gson failing on malformed JSON, is dropped and null is
        // returned, the same result as an empty value.
        try {
            String levelStatus = get(KEY_USER_LEVEL_CONFIG,"");
            if(!TextUtils.isEmpty(levelStatus)){
                UserLevelConfigEntity config = new Gson().fromJson(levelStatus,UserLevelConfigEntity.class);
                return config;
            }
        }catch (Exception e){}
        return  null;
    }

    public static void putUserLevelConfig(UserLevelConfigEntity userLevelConfigEntity){
        String configStr = new Gson().toJson(userLevelConfigEntity);
        put(KEY_USER_LEVEL_CONFIG,configStr);
    }

    /**
     * 直播间socket交互的类型
     * @return
     */
    public static SocketItemsEntity getSocketStatus(){
        try {
            String sockeStatus = get(KEY_SOCKET_STATUS,"");
            Log.d("socket_debug","sockeStatus:"+sockeStatus);
            if(!TextUtils.isEmpty(sockeStatus)){
                SocketItemsEntity items = new Gson().fromJson(sockeStatus,SocketItemsEntity.class);
                return items;
            }
        }catch (Exception e){}
        return  null;
    }
    /**
     * Returns the raw JSON, or null rather than the empty string when the stored value is empty.
     */
    public static String getSocketStrStatus(){
        try {
            String sockeStatus = get(KEY_SOCKET_STATUS,"");
            Log.d("socket_debug","sockeStatus:"+sockeStatus);
            if(!TextUtils.isEmpty(sockeStatus)){
                return sockeStatus;
            }
        }catch (Exception e){}
        return  null;
    }

    public static void putSocketStatus(SocketItemsEntity status){
        String socketEntity = null;
        Log.d("socket_debug","status: ");
        // If Gson throws, the key is cleared, and socketEntity stays null when it is passed to put
        // below.
        try {
            socketEntity = new Gson().toJson(status);
            Log.d("socket_debug","status: "+socketEntity);
        }catch (Exception e){
            //有异常 clear
            clearCacheSocketInfo();
            e.printStackTrace();
        }
        put(KEY_SOCKET_STATUS,socketEntity);
    }

    /**
     * 清空缓存信息
     */
    public static void clearCacheSocketInfo(){
        remove(KEY_SOCKET_STATUS);
    }

}
