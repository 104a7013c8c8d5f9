/*
 * Groups three integer ids with an integer type tag and a JSON string. Every field is public, so
 * setters and direct writes are interchangeable, and no value is validated.
 */
package com.renrivio.caviar.model.entity.live.ws.send;

public class WSOther
{
    public int	userId;
    public int	liveId;
    public int liveUserId;
    /**
     * Plain int; no check here ties its value to the contents of json.
     */
    public int	jsonType;
    public String	json;
    public void setUserId(int userId) {
        this.userId = userId;
    }
    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }
    public void setLiveUserId(int liveUserId) {
        this.liveUserId = liveUserId;
    }
    public void setJsonType(int jsonType) {
        this.jsonType = jsonType;
    }
    public void setJson(String json) {
        this.json = json;
    }
}
