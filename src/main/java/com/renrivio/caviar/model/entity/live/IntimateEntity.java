/*
 * The viewer's intimacy with a streamer plus the list of intimacy tasks, both nested in msg.
 * intimacy holds level and total, and each task pairs target and progress counts, kept as strings,
 * with its own finish flag.
 */
package com.renrivio.caviar.model.entity.live;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

// 与主播的亲密度及亲密任务
public class IntimateEntity extends BaseEntity implements Serializable {
    private MsgEntity msg;

    public MsgEntity getMsg() {
        return msg;
    }

    public static class MsgEntity implements Serializable {
        private IntimacyEntity intimacy;// 未关注时为 null
        private ArrayList<TasksEntity> tasks;

        public IntimacyEntity getIntimacy() {
            return intimacy;
        }

        public ArrayList<TasksEntity> getTasks() {
            return tasks;
        }

        public static class IntimacyEntity implements Serializable {
            private int level;// 亲密等级
            private int total;// 亲密值

            public int getLevel() {
                return level;
            }

            public int getTotal() {
                return total;
            }
        }
    }

    public static class TasksEntity implements Serializable {
        private String id;// 任务id
        private String name;
        private String desc;// 任务说明
        /**
         * total and val are strings, so a progress ratio needs parsing first, e.g. val "3" of
         * total "5" gives 3/5; parsing null throws NumberFormatException.
         */
        private String total;// 任务目标数
        private String val;// 已完成数
        /**
         * Read as given; it is not derived from val and total, so it can disagree with them.
         */
        private boolean finish;// 是否已完成

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public String getTotal() {
            return total;
        }

        public String getVal() {
            return val;
        }

        public boolean isFinish() {
            return finish;
        }
    }
}
