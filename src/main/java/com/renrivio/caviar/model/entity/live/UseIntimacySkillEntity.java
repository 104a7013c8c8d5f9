/*
 * Response from using an anchor intimacy skill, carrying a time value in msg and a status check
 * that maps known error codes to toast messages.
 */
package com.renrivio.caviar.model.entity.live;

import com.renrivio.caviar.R;
import com.renrivio.caviar.util.tools.ShowUtils;
import com.renrivio.caviar.widget.base.BaseEntity;

/**
 * 使用主播亲密度技能的时候返回的数据
 */
public class UseIntimacySkillEntity extends BaseEntity {

    private MsgEntity msg;

    /**
     * Returns true only when ret equals "0". Codes 108 and 300 to 303 each show their matching
     * string resource and return false. Any other value, including null, returns false with no
     * toast: "301" shows ret_rsp_301, while "999" shows nothing.
     */
    public boolean isSuccess() {
        if ("0".equals(ret)) {
            return true;
        } else if ("108".equals(ret)) {
            ShowUtils.showToast(R.string.ret_rsp_108);
        } else if ("300".equals(ret)) {
            ShowUtils.showToast(R.string.ret_rsp_300);
        } else if ("301".equals(ret)) {
            ShowUtils.showToast(R.string.ret_rsp_301);
        } else if ("302".equals(ret)) {
            ShowUtils.showToast(R.string.ret_rsp_302);
        } else if ("303".equals(ret)) {
            ShowUtils.showToast(R.string.ret_rsp_303);
        }
        return false;
    }

    public MsgEntity getMsg() {
        return msg;
    }

    public void setMsg(MsgEntity msg) {
        this.msg = msg;
    }

    public static class MsgEntity {

        private int time;

        public int getTime() {
            return time;
        }

        public void setTime(int time) {
            this.time = time;
        }
    }
}
