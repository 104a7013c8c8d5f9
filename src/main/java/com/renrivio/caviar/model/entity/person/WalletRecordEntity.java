/*
 * Earnings and withdrawal records response: msg wraps a list of Record rows. Each row is read-only
 * except titleVisible, which can be set after the list arrives to decide whether a date heading
 * shows above that row.
 */
package com.renrivio.caviar.model.entity.person;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

// 收益/提现记录
public class WalletRecordEntity extends BaseEntity implements Serializable {
    private RecordMsg msg;

    public RecordMsg getMsg() {
        return msg;
    }

    public static class RecordMsg implements Serializable {
        private ArrayList<Record> record;

        public ArrayList<Record> getRecord() {
            return record;
        }
    }

    public static class Record implements Serializable {
        /**
         * A boxed Long in seconds, so it may be null. Java millisecond APIs need it times 1000, so
         * 60 s becomes 60000 ms.
         */
        private Long time;// 秒
        private String nickName;
        private String photo;
        private String sex;// 1:女
        private String coin;
        /**
         * In fen, so "1050" is 10.50 yuan.
         */
        private String money;// 提现金额(分)
        /**
         * A boolean that defaults to false, so no heading shows until it is set to true.
         */
        private boolean titleVisible;// 是否显示日期标题

        public Long getTime() {
            return time;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhoto() {
            return photo;
        }

        public String getSex() {
            return sex;
        }

        public String getCoin() {
            return coin;
        }

        public String getMoney() {
            return money;
        }

        public boolean isTitleVisible() {
            return titleVisible;
        }

        public void setTitleVisible(boolean titleVisible) {
            this.titleVisible = titleVisible;
        }
    }
}
