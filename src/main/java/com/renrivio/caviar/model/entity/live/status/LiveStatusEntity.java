/*
 * Holds a status snapshot for one live session: user, anchor and live ids, three more ints
 * (follow, share_board, intimacy_board), and four lists of per-item status objects. Every value
 * goes in and out through plain setters and getters, with no checks and no derived values.
 */
package com.renrivio.caviar.model.entity.live.status;

import java.util.ArrayList;

public class LiveStatusEntity {
    private int user_id;
    private int anchor_id;
    private int live_id;
    private int follow;
    private int share_board;
    private int intimacy_board;
    /**
     * The lists are stored by reference. A setter keeps the caller's list and each getter returns
     * that same list, so a change made on either side is seen by both. Each list stays null until
     * its setter runs, so callers must check before iterating.
     */
    private ArrayList<shareStatus> share;
    private ArrayList<taskStatus> task;
    private ArrayList<skillStatus> skill;
    private ArrayList<unlockStatus> unlock;

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setAnchor_id(int anchor_id) {
        this.anchor_id = anchor_id;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setShare_board(int share_board) {
        this.share_board = share_board;
    }

    public void setIntimacy_board(int intimacy_board) {
        this.intimacy_board = intimacy_board;
    }

    public void setShare(ArrayList<shareStatus> share) {
        this.share = share;
    }

    public void setTask(ArrayList<taskStatus> task) {
        this.task = task;
    }

    public void setSkill(ArrayList<skillStatus> skill) {
        this.skill = skill;
    }

    public void setUnlock(ArrayList<unlockStatus> unlock) {
        this.unlock = unlock;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getAnchor_id() {
        return anchor_id;
    }

    public int getLive_id() {
        return live_id;
    }

    public int getFollow() {
        return follow;
    }

    public int getShare_board() {
        return share_board;
    }

    public int getIntimacy_board() {
        return intimacy_board;
    }

    public ArrayList<shareStatus> getShare() {
        return share;
    }

    public ArrayList<taskStatus> getTask() {
        return task;
    }

    public ArrayList<skillStatus> getSkill() {
        return skill;
    }

    public ArrayList<unlockStatus> getUnlock() {
        return unlock;
    }
}
