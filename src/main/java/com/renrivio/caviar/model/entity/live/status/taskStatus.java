/*
 * Pairs an int tid with an int time as one entry of LiveStatusEntity's task list, and both values
 * are stored unchecked.
 */
package com.renrivio.caviar.model.entity.live.status;

public class taskStatus {
    private int tid;
    private int time;

    public int getTid() {
        return tid;
    }

    public int getTime() {
        return time;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
