/*
 * Intimacy level table: msg is a list of entries, each giving a level number and the intimacy
 * needed to reach it. Nothing here sorts the list or checks that exp rises with id.
 */
package com.renrivio.caviar.model.entity.live;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

// 亲密度等级配置
public class IntimateConfigEntity extends BaseEntity implements Serializable {
    private ArrayList<MsgEntity> msg;

    public ArrayList<MsgEntity> getMsg() {
        return msg;
    }

    public static class MsgEntity implements Serializable {
        private int id;// 等级
        private int exp;// 升到该等级所需亲密值

        public int getId() {
            return id;
        }

        public int getExp() {
            return exp;
        }
    }
}
