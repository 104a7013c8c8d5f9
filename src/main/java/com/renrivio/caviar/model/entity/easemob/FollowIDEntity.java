/*
 * List of followed user ids, carried directly in msg as strings; getMsg returns the held list
 * itself, not a copy.
 */
package com.renrivio.caviar.model.entity.easemob;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;

// 关注用户id列表
public class FollowIDEntity extends BaseEntity implements Serializable {
    private ArrayList<String> msg;// 关注的用户id

    public ArrayList<String> getMsg() {
        return msg;
    }
}
