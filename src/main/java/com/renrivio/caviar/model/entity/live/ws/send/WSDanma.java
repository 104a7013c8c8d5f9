/*
 * Mutable holder for a text and a live id; the fields are public, so the setters and direct writes
 * do the same thing, and nothing is checked.
 */
package com.renrivio.caviar.model.entity.live.ws.send;

public class WSDanma
{
    public String	txt;	// 消息内容
    public int	liveId;
    public WSDanma()
    {
    }
    public void setTxt(String txt) {
        this.txt = txt;
    }
    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }
}
