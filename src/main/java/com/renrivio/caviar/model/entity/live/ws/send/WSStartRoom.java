/*
 * Outgoing data for starting or joining a live room, with public fields and setters that write the
 * same fields.
 */
package com.renrivio.caviar.model.entity.live.ws.send;

/**
 * 开始直播 / 进入直播间
 */
public class WSStartRoom
{
    /**
     * Primitive ints default to 0 when not set, so an unset liveId, sex, level or vip reads as 0
     * rather than as missing.
     */
    public int	liveId;
    public String	title;	// 直播标题, 进入直播间时不传
    public String	name;
    public String	img;	// 头像
    public int	sex;
    public int	level;
    public int	vip;
    public WSStartRoom()
    {
    }
    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setImg(String img) {
        this.img = img;
    }
    public void setSex(int sex) {
        this.sex = sex;
    }
    public void setLevel(int level) {
        this.level = level;
    }
    public void setVip(int vip) {
        this.vip = vip;
    }
}
