/*
 * Public-field bag of String values for a seat entry, plus a list of Contribution records, each
 * with id, score, name, picture, signature, username and VIP state.
 */
package com.renrivio.caviar.model.entity.live;

import java.util.List;

/**
 * @Description 坐席
 */
public class VideoLiveExtra {

    public String name;
    public String online;
    public String pic;
    public String maxAccessNumber;
    public String onlineNumber;
    public String praiseNumber;
    public String beans;
    public String points;
    public String signature;
    public String userid;
    public String username;
    public String number;
    public String vipStat;
    public String giftId;
    public String needScreenshot;

    /**
     * Null until assigned; values such as score stay Strings, so sorting by them needs parsing
     * first.
     */
    public List<Contribution> contribution;

    public static class Contribution {

        public String id;
        public String score;
        public String name;
        public String pic;
        public String signature;
        public String username;
        public String vipStat;
    }

}
