/*
 * Topics and contests offered for a live broadcast, as two lists inside msg. Topics carry only id
 * and name; contests add an explanation and a role id.
 */
package com.renrivio.caviar.model.entity.live;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

// 直播话题与活动
public class LiveTopicEntity extends BaseEntity implements Serializable {
    private MsgEntity msg;

    public MsgEntity getMsg() {
        return msg;
    }

    /**
     * Either list may be null when the response omits it, independently of the other.
     */
    public static class MsgEntity implements Serializable {
        private ArrayList<TopicEntity> topic;// 话题
        private ArrayList<ContestEntity> contest;// 活动

        public ArrayList<TopicEntity> getTopic() {
            return topic;
        }

        public ArrayList<ContestEntity> getContest() {
            return contest;
        }
    }

    /**
     * Static nested in LiveTopicEntity rather than in MsgEntity, so other code names it as
     * LiveTopicEntity.TopicEntity.
     */
    public static class TopicEntity implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * All contest fields are strings, including id, so ids compare with equals, not ==.
     */
    public static class ContestEntity implements Serializable {
        private String id;// 活动id
        private String name;
        private String explain;// 活动主题
        private String roleId;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getExplain() {
            return explain;
        }

        public String getRoleId() {
            return roleId;
        }
    }
}
