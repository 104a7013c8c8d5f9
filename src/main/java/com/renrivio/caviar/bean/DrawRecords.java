/*
 * Wraps the list of withdrawal records under the drawMoney key.
 */
package com.renrivio.caviar.bean;

import java.util.List;

/**
 * 提现记录列表
 */
public class DrawRecords {
    private List<Draw> drawMoney;

    public List<Draw> getDrawMoney() {
        return drawMoney;
    }
}
