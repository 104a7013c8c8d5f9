/*
 * Holds gift tasks in a synchronized first-in, first-out list, and only the head task is ever
 * handed out for its small animation. getTask hands out a waiting head and sets isLock, which
 * blocks further hand-outs until finishTask(SMALL) marks the head finished and unlocks. A finished
 * head is not removed when it finishes. It is removed later, by the next getTask or getNeedTask
 * call. couldGetNextTask only peeks at the task behind a finished head, and clearTask empties the
 * queue and unlocks it.
 */
package com.renrivio.caviar.widget.live.gift;

import java.util.LinkedList;

/**
 * 任务队列
 */
public class GiftTaskQueue {
    private LinkedList<GiftTask> queue = new LinkedList<>();
    /**
     * Set by getTask and cleared by finishTask(SMALL) or clearTask. It is public, so code can also
     * read or write it without holding the queue's lock.
     */
    public boolean isLock = false;

    public enum SIZE {
        BIG, SMALL
    }

    public enum STATE {
        RUNNING, WAIT, FINISHED
    }

    public synchronized void addTask(GiftTask task) {
        if (task != null) {
            queue.add(task);
        }
    }

    /**
     * Only SIZE.SMALL has an effect: BIG leaves both the state and the lock unchanged. An empty
     * queue is ignored.
     */
    public synchronized void finishTask(SIZE size) {
        if (queue.size() > 0) {
            if (size == SIZE.SMALL) {
                queue.get(0).smallState = STATE.FINISHED;
                isLock = false;
            }
        }
    }

    public synchronized GiftTask getTask() {
        if (isLock) {
            return null;
        }
        GiftTask task = null;
        // At most one finished head is dropped per call. For [FINISHED, WAIT] the head is removed
        // and the second task is returned and locked. For [FINISHED, FINISHED] the call returns
        // null.
        if (queue.size() > 0 && queue.get(0).smallState == STATE.FINISHED) {
            queue.remove(0);
        }
        if (queue.size() > 0 && queue.get(0).smallState == STATE.WAIT) {
            task = queue.get(0);
            isLock = true;
        }
        return task;
    }

    public synchronized GiftTask getNeedTask() {
        GiftTask task = null;
        // Acts only when the queue holds exactly two tasks. It drops the finished head and returns
        // the next one without checking its state or setting isLock.
        if (queue.size() == 2 && queue.get(0).smallState == STATE.FINISHED) {
            queue.remove(0);
            task = queue.get(0);
        }
        return task;
    }

    public synchronized boolean isHasTask() {
        return queue.size() > 0;
    }

    public synchronized GiftTask couldGetNextTask() {
        GiftTask task = null;
        // Returns the second task without removing anything, and only when the head is finished
        // and the second task is still waiting.
        if (queue.size() > 0 && queue.get(0).smallState == STATE.FINISHED && queue.size() > 1 && queue.get(1).smallState == STATE.WAIT) {
            task = queue.get(1);
        }
        return task;
    }

    public synchronized void clearTask() {
        queue.clear();
        isLock = false;
    }

    public static class GiftTask {
        public String id;
        public String giftId;
        public String giftName;
        public String giftPic;
        public String giftPath;
        public String userId;
        public String userName;
        public String userPic;
        public int giftNum;
        public boolean isHasBig;
        public boolean fromRight;
        public ParticleAnimationType particleAnimationType;
        /**
         * Both phases start as WAIT. Only smallState is changed by the queue; bigState is left
         * unchanged here.
         */
        public STATE smallState = STATE.WAIT;
        public STATE bigState = STATE.WAIT;

        @Override
        public String toString() {
            return "GiftTask{" +
                    "id='" + id + '\'' +
                    ", giftId='" + giftId + '\'' +
                    ", giftName='" + giftName + '\'' +
                    ", giftPic='" + giftPic + '\'' +
                    ", giftPath='" + giftPath + '\'' +
                    ", userId='" + userId + '\'' +
                    ", userName='" + userName + '\'' +
                    ", userPic='" + userPic + '\'' +
                    ", giftNum=" + giftNum +
                    ", isHasBig=" + isHasBig +
                    ", fromRight=" + fromRight +
                    ", particleAnimationType=" + particleAnimationType +
                    ", smallState=" + smallState +
                    ", bigState=" + bigState +
                    '}';
        }
    }
}
