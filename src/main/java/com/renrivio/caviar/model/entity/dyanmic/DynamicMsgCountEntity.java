/*
 * Unread message count for moments, nested in msg; count is a primitive int, so it reads 0 both
 * when absent and when truly zero.
 */
package com.renrivio.caviar.model.entity.dyanmic;

import com.renrivio.caviar.widget.base.BaseEntity;

import java.io.Serializable;

// 动态未读消息数
public class DynamicMsgCountEntity extends BaseEntity implements Serializable {
    private DynamicMsgCount msg;

    public DynamicMsgCount getMsg() {
        return msg;
    }

    public static class DynamicMsgCount implements Serializable {
        private int count;

        public int getCount() {
            return count;
        }
    }
}
