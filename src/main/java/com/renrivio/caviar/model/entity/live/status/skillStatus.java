/*
 * Pairs an int sid with an int count as one entry of LiveStatusEntity's skill list, with setters
 * and getters that do no checking.
 */
package com.renrivio.caviar.model.entity.live.status;

public class skillStatus {
    private int sid;
    private int count;

    public void setSid(int sid) {
        this.sid = sid;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSid() {
        return sid;
    }

    public int getCount() {
        return count;
    }
}
