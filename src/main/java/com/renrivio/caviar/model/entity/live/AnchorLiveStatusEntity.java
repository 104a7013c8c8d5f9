/*
 * Mutable snapshot of an anchor's streaming health (device, network type, SDK and app versions,
 * audio and video bit rates, bandwidth, memory, CPU, sampling and channel), tagged with the live
 * room and user it belongs to. Callers fill it one field at a time through setters and read it
 * back through getters. Nothing is computed or checked here, so units and ranges are whatever the
 * caller supplies. Accessor names keep the snake_case field names, so renaming a field means
 * renaming its getter and setter as well.
 */
package com.renrivio.caviar.model.entity.live;

public class AnchorLiveStatusEntity {
    private String device;//设备
    private int frame;//帧率
    private String net_type;//网络类型
    private String sdk_version;//sdk版本
    private String app_version;//apk版本号
    private int audio_rate;//音频比特率
    private int video_rate;//视频比特率
    private int band_width;//带宽
    private int memory;//内存
    private int cpu;//cpu使用率
    private int sample;//采样
    private int channel;
    private int live_id;//房间号
    private int user_id;//用户id
    /**
     * Kept as a String next to the numeric user_id; neither identifier is derived from the other.
     */
    private String user_no;//用户系统号
    /**
     * Setters do no validation, so a zero or negative rate is stored unchanged.
     */
    public void setVideo_rate(int video_rate) {
        this.video_rate = video_rate;
    }
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }
    public void setUser_no(String user_no) {
        this.user_no = user_no;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setAudio_rate(int audio_rate) {
        this.audio_rate = audio_rate;
    }

    public void setSample(int sample) {
        this.sample = sample;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public void setBand_width(int band_width) {
        this.band_width = band_width;
    }

    public void setMemory(int memory) {
        this.memory = memory;
    }

    public void setCpu(int cpu) {
        this.cpu = cpu;
    }

    public void setLive_id(int live_id) {
        this.live_id = live_id;
    }


    /**
     * No defaults are assigned, so unset int fields read back as 0 and unset String fields as
     * null.
     */
    public int getUser_id() {
        return user_id;
    }

    public String getNet_type() {
        return net_type;
    }

    public String getDevice() {
        return device;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public String getApp_version() {
        return app_version;
    }

    public int getChannel() {
        return channel;
    }

    public int getSample() {
        return sample;
    }

    public int getAudio_rate() {
        return audio_rate;
    }

    public int getFrame() {
        return frame;
    }

    public int getVideo_rate() {
        return video_rate;
    }

    public int getBand_width() {
        return band_width;
    }

    public int getMemory() {
        return memory;
    }

    public int getCpu() {
        return cpu;
    }

    public int getLive_id() {
        return live_id;
    }

    public String getUser_no() {
        return user_no;
    }
}
