/*
 * Holds a single private count that can only be written through its setter, because this class has
 * no getter.
 */
package com.renrivio.caviar.model.entity.live.ws.send;

public class WSParise {

    private int count;	// 点赞次数
    public void setCount(int count) {
        this.count = count;
    }

}
