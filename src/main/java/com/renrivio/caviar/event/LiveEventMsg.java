/*
 * Wraps one type string, set once in the constructor and only read afterwards.
 */
package com.renrivio.caviar.event;

/**
 * 定义消息类
 */
public class LiveEventMsg {
    private String mType;

    public LiveEventMsg(String type){
        this.mType = type;
    }

    public String getmType(){
        return mType;
    }
}
