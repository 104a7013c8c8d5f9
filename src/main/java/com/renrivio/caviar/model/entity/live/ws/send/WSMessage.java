/*
 * Outgoing chat line: public fields with matching setters, so values can be written either way
 * before use.
 */
package com.renrivio.caviar.model.entity.live.ws.send;

/**
 * 聊天室发言
 */
public class WSMessage
{
    public String	userId;
    public String	name;
    public String	txt;	// 消息内容
    /**
     * A string, matching qLevel in WSQinMiChangeEntity.
     */
    public String	qLevel;	// 亲密等级
    public WSMessage()
    {
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setTxt(String txt) {
        this.txt = txt;
    }
    public void setqLevel(String qLevel) {
        this.qLevel = qLevel;
    }
}
