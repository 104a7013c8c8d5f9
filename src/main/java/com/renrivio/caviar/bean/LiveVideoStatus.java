/*
 * List of Live entries, plus the common response code from baseBean.
 */
package com.renrivio.caviar.bean;

import java.util.ArrayList;

/**
 * 直播列表
 */
public class LiveVideoStatus extends baseBean {
    private ArrayList<Live> lives;

    public ArrayList<Live> getLives() {
        return lives;
    }
}
