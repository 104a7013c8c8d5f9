/*
 * Event list response, with msg as a bare list of MsgEntity rows. Each row has read-only fields
 * that mix event data (type, status, stage, timing, votes, entrants) with data for the signed-in
 * user, such as their photo, role name and that role's votes.
 */
package com.renrivio.caviar.model.entity.scence;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

// 现场(活动)列表
public class ScenceEntity extends BaseEntity implements Serializable {
    private ArrayList<MsgEntity> msg;

    public ArrayList<MsgEntity> getMsg() {
        return msg;
    }

    public static class MsgEntity implements Serializable {
        private String id;
        /**
         * type and status are int codes, so they default to 0 when absent.
         */
        private int type;
        private int status;// 活动状态
        /**
         * Unlike status, the stage is text.
         */
        private String stage;// 活动阶段
        private String pic;// 活动图片
        private String explain;// 活动说明
        /**
         * begin and end are plain longs with no unit given in this class.
         */
        private long begin;// 开始时间
        private long end;// 结束时间
        private String nickName;
        /**
         * Refers to the signed-in user, not to the event or its organiser.
         */
        private String photo;// 当前登录用户头像
        /**
         * The vote counts are held as text, so arithmetic needs parsing.
         */
        private String votes;// 总票数
        private String sub;// 参赛人数
        private String roleName;// 角色名
        private String conVotes;// 当前角色票数
        /**
         * Address of the event page.
         */
        private String address;// 活动页地址

        public String getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public int getStatus() {
            return status;
        }

        public String getStage() {
            return stage;
        }

        public String getPic() {
            return pic;
        }

        public String getExplain() {
            return explain;
        }

        public long getBegin() {
            return begin;
        }

        public long getEnd() {
            return end;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPhoto() {
            return photo;
        }

        public String getVotes() {
            return votes;
        }

        public String getSub() {
            return sub;
        }

        public String getRoleName() {
            return roleName;
        }

        public String getConVotes() {
            return conVotes;
        }

        public String getAddress() {
            return address;
        }
    }
}
