/*
 * Pairs a current and a previous follow-state integer as plain fields with getters and setters and
 * no validation; both default to 0 and travel together when the object is serialized.
 */
package com.renrivio.caviar.model.entity;

import java.io.Serializable;

public class AnchorFollowEntity implements Serializable {

    private int nowAnchorFollowState;
    private int lastAnchorFollowState;

    public int getNowAnchorFollowState() {
        return nowAnchorFollowState;
    }

    public void setNowAnchorFollowState(int nowAnchorFollowState) {
        this.nowAnchorFollowState = nowAnchorFollowState;
    }

    public int getLastAnchorFollowState() {
        return lastAnchorFollowState;
    }

    public void setLastAnchorFollowState(int lastAnchorFollowState) {
        this.lastAnchorFollowState = lastAnchorFollowState;
    }
}
