/*
 * Turns incoming gift combo messages into display segments and hands them out to two on-screen
 * channels. addGiftObject expands each message's running total into one GiftData per combo number,
 * filled with name, picture and price from GiftManager. updateGiftObject folds each number into a
 * GObject that covers a range nStart..nEnd of one task, splitting long runs into groups of about
 * ten. getGiftObject assigns unplayed segments to channel 0 or 1, getCurShowGiftObject reports how
 * far a shown segment reaches, and removeGObject drops a segment once its range has been shown.
 * All of them share the static mGObjectArray.
 */
package com.renrivio.caviar.util.cache;

import android.util.Log;

import com.renrivio.caviar.model.entity.live.gift.GObject;
import com.renrivio.caviar.model.entity.live.gift.GiftData;
import com.renrivio.caviar.model.entity.live.ws.receive.WSReceiveGiftEntity;
import com.renrivio.caviar.util.tools.CheckUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class GiftUtil {

    private static GiftUtil mInstance;
    private String TAG = "GiftUtil";

    /**
     * Static, but created inside getInstance, so it stays null until getInstance first runs.
     */
    public static ArrayList<GObject> mGObjectArray;     // 缓存礼物对象数组


    /**
     * Task id currently playing on channel 0 and on channel 1; the indexes are the channel numbers
     * passed to getGiftObject.
     */
    private String[] mChanTaskId = {"", ""};
    /**
     * Task and next combo number to create for the most recent message. mTaskLastNumber keeps that
     * next number for every task seen, so returning to an earlier task resumes where it stopped.
     */
    private String lastTaskId = null;
    private int lastNumber = 0;
    private HashMap<String, Integer> mTaskLastNumber = new HashMap<>();


    public static GiftUtil getInstance() {
        if (mInstance == null) {
            // Locks on GiftManager.class, the same monitor that GiftManager's own getInstance
            // uses.
            synchronized (GiftManager.class) {
                if (mInstance == null) {
                    mGObjectArray = new ArrayList<>();
                    mInstance = new GiftUtil();
                }
            }
        }

        return mInstance;
    }



    /**
     * 移除礼物数据对象
     *
     * @param taskId 礼物taskId
     * @param currShowNum 礼物当前显示位置
     */
    public void removeGObject(String taskId, int currShowNum) {
        // An empty taskId is ignored.
        if (!CheckUtil.isEmpty(taskId)) {
            Log.d(TAG, "removeGObject: " + taskId + ",  currShowNum: " + currShowNum);
            showAllGift();
            int size = mGObjectArray.size();
            for (int i = 0; i < size; i++) {
                String eTaskId = "";
                if (!CheckUtil.isEmpty(mGObjectArray) && !CheckUtil.isEmpty(mGObjectArray.get(i)) && !CheckUtil
                        .isEmpty(mGObjectArray.get(i).getnTaskId())) {
                    eTaskId = mGObjectArray.get(i).getnTaskId();
                }
                // Only the first segment of the task whose range holds currShowNum is removed. The
                // break stops the scan right after the removal, before the stale size could index
                // past the shortened list.
                if (taskId.equals(eTaskId)) {
                    //如果在一组的范围内，才需要删除，否则需要再次显示
                    if (currShowNum >= mGObjectArray.get(i).nStart && currShowNum <= mGObjectArray.get(i).nEnd) {
                        Log.d(TAG, "removeGObject: " + taskId);
                        mGObjectArray.remove(mGObjectArray.get(i));
                        break;
                    }
                }
            }
            showAllGift();
        }
    }

    /**
     * Returns 0 when CheckUtil reports the array empty.
     */
    private int getGiftObjectSize() {
        int size = 0;
        if (!CheckUtil.isEmpty(mGObjectArray)) {
            size = mGObjectArray.size();
        }
        return size;
    }
    /**
     * 查询是否有符合要求的 礼物对象
     */
    public int getCurShowGiftObject(String taskId,int currShowNum){
        // The first segment of the task that matches decides. A one-number range equal to
        // currShowNum gives 0, and a range starting at or before currShowNum and ending after it
        // gives its nEnd; for example, 11..15 with 12 gives 15. Anything else keeps scanning and
        // ends in 0.
        showAllGift();
        int size = getGiftObjectSize();
        for (int i = 0; i < size; i++) {
           String eTaskId = mGObjectArray.get(i).nTaskId;
            //找到了礼物对象
            if (eTaskId.equals(taskId)) {
               //如果完全相同,直接忽略，给0
                if(mGObjectArray.get(i).nStart==currShowNum && mGObjectArray.get(i).nEnd ==currShowNum){
                    return 0;
                }else if(mGObjectArray.get(i).nStart <= currShowNum && mGObjectArray.get(i).nEnd >currShowNum){ //如果没上完，需要加进
                    return mGObjectArray.get(i).nEnd;
                }
            }
        }
        return 0;
    }



    /**
     * 获取礼物数据对象频道,传递给界面显示
     */
    public GObject getGiftObject(int nChannel) {
        int size = getGiftObjectSize();
        GObject eGObject = null;
        // Index of the other channel: 0 maps to 1 and any other value to 0. nChannel itself must
        // be 0 or 1, because mChanTaskId has two slots.
        int Chan = nChannel == 0 ? 1 : 0;
        // Takes the first segment that is not yet claimed and whose task is not playing on the
        // other channel, which keeps one task off both channels at once.
        for (int i = 0; i < size; i++) {
            //第一次显示无视该语句,直接顺序查询;用户标识true的话说明现在已经有一个礼物动画赋值了
            if (mGObjectArray.get(i).nUser) {
                continue;
            }

            String eTaskId = mGObjectArray.get(i).nTaskId;

            //排除相同礼物通道
            if (eTaskId.equals(mChanTaskId[Chan])) {
                continue;
            }
            //查看return ：第一次默认使用0通道动画播放
            if (eTaskId.equals(mChanTaskId[nChannel])) {//判断第一次ChannelTaskId{"","",...,""}中空串""是否等于eTaskId.
                // A segment of the task this channel already shows is returned without being
                // claimed.
                eGObject = mGObjectArray.get(i);
            } else {
                // For a new task, the channel switches to it and the segment is claimed, so no
                // later call returns it.
                mChanTaskId[nChannel] = mGObjectArray.get(i).nTaskId;
                mGObjectArray.get(i).nUser = true;
                eGObject = mGObjectArray.get(i);
            }
            break;
        }
        // Null when no segment qualifies.
        return eGObject;
    }


    /**
     * 将礼物获取后将数据添加到礼物数据对象list
     */
    public void addGiftObject(WSReceiveGiftEntity giftEntity) {
        Log.d("GiftUtil", "addGiftObject: " + giftEntity.getMsg().getName());
        // A new task, or the first message of all, resumes from the saved next number or from 1.
        if (CheckUtil.isEmpty(lastTaskId) || (!giftEntity.getMsg().getTaskId().equals(lastTaskId))) {
            Log.d("GiftUtil", "addGiftObject111111: " + giftEntity.getMsg().getName());
            //进入一次新的礼物动画循环
            Integer savedNumber = mTaskLastNumber.get(giftEntity.getMsg().getTaskId());
            lastNumber = savedNumber == null ? 1 : savedNumber;
            lastTaskId = giftEntity.getMsg().getTaskId();
            // Numbers run up to the message's totalCount inclusive. Example: totalCount 3 creates
            // 1, 2 and 3 and leaves lastNumber at 4; a later message of the same task with
            // totalCount 5 adds only 4 and 5.
            int size = giftEntity.getMsg().getTotalCount();
            while (lastNumber <= size) {
                newGiftObject(giftEntity, lastNumber);
                lastNumber++;
            }
        }

        //同一组礼物,从上次的位置继续添加
        else if (giftEntity.getMsg().getTaskId().equals(lastTaskId)) {
            // A message whose total is not above what was already produced adds nothing.
            int size = giftEntity.getMsg().getTotalCount();
            Log.d("GiftUtil", "addGift size: " + size + "   , lastNumber: " + lastNumber);
            while (lastNumber <= size) {
                newGiftObject(giftEntity, lastNumber);
                lastNumber++;
            }

        }
        // Stores the next number to create, one past the last total handled.
        mTaskLastNumber.put(lastTaskId, lastNumber);
    }

    private void newGiftObject(WSReceiveGiftEntity giftEntity, int number) {
        // These values are looked up when the number is added; before the catalogue loads they are
        // null, an empty string and 0.
        String GiftUrl = GiftManager.getInstance().getGiftPicUrl(giftEntity.getMsg().getGiftId());
        String giftname = GiftManager.getInstance().getGiftName(giftEntity.getMsg().getGiftId());
        int giftCoin = GiftManager.getInstance().getGiftCoin(giftEntity.getMsg().getGiftId());
        GiftData gData = new GiftData();
        gData.setnTaskId(giftEntity.getMsg().getTaskId());
        gData.setnNum(number);

        gData.setqLevel(giftEntity.getMsg().getLevel() + "");
        gData.setGiftId(giftEntity.getMsg().getGiftId());
        gData.setGiftCoin(giftCoin);
        gData.setGiftName(giftname);
        gData.setGiftUrl(GiftUrl);
        gData.setUserHeaderUrl(giftEntity.getMsg().getImg());
        gData.setUserName(giftEntity.getMsg().getName());
        gData.setUserId(giftEntity.getMsg().getUserId());
        updateGiftObject(gData);

    }

    /**
     * 更新礼物对象列表
     *
     * @param info 新入礼物信息
     */
    private void updateGiftObject(GiftData info) {
        int size = getGiftObjectSize();
        // Checks each segment of the task in list order. When none absorbs the number, a new
        // segment starting at the number itself is added after the loop.
        for (int i = 0; i < size; i++) {
            String eTaskId = mGObjectArray.get(i).nTaskId;
            //找到了礼物对象
            if (eTaskId.equals(info.nTaskId)) {
                //丢弃重复或者过时的礼物
                if (mGObjectArray.get(i).nEnd >= info.nNum) {
                    return;
                }
                //判断当前是否有一组礼物正在进行,并且该组存在不足10个礼物数量,则只扩大这个礼物的结束位置
                if (info.nNum - mGObjectArray.get(i).nStart < 10) {
                    Log.d(TAG, "当前连击数比起始位置大10以下: " + (info.nNum - mGObjectArray.get(i).nStart));
                    mGObjectArray.get(i).nEnd = info.nNum;
                    showAllGift();
                    return;
                }
                //多于10个再做分组化
                else {
                    // Exactly ten past the start closes this segment at start+9 and opens a new
                    // one; for example, 1..10 with number 11 gives 1..10 plus 11..11. Distances of
                    // 11 to 19, and of 20 or more, only log and move on to the task's later
                    // segments.
                    if ((info.nNum - mGObjectArray.get(i).nStart) / 10 <= 1) {
                        if ((info.nNum - mGObjectArray.get(i).nStart) % 10 == 0) {
                            Log.d(TAG, "创建新对象: " + (info.nNum - mGObjectArray.get(i).nStart));
                            mGObjectArray.get(i).nEnd = mGObjectArray.get(i).nStart + 9;
                            addNewGiftObject(mGObjectArray.get(i).nStart + 10, info);
                            showAllGift();
                            return;
                        } else {
                            Log.d(TAG, "else: " + (info.nNum - mGObjectArray.get(i).nStart));
                            Log.d(TAG, "else:  info.start: " + info.getnNum());
                            Log.d(TAG, "else start: " + mGObjectArray.get(i).nStart + ", " +
                                    " end: " + mGObjectArray.get(i).nEnd);
                        }
                    }
                }
            }
        }
        //未能并入已有的礼物对象时,创建新的对象
        addNewGiftObject(info.nNum, info);
        showAllGift();
    }

    //按每组10个创建新的礼物对象， 用@nStart 传递第一组的开始位置
    private void addNewGiftObject(int nStart,GiftData giftData) {
        // Number of segments needed to cover nStart..nNum in steps of ten. For example, nStart 11
        // and nNum 25 give 2 segments, 11..20 and 21..25.
        int nLoop = ((giftData.getnNum() - nStart) / 10) + 1;
        for (int n = 0; n < nLoop; n++) {
            GObject mObject = new GObject();
            mObject.setnTaskId(giftData.getnTaskId());
            mObject.setnStart(nStart);
            mObject.setnCurr(nStart);
            // Each segment starts unclaimed, with its current position at its start.
            mObject.setnUser(false);
            mObject.setUserHeaderUrl(giftData.userHeaderUrl);
            mObject.setUserName(giftData.getUserName());
            mObject.setGiftCoin(giftData.getGiftCoin());
            mObject.setGiftId(giftData.getGiftId());
            mObject.setGiftUrl(giftData.getGiftUrl());
            mObject.setGiftName(giftData.getGiftName());
            mObject.setUserId(giftData.getUserId());
            mObject.setqLevel(giftData.getqLevel());

            // nStart is advanced before nEnd is set, so every segment except the last ends one
            // below the next start.
            nStart += 10;
            if (n == nLoop - 1) { // 最后一个
                mObject.nEnd = giftData.getnNum();
            } else {
                mObject.nEnd = nStart - 1;
            }
            mGObjectArray.add(mObject); // 将礼物对象加入 mGObjectArray
        }
    }

    private void showAllGift() {
        Log.d(TAG, "size: " + getGiftObjectSize());
        // Used for logging only; it reads the array directly, so getInstance must already have
        // created it.
        for (int n = 0; n < mGObjectArray.size(); n++) {
            Log.d(TAG, "礼物名称: " + mGObjectArray.get(n).getGiftName() + ", " +
                    "taskId: " + mGObjectArray.get(n).getnTaskId()+ ", " +
                    "eStart: " + mGObjectArray.get(n).nStart + "  " +
                    ", endNum: " + mGObjectArray.get(n).getnEnd() +" " +
                    ", 送礼物的人： "+mGObjectArray.get(n).getUserName());
        }
    }

}
