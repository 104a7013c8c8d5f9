/*
 * Keeps one shared copy of the server's gift catalogue, answers lookups by gift id, and starts
 * downloads of gift animation archives. The single instance requests the list as soon as it is
 * built; the RxJava callback stores the list in mGiftList and announces it over RxBus. Lookups
 * scan the list in order and return null, 0 or an empty string while it is missing.
 * checkGiftUpdateStatus compares the list with the ids and URLs recorded in UtilPreferences. It
 * gives each gift that needs fresh files to a DownloadThread, which starts ZipDownloadService.
 */
package com.renrivio.caviar.util.cache;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renrivio.caviar.Appli;
import com.renrivio.caviar.model.entity.live.GiftEntity;
import com.renrivio.caviar.util.File.FileUtils;
import com.renrivio.caviar.util.File.StorageUtils;
import com.renrivio.caviar.util.File.ZipDownloadService;
import com.renrivio.caviar.util.Utils;
import com.renrivio.caviar.util.net.ApiClient;
import com.renrivio.caviar.util.net.NetConfig;
import com.renrivio.caviar.util.rxJava.RxBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftManager {
    private static GiftManager mInstance;

    /**
     * Set to false once getGiftList has had to request the list again; the success callback then
     * posts the new entity under "get_again_gift_list" instead of the plain success flag.
     */
    private boolean mGetGiftList = true;
    /**
     * Null until the first successful response, and replaced rather than merged by each later one.
     */
    private ArrayList<GiftEntity.gift> mGiftList;

    /**
     * Building the instance starts the network request, so the list fills in asynchronously some
     * time after the first getInstance call.
     */
    public GiftManager() {
        requestGiftList();
    }

    /**
     * The first call creates the instance, and with it the first gift list request.
     */
    public static GiftManager getInstance() {
        if (mInstance == null) {
            synchronized (GiftManager.class) {
                if (mInstance == null) {
                    mInstance = new GiftManager();
                }
            }
        }

        return mInstance;
    }


    private void requestGiftList() {
        Map<String, String> param = new HashMap<>();
        // The request sends an empty parameter map. A failure is only logged and leaves mGiftList
        // unchanged, so callers keep getting fallback values until a later request succeeds.
        ApiClient.getGiftDatas(Appli.getContext(), param, NetConfig.VideoLive.URL_GET_GIFT_LIST)
                .subscribe(
                        giftEntity -> {
                            if(giftEntity.isOk()){
                                if (!mGetGiftList) {
                                    //再次请求礼物列表时,发送新的礼物数据
                                    RxBus.get().post("get_again_gift_list", giftEntity);
                                } else {
                                    RxBus.get().post("get_gift_list_succ", true);
                                }
                                mGiftList = giftEntity.getMsg().getGifts();
                            }
                        },
                        throwable -> {
                            Log.e("devlog", "request gift list failed", throwable);
                        }
                );
    }

    /**
     * Searches the list for the unit text shown with a gift count, and returns the default string
     * when the id is absent or the list is not loaded yet.
     */
    public String getGiftPre(int gifId) {
        String ret = "个";

        int size = mGiftList == null ? 0 : mGiftList.size();
        for (int i = 0; i < size; i++) {
            if (gifId == mGiftList.get(i).getGiftId()) {
                ret = mGiftList.get(i).getPre();
                break;
            }
        }

        return ret;
    }

    /**
     * Returns null while nothing is cached and starts another request, so callers must handle null
     * and can listen for "get_again_gift_list" to receive the data. Each call made while the cache
     * is empty issues one more request.
     */
    public ArrayList<GiftEntity.gift> getGiftList() {
        if (mGiftList != null) {
            return mGiftList;
        } else {
            mGetGiftList = false;
            requestGiftList();
            return null;
        }
    }

    /**
     * 根据id获取礼物图片地址
     */
    public String getGiftPicUrl(int giftId) {
        // Returns null for an unknown id or an unloaded list; GiftUtil copies this value straight
        // into its gift objects.
        if (mGiftList != null) {
            int size = mGiftList.size();
            for (int i = 0; i < size; i++) {
                int id = mGiftList.get(i).getGiftId();
                if (giftId == id) {
                    return mGiftList.get(i).getImageUrl();
                }
            }
        }
        return null;
    }

    /**
     * 根据ID获取礼物价格
     */
    public int getGiftCoin(int giftId) {
        // A result of 0 also means not found, so a gift priced at 0 and a missing gift look the
        // same.
        if (mGiftList != null) {
            int size = mGiftList.size();
            for (int i = 0; i < size; i++) {
                int id =  mGiftList.get(i).getGiftId();
                if (giftId == id) {
                    return mGiftList.get(i).getCoin();
                }
            }
        }
        return 0;
    }

    /**
     * 根据礼物ID获取礼物类型
     */
    public int getGiftType(int giftId) {
        if (mGiftList != null) {
            int size = mGiftList.size();
            for (int i = 0; i < size; i++) {
                int id = mGiftList.get(i).getGiftId();
                if (giftId == id) {
                    return mGiftList.get(i).getType();
                }
            }
        }
        return 0;
    }

    public String getGiftName(int giftId) {
        if (mGiftList != null) {
            int size = mGiftList.size();
            for (int i = 0; i < size; i++) {
                int id = mGiftList.get(i).getGiftId();
                if (giftId == id) {
                    return mGiftList.get(i).getName();
                }
            }
        }

        // Returns an empty string rather than null when the id is not found.
        return "";
    }

    /**
     * 根据礼物ID,查询是否是循环动画礼物
     */
    public boolean isLoopSupport(String giftId) {
        // A null mGiftList makes size() throw; the catch leaves size at 0, so the method returns
        // false.
        boolean isSupport = false;
        int size = 0;
        try {
            size = mGiftList.size();

        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < size; i++) {
            // The string id is parsed on every pass. A non-numeric id throws
            // NumberFormatException, but only when the list has entries. The result is true only
            // when an entry has both a matching id and type 1.
            if (mGiftList.get(i).getGiftId() ==  Integer.valueOf(giftId)) {
                if (mGiftList.get(i).getType() == 1) {
                    isSupport = true;
                    break;
                }
            }

        }

        return isSupport;
    }



    public  void checkGiftUpdateStatus(){
        // getGiftList is called twice. When the cache is empty, the first call starts a refresh
        // and the whole check is skipped.
        if(getGiftList()!=null){
            Context context = Appli.getContext().getApplicationContext();
            ArrayList<GiftEntity.gift> giftList =getGiftList();
            int size = giftList.size();
            // Local state is a comma-separated id list plus one string of downloaded URLs, and
            // membership in the URL record is a substring test.
            List<String> giftids=  Arrays.asList(UtilPreferences.getLocalGiftIds().split(","));
            String giftidUrl=  UtilPreferences.getLocalGiftURL();

            Log.d("devlog","giftUrl: "+ giftidUrl);
            for (int i = 0; i < size; i++) {
                GiftEntity.gift  giftEntity=  giftList.get(i);
                int giftType=   giftEntity.getType();
                String cocosUrl= giftEntity.getCocosUrl();
                String giftUrl= giftEntity.getGifUrl();
                int giftId= giftEntity.getGiftId();
                // For type 2 gifts the test reduces to: id not recorded, gif URL absent, or cocos
                // URL absent. For other types it is: id not recorded or gif URL absent. Example: a
                // type 2 gift whose id is recorded and whose gif URL is present but whose cocos
                // URL is missing gets downloaded again.
                if((2==  giftEntity.getType()||!giftids.contains(String.valueOf(giftList.get(i).getGiftId())) ||!giftidUrl.contains(giftUrl)) && (2!=  giftEntity.getType()||!giftids.contains(String.valueOf(giftList.get(i).getGiftId())) ||!giftidUrl.contains(giftUrl)|| !giftidUrl.contains(cocosUrl))){   //2 的话带这3 个条件
                    //已下载但下载地址发生变化
                    if(giftids.contains(String.valueOf(giftList.get(i).getGiftId())) && !giftidUrl.contains(giftUrl)){
                        //把旧的礼物文件删除,重新下载解压渲染
                        if( 2==  giftEntity.getType()){//cocos 动画

                            // For a recorded type 2 gift whose gif URL changed, the preview folder
                            // is removed; other types lose their folder under the app's external
                            // files cache.
                            String cocoPath =StorageUtils.getCacheGiftPreviewPath(String.valueOf(giftId));
                            FileUtils.deleteDirectory(cocoPath);
                        } else { //gif 动画
                            FileUtils.deleteDirectory(context.getExternalFilesDir("") + "/cache/" + String.valueOf(giftList.get(i).getGiftId()));
                            Log.d("devlog", "已经下载，地址发生变化，需要删除:" + giftList.get(i).getName());
                        }
                    }

                    // This check applies to every type whose id is recorded, not only type 2, and
                    // it removes the cocos folder before the new archive is fetched.
                    if(giftids.contains(String.valueOf(giftList.get(i).getGiftId())) &&!giftidUrl.contains(cocosUrl)){  //如果cocos 地址变了需要删除
                        String cocoPath =StorageUtils.getCacheCocosGiftPath(String.valueOf(giftId));
                        FileUtils.deleteDirectory(cocoPath);
                        Log.d("devlog", "已经下载，地址发生变化，需要删除:" + giftList.get(i).getName());
                    }

                    // Type 2 gifts get two downloads: the cocos archive flagged true and the gif
                    // archive flagged false. Other types get only the gif archive, and both go to
                    // a folder named after the gift id.
                    if(2==  giftEntity.getType()){
                        dowLoadGift(String.valueOf(giftId),cocosUrl,giftType,true);
                    }
                    dowLoadGift(String.valueOf(giftId),giftUrl,giftType,false);
                }
            }
        }
    }

    /**
     * Each call spawns its own thread, and that thread only starts the service, so several gifts
     * lead to several service start requests.
     */
    public   void dowLoadGift(String fileName,String url,int type,boolean isCocosGift){
        DownloadThread thread = new DownloadThread(fileName,url,type,isCocosGift);
        thread.start();

    }


    /**
     * Passes the URL, folder name, gift type and cocos flag as intent extras, and calls
     * Utils.stopService with the same context right after startService.
     */
    public   void doLoadZip(String  folderName,String mUrlUpdate,int giftType,boolean isCocos) {
        Context context = Appli.getContext().getApplicationContext();
        Intent intent = new Intent(context, ZipDownloadService.class);
        intent.putExtra("download_url", mUrlUpdate);
        intent.putExtra("folder_name", folderName);
        intent.putExtra("gift_type",giftType);
        intent.putExtra("is_gift_cocos",isCocos);
        context.startService(intent);
        Utils.stopService(context);
    }



    /**
     * Inner, non-static class, so run can call the outer doLoadZip; it holds the four arguments
     * until the thread starts.
     */
    public  class DownloadThread extends Thread {
        private String downloadUrl = null;
        private String folderName = null;
        private   int mGiftType;
        private boolean mIsCocosGift;
        public DownloadThread(String _folderName,String _download_url,int giftType,boolean isCocosGift) {
            folderName = _folderName;
            downloadUrl = _download_url;
            mGiftType=giftType;
            mIsCocosGift=isCocosGift;
        }
        public void run() {
            doLoadZip(folderName,downloadUrl,mGiftType,mIsCocosGift);
        }
    }


}
