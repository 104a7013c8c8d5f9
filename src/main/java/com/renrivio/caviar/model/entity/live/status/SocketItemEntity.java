/*
 * Describes one socket connection record: create and close times as strings, an int status and
 * connect_time, a network type, a user id, an app version and a device. All values pass through
 * setters and getters that do no checking.
 */
package com.renrivio.caviar.model.entity.live.status;

public class SocketItemEntity {
    /**
     * create_time and close_time are kept as raw strings that nothing here parses, so they must be
     * parsed in a known format before they are compared or ordered.
     */
    private String create_time;
    private String close_time;
    private int status;
    /**
     * connect_time is an int whose unit is neither stated nor checked here, and it is not derived
     * from the two time strings.
     */
    private int connect_time;
    private String net_type;
    private int user_id;
    private String app_version;
    private String device;

    public String getCreate_time() {
        return create_time;
    }

    public String getClose_time() {
        return close_time;
    }

    public int getStatus() {
        return status;
    }

    public int getConnect_time() {
        return connect_time;
    }

    public String getNet_type() {
        return net_type;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setClose_time(String close_time) {
        this.close_time = close_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setConnect_time(int connect_time) {
        this.connect_time = connect_time;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getDevice() {
        return device;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setDevice(String device) {
        this.device = device;
    }
}
